package unnamed;

import java.io.IOException;

/**
 * Load callbacks keyed by window index and period; an error also reports whether the load was
 * canceled.
 */
public interface LoadEventListener {
   void onLoadStarted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, int retryCount);

   void onUpstreamDiscarded(int windowIndex, PeriodId periodId, LoadData loadData);

   void onDownstreamFormatChanged(int windowIndex, PeriodId periodId, LoadData loadData);

   void onLoadCompleted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

   void onLoadCanceled(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

   void onLoadError(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled);
}

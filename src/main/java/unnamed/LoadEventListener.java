/*
 * Callback interface for the stages of a load (start, completion, cancellation and error), plus
 * upstream discards and downstream format changes. Each callback is tagged with a window index and
 * a period id.
 */
package unnamed;

import java.io.IOException;

public interface LoadEventListener {
   void onLoadStarted(int windowIndex, MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData loadData, int retryCount);

   void onUpstreamDiscarded(int windowIndex, MediaPeriodId periodId, MediaLoadData loadData);

   void onDownstreamFormatChanged(int windowIndex, MediaPeriodId periodId, MediaLoadData loadData);

   void onLoadCompleted(int windowIndex, MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData loadData);

   void onLoadCanceled(int windowIndex, MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData loadData);

   void onLoadError(int windowIndex, MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData loadData, IOException error, boolean wasCanceled);
}

package unnamed;

import android.content.Context;
import android.os.Looper;

public final class AnalyticsConsentManager {
   public static final LogWrapper LOG = new LogWrapper("AnalyticsConsent", null);
   public final AnalyticsClient client;
   public final long timeoutMillis;
   public final MessageHandler handler;

   public AnalyticsConsentManager(Context context, long timeoutMillis) {
      Object config = AnalyticsClient.config;
      ClientOptions options = new ClientOptions();
      ApiDescriptor api = AnalyticsApis.api;
      ClientSettings settings = ClientSettings.defaults;
      this.client = new AnalyticsClient(context, api, options, settings);
      this.timeoutMillis = timeoutMillis;
      // The handler is built on the main looper, so its messages run on the main thread whichever
      // thread constructs this manager.
      Looper mainLooper = Looper.getMainLooper();
      this.handler = new MessageHandler(mainLooper, (byte) 3);
   }
}

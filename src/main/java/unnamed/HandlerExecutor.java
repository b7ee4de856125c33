/*
 * Groups a fixed four-thread pool built by HandlerThreadFactory with a lock object and a volatile
 * Handler field left null here.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerExecutor extends MiscUtils {

  public final ExecutorService executor;
  public final Object lock;

  public volatile Handler handler;

  public HandlerExecutor() {
    lock = new Object();
    executor = Executors.newFixedThreadPool(4, new HandlerThreadFactory());
  }
}

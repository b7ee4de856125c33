/*
 * Keeps two timing values for the default display: the latest Choreographer frame time and the
 * frame interval derived from the refresh rate. enable registers for display changes and starts
 * frame sampling, and doFrame stores each frame time and re-posts itself every 500 ms.
 * onDisplayChanged re-reads the rate, and disable stops both and puts both values back to the same
 * marker.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;
import android.view.Display;

public final class VideoFrameReleaseHelper extends BaseFrameReleaseHelper implements Choreographer.FrameCallback {

  @Override
  public final void enable() {
    this.displayManager.registerDisplayListener(this, HandlerUtil.createHandler(null));
    // Removing before posting keeps at most one pending callback for this object, even if enable
    // runs twice.
    this.choreographer.removeFrameCallback(this);
    this.choreographer.postFrameCallback(this);
    Display defaultDisplay = this.displayManager.getDisplay(Display.DEFAULT_DISPLAY);
    if (defaultDisplay != null) {
      // One second in nanoseconds is divided by the rate and truncated: 60 Hz gives 16,666,666 and
      // 120 Hz gives 8,333,333.
      this.defaultFrameIntervalNs = (long) (1.0E9 / defaultDisplay.getRefreshRate());
    } else {
      LogUtil.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
      // A missing display leaves the interval at the same marker that disable writes.
      this.defaultFrameIntervalNs = -9223372036854775807L;
    }
  }

  @Override
  public final void disable() {
    this.displayManager.unregisterDisplayListener(this);
    this.choreographer.removeFrameCallback(this);
    this.sampledFrameTimeNs = -9223372036854775807L;
    this.defaultFrameIntervalNs = -9223372036854775807L;
  }

  @Override
  public final void doFrame(long frameTimeNanos) {
    this.sampledFrameTimeNs = frameTimeNanos;
    this.choreographer.removeFrameCallback(this);
    // Samples at most about twice a second instead of on every frame.
    this.choreographer.postFrameCallbackDelayed(this, 500L);
  }

  @Override
  public final void onDisplayChanged(int displayId) {
    // Changes to any other display are ignored; only the default display's rate feeds the
    // interval.
    if (displayId == Display.DEFAULT_DISPLAY) {
      this.choreographer.removeFrameCallback(this);
      this.choreographer.postFrameCallback(this);
      Display defaultDisplay = this.displayManager.getDisplay(Display.DEFAULT_DISPLAY);
      if (defaultDisplay != null) {
        this.defaultFrameIntervalNs = (long) (1.0E9 / defaultDisplay.getRefreshRate());
      } else {
        LogUtil.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        this.defaultFrameIntervalNs = -9223372036854775807L;
      }
    }
  }

  public VideoFrameReleaseHelper(Choreographer choreographer, DisplayManager manager) {
    super(choreographer, manager);
  }

}

// Media3's video frame-release helper base (display listener and vsync sampler state), its handler and log utilities.
package unnamed

import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Choreographer

/** The default display's frame interval and the last sampled vsync time, in ns (MIN_VALUE + 1 is unknown). */
abstract class BaseFrameReleaseHelper(@JvmField val choreographer: Choreographer, @JvmField val displayManager: DisplayManager) : DisplayManager.DisplayListener {
    @JvmField var defaultFrameIntervalNs = Long.MIN_VALUE + 1
    @JvmField var sampledFrameTimeNs = Long.MIN_VALUE + 1

    abstract fun enable()
    abstract fun disable()
    override fun onDisplayAdded(displayId: Int) {}
    override fun onDisplayRemoved(displayId: Int) {}
}

/** Util.createHandler: on [looper], else this thread's, else the main one. */
object HandlerUtil { @JvmStatic fun createHandler(looper: Looper?) = Handler(looper ?: Looper.myLooper() ?: Looper.getMainLooper()) }

object LogUtil { @JvmStatic fun warn(tag: String, message: String) { Log.w(tag, message) } }

// A name the code gives to unrelated things; for MainActivity it is the stand-in for
// core-splashscreen's SplashScreen (API 31+), with its listeners; for PlaybackService an OkHttp data-source factory;
// for the playlists grid a reorder state.
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.window.SplashScreenView
import okhttp3.Call

class ComposerAdapter : DataSource.Factory {
    @JvmField val hierarchyListener: ViewGroup.OnHierarchyChangeListener = SplashHierarchyListener(this)
    /** The keep-on-screen condition: while it gives true, the content is not drawn. */
    @JvmField var keepCondition: (() -> Any?)? = null
    @JvmField var preDrawListener: SplashPreDrawListener? = null

    /**
     * The activity is ignored here, while core-splashscreen's SplashScreen keeps it in the
     * implementation it builds.
     */
    constructor(activity: Activity)

    private var callFactory: Call.Factory? = null
    /** The User-Agent its HTTP sources send. */
    @JvmField var userAgent: String? = null

    /** For a typeface span, a pending font load in the resolver's list: its value and the next one. */
    @JvmField var value: Any? = null
    @JvmField var next: ComposerAdapter? = null

    constructor(value: Any?, next: ComposerAdapter?) {
        this.value = value
        this.next = next
    }

    constructor(callFactory: Call.Factory) {
        this.callFactory = callFactory
    }

    /** For the playlists grid, the reorder state (sh.calvin.reorderable's): a finished drag reports the new order to [onMove]. */
    @JvmField var onMove: ((Any?) -> Any?)? = null

    constructor(onMove: (Any?) -> Any?) {
        this.onMove = onMove
    }

    /**
     * Only the call factory and user agent reach the source here, while Media3's factory also
     * passes its default request properties, cache control and transfer listener.
     */
    override fun createDataSource(): DataSource = OkHttpDataSource(callFactory!!, userAgent)
}

/** Holds back drawing the content while the keep condition holds, then removes itself. */
class SplashPreDrawListener(private val adapter: ComposerAdapter, private val content: View) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        if (adapter.keepCondition?.invoke() == true) return false
        content.viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }
}

/** Stops following the decor's children once the platform splash view is added. */
class SplashHierarchyListener(adapter: ComposerAdapter) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        if (child is SplashScreenView) (parent as ViewGroup).setOnHierarchyChangeListener(null)
    }

    override fun onChildViewRemoved(parent: View, child: View) {}
}

/** The value a ValuePair pairs with a composer adapter. */
class PairedValue

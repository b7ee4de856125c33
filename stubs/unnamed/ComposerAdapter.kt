// A name the code gives to unrelated things; for MainActivity it is the stand-in for
// core-splashscreen's SplashScreen (API 31+), with its listeners.
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.window.SplashScreenView

class ComposerAdapter {
    @JvmField val hierarchyListener: ViewGroup.OnHierarchyChangeListener = SplashHierarchyListener(this)
    /** The keep-on-screen condition: while it gives true, the content is not drawn. */
    @JvmField var keepCondition: (() -> Any?)? = null
    @JvmField var preDrawListener: SplashPreDrawListener? = null

    constructor(activity: Activity)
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

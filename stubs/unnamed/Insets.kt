// Stand-in for androidx.core's WindowInsetsCompat implementations and Insets under the code's
// names: one implementation over the platform WindowInsets, the SDK-level names as subclasses.
package unnamed

import android.view.View
import android.view.WindowInsets

/**
 * Unlike androidx's Insets, there is no equals or hashCode, so two Rect2 with the same sides are
 * unequal, and of gives a new object even for all zeros.
 */
class Rect2 private constructor(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    companion object {
        @JvmStatic fun of(left: Int, top: Int, right: Int, bottom: Int) = Rect2(left, top, right, bottom)
    }
}

/** The insets data a wrapper carries besides the platform insets: the root view's. */
open class InsetsImpl(@JvmField val host: InsetsWrapper) {
    private var rootInsets: InsetsWrapper? = null
    private var rootBounds: Rect2? = null
    private var rootView: View? = null
    private var systemUiVisibility = 0

    fun setRootWindowInsets(insets: InsetsWrapper?) {
        rootInsets = insets
    }

    fun copyRootViewBounds(view: View) {
        rootBounds = Rect2.of(view.left, view.top, view.right, view.bottom)
    }

    fun setRootView(view: View) {
        rootView = view
    }

    /** Re-reads the root view's bounds. */
    fun refresh() {
        rootView?.let(::copyRootViewBounds)
    }

    fun setSystemUiVisibility(visibility: Int) {
        systemUiVisibility = visibility
    }

    /** Copies the root-view data into another wrapper's implementation. */
    fun attachTo(target: InsetsWrapper) = with(target.impl) {
        rootInsets = this@InsetsImpl.rootInsets
        rootBounds = this@InsetsImpl.rootBounds
        rootView = this@InsetsImpl.rootView
        systemUiVisibility = this@InsetsImpl.systemUiVisibility
    }
}

/** Insets over the platform WindowInsets, made from them or copied from another implementation. */
open class PlatformInsetsImpl(host: InsetsWrapper, source: Any) : InsetsImpl(host) {
    @JvmField val platformInsets: WindowInsets = if (source is PlatformInsetsImpl) WindowInsets(source.platformInsets) else source as WindowInsets

    override fun equals(other: Any?) = other is PlatformInsetsImpl && other.platformInsets == platformInsets
    override fun hashCode() = platformInsets.hashCode()
}

open class SystemInsetsImpl(host: InsetsWrapper, source: Any) : PlatformInsetsImpl(host, source)
open class StableInsetsImpl(host: InsetsWrapper, source: Any) : SystemInsetsImpl(host, source)
open class CutoutInsetsImpl(host: InsetsWrapper, source: Any) : StableInsetsImpl(host, source)

open class InsetsEmpty(host: InsetsWrapper, source: Any) : CutoutInsetsImpl(host, source) {
    companion object {
        @JvmField val DEFAULT = InsetsWrapper(null as InsetsWrapper?)
    }
}

open class InsetsImpl30(host: InsetsWrapper, source: Any) : InsetsEmpty(host, source)

open class InsetsImpl34(host: InsetsWrapper, source: Any) : InsetsImpl30(host, source) {
    companion object {
        @JvmField val DEFAULT = InsetsWrapper(WindowInsets.CONSUMED)
    }
}

class InsetsImpl35(host: InsetsWrapper, source: Any) : InsetsImpl34(host, source)

object RootInsets {
    /**
     * This only wraps the insets; androidx's ViewCompat.getRootWindowInsets also sets them as
     * their own root insets and copies the root view's bounds.
     */
    @JvmStatic fun of(view: View) = view.rootWindowInsets?.let { InsetsWrapper(it) }
}

object InsetsViewSupport {
    @JvmField var token = 0
}

/*
 * Wraps window insets behind an implementation object picked either by the running SDK level or by
 * the type of a source wrapper's implementation. New wrappers come from platform WindowInsets,
 * optionally enriched with root-view data by wrapFromView, or are copies of an existing wrapper.
 * Equality and hashing delegate to the implementation. subtractInsets shrinks a rectangle edge by
 * edge.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

public final class InsetsWrapper {
    public static InsetsWrapper platformDefault;
    public final InsetsImpl impl;

    static {
        // Picked once when the class loads: the SDK 34 default on level 34 and above, and the
        // empty default below that.
        if (Build.VERSION.SDK_INT >= 34) {
            platformDefault = InsetsImpl34.DEFAULT;
        } else {
            platformDefault = InsetsEmpty.DEFAULT;
        }
    }

    public InsetsWrapper(final InsetsWrapper insets) {
        // A null source yields a plain InsetsImpl. Otherwise the copy's type follows the source
        // impl's type, tested top to bottom, and the two newest types are used only when the SDK
        // level is high enough.
        if (insets != null) {
            final InsetsImpl impl = insets.impl;
            final int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 35 && impl instanceof InsetsImpl35) {
                this.impl = new InsetsImpl35(this, (InsetsImpl35) impl);
            } else if (sdkInt >= 34 && impl instanceof InsetsImpl34) {
                this.impl = new InsetsImpl34(this, (InsetsImpl34) impl);
            } else if (impl instanceof InsetsImpl30) {
                this.impl = new InsetsImpl30(this, (InsetsImpl30) impl);
            } else if (impl instanceof InsetsEmpty) {
                this.impl = new InsetsEmpty(this, (InsetsEmpty) impl);
            } else if (impl instanceof CutoutInsetsImpl) {
                this.impl = new CutoutInsetsImpl(this, (CutoutInsetsImpl) impl);
            } else if (impl instanceof StableInsetsImpl) {
                this.impl = new StableInsetsImpl(this, (StableInsetsImpl) impl);
            } else if (impl instanceof SystemInsetsImpl) {
                this.impl = new SystemInsetsImpl(this, (SystemInsetsImpl) impl);
            } else if (impl instanceof PlatformInsetsImpl) {
                this.impl = new PlatformInsetsImpl(this, (PlatformInsetsImpl) impl);
            } else {
                this.impl = new InsetsImpl(this);
            }
            impl.attachTo(this);
            return;
        }
        this.impl = new InsetsImpl(this);
    }

    public InsetsWrapper(final WindowInsets windowInsets) {
        // Below SDK 34 the InsetsImpl30 variant is used, whatever the level.
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new InsetsImpl35(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 34) {
            this.impl = new InsetsImpl34(this, windowInsets);
        } else {
            this.impl = new InsetsImpl30(this, windowInsets);
        }
    }

    public static Rect2 subtractInsets(final Rect2 rect2, final int left, final int top, final int right, final int bottom) {
        // Each edge is reduced by its inset and clamped at zero. For example, edges (10, 20, 5, 0)
        // minus (4, 30, 5, 1) give (6, 0, 0, 0).
        final int max = Math.max(0, rect2.left - left);
        final int max2 = Math.max(0, rect2.top - top);
        final int max3 = Math.max(0, rect2.right - right);
        final int max4 = Math.max(0, rect2.bottom - bottom);
        Rect2 rect2a = rect2;
        // The input instance is returned when no edge changed, for example when all four insets
        // are zero, so callers may get the same object back.
        if (max != rect2.left || max2 != rect2.top || max3 != rect2.right || max4 != rect2.bottom) {
            rect2a = Rect2.of(max, max2, max3, max4);
        }
        return rect2a;
    }

    public static InsetsWrapper wrapFromView(final View view, final WindowInsets root) {
        // A null root throws NullPointerException before any view check.
        final InsetsWrapper insetsWrapper = new InsetsWrapper(Objects.requireNonNull(root));
        // Null or detached views get wrappers without root data. Attached views set root insets
        // and the root view before refresh, then the window's system UI visibility.
        if (view != null && view.isAttachedToWindow()) {
            final int token = InsetsViewSupport.token;
            final InsetsWrapper rootInsets = RootInsets.of(view);
            final InsetsImpl impl = insetsWrapper.impl;
            impl.setRootWindowInsets(rootInsets);
            final View rootView = view.getRootView();
            impl.copyRootViewBounds(rootView);
            impl.setRootView(rootView);
            impl.refresh();
            impl.setSystemUiVisibility(view.getWindowSystemUiVisibility());
        }
        return insetsWrapper;
    }

    public final WindowInsets getPlatformInsets() {
        final InsetsImpl impl = this.impl;
        // Null unless the implementation is a PlatformInsetsImpl.
        if (impl instanceof PlatformInsetsImpl) {
            return ((PlatformInsetsImpl) impl).platformInsets;
        }
        return null;
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof InsetsWrapper && Objects.equals(this.impl, ((InsetsWrapper) o).impl));
    }

    @Override
    public final int hashCode() {
        final InsetsImpl impl = this.impl;
        int hashCode;
        if (impl == null) {
            hashCode = 0;
        } else {
            hashCode = impl.hashCode();
        }
        return hashCode;
    }
}

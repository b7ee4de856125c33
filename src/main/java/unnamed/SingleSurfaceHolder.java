/*
 * Adapts one existing Surface to the SurfaceHolder interface. The frame rectangle is stored
 * locally, only one callback is held at a time, and setFixedSize is the only method that notifies
 * that callback. Canvas locking throws UnsupportedOperationException, and the keep-screen-on,
 * format, type, layout-sizing and unlock calls do nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public final class SingleSurfaceHolder implements SurfaceHolder {
    public final Surface surface;
    public final Rect surfaceFrame = new Rect();
    public Callback callback;

    public SingleSurfaceHolder(Surface surface, int width, int height) {
        this.surface = surface;
        this.surfaceFrame.set(0, 0, width, height);
    }

    /**
     * With this constructor the frame stays the all-zero Rect until setFixedSize is called.
     */
    public SingleSurfaceHolder(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void addCallback(Callback callback) {
        // Adding replaces any earlier callback instead of keeping a list.
        this.callback = callback;
    }

    @Override
    public void removeCallback(Callback callback) {
        // The callback is cleared only when the same instance is passed; any other argument is
        // ignored.
        if (callback == this.callback) this.callback = null;
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {

    }

    @Override
    public Canvas lockCanvas() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Canvas lockCanvas(Rect rect) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {

    }

    @Override
    public Rect getSurfaceFrame() {
        // Returns the held Rect itself, so a caller that modifies it changes this holder's frame.
        return surfaceFrame;
    }

    @Override
    public void setFixedSize(int width, int height) {
        surfaceFrame.set(0, 0, width, height);
        // The frame is updated before the callback runs, so getSurfaceFrame inside surfaceChanged
        // already reports the new size.
        if (callback != null)
            callback.surfaceChanged(this, 1, width, height);
    }

    @Override
    public void setSizeFromLayout() {

    }

    @Override
    public void setFormat(int i) {

    }

    @Override
    public void setType(int i) {

    }

    @Override
    public Surface getSurface() {
        return surface;
    }
}

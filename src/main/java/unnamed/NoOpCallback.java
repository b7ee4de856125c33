/*
 * A Callback whose run method does nothing at all.
 */
package unnamed;

public final class NoOpCallback
implements Callback {
    @Override
    public final void run() {
    }
}

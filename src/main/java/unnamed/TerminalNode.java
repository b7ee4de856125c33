/*
 * A linked-list head that reports itself as its own root, delegable and never placeable; toString
 * keeps the superclass text.
 */
package unnamed;

public final class TerminalNode extends LinkedNodeHead implements StateMarker {
    @Override
    public final boolean isDelegable() {
        return true;
    }

    @Override
    public final TerminalNode getRoot() {
        return this;
    }

    @Override
    public final boolean isPlaceable() {
        return false;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}

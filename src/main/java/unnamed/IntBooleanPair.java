/*
 * Immutable count and enabled flag, both fixed by the constructor.
 */
package unnamed;

public final class IntBooleanPair {
    public final int count;
    public final boolean enabled;

    public IntBooleanPair(int tag, int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }
}

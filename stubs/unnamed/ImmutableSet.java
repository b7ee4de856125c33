// Guava's ImmutableSet as a key-set view extends it: a read-only set that copies itself into an array.
package unnamed;

import java.util.AbstractSet;

public abstract class ImmutableSet extends AbstractSet {
    public ImmutableSet(byte kind) {}

    /**
     * Guava's copyIntoArray also takes an offset into dst; this one does not.
     */
    public abstract int copyIntoArray(Object[] dst);
}

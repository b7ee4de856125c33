/*
 * An ordering that reverses a wrapped one by swapping the arguments of compare. reverse hands back
 * the wrapped ordering instead of adding a second wrapper. Equality and hash follow the wrapped
 * ordering.
 */
package unnamed;

import java.io.Serializable;

public final class ReversedComparator
extends OrderBase
implements Serializable {
    public final OrderBase comparator;

    public ReversedComparator(OrderBase orderBase) {
        super(0);
        this.comparator = orderBase;
    }

    @Override
    public OrderBase reverse() {
        return this.comparator;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.comparator.compare(second, first);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ReversedComparator) {
            ReversedComparator other = (ReversedComparator) object;
            return this.comparator.equals(other.comparator);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Negating the hash usually makes a reversed ordering hash differently from the original;
        // a hash of 0 stays 0.
        return -this.comparator.hashCode();
    }

    @Override
    public String toString() {
        return this.comparator + ".reverse()";
    }
}

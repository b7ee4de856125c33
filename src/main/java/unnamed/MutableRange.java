/*
 * Immutable value record of an item spanning start to end with a string tag. Equality and hashing
 * cover all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MutableRange {
    public final Object item;
    public final int start;
    public final int end;
    public final String tag;

    public MutableRange(Object item, int start, int end, String tag) {
        this.item = item;
        this.start = start;
        this.end = end;
        this.tag = tag;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MutableRange)) {
            return false;
        }
        MutableRange mutableRange = (MutableRange) obj;
        return Intrinsics.areEqual(this.item, mutableRange.item) && this.start == mutableRange.start && this.end == mutableRange.end && Intrinsics.areEqual(this.tag, mutableRange.tag);
    }

    public final int hashCode() {
        // Item may be null, where it contributes 0, but tag is dereferenced directly, so a null
        // tag makes hashCode throw. start and end are folded in through HashHelpers.combineInt.
        return this.tag.hashCode() + HashHelpers.combineInt(this.end, HashHelpers.combineInt(this.start, (this.item == null ? 0 : this.item.hashCode()) * 31, 31), 31);
    }

    public final String toString() {
        return "MutableRange(item=" + this.item + ", start=" + this.start + ", end=" + this.end + ", tag=" + this.tag + ")";
    }
}

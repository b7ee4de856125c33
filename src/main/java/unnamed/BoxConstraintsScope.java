/*
 * Value object that pairs a density with packed layout constraints and provides equality, hashing
 * and a readable form over both. applyTo attaches a child alignment element to a modifier chain
 * without using either field.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BoxConstraintsScope implements ModifierFactory {
    public final long constraints;
    public final Density density;

    public BoxConstraintsScope(final DeviceDensity density, final long constraints) {
        this.density = density;
        this.constraints = constraints;
    }

    @Override
    public final Modifier applyTo(final Modifier modifier, final BoxAlignment alignment) {
        return modifier.then(new BoxChildElement(alignment, false));
    }

    @Override
    public final boolean equals(Object o) {
        // Equal only to another instance of this class whose density is equal (null-safe) and
        // whose packed constraints compare equal through PackedConstraints.
        boolean b = true;
        if (this != o) {
            if (o instanceof BoxConstraintsScope) {
                final BoxConstraintsScope boxConstraintsScope = (BoxConstraintsScope) o;
                if (Intrinsics.areEqual(this.density, boxConstraintsScope.density)) {
                    final long constraints = this.constraints;
                    final long constraints2 = boxConstraintsScope.constraints;
                    if (!PackedConstraints.areEqual(constraints, constraints2)) {
                        b = false;
                    }
                } else {
                    b = false;
                }
            } else {
                b = false;
            }
        }
        return b;
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, so equal scopes hash alike.
        return Long.hashCode(this.constraints) + this.density.hashCode() * 31;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("BoxWithConstraintsScopeImpl(density=");
        sb.append(this.density);
        sb.append(", constraints=");
        // Constraints are printed through PackedConstraints.describe rather than as the raw long.
        sb.append(PackedConstraints.describe(this.constraints));
        sb.append(')');
        return sb.toString();
    }
}

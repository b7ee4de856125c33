/*
 * Boolean check over the animated sizes, picked by kind.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SizeComparator implements Function0<Object> {
    public final byte kind;
    public final AnimatedSizes sizes;

    public SizeComparator(AnimatedSizes sizes, byte kind) {
        this.kind = kind;
        this.sizes = sizes;
    }

    @Override
    public final Object invoke() {
        // Kind 0 is true while current is below target, as with 0.5 against 1.0. Any other kind is
        // true while current is above zero, so a current of 0 gives false.
        switch (this.kind) {
            case 0:
                if (this.sizes.current.value() < this.sizes.target.value()) {
                    return true;
                }
                return false;
            default:
                if (this.sizes.current.value() > 0.0f) {
                    return true;
                }
                return false;
        }
    }
}

package unnamed;

import kotlin.jvm.functions.Function1;

public final class PackedLongState
extends StateBase {
    public final byte kind;

    public PackedLongState(int n, int n2, byte by) {
        super();
        this.kind = by;
        switch (by) {
            case 1: {
                long l4 = n;
                long l5 = n2;
                // Packs n into the high 32 bits and n2 into the low; the mask stops a negative n2
                // from sign-extending over n. Example: n=1, n2=-1 gives 0x00000001FFFFFFFF.
                this.setValue(l4 << 32 | l5 & 0xFFFFFFFFL);
                break;
            }
            case 2: {
                long l6 = n;
                long l7 = n2;
                this.setValue(l6 << 32 | l7 & 0xFFFFFFFFL);
                break;
            }
            default: {
                long l2 = n;
                long l3 = n2;
                this.setValue(l2 << 32 | l3 & 0xFFFFFFFFL);
                break;
            }
        }
    }

    @Override
    public final int computeMin(Scope scope) {
        // Every kind yields Integer.MIN_VALUE.
        switch (this.kind) {
            case 0:
                return Integer.MIN_VALUE;
            case 1:
                return Integer.MIN_VALUE;
            default:
                return Integer.MIN_VALUE;
        }
    }

    @Override
    public final void applyValue(long l, float f2, Function1<Object, ?> composableLambda) {
        byte by = this.kind;
    }

    private final void skipThird(long l, float f2, Function1<Object, Object> composableLambda) {
    }

    private final void skipFirst(long l, float f2, Function1<Object, Object> composableLambda) {
    }

    private final void skipSecond(long l, float f2, Function1<Object, Object> composableLambda) {
    }
}

/*
 * A state whose constructor packs two ints into one long and stores it with setValue. Each
 * constructor branch packs the same way, computeMin returns Integer.MIN_VALUE for each kind, and
 * applyValue does nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PackedLongState
extends StateBase {
    public final byte kind;

    public PackedLongState(int high, int low, byte kind) {
        super();
        this.kind = kind;
        switch (kind) {
            case 1: {
                long highWord = high;
                long lowWord = low;
                // Packs high into the high 32 bits and low into the low; the mask stops a negative low
                // from sign-extending over high. Example: high=1, low=-1 gives 0x00000001FFFFFFFF.
                this.setValue(highWord << 32 | lowWord & 0xFFFFFFFFL);
                break;
            }
            case 2: {
                long highWord = high;
                long lowWord = low;
                // Example: high=0, low=5 packs to 5, and high=-1, low=0 packs to
                // 0xFFFFFFFF00000000.
                this.setValue(highWord << 32 | lowWord & 0xFFFFFFFFL);
                break;
            }
            default: {
                long highWord = high;
                long lowWord = low;
                this.setValue(highWord << 32 | lowWord & 0xFFFFFFFFL);
                break;
            }
        }
    }

    @Override
    public final int computeMin(Scope scope) {
        // Only kinds 0 and 1 have their own case, but every kind, including any other value,
        // yields Integer.MIN_VALUE.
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
    public final void applyValue(long position, float zIndex, Function1<Object, ?> layerBlock) {
    }

    private final void skipThird(long position, float zIndex, Function1<Object, Object> layerBlock) {
    }

    private final void skipFirst(long position, float zIndex, Function1<Object, Object> layerBlock) {
    }

    private final void skipSecond(long position, float zIndex, Function1<Object, Object> layerBlock) {
    }
}

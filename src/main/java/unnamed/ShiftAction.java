/*
 * Wraps a single call to ShiftContext.shift on the context given to invoke, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/*
 * Shifts the target back by the distance on the second coordinate (kind 0) or on the first.
 */
public final class ShiftAction implements Function1 {
    public final byte kind;
    public final ShiftTarget target;
    public final int distance;

    public ShiftAction(ShiftTarget target, int distance, byte kind) {
        this.kind = kind;
        this.target = target;
        this.distance = distance;
    }

    @Override
    public final Object invoke(Object context) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int distance = this.distance;
        ShiftTarget target = this.target;
        // Any kind other than 0 falls to default. With distance 12, kind 0 calls shift(context,
        // target, 0, -12) and kind 3 calls shift(context, target, -12, 0). A context that is not a
        // ShiftContext throws ClassCastException.
        switch (kind) {
            case 0: {
                ShiftContext.shift((ShiftContext) context, target, 0, -distance);
                break;
            }
            default: {
                ShiftContext.shift((ShiftContext) context, target, -distance, 0);
                break;
            }
        }
        return unit;
    }
}

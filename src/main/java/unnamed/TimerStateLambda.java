/*
 * A no-argument lambda whose kind byte selects one of three behaviours on a stored source object.
 */
package unnamed;

import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

public final class TimerStateLambda extends AbstractLambda implements Function0<Object> {
    public final byte kind;
    public final Object source;

    public TimerStateLambda(Object source, byte kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        boolean result = true;
        switch (kind) {
            case 0:
                FlowHolder holder = (FlowHolder) source;
                PostExitState postExit = PostExitState.PostExit;
                // Kind 0 yields true only when both the transition's current state and its target
                // are PostExit.
                if (holder.transition.currentState() != postExit || holder.targetState.getValue() != postExit) {
                    return false;
                }
                return result;
            case 1:
                return (List) source;
            default:
                LayoutResult layout = ((LayoutOwner) source).layoutInfo();
                int ordinal = layout.orientation.ordinal();
                long size;
                // For the default kind, ordinal 0 takes the low 32 bits of viewportSize and
                // ordinal 1 the high 32 bits, and any other orientation throws. The result is 5%
                // of that extent, so 1000 gives 50.0.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    size = layout.viewportSize() >> 32;
                } else {
                    size = layout.viewportSize() & 0xFFFFFFFFL;
                }
                return (int) size * 0.05f;
        }
    }
}

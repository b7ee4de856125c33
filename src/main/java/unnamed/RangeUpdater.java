/*
 * Two-argument callback that writes a float start and end into the slider controller's range and
 * records the start in a shared float holder.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stores a new range start and end in the slider controller and remembers the start.
 */
public final class RangeUpdater implements Function2<Object, Object, Object> {

    public final byte kind;
    public final SliderState2 state;
    public final FloatRef lastValue;

    public RangeUpdater(SliderState2 state, FloatRef lastValue, byte kind) {
        this.kind = kind;
        this.state = state;
        this.lastValue = lastValue;
    }

    @Override
    public final Object invoke(Object startArg, Object endArg) {
        // The kind 0 branch and the fallback block do the same work, so the value of kind does not
        // change the result.
        switch (kind) {
            case 0 -> {
                // Both arguments must be Floats; a null fails on unboxing and any other type fails
                // on the cast.
                float start = (Float) startArg;
                float end = (Float) endArg;
                SliderController controller = this.state.controller;
                controller.rangeStart.setValue(start);
                controller.rangeEnd.setValue(end);
                // Through the shared FloatRef the caller can read back the last start written.
                this.lastValue.element = start;
                return Unit.INSTANCE;
            }
        }
        {
            float start = (Float) startArg;
            float end = (Float) endArg;
            SliderController controller = this.state.controller;
            controller.rangeStart.setValue(start);
            controller.rangeEnd.setValue(end);
            this.lastValue.element = start;
            return Unit.INSTANCE;
        }
    }
}

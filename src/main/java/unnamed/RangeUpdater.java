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
    public final Object invoke(Object arg0, Object arg1) {
        // Kind 0 and every other kind behave the same: set start, then end, then remember start.
        // Null arguments throw on unboxing.
        switch (kind) {
            case 0 -> {
                float v = (Float) arg0;
                float v2 = (Float) arg1;
                SliderController controller = this.state.controller;
                controller.rangeStart.setValue(v);
                controller.rangeEnd.setValue(v2);
                // Only the start value is remembered; the end value is not kept.
                this.lastValue.element = v;
                return Unit.INSTANCE;
            }
        }
        {
            float v = (Float) arg0;
            float v2 = (Float) arg1;
            SliderController controller = this.state.controller;
            controller.rangeStart.setValue(v);
            controller.rangeEnd.setValue(v2);
            this.lastValue.element = v;
            return Unit.INSTANCE;
        }
    }
}

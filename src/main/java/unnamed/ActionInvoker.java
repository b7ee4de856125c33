/*
 * Wraps one of four ActionRenderer calls as a two-argument function. invoke treats its first
 * argument as the Composer, ignores the second, picks a call by kind using the captured modifier,
 * state, colors, flag and count, and always returns Unit. The int-flag constructor fixes kind 3,
 * the five-argument one fixes 0, and the six-argument one takes kind from the caller. Only the
 * int-flag constructor accepts a plain TimePickerState, and its kind 3 branch never casts it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionInvoker
implements Function2<Object, Object, Object> {
    /**
     * Chooses the branch in invoke: 0, 1 and 2 select renderPrimary, renderSecondary and
     * renderTertiary, and every other value, including the 3 set by the int-flag constructor,
     * selects renderAll.
     */
    public final byte kind;
    public final Modifier modifier;
    public final TimePickerState state;
    public final TimePickerColors colors;
    public final boolean flag;
    /**
     * For kinds 0 to 2 this becomes the changed mask with its low bit forced on, so a count of 6
     * is passed as encode(7); for any other kind it reaches renderAll unchanged.
     */
    public final int count;

    /**
     * Always kind 3; any nonzero flag argument sets flag.
     */
    public ActionInvoker(Modifier modifier, int count, TimePickerState state, int flag, TimePickerColors colors, int changed) {
        this.kind = (byte)3;
        this.modifier = modifier;
        this.count = count;
        this.state = state;
        this.flag = flag != 0;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte kind = this.kind;
        int count = this.count;
        TimePickerState state = this.state;
        Object unit = Unit.INSTANCE;
        // Kinds 0 to 2 require state to be an AnalogTimePickerState and pass count with its low bit set; kind 3
        // passes a fixed 0xC07 and state as is.
        switch (kind) {
            case 0: {
                AnalogTimePickerState analogState = (AnalogTimePickerState) state;
                Composer composer = (Composer) composerArg;
                ActionRenderer.renderPrimary(TextDisplay.encode(count | 1), analogState, composer, this.modifier, this.colors, this.flag);
                return unit;
            }
            case 1: {
                AnalogTimePickerState analogState = (AnalogTimePickerState) state;
                Composer composer = (Composer) composerArg;
                ActionRenderer.renderSecondary(TextDisplay.encode(count | 1), analogState, composer, this.modifier, this.colors, this.flag);
                return unit;
            }
            case 2: {
                AnalogTimePickerState analogState = (AnalogTimePickerState) state;
                Composer composer = (Composer) composerArg;
                ActionRenderer.renderTertiary(TextDisplay.encode(count | 1), analogState, composer, this.modifier, this.colors, this.flag);
                return unit;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = TextDisplay.encode(0xC07);
                // flag goes back to 1 or 0 here because renderAll takes it as an int.
                ActionRenderer.renderAll(this.modifier, this.count, this.state, this.flag ? 1 : 0, this.colors, composer, changed);
                return unit;
            }
        }
    }

    /**
     * Accepts any kind; values outside 0 to 2 make invoke call renderAll.
     */
    public ActionInvoker(AnalogTimePickerState state, Modifier modifier, TimePickerColors colors, boolean flag, int count, byte kind) {
        this.kind = kind;
        this.state = state;
        this.modifier = modifier;
        this.colors = colors;
        this.flag = flag;
        this.count = count;
    }

    public ActionInvoker(Modifier modifier, AnalogTimePickerState state, TimePickerColors colors, boolean flag, int count) {
        this.kind = (byte)0;
        this.modifier = modifier;
        this.state = state;
        this.colors = colors;
        this.flag = flag;
        this.count = count;
    }
}

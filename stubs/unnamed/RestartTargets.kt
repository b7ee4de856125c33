// Compose stand-in: the composables the restart lambdas ComposableCall, DecoratedContent and ActionInvoker re-invoke (a top bar, a slider, the time picker's parts) and their parameter types.
package unnamed

/** A row-scoped slot (RowScope.() -> Unit). */
interface ComposableTriSlot : ComposeLambda
/** WindowInsets (InsetModifier). */
interface VisualStyle
/** TopAppBarColors. */
interface ViewPrefs
/** SliderColors. */
interface Border
/** TimePickerState, AnalogTimePickerState and TimePickerColors (TimeValue, PickerColors). */
interface TimePickerState : TimeState
interface AnalogTimePickerState : TimePickerState
interface TimePickerColors

/** A top bar (text style, modifier, navigation icon, row-scoped actions, height, insets, colours): the icon and the actions in a row. */
object ComposableFunctions {
    @JvmStatic fun render(style: TextAppearance?, modifier: Modifier?, navigationIcon: ComposableSlot?, actions: ComposableTriSlot?, height: Float, insets: VisualStyle?,
                          colors: ViewPrefs?, composer: Composer, changed: Int, mask: Int) =
        Material.node(composer, modifier, MeasurePolicy(MeasurePolicy.ROW)) {
            Material.slot(navigationIcon, composer)
            Material.scoped(actions, composer)
        }
}

/** Slider(value, onValueChange, modifier, enabled, valueRange, onValueChangeFinished, colors, interactionSource) over the default range 0..1. */
object InsetsSetter {
    /**
     * valueRange, enabled, onValueChangeFinished, colours and the interaction source are ignored
     * here; Material's Slider honours them.
     */
    @JvmStatic fun render(value: Float, onValueChange: ComposableLambda, modifier: Modifier?, enabled: Boolean, range: Shape?, onFinished: Producer?, colors: Border?,
                          interaction: EventSink?, composer: Composer, changed: Int, mask: Int) = Material.slider(composer, value, 0f, 1f, onValueChange, modifier)
}

/** The time picker's parts: the vertical and horizontal pickers and the clock face show the clock display; renderAll is the hour or minute selector. */
object ActionRenderer {
    /**
     * All three draw the same column and ignore autoSwitch, whereas Material lays the vertical and
     * horizontal pickers out differently.
     */
    @JvmStatic fun renderPrimary(changed: Int, state: AnalogTimePickerState, composer: Composer, modifier: Modifier?, colors: TimePickerColors, autoSwitch: Boolean) = picker(state, modifier, colors, composer)
    @JvmStatic fun renderSecondary(changed: Int, state: AnalogTimePickerState, composer: Composer, modifier: Modifier?, colors: TimePickerColors, autoSwitch: Boolean) = picker(state, modifier, colors, composer)
    @JvmStatic fun renderTertiary(changed: Int, state: AnalogTimePickerState, composer: Composer, modifier: Modifier?, colors: TimePickerColors, autoSwitch: Boolean) = picker(state, modifier, colors, composer)
    @JvmStatic fun renderAll(modifier: Modifier?, value: Int, state: TimePickerState, selection: Int, colors: TimePickerColors, composer: Composer, changed: Int) =
        TimePickers.timeSelector(modifier, value, state, selection, colors as PickerColors, composer, changed)

    private fun picker(state: AnalogTimePickerState, modifier: Modifier?, colors: TimePickerColors, composer: Composer) =
        Material.node(composer, modifier, MeasurePolicy(MeasurePolicy.COLUMN)) { SwitchedInvoker(state, colors, 10).invoke(composer, 0) }
}

// Compose stand-in: Material3's TextField and its slot layout (TextFieldLayout) as ComposeHelpers writes them, under R8 names; the field shows as Material.kt's text-field node.
package unnamed

/** VisualTransformation (None the identity), KeyboardOptions and KeyboardActions (each with its Default); the field's shape is a Shape. */
open class VisualTransformation : TextAlignState {
    companion object { @JvmField val None = VisualTransformation() }
}
class KeyboardOptions { companion object { @JvmField val Default = KeyboardOptions() } }
class KeyboardActions : OverflowState { companion object { @JvmField val Default = KeyboardActions() } }

/** The field's corner token and the shape it gives (ShapeDefaults by token). */
val yk5.r get() = 4f
object TokenShapes { @JvmStatic fun value(corner: Float, composer: Composer): Shape = RoundedShape(corner) }

/** TextFieldColors: the text colours (focused, unfocused, disabled, error) and the selection colours; TextFieldDefaults.colors gives the defaults. */
class TextFieldColors(@JvmField val focusedTextColor: Long, @JvmField val unfocusedTextColor: Long, @JvmField val disabledTextColor: Long, @JvmField val errorTextColor: Long, @JvmField val textSelectionColors: Any?)
/**
 * Focused and unfocused text colours are fixed black and the selection colours null here, while
 * Material3's TextFieldDefaults.colors takes every colour, these included, from the theme's colour
 * scheme.
 */
object TextFieldDefaults { @JvmStatic fun colors(composer: Composer) = (composer.consume(Theme.colors) as ColorScheme).let { TextFieldColors(Colors.BLACK, Colors.BLACK, it.muted, it.errorColor, null) } }

/** TextStyle(color, ...): only the colour matters to the views; LocalTextStyle is its local. */
fun TextStyleState(color: Long, fontSize: Long, weight: Any?, letterSpacing: Long, decoration: Any?, align: Int, lineHeight: Long, mask: Int) = TextStyleState().also { it.color = color }
private val textStyleLocal = CompositionLocal { TextStyleState() }
val LocalTextStyle get() = textStyleLocal

/** MutableInteractionSource; FocusInteractions.collectIsFocusedAsState gives its focus (the views keep their own focus). */
class MutableInteractionSourceImpl : EventSink {
    @JvmField val focused = SnapshotMutableStateImpl(false)
    /**
     * Emitted interactions are dropped, so focused keeps its first value of false; Compose's
     * MutableInteractionSource passes each interaction to its collectors, which is how
     * collectIsFocusedAsState follows focus.
     */
    override suspend fun emit(value: Any?) {}
    override fun send(interaction: Any?) = true
}
object FocusInteractions { @JvmStatic fun collectIsFocusedAsState(source: MutableInteractionSourceImpl, composer: Composer, changed: Int) = source.focused }

/** LocalTextSelectionColors, provides, CompositionLocalProvider (TextFieldSlots.CompositionLocalProvider); TextFieldSlots.drawLabel draws the label (the views draw it as it is). */
val LocalTextSelectionColors = CompositionLocal { null }
fun CompositionLocal.a(value: Any?) = provides(value)
object TextFieldSlots {
    @JvmStatic fun CompositionLocalProvider(value: Pair<CompositionLocal, Any?>, content: Any?, composer: Composer, changed: Int) {
        composer.startProviders(arrayOf(value))
        Material.slot(content, composer)
        composer.endProviders()
    }
    @JvmStatic fun drawLabel(modifier: Modifier?, block: Any?) = Modifiers.same(modifier)
}
fun RememberedLambdas.y(key: Int, block: Any?, composer: Composer) = ComposableLambdas.rememberComposableLambda(key, block, composer)

/** TextField's decoration content: the field with its label and placeholder. */
class eo3(
    private val modifier: Modifier?, private val label: ((Any?, Any?) -> Any?)?, enabled: Boolean, colors: TextFieldColors?, private val value: String, private val onValueChange: (Any?) -> Any?,
    checked: Boolean, style: TextStyleState?, options: KeyboardOptions?, actions: KeyboardActions?, singleLine: Boolean, maxLines: Int, minLines: Int, transformation: VisualTransformation?,
    interaction: MutableInteractionSourceImpl, private val placeholder: ((Any?, Any?) -> Any?)?, leading: ((Any?, Any?) -> Any?)?, trailing: ((Any?, Any?) -> Any?)?, supporting: ((Any?, Any?) -> Any?)?, shape: Shape?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Only the value, change callback, modifier, label and placeholder reach the node;
        // enabled, colours, style, keyboard options and actions, line limits, visual
        // transformation, icons, supporting text and shape are ignored, all of which Material3's
        // TextField applies.
        Material.textField(composer as Composer, value, onValueChange, modifier, label, placeholder)
        return kotlin.Unit
    }
}

/** The restart lambdas of TextField and TextFieldLayout: they call it again with the arguments it ran with. */
class bo3(private vararg val a: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        ComposeHelpers.TextField(a[0] as String, a[1] as (Any?) -> Any?, a[2] as Modifier?, a[3] as Boolean, a[4] as TextStyleState?, a[5] as ((Any?, Any?) -> Any?)?, a[6] as ((Any?, Any?) -> Any?)?, a[7] as ((Any?, Any?) -> Any?)?, a[8] as ((Any?, Any?) -> Any?)?,
            a[9] as ((Any?, Any?) -> Any?)?, a[10] as Boolean, a[11] as VisualTransformation?, a[12] as KeyboardOptions?, a[13] as KeyboardActions?, a[14] as Boolean, a[15] as Int, a[16] as Int, a[17] as Shape?, a[18] as TextFieldColors?,
            composer as Composer, TextDisplay.updateChangedFlags(a[19] as Int or 1), TextDisplay.updateChangedFlags(a[20] as Int), a[21] as Int)
        return kotlin.Unit
    }
}
class ao3(private vararg val a: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        ComposeHelpers.TextFieldLayout(a[0] as (Any?, Any?) -> Any?, a[1] as ((Any?, Any?, Any?) -> Any?)?, a[2] as ((Any?, Any?) -> Any?)?, a[3] as ((Any?, Any?) -> Any?)?, a[4] as ((Any?, Any?) -> Any?)?, a[5] as ((Any?, Any?) -> Any?)?, a[6] as ((Any?, Any?) -> Any?)?, a[7] as Boolean, a[8] as LabelPosition,
            a[9] as LabelProgress, a[10] as (Any?) -> Any?, a[11] as ComposableLambdaImpl, a[12] as ((Any?, Any?) -> Any?)?, a[13] as Padding, composer as Composer, TextDisplay.updateChangedFlags(a[14] as Int or 1),
            TextDisplay.updateChangedFlags(a[15] as Int))
        return kotlin.Unit
    }
}

/** The layout's label position and label progress, and its measure policy: the slots in a column. */
interface LabelPosition
interface LabelProgress
class TextFieldMeasurePolicy(onLabelMeasured: (Any?) -> Any?, singleLine: Boolean, position: LabelPosition, progress: LabelProgress, padding: Padding, iconPadding: Float) : MeasurePolicy(COLUMN)

/** The label's progress callback and the block that draws the label with it. */
class r52(@JvmField val a: Any?, kind: Byte) : () -> Any? {
    override fun invoke() = a
}
class h60(@JvmField val block: () -> Any?, kind: Byte)

/** (scope, composer, changed) hint slot called by name. */
fun ((Any?, Any?, Any?) -> Any?).b(modifier: Any?, composer: Any?, changed: Any?) = invoke(modifier, composer, changed)

/** Dp, LocalMinimumInteractiveComponentSize and the icon size (dp). */
class Dp(@JvmField val value: Float) {
    companion object {
        /** Dp.equals: the same value, NaN equal to NaN. */
        @JvmStatic fun equals(first: Float, second: Float) = first.compareTo(second) == 0
    }
}
val LocalMinimumInteractiveComponentSize = CompositionLocal { Dp(48f) }
val CoroutineBuilders.p get() = 24f

/** LayoutDirection and its local. */
enum class LayoutDirection { Ltr, Rtl }
private val layoutDirectionLocal = CompositionLocal { LayoutDirection.Ltr }
val AndroidCompositionLocals.LocalLayoutDirection get() = layoutDirectionLocal

/** PaddingValues and the padding, size and layout-id modifiers: the views keep their own sizes; a layout id tags the node. */
fun Paddings.calculateStartPadding(padding: Padding, direction: LayoutDirection) = (padding as PaddingValues).let { if (direction == LayoutDirection.Ltr) it.start else it.end }
fun Paddings.calculateEndPadding(padding: Padding, direction: LayoutDirection) = (padding as PaddingValues).let { if (direction == LayoutDirection.Ltr) it.end else it.start }
fun Paddings.padding(modifier: Modifier?, padding: Padding) = Modifiers.same(modifier)
fun tv4.n(modifier: Modifier?) = Modifiers.same(modifier)
fun tv4.f(modifier: Modifier?, min: Float, max: Float) = Modifiers.same(modifier)
fun tv4.c(modifier: Modifier?, fraction: Float) = Modifiers.same(modifier)

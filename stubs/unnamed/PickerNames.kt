// Compose stand-in: the menu, navigation-indicator, time-picker display and action names SwitchedInvoker calls.
package unnamed

/** An app lambda holding two values and a tag; its body is not in the code, so calling it does nothing. */
open class CapturedAction(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val tag: Byte) : () -> Any? {
    override fun invoke(): Any? = kotlin.Unit
}
class ControllerAction(controller: Controller?, holder: StateHolder?, tag: Byte) : CapturedAction(controller, holder, tag)
class ScreenAction(model: ScreenModel?, state: ScreenState?, tag: Byte) : CapturedAction(model, state, tag)
interface ScreenModel
interface ScreenState

/** A button running [onClick]. */
object ActionButton {
    @JvmStatic fun render(changed: Int, onClick: () -> Any?, composer: Composer, modifier: Modifier?, enabled: Boolean) =
        Material.button(composer, onClick, modifier, enabled, null)
}

/** A screen's two actions, each as a button. */
object ScreenContent {
    @JvmStatic fun render(state: ScreenState?, first: () -> Any?, second: () -> Any?, composer: Composer, changed: Int) =
        Material.node(composer, null, MeasurePolicy(MeasurePolicy.ROW)) {
            ActionButton.render(0, first, composer, null, true)
            ActionButton.render(0, second, composer, null, true)
        }
}

/** semantics { }: the box's text, which the stand-in semantics keeps nowhere. */
class TextSemantics(@JvmField val text: String?, tag: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = kotlin.Unit
}

/** The navigation indicator's offset: the current value of its animated state. */
class IndicatorOffset(@JvmField val state: StateValue, tag: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = state.value
}
class IndicatorStyle(@JvmField val color: Long)
interface InteractionSource
object ShapeTokens { @JvmField val indicatorShape = 16f }

/** onGloballyPositioned: the holder takes the node's coordinates. */
class ValueUpdater(@JvmField val holder: MutableValue<Any?>, tag: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? { holder.value = p1; return kotlin.Unit }
}

/** A dropdown menu's items (ObjectList: the first [size] of [elements]). */
open class ObjectList(@JvmField val elements: Array<Any?>, @JvmField val size: Int)
class MenuModel(@JvmField val items: ObjectList)
interface IconSpec
class MenuItemSpec(@JvmField val modifier: Modifier?, @JvmField val enabled: Boolean, @JvmField val icon: IconSpec?,
                   @JvmField val content: ContentLambda?, @JvmField val onClick: ((Any?, Any?) -> Any?)?)

/** TimePickerState as the display reads it. */
interface TimeState {
    fun is24Hour(): Boolean
    fun hour(): Int
    fun minute(): Int
}
class PickerColors : TimePickerColors

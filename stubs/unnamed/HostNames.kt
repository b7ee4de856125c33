// Compose stand-in: the names PanelContentLambda gives the view host (cases 0 and 1), the animated highlight (case 7) and the form's layout values and fixed contents (its buttons' words, its fields' labels).
package unnamed

import android.view.View

/** The hosted item's controller and content, and the host's scope. */
interface ItemController
interface ItemHandler
interface HostScope
interface LabelScope

/** A property read as a function (PropertyReference0). */
class PropertyReader(private val property: MutableProperty, kind: Byte) : () -> Any? {
    override fun invoke() = property.value
}

/** The host's navigation state and its controller built from a builder. */
class NavigationState
object NavigationDefaults { @JvmField val state = NavigationState() }
class NavigationBuilder {
    @JvmField var stateHolder: ItemStateHolder? = null
    @JvmField var state: NavigationState? = null
}
class NavigationController(@JvmField val builder: NavigationBuilder)

/** The view the host attaches to: none under the test runner, else the platform view. */
interface ViewAttachment
class NoOpViewAttachment : ViewAttachment
class AndroidViewAttachment(@JvmField val view: View) : ViewAttachment

/** The host's attach effect (kind 5): nothing to undo when it leaves. */
class AttachEffect(controller: Any?, holder: Any?, navigation: Any?, attachment: Any?, kind: Byte) : ComposableLambda {
    override fun invoke(p1: Any?): Any? = object : DisposableEffectResult { override fun dispose() {} }
}
class ItemModifierElement(@JvmField val controller: ItemController) : Modifier.Element

/** A highlight's animation spec (its length and the item's size are BoxSpec's a/b and DimensionHolder's b, TextSelection.kt). */
interface AnimationSpec

/** Layout values the form and the host pass on: arrangements, modifiers and the host itself. */
object UiDefaults {
    @JvmField val stationFormScroll = 0
    @JvmField val authFormScroll = 0
    @JvmField val actionsArrangement = PaddingSpec(8f, CheckUtils(8))
    @JvmField val placeholderArrangement = PaddingSpec(8f, CheckUtils(8))
    /** The form's fixed contents (ComposableSingletons): the pick and remove buttons, the name field's label, the stream field's label and placeholder. */
    @JvmField val changeImageLabel = TextSlot(R.string.station_form_change_image)
    @JvmField val removeImageLabel = TextSlot(R.string.station_form_remove_image)
    @JvmField val nameLabel = TextSlot(R.string.station_form_name)
    @JvmField val streamUrlLabel = TextSlot(R.string.station_form_stream_url)
    @JvmField val streamUrlPlaceholder = TextSlot(R.string.station_form_stream_url_hint)
    /** verticalScroll / imePadding: the views scroll and pad for themselves. */
    @JvmStatic fun scroll(modifier: Modifier?, value: Int) = Modifiers.same(modifier)
    /** The host: its content in a box. */
    @JvmStatic fun host(navigation: NavigationController, modifier: Modifier?, content: (Any?, Any?) -> Any?, composer: Composer, changed: Int) =
        Material.node(composer, modifier, MeasurePolicy(MeasurePolicy.BOX)) { content.invoke(composer, 0) }
}

/** A labelled navigation item (label, selected, scope, icon, click). */
object LabelledItems {
    /**
     * selected and scope are dropped, so the built item looks the same whether or not it is
     * selected, unlike Material 3's navigation items, which style themselves from selected.
     */
    @JvmStatic fun navigationItem(label: String, selected: Boolean, scope: Any?, icon: Any?, onClick: Any?, composer: Composer, changed: Int) =
        Material.navigationItem(composer, onClick, null, true, icon, label)
}

/** WindowInsets of a size. */
object SizedInsets { @JvmStatic fun of(size: Int) = InsetModifier(size) }

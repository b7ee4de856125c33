// Compose stand-in: the names the UI files give the Material composables, modifiers and values; each calls the one in Material.kt.
package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/** Icon(imageVector, contentDescription, modifier, tint). */
object IconView {
    @JvmStatic fun show(icon: ImageVector?, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        Material.icon(composer, description, modifier)
}

/** stringResource. */
object Strings {
    @JvmStatic fun resource(id: Int, composer: Composer) = Material.string(id, composer)
}

/** A circular progress indicator. */
class Spinner {
    fun draw(modifier: Modifier?, strokeWidth: Float, gap: Float, color: Any?, trackColor: Long, composer: Composer, changed: Int) =
        Material.empty(composer, modifier)
}
object Spinners { @JvmField val DEFAULT = Spinner() }

/** The modifier factories under the code's holders. */
object SizeModifiers {
    @JvmField val defaultSize: Modifier = EmptyModifier
    @JvmField val fillHeight: Modifier = EmptyModifier
    /**
     * These size and fill modifiers return the modifier unchanged, so no node is sized or
     * stretched as Compose's fillMaxWidth, size or height would do; of this group only weight
     * reaches the layout.
     */
    @JvmStatic fun fillMaxWidth(modifier: Modifier?, fraction: Float) = Modifiers.same(modifier)
    @JvmStatic fun fillMaxSize(modifier: Modifier?, fraction: Float) = Modifiers.same(modifier)
    @JvmStatic fun fillWidth(modifier: Modifier?, fraction: Float) = Modifiers.same(modifier)
    @JvmStatic fun size(modifier: Modifier?, size: Float) = Modifiers.same(modifier)
    @JvmStatic fun size(modifier: Modifier?, width: Float, height: Float) = Modifiers.same(modifier)
    @JvmStatic fun height(modifier: Modifier?, height: Float) = Modifiers.same(modifier)
    @JvmStatic fun width(modifier: Modifier?, width: Float) = Modifiers.same(modifier)
    @JvmStatic fun exactHeight(modifier: Modifier?, height: Float) = Modifiers.same(modifier)
    @JvmStatic fun widthIn(modifier: Modifier?, min: Float, max: Float, mask: Int) = Modifiers.same(modifier)
    @JvmStatic fun sizeIn(modifier: Modifier?, minWidth: Float, minHeight: Float, mask: Int) = Modifiers.same(modifier)
    @JvmStatic fun sizeRange(modifier: Modifier?, min: Float, max: Float, mask: Int) = Modifiers.same(modifier)
    @JvmStatic fun minSize(modifier: Modifier?, width: Float, height: Float) = Modifiers.same(modifier)
    @JvmStatic fun fraction(modifier: Modifier?, min: Float, max: Float, mask: Int) = Modifiers.same(modifier)
    @JvmStatic fun weight(modifier: Modifier?, weight: Float) = Modifiers.weight(modifier, weight, true)
    @JvmStatic fun c(modifier: Modifier?, fraction: Float) = Modifiers.same(modifier)
    @JvmStatic fun d(modifier: Modifier?, fraction: Float) = Modifiers.same(modifier)
    @JvmStatic fun e(modifier: Modifier?, height: Float) = Modifiers.same(modifier)
    @JvmStatic fun h(modifier: Modifier?, size: Float) = Modifiers.same(modifier)
}

object ClickModifiers {
    /** clickable(enabled, onClickLabel, role, onClick) with the defaults [mask] leaves out. */
    @JvmStatic fun clickable(modifier: Modifier?, enabled: Boolean, label: String?, role: Any?, onClick: Any?, mask: Int) =
        Modifiers.clickable(modifier, enabled || mask and 1 != 0, onClick)
}

object SemanticsModifiers {
    /**
     * The properties block is never run, so descriptions and roles set in it are lost, unlike with
     * Compose's semantics modifier.
     */
    @JvmStatic fun semantics(modifier: Modifier?, mergeDescendants: Boolean, properties: Any?) = Modifiers.same(modifier)
}
object Semantics {
    @JvmStatic fun semantics(modifier: Modifier?, mergeDescendants: Boolean, properties: Any?) = Modifiers.same(modifier)
}

/** Updater.set and the composite-key write under further holders. */
object ParcelWriter {
    @JvmStatic fun set(setter: LayoutKey, composer: Composer, value: Any?) = Updater.set(setter, composer, value)
    @JvmStatic fun viewModel(type: kotlin.reflect.KClass<*>, owner: StoreOwner, factory: ViewModelProvider.Factory, extras: CreationExtras, composer: Composer) =
        ViewModelLookup.viewModel(type, owner, factory, extras)
    @JvmStatic fun update(setter: LayoutKey, composer: Composer, value: Any?) = Updater.set(setter, composer, value)
    @JvmStatic fun applyUpdate(setter: LayoutKey, composer: Composer, value: Any?) = Updater.set(setter, composer, value)
    @JvmStatic fun commit(composer: Composer) = Updater.updateKeyHash(composer)
    @JvmStatic fun initialize(composer: Composer) = Updater.updateKeyHash(composer)
    @JvmStatic fun finishUpdate(composer: Composer) = Updater.updateKeyHash(composer)
}
object ComposeUpdates {
    @JvmStatic fun applyKeyHash(hash: Int, composer: Composer, setter: LayoutKey, owner: Composer) = Updater.set(setter, composer, hash)
}
object NodeUpdates {
    @JvmStatic fun s(hash: Int, composer: Composer, setter: LayoutKey, owner: Composer) = Updater.set(setter, composer, hash)
}
object RowBuilder {
    @JvmStatic fun rowLayoutModifier(composer: Composer, modifier: Modifier) = composer.materialize(modifier)
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier) = composer.materialize(modifier)
    @JvmStatic fun L(composer: Composer, modifier: Modifier) = composer.materialize(modifier)
    /** rememberHazeState and Modifier.hazeSource. */
    @JvmStatic fun S(composer: Composer) = BlurState()
    @JvmStatic fun E(modifier: Modifier?, state: BlurState) = Modifiers.same(modifier)
    /** Box(modifier, contentAlignment, content). */
    @JvmStatic fun a(modifier: Modifier?, alignment: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) =
        Material.node(composer, modifier, MeasurePolicy(MeasurePolicy.BOX)) { Material.scoped(content, composer) }
}

/** stringResource and pluralStringResource-like formatting. */
object StringResources {
    @JvmStatic fun get(id: Int, composer: Composer) = Material.string(id, composer)
    @JvmStatic fun string(id: Int, composer: Composer) = Material.string(id, composer)
    @JvmStatic fun stringResource(id: Int, composer: Composer) = Material.string(id, composer)
    @JvmStatic fun w(id: Int, composer: Composer) = Material.string(id, composer)
    @JvmStatic fun spacer(composer: Composer, modifier: Modifier) = Material.empty(composer, modifier)
    @JvmStatic fun formatString(id: Int, args: Array<Any?>, composer: Composer): String =
        (composer.consume(AndroidLocals.localContext) as android.content.Context).getString(id, *args)
}
object UiResources {
    @JvmStatic fun string(id: Int, composer: Composer) = Material.string(id, composer)
    @JvmStatic fun spacer(composer: Composer, modifier: Modifier) = Material.empty(composer, modifier)
}

/** Text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, style, ...). */
object TextViews {
    @JvmStatic fun text(text: String?, modifier: Modifier?, color: Long, fontSize: Any?, letterSpacing: Long, decoration: Any?, lineHeight: Long,
                        align: Any?, size: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
                        composer: Composer, changed: Int, changed1: Int, mask: Int) = Material.text(composer, text, modifier)
}

/** Button, TextButton and the icon button. */
object ButtonViews {
    @JvmStatic fun button(onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?, padding: Any?,
                          content: Any?, composer: Composer, changed: Int, mask: Int) = Material.button(composer, onClick, modifier, enabled || mask and 4 != 0, content)
    @JvmStatic fun textButton(onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, border: Any?, padding: Any?,
                              content: Any?, composer: Composer, changed: Int, mask: Int) = Material.button(composer, onClick, modifier, enabled || mask and 4 != 0, content)
    @JvmStatic fun itemColors(container: Any?, content: Long, composer: Composer, mask: Int) = ItemColors()
}
object Buttons {
    // The sheet menu's item contents (ComposableSingletons): two labels, two icons.
    @JvmField val s: TextStyle? = null
    @JvmField val t: TextStyle? = null
    @JvmField val u: TextStyle? = null
    @JvmField val v: TextStyle? = null
    @JvmStatic fun iconButton(onClick: Any?, modifier: Modifier?, enabled: Boolean, colors: Any?, interaction: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) =
        Material.iconButton(composer, onClick, modifier, enabled || mask and 4 != 0, content)
    @JvmStatic fun h(onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, border: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) =
        Material.button(composer, onClick, modifier, enabled || mask and 4 != 0, content)
    @JvmStatic fun b(onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?, padding: Any?,
                     content: Any?, composer: Composer, changed: Int, mask: Int) = Material.button(composer, onClick, modifier, enabled || mask and 4 != 0, content)
    /** A button given its click and content first (the dialog button). */
    @JvmStatic fun create(onClick: Any?, content: Any?, modifier: Modifier?, enabled: Boolean, icon: Any?, shape: Any?, border: Any?, colors: Any?, padding: Any?,
                          interaction: Any?, composer: Composer, changed: Int, mask: Int) = Material.button(composer, onClick, modifier, enabled || mask and 8 != 0, content)
}
object ActionButtons {
    /** The favourite button of the player screen. */
    @JvmStatic fun actionButton(changed: Int, onClick: Any?, composer: Composer, modifier: Modifier?, target: Any?) = PlayerControls.favoriteButton(onClick, target, composer)
    @JvmStatic fun actionButton(onClick: Any?, modifier: Modifier?, enabled: Boolean, colors: Any?, interaction: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) =
        Material.iconButton(composer, onClick, modifier, enabled || mask and 4 != 0, content)
}

/** The colours a list item or menu item takes. */
class ItemColors

/** Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content). */
object Surfaces {
    @JvmStatic fun surface(modifier: Modifier?, shape: Any?, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float, border: Any?,
                           content: Any?, composer: Composer, changed: Int, mask: Int) = Material.surface(composer, modifier, null, content, false)
}

/** ListItem(headline, modifier, overline, supporting, leading, trailing, colors). */
object ListItems {
    @JvmStatic fun item(headline: Any?, modifier: Modifier?, supporting: Any?, overline: Any?, trailing: Any?, colors: Any?, composer: Composer, changed: Int, mask: Int) =
        Material.listItem(composer, modifier, headline, overline, supporting, null, trailing)
}

/** HorizontalDivider. */
object Dividers {
    @JvmStatic fun horizontalDivider(modifier: Modifier?, composer: Composer, changed: Int) = Material.empty(composer, modifier)
}

/** animate*AsState: the target value at once, as a state. */
object Animations {
    /**
     * Returns the target at once, in a new state on each call, and animateFloat below does the
     * same. Compose's animate*AsState moves toward the target over frames and keeps its state.
     */
    @JvmStatic fun animateDp(target: Float, spec: Any?, composer: Composer, changed: Int, mask: Int) = SnapshotMutableStateImpl(Dimension(target))
    @JvmStatic fun animateFloat(target: Float, spec: Any?, label: String?, composer: Composer, changed: Int, mask: Int) = SnapshotMutableStateImpl(target)
}

/** A length in dp. */
open class Dimension(@JvmField val value: Float)
class DpValue(value: Float) : Dimension(value) {
    /** Dp's equals and toString on the raw float. */
    companion object {
        @JvmStatic fun equalsDp(a: Float, b: Float) = a.compareTo(b) == 0
        @JvmStatic fun formatDp(value: Float) = if (value.isNaN()) "Dp.Unspecified" else "$value.dp"
    }
}

/** Padding, alignment, offset, clip, scroll and transform modifiers under further holders. */
object FavoritesUtils {
    @JvmField val a = LabelledItems
    /**
     * All the padding, offset and alignment modifiers here return the modifier unchanged, so
     * nothing is inset, shifted or aligned as Compose's would.
     */
    @JvmStatic fun padding(modifier: Modifier?, start: Float, top: Float, end: Float, bottom: Float, mask: Int) = Modifiers.same(modifier)
    @JvmStatic fun paddingHorizontal(modifier: Modifier?, horizontal: Float, vertical: Float, mask: Int) = Modifiers.same(modifier)
    @JvmStatic fun paddingSymmetric(modifier: Modifier?, horizontal: Float, vertical: Float) = Modifiers.same(modifier)
    @JvmStatic fun offset(modifier: Modifier?, x: Float, y: Float, mask: Int) = Modifiers.same(modifier)
    @JvmStatic fun align(modifier: Modifier?, scope: Any?) = Modifiers.same(modifier)
    @JvmStatic fun applyScope(modifier: Modifier?, scope: Any?) = Modifiers.same(modifier)
    @JvmStatic fun wrapContent(modifier: Modifier?, scroll: Any?) = Modifiers.same(modifier)
    @JvmStatic fun rotate(modifier: Modifier?, scroll: Any?) = Modifiers.same(modifier)
    @JvmStatic fun rememberScope(composer: Composer) = ScrollState()
    @JvmStatic fun rememberInfiniteTransition(composer: Composer) = ScrollState()
    @JvmStatic fun L(composer: Composer) = ScrollState()
    @JvmStatic fun X(modifier: Modifier?, scroll: Any?) = Modifiers.same(modifier)
    @JvmStatic fun paddingOf(all: Float) = PaddingValues(all, all, all, all)
    @JvmStatic fun contentPadding(all: Float) = PaddingValues(all, all, all, all)
    @JvmStatic fun A(modifier: Modifier?, padding: Any?) = Modifiers.same(modifier)
    @JvmStatic fun B(modifier: Modifier?, all: Float) = Modifiers.same(modifier)
    @JvmStatic fun D(modifier: Modifier?, horizontal: Float, vertical: Float, mask: Int) = Modifiers.same(modifier)
    @JvmStatic fun F(modifier: Modifier?, start: Float, top: Float, end: Float, bottom: Float, mask: Int) = Modifiers.same(modifier)
    @JvmStatic fun i(modifier: Modifier?, ratio: Float) = Modifiers.same(modifier)
}
object ModifierOps {
    @JvmStatic fun clip(modifier: Modifier?, shape: Any?) = Modifiers.same(modifier)
    @JvmStatic fun background(modifier: Modifier?, color: Long, shape: Any?) = Modifiers.same(modifier)
    @JvmStatic fun padding(modifier: Modifier?, horizontal: Float, vertical: Float) = Modifiers.same(modifier)
    @JvmStatic fun paddingWithDefaults(modifier: Modifier?, horizontal: Float, vertical: Float, mask: Int) = Modifiers.same(modifier)
}
object ComposeUtils {
    @JvmStatic fun padding(modifier: Modifier?, horizontal: Float, vertical: Float) = Modifiers.same(modifier)
    @JvmStatic fun paddingMasked(modifier: Modifier?, start: Float, top: Float, end: Float, bottom: Float, mask: Int) = Modifiers.same(modifier)
    @JvmStatic fun aspectRatio(modifier: Modifier?, ratio: Float) = Modifiers.same(modifier)
    /**
     * Gives a new ScrollState on every call. ScrollStateKt.rememberScrollState below keeps one in
     * the composer's slot instead.
     */
    @JvmStatic fun rememberScrollState(composer: Composer) = ScrollState()
    @JvmStatic fun verticalScroll(modifier: Modifier?, state: Any?) = Modifiers.same(modifier)
    @JvmStatic fun addChildNodes(branches: MutableVector, node: Node) = FocusTrees.addChildNodes(branches, node)
    @JvmStatic fun popOrNull(stack: MutableVector?) = FocusTrees.popOrNull(stack)
    @JvmStatic fun requireLayoutNode(node: Node) = node
    @JvmStatic fun requireOwner(node: Node) = FocusTrees.requireOwner(node)
    @JvmStatic fun searchBeyondBounds(node: Node, direction: Int, block: Function1<Any?, Any?>) = FocusTrees.searchBeyondBounds(node, direction, block)
    @JvmStatic fun lyricsSection(params: ArtworkParams, rewind: Any?, goLive: Any?, record: Any?, modifier: Modifier?, composer: Composer, changed: Int) =
        PlayerControls.replayRow(params, rewind, goLive, record, modifier, composer)
}
object WidthModifiers {
    @JvmStatic fun fillWidth(modifier: Modifier?) = Modifiers.same(modifier)
}
object ModifierExtensions {
    @JvmField val defaultSpec: Any? = null
    @JvmStatic fun fillSize(modifier: Modifier?, spec: Any?) = Modifiers.same(modifier)
}

/** A scroll state (rememberScrollState); the views scroll by themselves. */
class ScrollState {
    @JvmField var value = 0
}
object ScrollStateKt {
    /**
     * The saver and key are ignored, so the state survives recomposition but is not saved across
     * activity recreation. Compose's rememberScrollState saves it through rememberSaveable.
     */
    @JvmStatic fun rememberScrollState(saver: Any?, key: Any?, composer: Composer, changed: Int): ScrollState {
        var state = composer.rememberedValue()
        if (state === ComposerEmpty) {
            state = ScrollState()
            composer.updateRememberedValue(state)
        }
        return state as ScrollState
    }
}
object ScrollDefaults

/** Spacers and strings under further holders. */
object UiHelpers {
    @JvmStatic fun spacer(composer: Composer, modifier: Modifier) = Material.empty(composer, modifier)
    @JvmStatic fun stringResource(id: Int, composer: Composer) = Material.string(id, composer)
}
object ResourceHelpers {
    @JvmStatic fun stringResource(id: Int, composer: Composer) = Material.string(id, composer)
}

/** AnimatedVisibility: the content while visible, at once (enter and exit transitions are not played). */
object VisibilityAnimations {
    @JvmStatic fun animatedVisibility(visible: Boolean, modifier: Modifier?, enter: Any?, exit: Any?, label: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) =
        Material.visible(composer, visible, modifier, content)
    @JvmStatic fun animatedVisibility(scope: Any?, visible: Boolean, modifier: Modifier?, enter: Any?, exit: Any?, label: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) =
        Material.visible(composer, visible, modifier, content)
    /**
     * refreshing, state, alignment and indicator are never read, so no refresh indicator is shown;
     * Compose's PullToRefreshBox shows one while refreshing.
     */
    @JvmStatic fun animatedVisibility(refreshing: Boolean, onRefresh: Function0<*>, modifier: Modifier?, state: Any?, alignment: Any?, indicator: Any?, content: Any?, composer: Composer, changed: Int) =
        PullToRefresh.box(composer, onRefresh, modifier, content)
}
/** PullToRefreshBox(isRefreshing, onRefresh, modifier, state, contentAlignment, indicator, content), under the same holder: the content in a box that a pull (a long press here) refreshes. */
object PullToRefresh {
    @JvmStatic fun box(composer: Composer, onRefresh: Function0<*>, modifier: Modifier?, content: Any?) =
        Material.node(composer, (modifier ?: EmptyModifier).then(ComposeContentView.Pull(onRefresh)), MeasurePolicy(MeasurePolicy.BOX)) { Material.scoped(content, composer) }
}
/** Enter and exit transitions: they end at once here. */
interface EnterTransition
interface ExitTransition
object NoTransition : EnterTransition, ExitTransition
object Transitions {
    @JvmStatic fun fadeIn(spec: Any?, mask: Int): EnterTransition = NoTransition
    @JvmStatic fun fadeOut(spec: Any?, mask: Int): ExitTransition = NoTransition
}

/** DropdownMenuItem(text, onClick, modifier, leadingIcon, trailingIcon, enabled, colors, ...). */
object MenuItems {
    @JvmStatic fun b(text: Any?, onClick: Any?, modifier: Modifier?, leading: Any?, trailing: Any?, enabled: Boolean, colors: Any?, padding: Any?,
                     composer: Composer, changed: Int, mask: Int) =
        Material.navigationItem(composer, onClick, modifier, enabled || mask and 32 != 0, leading, { c: Any?, _: Any? -> Material.run(text, c as Composer); Material.run(trailing, c) })
    @JvmStatic fun item(text: Any?, enabled: Boolean, leading: Any?, trailing: Any?, onClick: Any?, modifier: Modifier?, colors: Any?, composer: Composer, changed: Int) =
        Material.navigationItem(composer, onClick, modifier, enabled, leading, text)
}
object ItemDefaults {
    @JvmField val a = 0
    @JvmStatic fun colors(composer: Composer) = ItemColors()
}

/** Icon under another holder. */
object IconViews {
    @JvmStatic fun a(icon: ImageVector?, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, mask: Int) =
        Material.icon(composer, description, modifier)
}

/** The lazy grid: its state and the adaptive cells, laid out as [columns] columns. */
class GridState
class AdaptiveCells(@JvmField val minSize: Float)
object GridStates {
    @JvmStatic fun rememberState(composer: Composer): GridState {
        var state = composer.rememberedValue()
        if (state === ComposerEmpty) {
            state = GridState()
            composer.updateRememberedValue(state)
        }
        return state as GridState
    }
}
/** The form's grid and its cached icon. */
object Widgets {
    @JvmField var I: VectorIcon? = null
    @JvmStatic fun c(label: String, value: Float, onChange: Any?, modifier: Modifier?, composer: Composer, changed: Int) = BandSliders.bandSlider(label, value, onChange, modifier, composer, changed)
    /**
     * The cells are ignored and the grid always has two columns, as in verticalGrid below. With
     * adaptive cells, Compose's LazyVerticalGrid fits as many columns of the minimum size as the
     * width holds.
     */
    @JvmStatic fun f(cells: Any?, modifier: Modifier?, state: Any?, padding: Any?, vertical: Any?, horizontal: Any?, fling: Any?, userScroll: Boolean, overscroll: Any?,
                     content: Any?, composer: Composer, changed: Int, mask: Int) = Material.lazy(composer, modifier, 2, content)
}
object Grids {
    @JvmStatic fun verticalGrid(cells: Any?, modifier: Modifier?, state: Any?, padding: Any?, reverse: Any?, vertical: Any?, horizontal: Any?, userScroll: Boolean,
                                fling: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) = Material.lazy(composer, modifier, 2, content)
}

/** AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape, colours..., properties) and TextButton. */
object MaterialKt {
    @JvmStatic fun alertDialog(onDismiss: Any?, confirm: Any?, modifier: Modifier?, dismiss: Any?, icon: Any?, title: Any?, text: Any?, shape: Any?,
                               container: Long, iconColor: Long, titleColor: Long, textColor: Long, properties: Any?, composer: Composer, changed: Int, mask: Int) =
        Material.dialog(composer, modifier, icon, title, text, dismiss, confirm)
    @JvmStatic fun textButton(onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, border: Any?, content: Any?,
                              composer: Composer, changed: Int, mask: Int) = Material.button(composer, onClick, modifier, enabled || mask and 4 != 0, content)
}
object IconButtons {
    @JvmStatic fun iconButton(onClick: Any?, modifier: Modifier?, enabled: Boolean, colors: Any?, interaction: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) =
        Material.iconButton(composer, onClick, modifier, enabled || mask and 4 != 0, content)
}

/** Card(onClick, modifier, enabled, shape, colours, elevation, border, content): a clickable column. */
object Cards {
    @JvmStatic fun card(onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, container: Long, content: Long, elevation: Float, pressed: Float,
                        border: Any?, interaction: Any?, body: Any?, composer: Composer, changed: Int, mask: Int) =
        Material.surface(composer, modifier, if (enabled || mask and 4 != 0) onClick else null, body, true)
}
object SpacingKt {
    @JvmStatic fun rounded(radius: Float): Shape = RoundedShape(radius)
}
object MathUtil {
    @JvmStatic fun clamp(value: Float, min: Float, max: Float) = value.coerceIn(min, max)
}
object ColorValues {
    @JvmField val DEFAULT = 0L
    /** The widget's solid background (ARGB). */
    @JvmField val solidBackground = 0xFF1D1B20.toInt()
}

/** TextAlign (3 = centre). */
class TextAlignment(@JvmField val value: Int)

/** Text under the holder the player screen calls it through. */
object TextComposables {
    @JvmStatic fun text(text: String?, modifier: Modifier?, color: Long, fontSize: Any?, letterSpacing: Long, decoration: Any?, lineHeight: Long,
                        align: Any?, size: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
                        composer: Composer, changed: Int, changed1: Int, mask: Int) = Material.text(composer, text, modifier)
}
object RoundedShapes {
    @JvmStatic fun a(radius: Float) = RoundedShape(radius)
}
object ShadowModifiers {
    @JvmStatic fun shadow(modifier: Modifier?, elevation: Float, shape: Shape?) = Modifiers.same(modifier)
}
object ComposerHelpers {
    @JvmStatic fun updateCompositionHash(hash: Int, composer: Composer, setter: LayoutKey, owner: Composer) = Updater.set(setter, composer, hash)
}
object ComposeInline {
    @JvmStatic fun applyKeyHash(hash: Int, composer: Composer, value: Any?, setter: LayoutKey) = Updater.applyCompositeKey(hash, composer, value, setter)
    @JvmStatic fun finishContent(changed: Int, content: Function2<Any?, Any?, Any?>, composer: Composer, endNode: Boolean) =
        ComposerKeys.invokeContent(changed, content, composer, endNode)
}

/** Composable and adapted lambdas, as the files cast them (kotlin.jvm.internal.Lambda, FunctionAdapter); a lambda class implements the arity it takes. */
interface ComposableLambda : () -> Any?, (Any?) -> Any? {
    override fun invoke(): Any? = throw UnsupportedOperationException("takes an argument")
    override fun invoke(p1: Any?): Any? = throw UnsupportedOperationException("takes no argument")
}
interface FunctionAdapter

/** A composable (scope, composer, changed) lambda called by name. */
interface TernaryFunction : (Any?, Any?, Any?) -> Any? {
    fun call(scope: Any?, composer: Any?, changed: Any?) = invoke(scope, composer, changed)
}

/** Alignment of a box's child (Modifier.align). */
open class AlignmentElement(@JvmField val alignment: Any?) : Modifier.Element
class BoxChildElement(alignment: BoxAlignment, @JvmField val matchParentSize: Boolean) : AlignmentElement(alignment)
object PaddingPresets { @JvmField val standard: Padding = PaddingValues(24f, 8f, 24f, 8f) }
object Dimens {
    @JvmField val minWidth = 58f
    @JvmField val minHeight = 40f
}

/** The window insets padding the settings screen reads, in dp. */
open class Density(value: Float) : Dimension(value)
/** The screen density a constrained box's scope holds. */
class DeviceDensity(density: Float) : Density(density)
object CompositionLocals { @JvmField val LocalWindowInsets = MaterialLocal { Density(0f) } }

/** The safe-area bottom inset the list screens pad by, in dp. */
class DensityValue(@JvmField val density: Float)
object LocalDensityKey { @JvmField val key = MaterialLocal { DensityValue(0f) } }

/** LocalContentColor's value: a colour and its alpha. */
class ContentStyle(@JvmField val color: Long, @JvmField val alpha: Float)
object LocalProvider { @JvmField val contentColor = MaterialLocal { ContentStyle(Colors.BLACK, 1f) } }

/** Motion scheme specs (MotionScheme.fastSpatialSpec, ...): animations end at once here. */
class MotionSpec(@JvmField val token: Int)
object MotionTokens {
    @JvmField val SlowEffects = 0
    @JvmField val FastEffects = 1
    @JvmField val FastSpatial = 2
    @JvmField val DefaultEffects = 3
    @JvmStatic fun specFor(token: Int, composer: Composer) = MotionSpec(token)
}
object MotionKey {
    @JvmField val FastEffects = MotionTokens.FastEffects
    @JvmField val FastSpatial = MotionTokens.FastSpatial
}
object MotionSchemes {
    @JvmStatic fun motionSpec(token: Int, composer: Composer) = MotionSpec(token)
}

/** Time picker dimensions (dp). */
object TimeTokens {
    @JvmField val selectorWidth = 96f
    @JvmField val selectorHeight = 80f
    @JvmField val separatorHeight = 72f
}
object PickerDimens { @JvmField val size = 256f }

// Icon and the button composables, under holders of their own.
object IconComposables {
    @JvmStatic fun icon(icon: ImageVectorData?, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, mask: Int) =
        Material.icon(composer, description, modifier)
}
object ButtonComposables {
    /** A content slot, run in place. */
    @JvmStatic fun content(content: Any?, composer: Composer, changed: Int) = Material.run(content, composer)
    @JvmStatic fun button(onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, border: Any?, content: Any?,
                     composer: Composer, changed: Int, mask: Int) = Material.button(composer, onClick, modifier, enabled || mask and 4 != 0, content)
}
object tv4
object yk5

/** OutlinedTextField(value, onValueChange, modifier, enabled, textStyle, label, placeholder, leading, trailing, supporting, isError, ...). */
object TextFields {
    /**
     * Leading and trailing icons, readOnly, isError, singleLine and the line limits are dropped;
     * Compose's OutlinedTextField shows those icons and applies those flags.
     */
    @JvmStatic fun a(value: String, onValueChange: Any?, modifier: Modifier?, readOnly: Boolean, style: Any?, label: Any?, placeholder: Any?, leading: Any?, trailing: Any?,
                     supporting: Any?, isError: Boolean, transformation: Any?, keyboard: Any?, actions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int,
                     interaction: Any?, shape: Any?, composer: Composer, changed: Int, changed1: Int, mask: Int) =
        @Suppress("UNCHECKED_CAST")
        Material.textField(composer, value, onValueChange as Function1<Any?, *>, modifier, label, placeholder, supporting)
}

/** DropdownMenu(expanded, onDismissRequest, modifier, offset, scrollState, properties, shape, containerColor, tonalElevation, content). */
object Menus {
    /**
     * The menu opens inline rather than in a popup, the offset is ignored and onDismiss is never
     * called. Compose's DropdownMenu calls onDismissRequest on a tap outside or a back press.
     */
    @JvmStatic fun dropdownMenu(expanded: Boolean, onDismiss: Any?, modifier: Modifier?, offset: Long, scroll: Any?, properties: Any?, shape: Any?, container: Long,
                                elevation: Float, content: Any?, composer: Composer, changed: Int) = Material.visible(composer, expanded, modifier, content)
}

/** AssistChip(onClick, label, modifier, enabled, leadingIcon, trailingIcon, ...). */
object Chips {
    @JvmStatic fun dropdownAnchor(onClick: Any?, label: Any?, modifier: Modifier?, enabled: Boolean, leading: Any?, trailing: Any?, shape: Any?, colors: Any?,
                                  elevation: Any?, border: Any?, composer: Composer, changed: Int, mask: Int) =
        Material.chip(composer, onClick, modifier, enabled || mask and 8 != 0, label, leading, trailing)
}

/** Image(painter, contentDescription, ...), painterResource and Coil's AsyncImage: placeholders with their descriptions. */
object Images {
    @JvmStatic fun e(painter: Any?, description: String?, modifier: Modifier?, alignment: Any?, scale: Any?, alpha: Float, composer: Composer, changed: Int) =
        Material.icon(composer, description, modifier)
}
object Painters {
    /**
     * Returns the resource id itself and loads nothing, unlike painterResource, which gives a
     * Painter for the drawable.
     */
    @JvmStatic fun n(id: Int, composer: Composer): Any = id
}
object AsyncImages {
    /**
     * The model is never loaded and only the description reaches a placeholder node, where Coil's
     * AsyncImage would fetch and draw the image.
     */
    @JvmStatic fun a(model: Any?, description: String?, modifier: Modifier?, scale: Any?, composer: Composer, changed: Int, mask: Int) =
        Material.icon(composer, description, modifier)
}
object ContentScales { @JvmField val b: Any = "crop" }
object ContentAlignments { @JvmField val d = BiasAlignment.CENTER }

/** background and clip under R8 names, the ripple indication, and clickable. */
object Backgrounds {
    @JvmStatic fun f(modifier: Modifier?, shape: Any?) = Modifiers.same(modifier)
    @JvmStatic fun d(modifier: Modifier?, color: Long, shape: Any?) = Modifiers.same(modifier)
}
object Ripples {
    /**
     * Gives null, so no ripple is drawn, while Compose's ripple gives an Indication.
     */
    @JvmStatic fun ripple(bounded: Boolean, radius: Float, mask: Int): Any? = null
}
object Clickables {
    @JvmStatic fun indication(modifier: Modifier?, interaction: Any?, indication: Any?) = Modifiers.same(modifier)
}
object ActionWidgets {
    @JvmStatic fun b(target: Any?, modifier: Modifier?, transition: Any?, alignment: Any?, label: String?, key: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) =
        AnimatedContents.animatedContent(target, modifier, transition, alignment, label, key, content, composer, changed, mask)
    @JvmStatic fun z(modifier: Modifier?, enabled: Boolean, label: String?, role: Any?, onClick: Any?, mask: Int) =
        ClickModifiers.clickable(modifier, enabled, label, role, onClick, mask)
}
object ShapeDefaults {
    @JvmField val Q: Shape = RoundedShape(12f)
}
object KeyHashes {
    @JvmStatic fun setCompositeKeyHash(hash: Int, composer: Composer, setter: LayoutKey, owner: Composer) = Updater.set(setter, composer, hash)
}

/** The chip content's enter and exit transitions (expand/shrink, fade): they end at once, so they add nothing. */
object PaddingModifiers {
    @JvmStatic fun paddingWith(spec: Any?, alignment: Any?, mask: Int): Modifier = EmptyModifier
    @JvmStatic fun offsetWith(spec: Any?, mask: Int): Modifier = EmptyModifier
    @JvmStatic fun paddingWithEnd(spec: Any?, alignment: Any?, mask: Int): Modifier = EmptyModifier
    @JvmStatic fun offsetWithEnd(spec: Any?, mask: Int): Modifier = EmptyModifier
}

/** The space between a chip's icons and label. */
class Spacing(@JvmField val value: Float)

/** The chip content's defaults: its icons are shown as given (the icon colour is not applied to placeholders). */
object ButtonDefaults {
    @JvmField val spacing = Spacing(8f)
    @JvmStatic fun resolveLeadingIcon(icon: ComposableSlot?, color: Long, composer: Composer): ComposableSlot? = icon
    @JvmStatic fun resolveTrailingIcon(icon: ComposableSlot?, color: Long, composer: Composer): ComposableContent? = icon as ComposableContent?
}

/** An icon slot inside AnimatedVisibility: (scope, composer, changed) running the icon with (composer, changed). */
class IconContentLambda(private val kind: Byte, private val color: Long, private val icon: ComposableSlot?) : ComposeLambda {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        icon?.invoke(composer, 0)
        return Unit
    }
}

/** BasicTextField(value, onValueChange, modifier, enabled, textStyle, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, visualTransformation, onTextLayout, interactionSource, cursorBrush, decorationBox). */
object ContentItemKt {
    @JvmStatic fun ContentItem(value: String, onValueChange: (Any?) -> Any?, modifier: Modifier?, enabled: Boolean, style: Any?, keyboard: Any?, actions: Any?, singleLine: Boolean,
                               maxLines: Int, minLines: Int, transformation: Any?, onTextLayout: Any?, interaction: Any?, cursor: Any?, decoration: Any?, composer: Composer, changed: Int) =
        Material.textField(composer, value, onValueChange, modifier, null, null)
}

/** KeyboardActions: what a text field's IME actions do. */
interface OverflowState

/** VisualTransformation: how a text field shows its value. */
interface TextAlignState

/** MutableInteractionSource: where a component emits its interactions. */
interface EventSink : kotlinx.coroutines.flow.FlowCollector<Any?> {
    /** tryEmit: whether the interaction was taken without suspending. */
    fun send(interaction: Any?): Boolean
}

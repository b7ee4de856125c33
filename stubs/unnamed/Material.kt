// Compose stand-in: the Material 3 and foundation composables the UI files call, emitting nodes that ComposeContentView shows.
package unnamed

import android.content.Context

/** The layout scopes content lambdas receive (RowScope, ColumnScope, BoxScope, LazyItemScope, AnimatedVisibilityScope, ...). */
/** BoxScope: align places a child in the box by [alignment]. */
interface ModifierFactory {
    fun applyTo(modifier: Modifier, alignment: BoxAlignment): Modifier = modifier.then(BoxChildElement(alignment, false))

    companion object {
        @JvmStatic fun materialize(composer: Composer, modifier: Modifier) = composer.materialize(modifier)
        @JvmStatic fun testTag(modifier: Modifier?, tag: String) = Modifiers.testTag(modifier, tag)
        // The padding is dropped, so the content is not inset as Compose's padding modifier would
        // inset it.
        @JvmStatic fun padding(modifier: Modifier?, padding: Padding?) = Modifiers.same(modifier)
    }
}
interface VisibilityScope
interface ComposeScope
interface BoxScope
interface ContentScope
interface SlotScope
object LayoutScope : ModifierFactory, VisibilityScope, ComposeScope, BoxScope, ContentScope, SlotScope
object RowScopeInstance { @JvmField val INSTANCE = LayoutScope }

/** The composables, each written once; the code's names below call these. */
object Material {
    private fun policy(kind: Int) = MeasurePolicy(kind)

    /** Emits one layout node laid out by [policy]; [content] emits its children. */
    @JvmStatic fun node(composer: Composer, modifier: Modifier?, policy: Any?, content: (() -> Unit)? = null) {
        composer.startNode()
        if (composer.inserting) composer.createNode(ComposeUiNode.CONSTRUCTOR) else composer.useNode()
        composer.set(LayoutNodes.setPolicy, policy)
        composer.set(LayoutNodes.setModifier, composer.materialize(modifier ?: EmptyModifier))
        content?.invoke()
        composer.end(true)
    }

    /** Runs a composable slot, with [scope] when it takes one ((scope, composer, changed) or (composer, changed)). */
    @JvmStatic fun run(content: Any?, composer: Composer, scope: Any? = LayoutScope) {
        val target = (content as? ComposableLambdaImpl)?.block ?: content
        if (target is Function3<*, *, *, *>) scoped(content, composer, scope) else slot(content, composer)
    }

    /** Runs a composable slot taking (composer, changed). */
    @JvmStatic fun slot(content: Any?, composer: Composer) {
        @Suppress("UNCHECKED_CAST")
        (content as Function2<Any?, Any?, Any?>?)?.invoke(composer, 0)
    }

    /** Runs a composable slot taking (scope, composer, changed); a composable lambda is called directly, as Kotlin's cast counts it a two-argument function. */
    @JvmStatic fun scoped(content: Any?, composer: Composer, scope: Any? = LayoutScope) {
        @Suppress("UNCHECKED_CAST")
        if (content is ComposableLambdaImpl) content.invoke(scope, composer, 0) else (content as Function3<Any?, Any?, Any?, Any?>?)?.invoke(scope, composer, 0)
    }

    @JvmStatic fun text(composer: Composer, text: CharSequence?, modifier: Modifier?) =
        node(composer, (modifier ?: EmptyModifier).then(ComposeContentView.Text(text ?: "")), null)

    /** A button: a clickable row holding its content (Button, TextButton, OutlinedButton, FilledTonalButton, ...). */
    @JvmStatic fun button(composer: Composer, onClick: Any?, modifier: Modifier?, enabled: Boolean, content: Any?) =
        node(composer, Modifiers.clickable(modifier ?: EmptyModifier, enabled, onClick), policy(MeasurePolicy.ROW)) { run(content, composer) }

    /** An icon button: a clickable box holding its icon. */
    @JvmStatic fun iconButton(composer: Composer, onClick: Any?, modifier: Modifier?, enabled: Boolean, content: Any?) =
        node(composer, Modifiers.clickable(modifier ?: EmptyModifier, enabled, onClick), policy(MeasurePolicy.BOX)) { run(content, composer) }

    @JvmStatic fun icon(composer: Composer, description: String?, modifier: Modifier?) =
        node(composer, (modifier ?: EmptyModifier).then(ComposeContentView.Image(description)), null)

    /** A text field: its label, the field, the placeholder while empty and the supporting text, in a column. */
    @JvmStatic fun textField(composer: Composer, value: String, onValueChange: Function1<Any?, *>, modifier: Modifier?, label: Any?, placeholder: Any?, supporting: Any? = null, password: Boolean = false) =
        node(composer, modifier, policy(MeasurePolicy.COLUMN)) {
            run(label, composer)
            node(composer, ComposeContentView.TextField(value, onValueChange, password), null)
            if (value.isEmpty()) run(placeholder, composer)
            run(supporting, composer)
        }

    /** A chip: a clickable box holding the first commit's chip content (ButtonContent: leading icon, label, trailing icon in a row). */
    @JvmStatic fun chip(composer: Composer, onClick: Any?, modifier: Modifier?, enabled: Boolean, label: Any?, leading: Any?, trailing: Any?) =
        node(composer, Modifiers.clickable(modifier ?: EmptyModifier, enabled, onClick), policy(MeasurePolicy.BOX)) {
            ButtonContent(32f, RoundedShape(8f), slotOf(leading), slotOf(trailing), 0L, slotOf(label), 0L, 1).invoke(composer, 0)
        }

    /** A (composer, changed) slot as the chip content takes it. */
    private fun slotOf(content: Any?): ComposableBlock? = content?.let { it as? ComposableBlock ?: ComposableBlock(0x5107, false, it) }

    /** A surface or card: a box (clickable when given [onClick]) holding its content. */
    @JvmStatic fun surface(composer: Composer, modifier: Modifier?, onClick: Any?, content: Any?, scope: Boolean) =
        node(composer, if (onClick != null) Modifiers.clickable(modifier ?: EmptyModifier, true, onClick) else modifier,
            policy(if (scope) MeasurePolicy.COLUMN else MeasurePolicy.BOX)) { run(content, composer) }

    /** A slider at [value] within [from]..[to]; moves go to [onValueChange]. */
    @JvmStatic fun slider(composer: Composer, value: Float, from: Float, to: Float, onValueChange: Function1<Any?, *>, modifier: Modifier?) =
        node(composer, (modifier ?: EmptyModifier).then(ComposeContentView.Slider(value, from, to, onValueChange)), null)

    /** A spacer, divider or progress indicator: an empty node. */
    @JvmStatic fun empty(composer: Composer, modifier: Modifier?) = node(composer, modifier, null)

    /** A lazy list or grid: [content] fills a LazyScope whose items are all emitted at once. */
    @JvmStatic fun lazy(composer: Composer, modifier: Modifier?, columns: Int, content: Any?) {
        val scope = LazyScope()
        @Suppress("UNCHECKED_CAST")
        (content as Function1<Any?, Any?>).invoke(scope)
        // Every item is composed up front, in content order, where Compose's LazyColumn and
        // LazyVerticalGrid compose only the items in view. Two or more columns pick the grid
        // policy and one column picks the list policy.
        node(composer, modifier, MeasurePolicy(if (columns > 1) MeasurePolicy.LAZY_GRID else MeasurePolicy.LAZY_LIST, columns)) {
            for ((i, item) in scope.items.withIndex()) {
                composer.startMovableGroup(-1, item.first ?: i)
                item.second(composer)
                composer.end(false)
            }
        }
    }

    /** A dialog: its icon, title, text and buttons in a column. */
    @JvmStatic fun dialog(composer: Composer, modifier: Modifier?, vararg slots: Any?) =
        node(composer, modifier, policy(MeasurePolicy.COLUMN)) { for (s in slots) run(s, composer) }

    /** A list item: leading, headline, overline, supporting and trailing contents in a row. */
    @JvmStatic fun listItem(composer: Composer, modifier: Modifier?, headline: Any?, overline: Any?, supporting: Any?, leading: Any?, trailing: Any?) =
        node(composer, modifier, policy(MeasurePolicy.ROW)) {
            run(leading, composer)
            node(composer, null, policy(MeasurePolicy.COLUMN)) {
                run(overline, composer)
                run(headline, composer)
                run(supporting, composer)
            }
            run(trailing, composer)
        }

    /** A navigation bar item or segmented button: a clickable column of icon and label. */
    @JvmStatic fun navigationItem(composer: Composer, onClick: Any?, modifier: Modifier?, enabled: Boolean, icon: Any?, label: Any?) =
        node(composer, Modifiers.clickable(modifier ?: EmptyModifier, enabled, onClick), policy(MeasurePolicy.COLUMN)) {
            run(icon, composer)
            run(label, composer)
        }

    /** AnimatedVisibility, a shown dropdown menu or sheet: a box with the content while [visible]. */
    @JvmStatic fun visible(composer: Composer, visible: Boolean, modifier: Modifier?, content: Any?) {
        // The content appears and vanishes at once, inline in the same parent. Compose's
        // AnimatedVisibility animates it, and a DropdownMenu opens in a popup.
        composer.startReplaceGroup(0x4a5e1)
        if (visible) node(composer, modifier, policy(MeasurePolicy.COLUMN)) { run(content, composer) }
        composer.end(false)
    }

    /** A segmented button row: [count] clickable labels, [label] giving each one's text; a click selects its index. */
    @JvmStatic fun segmentedRow(composer: Composer, count: Int, onSelect: Function1<Any?, *>, label: Function3<Any?, Any?, Any?, Any?>, modifier: Modifier?) =
        node(composer, modifier, policy(MeasurePolicy.ROW)) {
            for (i in 0 until count) text(composer, label.invoke(i, composer, 0) as String?, ComposeContentView.Click({ onSelect.invoke(i) }))
        }

    /** stringResource: the text of a string resource. */
    @JvmStatic fun string(id: Int, composer: Composer): String = (composer.consume(AndroidLocals.localContext) as Context).getString(id)
}

/** The items a lazy list's content adds (LazyListScope, LazyGridScope). */
class LazyScope {
    @JvmField val items = ArrayList<Pair<Any?, (Composer) -> Unit>>()

    /** item(key) { ... }: one item whose content takes (LazyItemScope, composer, changed). */
    fun item(key: Any?, content: Any?) {
        items.add(key to { c: Composer -> Material.scoped(content, c) })
    }

    /** items(count, key) { index -> ... }: [count] items whose content takes (scope, index, composer, changed). */
    @Suppress("UNCHECKED_CAST")
    fun items(count: Int, key: Function1<Any?, Any?>?, content: Any?) {
        for (i in 0 until count) items.add(key?.invoke(i) to { c: Composer -> (content as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(LayoutScope, i, c, 0) })
    }
}

/** Padding values (PaddingValues). */
interface Padding
class PaddingValues(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float) : Padding

/** The modifier factories. Layout, drawing and semantics ones leave the views as they are; clicks, weights and tags matter. */
object Modifiers {
    /** clickable, selectable: a click runs [onClick]. */
    @JvmStatic fun clickable(modifier: Modifier?, enabled: Boolean, onClick: Any?): Modifier =
        if (!enabled || onClick == null) same(modifier) else same(modifier).then(ComposeContentView.Click(onClick as? Function0<*> ?: { (onClick as Function1<Any?, *>).invoke(null) }))

    @JvmStatic fun weight(modifier: Modifier?, weight: Float, fill: Boolean): Modifier = same(modifier).then(WeightModifier(weight, fill))

    @JvmStatic fun testTag(modifier: Modifier?, tag: String): Modifier = same(modifier).then(TestTag(tag))
    @JvmStatic fun layoutId(modifier: Modifier?, id: String) = testTag(modifier, id)

    /** padding, size, fill, clip, background, border, scroll, semantics, offset, alpha, ... */
    @JvmStatic fun same(modifier: Modifier?): Modifier = modifier ?: EmptyModifier
}

/** A test tag on a node (Modifier.testTag, layoutId). */
class TestTag(@JvmField val tag: String) : Modifier.Element

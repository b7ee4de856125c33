// Compose stand-in: the layout node the composer builds, its setters and factories, and the modifier chain, under all their names.
package unnamed

/** One node of the UI tree: a layout with its measure policy, modifier, locals and children. */
open class ComposeUiNode {
    @JvmField var measurePolicy: Any? = null
    @JvmField var modifier: Modifier = EmptyModifier
    @JvmField var locals: Any? = null
    @JvmField var compositeKeyHash = 0
    @JvmField var children: MutableList<ComposeUiNode> = ArrayList()

    /**
     * Replaces the whole child list in one step, where Compose's applier inserts, moves and
     * removes a node's children one at a time.
     */
    fun setChildren(nodes: List<ComposeUiNode>) {
        children = nodes.toMutableList()
    }

    companion object {
        @JvmField val CONSTRUCTOR: NodeConstructor = object : NodeConstructor {
            override fun invoke() = ComposeUiNode()
        }
        @JvmField val SetMeasurePolicy = setPolicy
        @JvmField val SetResolvedCompositionLocals = setLocals
        @JvmField val SetCompositeKeyHash = setKeyHash
        @JvmField val SetModifier = setModifier
    }
}

/** A node factory (ComposeUiNode.Constructor). */
interface NodeFactory : Function0<Any?>
interface NodeConstructor : NodeFactory

object NodeFactories {
    @JvmField val layoutNode = ComposeUiNode.CONSTRUCTOR
    @JvmField val companion = ComposeUiNode.CONSTRUCTOR
}
object NodeConstructors {
    @JvmField val DEFAULT = ComposeUiNode.CONSTRUCTOR
    @JvmField val create = ComposeUiNode.CONSTRUCTOR
    @JvmField val layoutNode = ComposeUiNode.CONSTRUCTOR
}
object ComposeNodes { @JvmField val Constructor = ComposeUiNode.CONSTRUCTOR }
object ComposeNodeTypes { @JvmField val constructor = ComposeUiNode.CONSTRUCTOR }
object ComposerUpdaters { @JvmField val updateBlock = ComposeUiNode.CONSTRUCTOR }

/** ComposeUiNode.Companion, read for its constructor. */
object UiNodeFactory
object ApplierHolder { @JvmField val applier = UiNodeFactory }
object NodeCompanion {
    @JvmField val O = UiNodeFactory
    @JvmField val Companion = UiNodeFactory
}

/** A node property setter (ComposeUiNode.Set*). */
interface LayoutKey
interface HashSetter : LayoutKey
class NodeSetter(@JvmField val block: (ComposeUiNode, Any?) -> Unit) : HashSetter

private val setPolicy = NodeSetter { node, value -> node.measurePolicy = value }
private val setLocals = NodeSetter { node, value -> node.locals = value }
private val setKeyHash = NodeSetter { node, value -> node.compositeKeyHash = value as Int }
private val setModifier = NodeSetter { node, value -> node.modifier = value as Modifier }

object ButtonKeys {
    @JvmField val alignment = BiasAlignment.CENTER
    @JvmField val iconAlignment = BiasAlignment.CENTER
    @JvmField val leadingPadding = BiasAlignment.START
    @JvmField val trailingPadding = BiasAlignment.START
    @JvmField val setState = setPolicy
    @JvmField val setMeasurer = setLocals
    @JvmField val setCompositeKey = setKeyHash
    @JvmField val setModifier = unnamed.setModifier
}
object ComposeLayoutKeys {
    @JvmField val scrollStateKey = "scroll"
    @JvmField val centerAlignment = BiasAlignment.CENTER
    @JvmField val setMeasurePolicy = setPolicy
    @JvmField val setMeasurer = setLocals
    @JvmField val setCompositionId = setKeyHash
    @JvmField val setModifier = unnamed.setModifier
}
object ComposeTokens {
    @JvmField val topStart = BiasAlignment.TOP_START
    @JvmField val verticalTop = BiasAlignment.TOP
    @JvmField val centerVertically = BiasAlignment.START
    @JvmField val centerHorizontally = BiasAlignment.CENTER_HORIZONTALLY
    @JvmField val setMeasurePolicy = setPolicy
    @JvmField val setCompositionLocalMap = setLocals
    @JvmField val setCompositeKeyHash = setKeyHash
    @JvmField val setModifier = unnamed.setModifier
}
object LayoutConstants {
    @JvmField val columnAlignment = BiasAlignment.CENTER_HORIZONTALLY
    @JvmField val contentAlignment = BiasAlignment.CENTER
    @JvmField val topStartAlignment = BiasAlignment.TOP_START
    @JvmField val c = BiasAlignment.CENTER
    @JvmField val g = BiasAlignment.CENTER
    @JvmField val l = BiasAlignment.START
    @JvmField val m = BiasAlignment.START
    @JvmField val o = BiasAlignment.CENTER_HORIZONTALLY
    @JvmField val p = BiasAlignment.CENTER
    @JvmField val y = setPolicy
    @JvmField val x = setLocals
    @JvmField val z = setKeyHash
    @JvmField val w = setModifier
    @JvmField val measurePolicyKey = setPolicy
    @JvmField val densityKey = setLocals
    @JvmField val compositeKeyHashKey = setKeyHash
    @JvmField val modifierKey = setModifier
}
/** The layout node's constructor under a holder of its own. */
object LayoutNodeFactory {
    @JvmField val Constructor = ValueFactory(0)
}
object UiConstants {
    @JvmField val defaultAdjustment = AdjustmentMode.CharacterWithWordAccelerate
    @JvmField val alignCenter = BiasAlignment.CENTER
    @JvmField val alignStart = BiasAlignment.START
    @JvmField val alignTopStart = BiasAlignment.TOP_START
    @JvmField val centerVertically = BiasAlignment.START
    @JvmField val columnAlignment = BiasAlignment.CENTER_HORIZONTALLY
    @JvmField val rowAlignment = BiasAlignment.START
    @JvmField val startAlignment = BiasAlignment.TOP
    @JvmField val top = BiasAlignment.TOP
    @JvmField val verticalCenter = BiasAlignment.START
    @JvmField val setMeasurePolicy = setPolicy
    @JvmField val setLocals = unnamed.setLocals
    @JvmField val setLocalMap = unnamed.setLocals
    @JvmField val setKeyHash = unnamed.setKeyHash
    @JvmField val setCompositeKeyHash = unnamed.setKeyHash
    @JvmField val setModifier = unnamed.setModifier
}
object NodeSetters {
    @JvmField val defaultAlignment = BiasAlignment.TOP_START
    @JvmField val setMeasurePolicy = setPolicy
    @JvmField val setLocals = unnamed.setLocals
    @JvmField val setCompositeKey = setKeyHash
    @JvmField val setModifier = unnamed.setModifier
}
object LayoutNodes {
    @JvmField val topStart = BiasAlignment.TOP_START
    @JvmField val d0 = ComposeUiNode.CONSTRUCTOR
    @JvmField val setPolicy = unnamed.setPolicy
    @JvmField val setLocals = unnamed.setLocals
    @JvmField val setKeyHash = unnamed.setKeyHash
    @JvmField val setModifier = unnamed.setModifier
}

/** Updater.set and the composite-key write, under all their names. */
object Updater {
    @JvmStatic fun set(setter: LayoutKey, composer: Composer, value: Any?) = composer.set(setter as NodeSetter, value)

    /** Writes a key hash the caller found new. */
    @JvmStatic fun applyCompositeKey(hash: Int, composer: Composer, value: Any?, setter: LayoutKey) {
        composer.updateRememberedValue(hash)
        (setter as NodeSetter).block(composer.currentNode(), value)
    }

    /** Checks a node once its setters ran; nodes here need no check. */
    @JvmStatic fun updateKeyHash(composer: Composer) {}
}
object LayoutSetter {
    @JvmStatic fun set(setter: LayoutKey, composer: Composer, value: Any?) = Updater.set(setter, composer, value)
    @JvmStatic fun q(setter: LayoutKey, composer: Composer, value: Any?) = Updater.set(setter, composer, value)
    @JvmStatic fun apply(setter: LayoutKey, composer: Composer, value: Any?) = Updater.set(setter, composer, value)
    @JvmStatic fun setKeyHash(hash: Int, composer: Composer, setter: LayoutKey, owner: Composer) = Updater.set(setter, composer, hash)
    @JvmStatic fun p(composer: Composer) = Updater.updateKeyHash(composer)
    @JvmStatic fun applyPending(composer: Composer) = Updater.updateKeyHash(composer)
}
object ComposerKeys {
    @JvmField val EMPTY = ComposerEmpty
    @JvmStatic fun applyCompositeKey(hash: Int, composer: Composer, value: Any?, setter: LayoutKey) = Updater.applyCompositeKey(hash, composer, value, setter)

    /** Runs a node's content with [changed] flags, then closes the node when [endNode]. */
    @JvmStatic fun invokeContent(changed: Int, content: Function2<Any?, Any?, Any?>, composer: Composer, endNode: Boolean) {
        content.invoke(composer, changed)
        if (endNode) composer.end(true)
    }
}
/** The path builder's holder: moveTo starts a path. */
object PathBuilders
object KeyHashApplier {
    @JvmStatic fun apply(hash: Int, composer: Composer, value: Any?, setter: LayoutKey) = Updater.applyCompositeKey(hash, composer, value, setter)
}
object KeyHashUpdater {
    @JvmStatic fun update(hash: Any?, composer: Composer, value: Any?, setter: LayoutKey) {
        composer.updateRememberedValue(hash)
        (setter as NodeSetter).block(composer.currentNode(), value)
    }
}
object SlotWriter {
    @JvmStatic fun setKeyHashIfChanged(hash: Int, composer: Composer, setter: LayoutKey, owner: Composer) = Updater.set(setter, composer, hash)
    @JvmStatic fun updateKeyHash(hash: Int, composer: Composer, value: Any?, setter: LayoutKey) = Updater.applyCompositeKey(hash, composer, value, setter)
}

/** A measure policy; the view mapping lays children out by its kind. */
interface RowPolicy
interface AlignedPolicy
interface ContentPadding
interface ColumnPolicy
interface ColumnMeasurePolicy
interface BoxPolicy
interface LayoutPolicy
interface IconConstraints
interface ff4
/**
 * This class only holds a kind, a column count, an arrangement and an alignment, and equals
 * compares those fields. In Compose, MeasurePolicy is an interface whose measure method sizes and
 * places the children.
 */
open class MeasurePolicy(@JvmField val kind: Int, @JvmField val columns: Int = 1, @JvmField val arrangement: Any? = null, @JvmField val alignment: Any? = null) :
    RowPolicy, AlignedPolicy, ContentPadding, ColumnPolicy, ColumnMeasurePolicy, BoxPolicy, LayoutPolicy, IconConstraints, ff4 {

    override fun equals(other: Any?) = other is MeasurePolicy && other.javaClass == javaClass && other.kind == kind &&
        other.columns == columns && other.arrangement == arrangement && other.alignment == alignment

    override fun hashCode() = kind * 31 + columns

    companion object {
        const val BOX = 0
        const val ROW = 1
        const val COLUMN = 2
        const val LAZY_LIST = 3
        const val LAZY_GRID = 4
    }
}

/** The measure policy a button's frame remembers: its content in a box. */
class LayoutState : MeasurePolicy(BOX)

/** rowMeasurePolicy, columnMeasurePolicy and the box measure policy, under their holders. */
object RowLayouts {
    /**
     * The composer and changed arguments are ignored, so each call builds a new policy and reads
     * or writes no slot; Compose's rowMeasurePolicy remembers its policy in the composition.
     * Because equals compares the fields, Updater.set still treats two calls with the same
     * arrangement and alignment as unchanged.
     */
    @JvmStatic fun measurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = MeasurePolicy(MeasurePolicy.ROW, 1, arrangement, alignment)
}
object RowLayout {
    @JvmStatic fun policy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = RowLayouts.measurePolicy(arrangement, alignment, composer, changed)
}
object AlignmentFactory {
    @JvmStatic fun rowPolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = RowLayouts.measurePolicy(arrangement, alignment, composer, changed)
    @JvmStatic fun create(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = RowLayouts.measurePolicy(arrangement, alignment, composer, changed)
    @JvmStatic fun a(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = RowLayouts.measurePolicy(arrangement, alignment, composer, changed)
}
object ColumnLayouts {
    /**
     * Like the row version, this ignores composer and changed and remembers nothing, where
     * Compose's columnMeasurePolicy remembers its policy. Equal arguments still give equal
     * policies.
     */
    @JvmStatic fun measurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = MeasurePolicy(MeasurePolicy.COLUMN, 1, arrangement, alignment)
    @JvmStatic fun columnMeasurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = measurePolicy(arrangement, alignment, composer, changed)
}
object ColumnLayout {
    @JvmStatic fun policy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = ColumnLayouts.measurePolicy(arrangement, alignment, composer, changed)
}
object ColumnPolicies {
    @JvmStatic fun columnPolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = ColumnLayouts.measurePolicy(arrangement, alignment, composer, changed)
    @JvmStatic fun a(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = ColumnLayouts.measurePolicy(arrangement, alignment, composer, changed)
}
object Boxes {
    /** Box(modifier) with no content. */
    @JvmStatic fun box(modifier: Modifier?, composer: Composer, changed: Int) = Material.empty(composer, modifier)
    /**
     * propagateMinConstraints is dropped. In Compose, true passes the box's minimum constraints on
     * to its children; here the flag changes neither the policy nor its equality.
     */
    @JvmStatic fun measurePolicy(alignment: Any?, propagateMinConstraints: Boolean) = MeasurePolicy(MeasurePolicy.BOX, 1, null, alignment)
}
object BoxLayout {
    @JvmStatic fun of(alignment: Any?, propagateMinConstraints: Boolean) = Boxes.measurePolicy(alignment, propagateMinConstraints)
}
object BoxLayouts {
    @JvmStatic fun measurePolicy(alignment: Any?, propagateMinConstraints: Boolean) = Boxes.measurePolicy(alignment, propagateMinConstraints)
    @JvmStatic fun boxPolicy(alignment: Any?, propagateMinConstraints: Boolean) = Boxes.measurePolicy(alignment, propagateMinConstraints)
    @JvmStatic fun policyFor(alignment: Any?, propagateMinConstraints: Boolean) = Boxes.measurePolicy(alignment, propagateMinConstraints)
    @JvmStatic fun c(alignment: Any?, propagateMinConstraints: Boolean) = Boxes.measurePolicy(alignment, propagateMinConstraints)
}
object BoxDefaults {
    @JvmStatic fun boxMeasurePolicy(alignment: Any?, propagateMinConstraints: Boolean) = Boxes.measurePolicy(alignment, propagateMinConstraints)
}
object IconUtils {
    @JvmStatic fun boxPolicy(alignment: Any?, propagateMinConstraints: Boolean) = Boxes.measurePolicy(alignment, propagateMinConstraints)
}

/** The modifier chain: elements joined by then, read by foldIn. */
interface Modifier {
    /**
     * Only foldIn, any and then are offered here; Compose's Modifier also has foldOut and all.
     */
    fun foldIn(initial: Any?, operation: Function2<Any?, Any?, Any?>): Any?
    fun any(predicate: Function1<Any?, Any?>): Boolean
    fun then(other: Modifier): Modifier = if (other === EmptyModifier) this else CombinedModifier(this, other)

    /** One link of the chain. */
    interface Element : Modifier {
        override fun foldIn(initial: Any?, operation: Function2<Any?, Any?, Any?>) = operation.invoke(initial, this)
        override fun any(predicate: Function1<Any?, Any?>) = predicate.invoke(this) == true
    }
}

/** A share of a row's or column's free space (RowScope/ColumnScope.weight). */
open class WeightData(@JvmField val weight: Float, @JvmField val fill: Boolean)
open class WeightModifier(weight: Float, fill: Boolean) : WeightData(weight, fill), Modifier.Element
class rf2(weight: Float, fill: Boolean) : WeightModifier(weight, fill)

/** A modifier built in the composition that uses it (Modifier.composed); [factory] is (modifier, composer, changed). */
class ComposedModifier(@JvmField val factory: Function3<Any?, Any?, Any?, Any?>) : Modifier.Element

/** materializeModifier and currentCompositeKeyHash, under the holders the code calls them through. */
object ModifierUtils {
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier) = composer.materialize(modifier)
    @JvmStatic fun tagged(modifier: Modifier?, tag: String) = Modifiers.testTag(modifier, tag)
}
object RoomQueries {
    @JvmStatic fun currentCompositeKeyHash(composer: Composer) = composer.compoundKeyHash
    @JvmStatic fun currentKeyHash(composer: Composer) = composer.compoundKeyHash
    @JvmStatic fun compositeKeyHash(composer: Composer) = composer.compoundKeyHash
}

class CombinedModifier(private val outer: Modifier, private val inner: Modifier) : Modifier {
    override fun foldIn(initial: Any?, operation: Function2<Any?, Any?, Any?>) = inner.foldIn(outer.foldIn(initial, operation), operation)
    override fun any(predicate: Function1<Any?, Any?>) = outer.any(predicate) || inner.any(predicate)
}

/** Modifier.Companion under the name the player screens read it by. */
interface ModifierCompanion : Modifier {
    companion object {
        @JvmField val INSTANCE = EmptyModifier
    }
}

object EmptyModifier : ModifierCompanion {
    @JvmField val value = this
    @JvmField val instance = this
    @JvmField val b = this
    override fun foldIn(initial: Any?, operation: Function2<Any?, Any?, Any?>) = initial
    override fun any(predicate: Function1<Any?, Any?>) = false
    override fun then(other: Modifier) = other
}
object BaseModifier { @JvmField val EMPTY = EmptyModifier }

/** The elements of [modifier], outermost first. */
fun elementsOf(modifier: Modifier): List<Modifier.Element> {
    val list = ArrayList<Modifier.Element>()
    modifier.foldIn(null) { _, element -> list.add(element as Modifier.Element) }
    return list
}

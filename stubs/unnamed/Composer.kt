// Compose stand-in: the one composer behind every composer name; it runs composable functions against a slot tree kept per group key.
package unnamed

import android.os.Handler
import android.os.Looper

/** Values a composition remembers that want to hear when they enter and leave it (effects). */
interface RememberObserver {
    fun onRemembered()
    fun onForgotten()
}

/** The empty slot marker, under all its names. */
interface EmptyMarker
interface EmptyValue
interface SentinelValue

object ComposerEmpty : EmptyMarker, EmptyValue, SentinelValue {
    @JvmField val EMPTY: ComposerEmpty = this
    @JvmField val empty: ComposerEmpty = this
    @JvmField val a: ComposerEmpty = this
    override fun toString() = "Empty"
}

object ComposerCompanion { @JvmField val empty = ComposerEmpty }
object ComposerConstants { @JvmField val EMPTY = ComposerEmpty }
object ComposerSentinels { @JvmField val empty = ComposerEmpty }
object ComposerSentinel { @JvmField val EMPTY = ComposerEmpty }
object ComposerMarkers { @JvmField val EMPTY = ComposerEmpty }

/** A restart scope: the block the composer may call to run the group again (`updateScope`). */
open class RecomposeScopeImpl {
    @JvmField var flags = 0
    @JvmField var updateBlock: Any? = null
    @JvmField var block: Any? = null
    @JvmField var d: Any? = null
}
open class ComposerScope : RecomposeScopeImpl()
class RestartScope : ComposerScope()

/** A key from which a composition reads a value; the default applies when no provider gave one. */
open class CompositionLocal(@JvmField val defaultValue: (Composer) -> Any?) {
    infix fun provides(value: Any?) = this to value
}

/** The composition locals in force at a point of the composition. */
interface CompositionLocalMap
interface CompositionMap
interface LocalMap
interface LocalValues
interface ms3
class Measurer(@JvmField val values: Map<CompositionLocal, Any?>) : CompositionLocalMap, CompositionMap, LocalMap, LocalValues, ms3, ComposeScope {
    fun plus(entries: Array<out Pair<CompositionLocal, Any?>>) = Measurer(values + entries)
}

/** One group of the slot tree; it outlives the compositions that visit it. */
class SlotGroup {
    @JvmField var slots = ArrayList<Any?>()
    @JvmField var children = HashMap<Any, SlotGroup>()
    @JvmField var node: ComposeUiNode? = null
    @JvmField var scope: RestartScope? = null
    @JvmField var emitted: List<ComposeUiNode> = emptyList()
}

open class Composer {
    private class Frame(val group: SlotGroup, val inserting: Boolean, val isNode: Boolean, val hash: Int, val locals: Measurer) {
        var cursor = 0
        var lastRead = -1
        val next = HashMap<Any, SlotGroup>()
        val counts = HashMap<Any, Int>()
        val nodes = ArrayList<ComposeUiNode>()
    }

    @JvmField var inserting = false
    @JvmField var compoundKeyHash = 0
    @JvmField var compositeKey = 0
    @JvmField var keyHash = 0

    /** The view this composer fills; composition locals' defaults read its context. */
    lateinit var host: ComposeContentView
    private val root = SlotGroup()
    private val stack = ArrayList<Frame>()
    private val scopes = ArrayList<RestartScope>()
    private val entered = ArrayList<RememberObserver>()
    private val left = ArrayList<RememberObserver>()
    private val sideEffects = ArrayList<() -> Unit>()

    /** Runs one whole composition of [content] into [rootNode]. */
    fun compose(rootNode: ComposeUiNode, rootLocals: Measurer, content: Function2<Any?, Any?, Any?>) {
        stack.add(Frame(root, root.children.isEmpty(), true, 0, rootLocals))
        sync()
        content.invoke(this, 0)
        val frame = stack.removeAt(0)
        close(frame)
        rootNode.setChildren(frame.nodes)
        left.forEach { it.onForgotten() }
        entered.forEach { it.onRemembered() }
        sideEffects.forEach { it() }
        left.clear(); entered.clear(); sideEffects.clear()
    }

    /** Forgets the whole slot tree: the composition is gone. */
    fun dispose() {
        forget(root)
        left.forEach { it.onForgotten() }
        left.clear()
        root.children.clear()
        root.slots.clear()
    }

    private fun sync() {
        val top = stack.last()
        inserting = top.inserting
        compoundKeyHash = top.hash; compositeKey = top.hash; keyHash = top.hash
    }

    private fun start(key: Int, dataKey: Any?, isNode: Boolean, locals: Measurer = stack.last().locals) {
        val parent = stack.last()
        val k: Any = if (dataKey == null) key else key to dataKey
        val n = parent.counts.getOrDefault(k, 0)
        parent.counts[k] = n + 1
        val id = k to n
        val old = parent.group.children[id]
        val group = old ?: SlotGroup()
        parent.next[id] = group
        val hash = (parent.hash * 31 + key).rotateLeft(3) xor (dataKey?.hashCode() ?: 0)
        stack.add(Frame(group, old == null, isNode, hash, locals))
        sync()
    }

    private fun close(frame: Frame) {
        for ((id, group) in frame.group.children) if (frame.next[id] !== group) forget(group)
        frame.group.children = frame.next
        frame.group.emitted = frame.nodes.toList()
    }

    private fun forget(group: SlotGroup) {
        for (value in group.slots) if (value is RememberObserver) left.add(value)
        for (child in group.children.values) forget(child)
    }

    fun end(isNode: Boolean) {
        val frame = stack.removeAt(stack.size - 1)
        close(frame)
        val parent = stack.last()
        val node = frame.group.node
        if (frame.isNode && node != null) {
            node.setChildren(frame.nodes)
            parent.nodes.add(node)
        } else parent.nodes.addAll(frame.nodes)
        sync()
    }

    fun startGroup(key: Int) = start(key, null, false)
    fun startReplaceGroup(key: Int) = start(key, null, false)
    fun startReplaceableGroup(key: Int) = start(key, null, false)
    fun startMovableGroup(key: Int, dataKey: Any?) = start(key, dataKey, false)
    fun startDefaults() = start(-127, null, false)
    fun endDefaults() = end(false)
    fun endGroup(isNode: Boolean) = end(isNode)
    fun endReplaceableGroup(isNode: Boolean) = end(isNode)
    fun endNode(isNode: Boolean) = end(isNode)

    fun startRestartGroup(key: Int): ComposeContext {
        start(key, null, false)
        val group = stack.last().group
        val scope = group.scope ?: RestartScope().also { group.scope = it }
        scopes.add(scope)
        return this as ComposeContext
    }

    /**
     * Always returns the group's scope, never null; Compose returns null when the group needs no
     * restart scope.
     */
    fun endRestartGroup(): RestartScope? {
        val scope = scopes.removeAt(scopes.size - 1)
        end(false)
        return scope
    }

    fun currentRecomposeScope(): RestartScope? = scopes.lastOrNull()

    /** This composer re-runs every group it visits, so a group never skips its body. */
    fun getSkipping() = false
    /**
     * Always true here, so default-parameter expressions are evaluated again on every composition;
     * Compose returns true only when the defaults must be computed again.
     */
    fun getDefaultsInvalid() = true
    fun defaultsInvalid() = true
    /**
     * Always true here, because getSkipping is false; in Compose it can be false when no parameter
     * changed and the group may skip.
     */
    fun shouldExecute(parametersChanged: Int, flags: Boolean) = parametersChanged != 0 || flags || !getSkipping()
    fun shouldRender(parametersChanged: Int, flags: Boolean) = shouldExecute(parametersChanged, flags)
    fun shouldRun(parametersChanged: Int, flags: Boolean) = shouldExecute(parametersChanged, flags)

    /** Keeps the rest of the current group as the last composition left it. */
    fun skipToGroupEnd() {
        val frame = stack.last()
        frame.next.putAll(frame.group.children)
        frame.nodes.clear()
        frame.nodes.addAll(frame.group.emitted)
        frame.cursor = frame.group.slots.size
    }
    fun skipGroup() = skipToGroupEnd()

    fun startNode() = start(125, null, true)
    fun startReusableNode() = start(125, null, true)

    fun createNode(factory: Function0<*>) {
        stack.last().group.node = factory.invoke() as ComposeUiNode
    }
    fun apply(factory: Function0<*>) = createNode(factory)
    /**
     * Empty here: the node created earlier stays in its group's node field, where currentNode
     * finds it. In Compose, useNode makes the existing node the one that later node updates apply
     * to.
     */
    fun useNode() {}

    /** The node whose group is open, for the node setters. */
    fun currentNode(): ComposeUiNode = stack.lastOrNull { it.isNode && it.group.node != null }!!.group.node!!

    /** Sets [setter] on the current node when [value] is new (Updater.set). */
    fun set(setter: NodeSetter, value: Any?) {
        if (inserting || rememberedValue() != value) {
            updateRememberedValue(value)
            setter.block(currentNode(), value)
        }
    }

    fun rememberedValue(): Any? {
        val frame = stack.last()
        val slots = frame.group.slots
        if (frame.cursor < slots.size) {
            frame.lastRead = frame.cursor
            return slots[frame.cursor++]
        }
        frame.lastRead = -1
        return ComposerEmpty
    }

    fun updateRememberedValue(value: Any?) {
        val frame = stack.last()
        val slots = frame.group.slots
        var old: Any? = null
        if (frame.lastRead >= 0 && frame.lastRead == frame.cursor - 1) {
            old = slots[frame.lastRead]
            slots[frame.lastRead] = value
        } else {
            slots.add(frame.cursor++, value)
        }
        frame.lastRead = -1
        if (old === value) return
        if (old is RememberObserver) left.add(old)
        if (value is RememberObserver) entered.add(value)
    }

    fun remembered() = rememberedValue()
    fun remember(value: Any?) = updateRememberedValue(value)
    fun updateRemembered(value: Any?) = updateRememberedValue(value)

    fun changed(value: Any?): Boolean {
        if (rememberedValue() == value) return false
        updateRememberedValue(value)
        return true
    }
    fun changed(value: Boolean) = changed(value as Any?)
    fun changed(value: Int) = changed(value as Any?)
    fun changed(value: Long) = changed(value as Any?)
    fun changed(value: Float) = changed(value as Any?)
    fun changed(value: Double) = changed(value as Any?)
    fun changedInstance(value: Any?): Boolean {
        if (rememberedValue() === value) return false
        updateRememberedValue(value)
        return true
    }
    fun changedFlag(value: Boolean) = changed(value)
    fun changedBoolean(value: Boolean) = changed(value)
    fun changedInt(value: Int) = changed(value)
    fun changedLong(value: Long) = changed(value)
    fun hasChanged(value: Any?) = changed(value)
    fun instanceChanged(value: Any?) = changedInstance(value)

    /** Reads a composition local: the provided value, else the local's default. */
    fun consume(local: Any?): Any? {
        val values = stack.last().locals.values
        val key = local as CompositionLocal
        return if (values.containsKey(key)) values[key] else key.defaultValue(this)
    }
    fun readLocal(local: Any?) = consume(local)

    /** Opens a group whose content reads [values] (CompositionLocalProvider); endProviders closes it. */
    fun startProviders(values: Array<out Pair<CompositionLocal, Any?>>) = start(201, null, false, stack.last().locals.plus(values))
    fun endProviders() = end(false)

    fun currentCompositionLocalMap(): Measurer = stack.last().locals
    fun currentLocalMap() = currentCompositionLocalMap()
    fun currentLocals() = currentCompositionLocalMap()
    fun localMap() = currentCompositionLocalMap()
    fun measurer() = currentCompositionLocalMap()
    fun getMeasurer() = currentCompositionLocalMap()

    /** Expands the composed elements of [modifier] in this composition (materializeModifier). */
    fun materialize(modifier: Modifier): Modifier {
        if (!modifier.any { it is ComposedModifier }) return modifier
        startReplaceGroup(0x48ae8da7)
        val result = modifier.foldIn(EmptyModifier) { acc, element ->
            (acc as Modifier).then(if (element is ComposedModifier) materialize(element.factory.invoke(EmptyModifier, this, 0) as Modifier) else element as Modifier)
        }
        end(false)
        return result as Modifier
    }

    /** Runs [effect] once the composition is applied (SideEffect). */
    fun recordSideEffect(effect: () -> Unit) { sideEffects.add(effect) }
}

class ComposeContext : Composer()

/** Schedules a new composition of every view that read a state when the state changes. */
object Recomposer {
    private val main = Handler(Looper.getMainLooper())
    @JvmField var current: ComposeContentView? = null

    fun read(readers: MutableSet<ComposeContentView>) {
        current?.let { readers.add(it) }
    }

    /**
     * Every view in readers is invalidated as a whole through invalidateComposition; Compose
     * instead invalidates only the recompose scopes that read the state.
     */
    fun changed(readers: MutableSet<ComposeContentView>) {
        for (view in readers.toList()) view.invalidateComposition(main)
    }
}

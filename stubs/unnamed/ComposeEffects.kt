// Compose stand-in: composable lambdas, effects (SideEffect, LaunchedEffect, DisposableEffect) and composition coroutine scopes.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Composable function types: (composer, changed) and (value, composer, changed). */
interface ComposableSlot : Function2<Any?, Any?, Any?>
interface ComposableContent : Function2<Any?, Any?, Any?>
interface ComposeLambda : Function3<Any?, Any?, Any?, Any?>

/** A composable lambda: runs its current block in a restart group keyed by [key]. */
open class ComposableLambdaImpl(@JvmField val key: Int, @JvmField val tracked: Boolean, @JvmField var block: Any?) :
    ComposableSlot, ComposableContent, ComposeLambda,
    Function4<Any?, Any?, Any?, Any?, Any?>, Function5<Any?, Any?, Any?, Any?, Any?, Any?> {

    private fun run(composer: Any?, body: () -> Any?): Any? {
        val c = (composer as Composer).startRestartGroup(key)
        val result = body()
        c.endRestartGroup()
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) = run(p1) { (block as Function2<Any?, Any?, Any?>).invoke(p1, p2) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = run(p2) { (block as Function3<Any?, Any?, Any?, Any?>).invoke(p1, p2, p3) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) =
        run(p3) { (block as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(p1, p2, p3, p4) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?) =
        run(p4) { (block as Function5<Any?, Any?, Any?, Any?, Any?, Any?>).invoke(p1, p2, p3, p4, p5) }
}
open class TextStyle(key: Int, tracked: Boolean, block: Any?) : ComposableLambdaImpl(key, tracked, block)
open class ComposableBlock(key: Int, tracked: Boolean, block: Any?) : TextStyle(key, tracked, block)

/** rememberComposableLambda: one lambda object per call site, its block refreshed each composition. */
object ComposableLambdas {
    @JvmStatic fun rememberComposableLambda(key: Int, block: Any?, composer: Composer): ComposableBlock {
        var lambda = composer.rememberedValue()
        if (lambda === ComposerEmpty) {
            lambda = ComposableBlock(key, true, block)
            composer.updateRememberedValue(lambda)
        }
        return (lambda as ComposableBlock).also { it.block = block }
    }
    @JvmStatic fun rememberLambda(key: Int, block: Any?, composer: Composer) = rememberComposableLambda(key, block, composer)
    @JvmStatic fun remember(key: Int, block: Any?, composer: Composer) = rememberComposableLambda(key, block, composer)
}
object Composables {
    @JvmStatic fun y(key: Int, block: Any?, composer: Composer) = ComposableLambdas.rememberComposableLambda(key, block, composer)
}
object ComposableLambdaKt {
    @JvmStatic fun rememberComposableLambda(key: Int, block: Any?, composer: Composer) = ComposableLambdas.rememberComposableLambda(key, block, composer)
}
object ComposableCache {
    @JvmStatic fun rememberLambda(key: Int, block: Any?, composer: Composer) = ComposableLambdas.rememberComposableLambda(key, block, composer)
}
object LambdaFactory {
    @JvmStatic fun create(key: Int, block: Any?, composer: Composer) = ComposableLambdas.rememberComposableLambda(key, block, composer)
}

/** A suspend block run by an effect: (CoroutineScope, Continuation). */
interface EffectBlock : Function2<Any?, Any?, Any?>
interface CoroutineScopeHolder

/** rememberCoroutineScope: a scope on the main thread, cancelled when the composition forgets it. */
class CompositionScope : CoroutineScope, CoroutineScopeHolder, RememberObserver {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main
    override fun onRemembered() {}
    override fun onForgotten() = cancel()
}

/** LaunchedEffect: runs [block] while it stays in the composition, again when its keys change. */
class LaunchedEffectImpl(private val block: Any?) : RememberObserver {
    private var job: Job? = null

    @Suppress("UNCHECKED_CAST")
    override fun onRemembered() {
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            suspendCoroutineUninterceptedOrReturn<Any?> { (block as Function2<Any?, Any?, Any?>).invoke(this, it) }
        }
    }

    override fun onForgotten() {
        job?.cancel()
        job = null
    }
}

/** What a DisposableEffect's effect returns: undone when the effect leaves. */
interface DisposableEffectResult {
    fun dispose()
}

/** DisposableEffect: calls [effect] on entering the composition and disposes its result on leaving. */
class EffectHandle(private val effect: Any?) : RememberObserver {
    private var result: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun onRemembered() {
        result = (effect as Function1<Any?, Any?>).invoke(this)
    }

    override fun onForgotten() {
        (result as? DisposableEffectResult)?.dispose()
    }
}

/** The effect entry points, under the holders the code calls them through. */
object EffectHelpers {
    /**
     * A new scope is made on every call and is never handed to the composition, so each
     * recomposition gets another one and onForgotten never cancels it. Compose's
     * rememberCoroutineScope keeps one scope per call site and cancels it when that call leaves
     * the composition.
     */
    @JvmStatic fun rememberScope(composer: Composer) = CompositionScope()

    @JvmStatic fun launchedEffect(block: Any?, composer: Composer, key: Any?) {
        val invalid = composer.changed(key)
        val effect = composer.rememberedValue()
        if (invalid || effect === ComposerEmpty) composer.updateRememberedValue(LaunchedEffectImpl(block))
    }
}
object AnimationRunner {
    /** changedToDown of an indirect change: not consumed, up before and down now. */
    @JvmStatic fun isDown(sample: Sample) = !sample.handled && !sample.active && !sample.released
    /** viewModelScope of a view model. */
    @JvmStatic fun scopeOf(model: androidx.lifecycle.ViewModel) = model.viewModelScope
    /** LaunchedEffect(duration) running the highlight's animation: the views do not animate, so it finishes at once. */
    @JvmStatic fun f(spec: AnimationSpec?, duration: DurationValue, onFinished: (Any?, Any?) -> Any?, composer: Composer) =
        EffectHelpers.launchedEffect(onFinished, composer, duration.value)
    /**
     * As with rememberScope, this is a fresh scope per call that is never cancelled.
     */
    @JvmStatic fun rememberCoroutineScope(composer: Composer) = CompositionScope()
    /** Modifier.onGloballyPositioned: the stand-in layout reports no positions. */
    @JvmStatic fun onPositioned(modifier: Modifier?, block: (Any?) -> Any?) = Modifiers.same(modifier)
    @JvmStatic fun launchEffect(block: Any?, composer: Composer, key: Any?) = EffectHelpers.launchedEffect(block, composer, key)
    @JvmStatic fun effect(key: Any?, effect: Any?, composer: Composer) {
        val invalid = composer.changed(key)
        val handle = composer.rememberedValue()
        if (invalid || handle === ComposerEmpty) composer.updateRememberedValue(EffectHandle(effect))
    }
}

/** updateChangedFlags: turns a caller's "same" bits into "static" bits for a restart. */
object TextDisplay {
    private const val LOW = 0b001_001_001_001_001_001_001_001_001_001_0
    private const val HIGH = LOW shl 1

    @JvmStatic fun updateChangedFlags(flags: Int): Int {
        val low = flags and LOW
        val high = flags and HIGH
        return (flags and (LOW or HIGH).inv()) or (low or (high shr 1)) or ((low shl 1) and high)
    }
    @JvmStatic fun updateFlags(flags: Int) = updateChangedFlags(flags)
    @JvmStatic fun withChangedFlags(flags: Int) = updateChangedFlags(flags)
    @JvmStatic fun encode(flags: Int) = updateChangedFlags(flags)

    /** Text(text, modifier, style, ...). */
    @JvmStatic fun c(text: String, modifier: Modifier?, style: TextConfig?, overflow: Int, composer: Composer, changed: Int, mask: Int) = Material.text(composer, text, modifier)

    /** The text context menu's items (TextContextMenuBuilder's list). */
    @JvmField val items = ItemCollector()
}

/** rememberSaveable and produceState. */
object StateFactory {
    /**
     * The value is only remembered, and rememberSavedWith drops its saver, so nothing survives
     * activity recreation. Compose's rememberSaveable also stores the value in the saved-instance
     * state and restores it.
     */
    @JvmStatic fun rememberSaved(inputs: Array<Any?>, init: Function0<*>, composer: Composer): Any? {
        var invalid = false
        for (input in inputs) invalid = composer.changed(input) or invalid
        var value = composer.rememberedValue()
        if (invalid || value === ComposerEmpty) {
            value = init.invoke()
            composer.updateRememberedValue(value)
        }
        return value
    }

    @JvmStatic fun rememberSavedWith(inputs: Array<Any?>, saver: Any?, init: Function0<*>, composer: Composer, changed: Int) = rememberSaved(inputs, init, composer)

    @JvmStatic fun produceValue(initial: Any?, key: Any?, producer: Function2<Any?, Any?, Any?>, composer: Composer, changed: Int): ProducedState {
        var state = composer.rememberedValue()
        if (state === ComposerEmpty) {
            state = ProducedState(initial)
            composer.updateRememberedValue(state)
        }
        val produced = state as ProducedState
        val block: suspend CoroutineScope.() -> Unit = {
            produced.context = coroutineContext
            suspendCoroutineUninterceptedOrReturn<Any?> { producer.invoke(produced, it) }
        }
        EffectHelpers.launchedEffect(block, composer, key)
        return produced
    }
}

object ModifierExt {
    /** Modifier.hazeEffect(state, style) and drawBehind: the views draw neither. */
    @JvmStatic fun J(modifier: Modifier?, state: BlurState, style: BlurStyle) = Modifiers.same(modifier)
    @JvmStatic fun u(modifier: Modifier?, draw: ComposableLambda) = Modifiers.same(modifier)
    /** The lock the snapshot collections take. */
    @JvmField val lock = Any()

    /** The colour scheme's key for the surface colour (ColorSchemeKeyTokens). */
    @JvmField val surface = 0

    /** collectAsState: a state that follows [flow] while the composition keeps it. */
    @JvmStatic fun collectState(flow: Flow<*>, composer: Composer): ProducedState {
        // A flow that is not a StateFlow starts at null, whereas Compose's Flow.collectAsState
        // starts at the initial value its caller passes.
        val producer: suspend ProducedState.() -> Unit = { flow.collect { value = it } }
        @Suppress("UNCHECKED_CAST")
        return StateFactory.produceValue((flow as? StateFlow<*>)?.value, flow, producer as Function2<Any?, Any?, Any?>, composer, 0)
    }
}

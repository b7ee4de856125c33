// Glance stand-in: the widget session's runtime (frame clock, recomposer, a composition into an emittable root, session events) and GlanceModifier padding.
package unnamed

import android.content.Context
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/** The scope a session runs in (TimerScope); a is its scope. */
open class TimerScope(@JvmField val a: CoroutineScope) : CoroutineScope by a

/** The session worker's options and its callback. */
open class TimeoutOptions
open class SessionCallback

/** A widget session: provideContent gives its content, processEmittableTree shows the composed root, receiveEvents hands its events to a block until it closes; its event channel, open flag and job close it. */
abstract class GlanceSession {
    @JvmField val eventChannel = Channel<Any>(Channel.UNLIMITED)
    @JvmField val isOpen = java.util.concurrent.atomic.AtomicBoolean(true)
    @JvmField val sessionJob = Job()

    abstract fun provideContent(context: Context): Function2<Any?, Any?, Any?>

    abstract suspend fun processEmittableTree(context: Context, root: RootEmittable): Boolean

    suspend fun receiveEvents(context: Context, block: t3) {
        for (event in this.eventChannel) block.invoke(event)
    }
}

/** The session's frame clock (InteractiveFrameClock); a leaves interactive mode. */
class InteractiveFrameClock(owner: TimerScope) : AbstractCoroutineContextElement(InteractiveFrameClock) {
    @JvmField var interactive = false

    fun a() {
        interactive = false
    }

    companion object Key : CoroutineContext.Key<InteractiveFrameClock>
}

/** The session as a context element of the composition's coroutines. */
class SessionContextElement(@JvmField val owner: TimerScope, @JvmField val session: GlanceSession, @JvmField val context: Context) : AbstractCoroutineContextElement(SessionContextElement) {
    companion object Key : CoroutineContext.Key<SessionContextElement>
}

/** The root emittable the session's content is composed into. */
class RootEmittable : EmittableWithChildren()

/** The applier over the root. */
class RootApplier(@JvmField val root: RootEmittable)

/** Recomposer: counts the compositions it has applied; A cancels it. */
class SessionRecomposer(context: CoroutineContext) {
    @JvmField val job = Job(context[Job])
    @JvmField val applied = MutableStateFlow(0)

    fun A() = job.cancel()
}

/** Composition: composes content into the applier's root with the Compose stand-in's composer; a disposes it. */
class Composition(@JvmField val recomposer: SessionRecomposer, @JvmField val applier: RootApplier) {
    private val composer = Composer()

    fun setContent(content: Function2<Any?, Any?, Any?>) {
        composer.compose(applier.root, Measurer(emptyMap()), content)
        recomposer.applied.value++
    }

    fun a() = composer.dispose()
}

/** Composes the session's content. */
class ab3(
    private val composition: Composition, private val session: GlanceSession, private val context: Context, private val recomposer: SessionRecomposer, owner: TimerScope, completion: Any?,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) = composition.setContent(session.provideContent(context))
}

/** Shows the root after each applied composition and marks the session's UI ready, until the recomposer is cancelled. */
class oq4(
    private val recomposer: SessionRecomposer, private val session: GlanceSession, private val ready: MutableStateFlow<Any?>, private val context: Context, private val root: RootEmittable,
    owner: TimerScope, options: TimeoutOptions, completion: Any?,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(recomposer.job) {
        recomposer.applied.collect { if (it > 0 && session.processEmittableTree(context, root)) ready.value = true }
    }
}

/** Kind 0: is the UI ready; kind 1: the snapshot monitor, which runs until cancelled (this stand-in's states recompose on write). */
class pq4(arity: Int, completion: Any?, private val kind: Byte) : suspend (Any?) -> Any? {
    override suspend fun invoke(value: Any?): Any? = if (kind.toInt() == 0) value == true else awaitCancellation()
}

/** Cancels [job] when the job it is attached to completes. */
class ka4(private val job: Any, kind: Byte) : (Throwable?) -> kotlin.Unit {
    override fun invoke(cause: Throwable?) = (job as Job).cancel()
}

/** Handles a session event: a lambda action runs, any other event puts the frame clock in interactive mode. */
class t3(owner: TimerScope, options: TimeoutOptions, session: GlanceSession, private val clock: InteractiveFrameClock) : suspend (Any) -> kotlin.Unit {
    override suspend fun invoke(event: Any) {
        if (event is Function0<*>) event() else clock.interactive = true
    }
}

/** GlanceModifier is the Compose stand-in's modifier chain; EmptyModifier is the empty one. */
typealias GlanceModifier = Modifier

/** PaddingDimension in dp. */
class PaddingDimension(mask: Int, @JvmField val dp: Float)

/** PaddingModifier */
class PaddingModifier(@JvmField val start: PaddingDimension, @JvmField val top: PaddingDimension, @JvmField val end: PaddingDimension, @JvmField val bottom: PaddingDimension) : Modifier.Element

/** The names TaskStepJob's session step reads: its runner, session and callback, and the worker's result (Result.success()). */
typealias TaskRunner = TimerScope
typealias TaskContext = GlanceSession

class TaskStepCallback(@JvmField val worker: androidx.glance.session.SessionWorker) : SessionCallback()

enum class ResultPayload { DEFAULT }

class ResultWrapper(@JvmField val payload: ResultPayload)

/** runConcurrently called with its continuation, as TaskStepJob's session step calls it. */
fun MiscUtils.Companion.runConcurrently(owner: TimerScope, context: Context, session: GlanceSession, options: TimeoutOptions, callback: SessionCallback, continuation: kotlin.coroutines.Continuation<Any?>): Any? =
    suspend { runConcurrently(owner, context, session, options, callback) }.startCoroutineUninterceptedOrReturn(continuation)

// Compose stand-in: the animation state the first-commit animation steps drive (Animatable, animate, anchored drag, a toggle's thumb), stepped one frame at a time.
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.delay

/** Animatable<Float>: a value that snaps to a value or runs to a target frame by frame. */
open class FloatAnimatable(initial: Float) {
    @Volatile private var current = initial
    private var running = false
    @JvmField val state = AnimationValue(this)

    fun currentValue() = current
    fun value() = current
    fun isRunning() = running

    /** snapTo. */
    fun setState(value: Float) {
        current = value
    }

    /**
     * Unlike Compose's Animatable, neither this nor setState cancels an animation already running,
     * so two runs can write the value in turn.
     */
    suspend fun animateTo(target: Float, spec: Any? = null) {
        running = true
        try {
            animateBetween(current, target, 0f, spec) { current = it }
        } finally {
            running = false
        }
    }
}
typealias MutableAnimation = FloatAnimatable

/** animate(initial, target, velocity, spec, block): [block] gets each 16 ms frame's value over the spec's duration (300 ms by default). */
suspend fun animateBetween(from: Float, to: Float, velocity: Float, spec: Any?, block: (Float) -> Unit) {
    // Steps linearly every 16 ms and ignores easing, delay and velocity; Compose paces frames by
    // the frame clock and defaults to a spring, not a 300 ms run.
    val frames = maxOf(1, ((spec as? TimedSpec)?.durationMillis ?: 300) / 16)
    for (i in 1..frames) {
        delay(16)
        block(from + (to - from) * i / frames)
    }
}

/** animate(initial, target, spec = default, block) called with its continuation; [mask] marks the defaults taken. */
object SuspendAnimation {
    @JvmStatic fun animate(initial: Float, target: Float, spec: Any?, block: (Float, Float) -> Unit, continuation: Continuation<Any?>, mask: Int): Any? =
        callSuspend(continuation) { animateBetween(initial, target, 0f, spec) { block(it, 0f) } }
}

/** AnimatedVisibility's node: fades [target] to [alpha]. */
interface AnimatedVisibilityHost {
    suspend fun animate(alpha: Float, target: MutableAnimation) = target.animateTo(alpha)
}

/** PressInteraction.Release and Cancel of a press. */
class ShownState(@JvmField val press: StateValue)
class HiddenState(@JvmField val press: StateValue)

/** TapIndicationDelay: the press shows after the tap timeout. */
object DelayDefaults {
    @JvmField val duration = android.view.ViewConfiguration.getTapTimeout().toLong()
}

/** AnchoredDraggableState: the offset, the anchors' positions and the target being dragged to. */
class SliderController(@JvmField val anchors: SliderState, animationSpec: Any?) {
    @JvmField val offset = FloatAnimatable(Float.NaN)
    @JvmField val config = mutableStateOf(SliderConfig(animationSpec))
    @JvmField var target: Any? = null
    @JvmField var lastVelocity = 0f
    /** dragTo's two settings: the offset and the last velocity. */
    @JvmField val rangeStart = FloatSink { offset.setState(it) }
    @JvmField val rangeEnd = FloatSink { lastVelocity = it }

    fun setValue(value: Any?) {
        target = value
    }
}
fun interface FloatSink { fun setValue(value: Float) }
class SliderConfig(@JvmField val animationSpec: Any?)

/** DraggableAnchors: each value's position. */
class SliderState(private val positions: Map<Any?, Float>) {
    fun offsetOf(value: Any?) = positions[value] ?: Float.NaN
}

/** AnchoredDragScope: moves the offset. */
class SliderState2(@JvmField val controller: SliderController) {
    fun moveTo(offset: Float) = controller.offset.setState(offset)
}

/** anchoredDrag's inputs: the anchors and the target. */
class ApiResponseHandler(private val owner: SliderController, kind: Int) : () -> Any? {
    override fun invoke() = owner.anchors to owner.target
}

/** anchoredDrag's block run with the latest anchors and target: [drag] gets the drag scope, the anchors and the target. */
class ComposableLambdaBlock(private val drag: Any, private val owner: SliderController, completion: Continuation<*>?, kind: Int) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(inputs: Any?) {
        val (anchors, target) = inputs as Pair<*, *>
        (drag as suspend (SliderState2, Any?, Any?) -> Unit)(SliderState2(owner), anchors, target)
    }
}

/** A toggle's thumb: its fraction (0 off, 1 on), its drag offset on a track of [track] pixels; expanding turns it on. */
class SliderOwner(@JvmField var isChecked: Boolean, private val track: Float) {
    @JvmField val fraction = AnimatedFraction(FloatAnimatable(if (isChecked) 1f else 0f))
    @JvmField val dragOffset = FloatAnimatable(0f)

    val expanded get() = isChecked

    fun totalOffset() = track

    suspend fun expand() = moveTo(true)

    suspend fun collapse() = moveTo(false)

    private suspend fun moveTo(checked: Boolean) {
        isChecked = checked
        fraction.animatable.animateTo(if (checked) 1f else 0f)
    }
}
class AnimatedFraction(@JvmField val animatable: FloatAnimatable)

/** A scale that a step animates to, and its conversion (a percentage to a factor). */
class ScaleSource(@JvmField val scale: Int)
object ScaleConverter {
    @JvmStatic fun convert(percent: Int) = percent / 100f
}

/** A prefetching lazy layout: [prefetcher] composes the item at an index ahead of time. */
interface PrefetchOwner {
    val prefetcher: Prefetcher
}
fun interface Prefetcher {
    fun fetch(index: Int)
}

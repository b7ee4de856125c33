// Compose stand-in: the infinite transition, keyframes, easing and canvas names the progress ring's first-commit body calls; values stay at their start and canvases draw nothing.
package unnamed

/** An easing curve (Easing). */
fun interface EasingFunction {
    fun transform(fraction: Float): Float
}
object EasingCurves { @JvmField val LINEAR = EasingFunction { it } }
object Brushes { @JvmField val DEFAULT = EasingFunction { it } }

/** tween, infiniteRepeatable and keyframes specs. */
class TimedSpec(@JvmField val durationMillis: Int, @JvmField val delayMillis: Int, @JvmField val easing: EasingFunction)
class RepeatingSpec(@JvmField val animation: Any?)
class KeyframesConfig {
    @JvmField var durationMillis = 300
    @JvmField val keyframes = ArrayList<Keyframe>()

    fun at(value: Float, timeMillis: Int) = Keyframe(value, timeMillis).also { keyframes.add(it) }
}
class Keyframe(@JvmField val value: Float, @JvmField val timeMillis: Int) {
    @JvmField var easing: EasingFunction? = null
}
class KeyframesSpecification(@JvmField val config: KeyframesConfig)
object AnimationSpecs {
    @JvmStatic fun tween(durationMillis: Int, delayMillis: Int, easing: EasingFunction) = TimedSpec(durationMillis, delayMillis, easing)
}

/** rememberInfiniteTransition: the views show no animation, so its values stay at their start. */
class LoopTransition {
    fun animate(changed: Int, composer: Composer) {}
}
class AnimatedFloat(@JvmField val value: Float)
object TransitionAnimations {
    @JvmStatic fun animateFloat(transition: LoopTransition, initial: Float, target: Float, spec: Any?, composer: Composer) = AnimatedFloat(initial)
}

/** The library lambdas the ring passes: 13 sets the start angle's keyframes, 14 the ring's semantics (none here). */
class ShimmerFunction(private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (kind.toInt() == 13) (p1 as KeyframesConfig).durationMillis = 6000
        return Unit
    }
}

/** The ring's draw block and its restart lambda. */
class ShimmerDrawer(sweep: AnimatedFloat, cap: Int, gap: Float, width: Float, rotation: AnimatedFloat, start: AnimatedFloat, track: Long, stroke: StrokeStyle, color: Long) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = Unit
}
class SkeletonRestartBlock(
    private val modifier: Modifier?, private val color: Long, private val width: Float, private val track: Long, private val cap: Int,
    private val gap: Float, private val changed: Int, private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        SkeletonComponents.Shimmer(modifier, color, width, track, cap, gap, composer as ComposeContext, TextDisplay.updateChangedFlags(changed or 1), defaults)
        return Unit
    }
}

/** Stroke(width, miter, cap, join). */
class StrokeStyle(@JvmField val width: Float, miter: Float, cap: Int, join: Int, mask: Int)

/** The display density (LocalDensity). */
class PixelDensity(@JvmField val density: Float) {
    fun toPx(dp: Float) = dp * density
}
object LocalsKey {
    @JvmField val DENSITY = CompositionLocal { PixelDensity(it.host.resources.displayMetrics.density) }
    @JvmField val touchConfig = CompositionLocal { TouchConfig(android.view.ViewConfiguration.get(it.host.context).scaledTouchSlop.toFloat()) }
}

/** ViewConfiguration (LocalViewConfiguration): the touch slop, in pixels. */
class TouchConfig(private val slop: Float) {
    fun touchSlop() = slop
}

/** A canvas's draw scope: views draw no arcs. */
abstract class DrawingScope {
    abstract fun getSize(): Long

    companion object {
        @JvmStatic fun drawArc(scope: DrawingScope, color: Long, start: Float, sweep: Float, topLeft: Long, size: Long, alpha: Float, style: Any?, mask: Int) {}
    }
}
object CanvasHost {
    /** Canvas(modifier, onDraw): an empty node. */
    @JvmStatic fun draw(modifier: Modifier?, onDraw: Any?, composer: Composer, changed: Int) = Material.empty(composer, modifier)
}

object ModifierHelpers {
    @JvmStatic fun themeColor(token: Int, composer: Composer) = (composer.consume(Theme.colors) as ColorPalette).surfaceColor
}
object ColorDefaults { @JvmField val TRANSPARENT = 0L }

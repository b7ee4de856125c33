// Compose stand-in: image vectors (ImageVector, its Builder and PathBuilder) kept as plain lists of path commands; icons show as placeholders.
package unnamed

/** A built vector icon (ImageVectorData, the ImageVector) under the names the Java files hold it by. */
open class ImageVector(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, root: VectorGroup, tint: Long, tintBlendMode: Int, autoMirror: Boolean) :
    ImageVectorData(name, width, height, viewportWidth, viewportHeight, root, tint, tintBlendMode, autoMirror, 0f)
class VectorIcon(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, root: VectorGroup, tint: Long, tintBlendMode: Int, autoMirror: Boolean) :
    ImageVector(name, width, height, viewportWidth, viewportHeight, root, tint, tintBlendMode, autoMirror)

/** One path command: its letter (SVG's, lower case for relative) and arguments. */
open class PathNode(@JvmField val command: Char, @JvmField val args: FloatArray) {
    /** The sealed PathNode's own constructor (its curve flags as a default mask); the subclass holds the arguments. */
    constructor(mask: Int) : this('M', FloatArray(0))
}

/** PathBuilder: records the path commands in [nodes]. */
open class PathBuilder(flags: Byte) {
    @JvmField val nodes = ArrayList<PathNode>()
    @JvmField val b = nodes

    /**
     * Each command is kept as its letter and a float array, and every builder call returns Unit,
     * where Compose's PathBuilder adds PathNode subclasses such as PathNode.MoveTo and returns
     * itself for chaining.
     */
    private fun add(command: Char, vararg args: Float) { nodes.add(PathNode(command, args)) }

    fun moveTo(x: Float, y: Float) = add('M', x, y)
    fun lineTo(x: Float, y: Float) = add('L', x, y)
    fun lineToRelative(dx: Float, dy: Float) = add('l', dx, dy)
    fun horizontalLineTo(x: Float) = add('H', x)
    fun horizontalLineToRelative(dx: Float) = add('h', dx)
    fun verticalLineTo(y: Float) = add('V', y)
    fun verticalLineToRelative(dy: Float) = add('v', dy)
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = add('C', x1, y1, x2, y2, x3, y3)
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = add('c', dx1, dy1, dx2, dy2, dx3, dy3)
    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = add('s', dx1, dy1, dx2, dy2)
    fun close() = add('Z')

    fun verticalLineRelative(dy: Float) = verticalLineToRelative(dy)
    fun horizontalLineRelative(dx: Float) = horizontalLineToRelative(dx)
    fun curveRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    fun reflectiveCurveRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = reflectiveCurveToRelative(dx1, dy1, dx2, dy2)

    // The R8 names.
    fun s(x: Float, y: Float) = moveTo(x, y)
    fun o(x: Float, y: Float) = lineTo(x, y)
    fun r(dx: Float, dy: Float) = lineToRelative(dx, dy)
    fun j(x: Float) = horizontalLineTo(x)
    fun m(dx: Float) = horizontalLineToRelative(dx)
    fun C(y: Float) = verticalLineTo(y)
    fun D(dy: Float) = verticalLineToRelative(dy)
    fun i(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    fun c() = close()
}
class IconPath(flags: Byte) : PathBuilder(flags)
class PathCommands(flags: Byte) : PathBuilder(flags)

/** ImageVector.Builder: collects the paths (VectorPath) of one icon into its root group (VectorGroup). */
open class ImageVectorBuilder(
    private val name: String, private val width: Float, private val height: Float, private val viewportWidth: Float, private val viewportHeight: Float,
    private val tint: Long, private val tintBlendMode: Int, private val autoMirror: Boolean, mask: Int,
) {
    private val paths = ArrayList<VectorPath>()

    /**
     * Can be called any number of times and always gives id 0, where Compose's
     * ImageVector.Builder.build throws once the builder is consumed and gives each vector a fresh
     * id.
     */
    fun build() = VectorIcon(name, width, height, viewportWidth, viewportHeight, VectorGroup("", 0f, 0f, 0f, 1f, 1f, 0f, 0f, emptyList<Any>(), paths.toList()),
        tint, tintBlendMode, autoMirror)
    fun b() = build()

    companion object {
        /** addPath(pathData, fill): the path filled with [fill] (non-zero fill type, no stroke, untrimmed). */
        @JvmStatic fun addPath(builder: ImageVectorBuilder, nodes: ArrayList<*>, fill: Any?) {
            builder.paths.add(VectorPath("", nodes.toList(), 0, fill, 1f, null, 1f, 0f, 0, 0, 4f, 0f, 1f))
        }
        @JvmStatic fun a(builder: ImageVectorBuilder, nodes: ArrayList<*>, fill: Any?) = addPath(builder, nodes, fill)
    }
}
class IconBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tint: Long, tintBlendMode: Int, autoMirror: Boolean, mask: Int) :
    ImageVectorBuilder(name, width, height, viewportWidth, viewportHeight, tint, tintBlendMode, autoMirror, mask)
class ImageBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tint: Long, tintBlendMode: Int, autoMirror: Boolean, mask: Int) :
    ImageVectorBuilder(name, width, height, viewportWidth, viewportHeight, tint, tintBlendMode, autoMirror, mask)
class VectorBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tint: Long, tintBlendMode: Int, autoMirror: Boolean, mask: Int) :
    ImageVectorBuilder(name, width, height, viewportWidth, viewportHeight, tint, tintBlendMode, autoMirror, mask)

/** A solid fill colour (SolidColor). */
open class SolidColor(@JvmField val color: Long)
class ColorValue(color: Long) : SolidColor(color) { @JvmField val a = color }

/** A click lambda (() -> Unit), and colours as packed longs (Color.Black, ...). */
interface Colors : () -> Any? {
    companion object {
        @JvmField val BLACK = -0x100000000000000L
        @JvmField val black = BLACK
    }
}
object ColorConstants { @JvmField val defaultColor = Colors.BLACK }
object Palette {
    @JvmField val black = Colors.BLACK
    @JvmField val primary = ColorPalette().primary
    @JvmStatic fun copyWithAlpha(color: Long, alpha: Float) = ColorMath.b(color, alpha)
}
/**
 * b(color, alpha) writes the alpha into the top byte, which matches only sRGB colours; Compose's
 * Color.copy also repacks colours in other colour spaces, whose alpha is stored differently.
 */
object ColorMath {
    @JvmField val b = Colors.BLACK
    /** Color.copy(alpha): the colour with the alpha channel of [alpha]. */
    @JvmStatic fun b(color: Long, alpha: Float) = color and 0x00ffffffffffffffL or ((alpha * 255 + 0.5f).toLong() shl 56)
}
object VectorDefaults {
    @JvmField val fillType = 0
    @JvmField val a = 0
}
object FillTypes { @JvmField val defaultType = 0 }

/** The cached icons the code builds once. */
object FilledIcons { @JvmField var closeIcon: VectorIcon? = null }
object RoundedIcons { @JvmField var libraryMusic: VectorIcon? = null }
object IconSources {
    @JvmField var searchOff: ImageVector? = null
    @JvmStatic fun packInt(value: Int) = FocusSearchUtils.intToSp(value)

    /** The player screen body, its actions given as plain functions. */
    @JvmStatic fun renderArtwork(state: ArtworkParams, playPause: Function0<*>, next: Function0<*>, previous: Function0<*>, favorite: Function0<*>, selectStream: Function1<Any?, *>,
                                 rewind: Function0<*>?, goLive: Function0<*>?, record: Function0<*>?, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
        FocusSearchUtils.renderArtwork(state, PlayerAction(playPause), PlayerAction(next), PlayerAction(previous), PlayerAction(favorite), PlayerChoice(selectStream),
            rewind?.let(::PlayerAction), goLive?.let(::PlayerAction), record?.let(::PlayerAction), modifier, composer, changed, defaults)
}

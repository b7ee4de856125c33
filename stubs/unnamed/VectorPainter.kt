// Compose stand-in: vector images (ImageVector, its groups and paths) and the painter tree built from them.
package unnamed

import androidx.compose.runtime.mutableStateOf

/** Density: the density, toPx converts dp to pixels. */
class DensityImpl(@JvmField val density: Float) {
    fun toPx(dp: Float) = dp * density
}

/** Composition locals of the Android host: the density. */
object AndroidCompositionLocals {
    @JvmField val LocalDensity = CompositionLocal { DensityImpl(runCatching { it.host.resources.displayMetrics.density }.getOrDefault(1f)) }
}

/** ImageVector: its name, size in dp, viewport, root group, tint color (16 = unspecified), tint mode, auto-mirror and id. */
open class ImageVectorData(
    @JvmField val name: String, @JvmField val defaultWidth: Float, @JvmField val defaultHeight: Float, @JvmField val viewportWidth: Float, @JvmField val viewportHeight: Float,
    @JvmField val root: VectorGroup, @JvmField val tintColor: Long, @JvmField val tintBlendMode: Int, @JvmField val autoMirror: Boolean, @JvmField val genId: Float,
)

/** VectorGroup: its name, rotation, pivot, scale, translation, clip path and children. */
class VectorGroup(
    @JvmField val name: String, @JvmField val rotation: Float, @JvmField val pivotX: Float, @JvmField val pivotY: Float, @JvmField val scaleX: Float,
    @JvmField val scaleY: Float, @JvmField val translationX: Float, @JvmField val translationY: Float, @JvmField val clipPathData: List<*>, @JvmField val children: List<*>,
)

/** VectorPath: its name, path nodes, fill type, fill, fill alpha, stroke, stroke alpha, stroke width, cap, join, miter, trim start and end. */
class VectorPath(
    @JvmField val name: String, @JvmField val pathData: List<*>, @JvmField val pathFillType: Int, @JvmField val fill: Any?, @JvmField val fillAlpha: Float, @JvmField val stroke: Any?,
    @JvmField val strokeAlpha: Float, @JvmField val strokeLineWidth: Float, @JvmField val strokeLineCap: Int, @JvmField val strokeLineJoin: Int, @JvmField val strokeLineMiter: Float, @JvmField val trimPathStart: Float, @JvmField val trimPathEnd: Float,
)

/** A node of the painter tree; invalidate marks it changed. */
abstract class VectorNode {
    @JvmField var version = 0

    /**
     * Only bumps the version counter, where Compose's VNode.invalidate calls the node's invalidate
     * listener so that the painter redraws.
     */
    fun invalidate() {
        version++
    }
}

/** PathParser: addPathNodes takes the path nodes. */
class PathNodes {
    @JvmField val nodes = ArrayList<Any?>()

    /**
     * Replaces the list and returns nothing, where Compose's PathParser.addPathNodes appends to
     * its nodes and returns the parser.
     */
    fun addPathNodes(source: List<*>) {
        nodes.clear()
        nodes.addAll(source)
    }
}

/** PathComponent (fields as VectorPath gives them; the dirty flags mark the path, stroke and trim). */
class PathComponent : VectorNode() {
    /**
     * These are plain fields: setting one neither raises a dirty flag nor invalidates the node,
     * unlike the setters of Compose's PathComponent.
     */
    @JvmField var name = ""
    @JvmField val parser = PathNodes()
    @JvmField var pathFillType = 0
    @JvmField var fill: Any? = null
    @JvmField var fillAlpha = 1f
    @JvmField var stroke: Any? = null
    @JvmField var strokeAlpha = 1f
    @JvmField var strokeLineWidth = 0f
    @JvmField var strokeLineCap = 0
    @JvmField var strokeLineJoin = 0
    @JvmField var strokeLineMiter = 4f
    @JvmField var trimPathStart = 0f
    @JvmField var trimPathEnd = 1f
    @JvmField var isPathDirty = false
    @JvmField var isStrokeDirty = false
    @JvmField var isTrimPathDirty = false
}

/** GroupComponent: name, rotation, pivot, scale, translation, clip path and its dirty flags; insertAt inserts a child. */
class GroupComponent : VectorNode() {
    @JvmField val children = ArrayList<VectorNode>()
    @JvmField var name = ""
    /**
     * Setting these fields leaves isMatrixDirty unset and does not invalidate the node, unlike the
     * setters of Compose's GroupComponent.
     */
    @JvmField var rotation = 0f
    @JvmField var pivotX = 0f
    @JvmField var pivotY = 0f
    @JvmField var scaleX = 1f
    @JvmField var scaleY = 1f
    @JvmField var translationX = 0f
    @JvmField var translationY = 0f
    @JvmField var clipPathData: List<*> = emptyList<Any>()
    @JvmField var isClipPathDirty = false
    @JvmField var isMatrixDirty = false

    fun insertAt(index: Int, node: VectorNode) {
        children.add(minOf(index, children.size), node)
        invalidate()
    }
}

/** BlendModeColorFilter */
class ku(@JvmField val color: Long, @JvmField val mode: Int)

/** Size packed as two floats. */
data class nv4(@JvmField val packed: Long)

/** VectorComponent: its name, tint filter and viewport size. */
class VectorComponent(@JvmField val root: GroupComponent) {
    @JvmField var name = ""
    @JvmField val intrinsicColorFilter = mutableStateOf<Any?>(null) as SnapshotMutableStateImpl
    @JvmField val viewportSize = mutableStateOf<Any?>(null) as SnapshotMutableStateImpl
}

/** VectorPainter: its size, auto-mirror and the vector it draws. */
class VectorPainter(root: GroupComponent) {
    @JvmField val size = mutableStateOf<Any?>(null) as SnapshotMutableStateImpl
    @JvmField val autoMirror = mutableStateOf<Any?>(false) as SnapshotMutableStateImpl
    @JvmField val vector = VectorComponent(root)
}

// Compose stand-in: vector images (ImageVector, its groups and paths) and the painter tree built from them, under R8 names.
package unnamed

import androidx.compose.runtime.mutableStateOf

/** Density: a the density, e0 converts dp to pixels. */
class vt0(private val density: Float) {
    fun a() = density
    fun e0(dp: Float) = dp * density
}

/** Composition locals of the Android host: h the density. */
object ae0 {
    @JvmField val h = CompositionLocal { vt0(runCatching { it.host.resources.displayMetrics.density }.getOrDefault(1f)) }
}

/** ImageVector: a name, b/c size in dp, d/e viewport, f root group, g tint color (16 = unspecified), h tint mode, i auto-mirror, j its id. */
open class p02(
    @JvmField val a: String, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float, @JvmField val e: Float,
    @JvmField val f: iq5, @JvmField val g: Long, @JvmField val h: Int, @JvmField val i: Boolean, @JvmField val j: Float,
)

/** VectorGroup: a name, b rotation, c/d pivot, e/f scale, g/h translation, i clip path, j children. */
class iq5(
    @JvmField val a: String, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float, @JvmField val e: Float,
    @JvmField val f: Float, @JvmField val g: Float, @JvmField val h: Float, @JvmField val i: List<*>, @JvmField val j: List<*>,
)

/** VectorPath: b name, c path nodes, d fill type, e fill, f fill alpha, g stroke, h stroke alpha, i stroke width, j cap, k join, l miter, m/n trim start and end. */
class mq5(
    @JvmField val b: String, @JvmField val c: List<*>, @JvmField val d: Int, @JvmField val e: Any?, @JvmField val f: Float, @JvmField val g: Any?,
    @JvmField val h: Float, @JvmField val i: Float, @JvmField val j: Int, @JvmField val k: Int, @JvmField val l: Float, @JvmField val m: Float, @JvmField val n: Float,
)

/** A node of the painter tree; c marks it changed. */
abstract class VectorNode {
    @JvmField var version = 0

    fun c() {
        version++
    }
}

/** PathParser: f takes the path nodes. */
class PathNodes {
    @JvmField val nodes = ArrayList<Any?>()

    fun f(source: List<*>) {
        nodes.clear()
        nodes.addAll(source)
    }
}

/** PathComponent (fields as mq5 gives them; n, o, p mark the path, stroke and trim dirty). */
class ir3 : VectorNode() {
    @JvmField var d = ""
    @JvmField val s = PathNodes()
    @JvmField var b = 0
    @JvmField var c: Any? = null
    @JvmField var g = 1f
    @JvmField var e: Any? = null
    @JvmField var f = 1f
    @JvmField var h = 0f
    @JvmField var i = 0
    @JvmField var j = 0
    @JvmField var k = 4f
    @JvmField var l = 0f
    @JvmField var m = 1f
    @JvmField var n = false
    @JvmField var o = false
    @JvmField var p = false
}

/** GroupComponent: k name, l rotation, m/n pivot, o/p scale, q/r translation, f clip path; e inserts a child. */
class kq1 : VectorNode() {
    @JvmField val children = ArrayList<VectorNode>()
    @JvmField var k = ""
    @JvmField var l = 0f
    @JvmField var m = 0f
    @JvmField var n = 0f
    @JvmField var o = 1f
    @JvmField var p = 1f
    @JvmField var q = 0f
    @JvmField var r = 0f
    @JvmField var f: List<*> = emptyList<Any>()
    @JvmField var g = false
    @JvmField var s = false

    fun e(index: Int, node: VectorNode) {
        children.add(minOf(index, children.size), node)
        c()
    }
}

/** BlendModeColorFilter */
class ku(@JvmField val color: Long, @JvmField val mode: Int)

/** Size packed as two floats. */
data class nv4(@JvmField val packed: Long)

/** VectorComponent: c name, g tint filter, i viewport size. */
class VectorComponent(@JvmField val root: kq1) {
    @JvmField var c = ""
    @JvmField val g = mutableStateOf<Any?>(null) as SnapshotMutableStateImpl
    @JvmField val i = mutableStateOf<Any?>(null) as SnapshotMutableStateImpl
}

/** VectorPainter: f its size, g auto-mirror, h the vector it draws. */
class lq5(root: kq1) {
    @JvmField val f = mutableStateOf<Any?>(null) as SnapshotMutableStateImpl
    @JvmField val g = mutableStateOf<Any?>(false) as SnapshotMutableStateImpl
    @JvmField val h = VectorComponent(root)
}

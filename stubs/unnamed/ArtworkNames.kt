// Compose stand-in: the pieces the station artwork draws with (shapes, the cached radio icon and its path builder, Coil's AsyncImage and its state callbacks) under R8 names.
package unnamed

/** ContentScale; Fit is the default. */
class ContentScale(@JvmField val name: String) : LabelColors {
    companion object { @JvmField val Fit = ContentScale("Fit") }
}

/** RectangleShape (RoundedCornerShape(dp) is Shapes.rounded); clip and background leave the views as they are. */
val RectangleShape = Shape(0f)

/** The cached radio icon, ImageVector.Builder with its addPath, the fill type and a path builder started at (x, y). */
object RadioIconCache { @JvmField var icon: VectorIcon? = null }
class o02(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tint: Long, tintBlendMode: Int, autoMirror: Boolean, mask: Int) :
    ImageVectorBuilder(name, width, height, viewportWidth, viewportHeight, tint, tintBlendMode, autoMirror, mask) {
    companion object { @JvmStatic fun a(builder: ImageVectorBuilder, nodes: ArrayList<*>, fill: Any?) = addPath(builder, nodes, fill) }
}
object jq5 { @JvmField val a = 0 }
fun PathBuilders.moveTo(x: Float, y: Float) = PathBuilder(0).apply { moveTo(x, y) }

/** AsyncImage's model (model, equality delegate, loader) and its local, the default filter and transform, and the state listener calling onSuccess or onError. */
interface nl
class zl(@JvmField val model: Any?, @JvmField val equality: nl, @JvmField val loader: ImageLoader)
object rn2 { @JvmField val a = CompositionLocal { object : nl {} } }
object qp5 { @JvmField val b = 1 }
object vl { @JvmField val v: (Any?) -> Any? = object : (Any?) -> Any? { override fun invoke(p1: Any?) = p1 } }
class gy4(private val onSuccess: ((Any?) -> Any?)?, private val onError: ((Any?) -> Any?)?, kind: Byte) : (Any?) -> Any? {
    /**
     * Every state that is not an ErrorResult, a loading one included, goes to onSuccess, whereas
     * Coil's state callback calls onSuccess only for a success and onLoading for a loading state.
     */
    override fun invoke(p1: Any?) = (if (p1 is ErrorResult) onError else onSuccess)?.invoke(p1)
}

/** The artwork's onSuccess (kind 10) hides the placeholder, its onError (11) shows it. */
class oe(private val placeholder: SnapshotMutableStateImpl, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        placeholder.value = kind.toInt() == 11
        return kotlin.Unit
    }
}

/** AsyncImage: an image placeholder with its description. */
fun ImageComposables.a(model: zl, description: String?, modifier: Modifier?, transform: (Any?) -> Any?, onState: ((Any?) -> Any?)?, alignment: BiasAlignment, scale: ContentScale?, composer: Composer, changed: Int, mask: Int) =
    Material.icon(composer, description, modifier)

/** RadioArtwork's restart lambda: it calls it again with the arguments it ran with. */
class u15(
    private val imageSource: String?, private val description: String?, private val modifier: Modifier?, private val cornerSize: Float, private val scale: ContentScale?,
    private val changed: Int, private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        ComposeHelpers.RadioArtwork(imageSource, description, modifier, cornerSize, scale, composer as Composer, TextDisplay.updateChangedFlags(changed or 1), defaults)
        return kotlin.Unit
    }
}

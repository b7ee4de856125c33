// Compose and navigation stand-ins the lambda group ScreenContentLambda names: a text's appearance, type-safe route building, font resolution for a typeface span, a gesture modifier emitting pointer events.
package unnamed

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

/** A text's colour (ColorSpec), font size (TextStyleValueImpl, packed sp) and font (FontSpec), and the style made of them. */
class ColorSpec(@JvmField val color: Long)
class TextStyleValueImpl(@JvmField val fontSize: Long)
class FontSpec
class TextAppearance(@JvmField val color: ColorSpec?, @JvmField val size: TextStyleValueImpl?, @JvmField val font: FontSpec?, extra: Any?, mask: Int)

/** The content a button shows by default (none) and the scopes some contents take. */
object TextDefaults { @JvmField val defaultStyle: ComposableContent? = null }
interface ChipScope
interface TextScope

/** Route building (RouteBuilder): the route's serializer, the path so far and the query parameters; an argument goes to the path or the query. */
class UrlBuilder(@JvmField val converter: Any?, @JvmField var path: Any?) {
    @JvmField val query = ArrayList<Pair<String, String>>()

    fun addQueryParameter(name: String, value: String) {
        query += name to value
    }
}
open class Parameter
class ExcludedParameter : Parameter()
enum class ParameterType { PATH, QUERY }
object ListUtils { @JvmStatic fun first(list: List<*>) = list.first() }
object PathUtils { @JvmStatic fun appendPath(path: String, separator: String, value: String) = path + separator + value }
object WhenBranches { @JvmStatic fun noMatch(): Nothing = throw NoWhenBranchMatchedException() }

/** Font resolution: a span's family, weight, style and synthesis, the loader resolving them to a typeface, the cache holding the loader. */
class FontFamily
class FontWeight(@JvmField val weight: Int) {
    companion object { @JvmField val Normal = FontWeight(400) }
}
class FontStyle(@JvmField val value: Int)
class FontSynthesis(@JvmField val value: Int)
class SpanStyleRun(@JvmField val family: FontFamily?, @JvmField val weight: FontWeight?, @JvmField val style: FontStyle?, @JvmField val synthesis: FontSynthesis?)
open class LoadedFont(@JvmField val typeface: Any?)
fun interface FontLoader {
    fun resolve(family: FontFamily?, weight: FontWeight, style: Int, synthesis: Int): LoadedFont
}
class FontCacheResolver(@JvmField val loader: Any?) {
    @JvmField var pending: ComposerAdapter? = null
}
class FontCache(@JvmField val resolver: Any?)

/** A span drawing its text in [typeface]. */
class CustomTypefaceSpan(private val typeface: Typeface, kind: Byte) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) = apply(paint)
    override fun updateMeasureState(paint: TextPaint) = apply(paint)
    private fun apply(paint: Paint) {
        paint.typeface = typeface
    }
}

/** The gesture modifier's scope, its states, and its handler: each pointer event goes into the event sink. */
interface ScreenScope
object PointerUtils {
    @JvmStatic fun mutableOf(value: Any?) = SnapshotMutableStateImpl(value)
    @JvmStatic fun stateOf(value: Any?) = SnapshotMutableStateImpl(value)
    @JvmStatic fun isReleased(change: Pointer) = PointerEventState.isReleased(change)
    /** Whether [change] lies outside [size] (IntSize: width high, height low) widened by [padding] (Size: float bits). */
    @JvmStatic fun isOutOfBounds(change: Pointer, size: Long, padding: Long): Boolean {
        val pad = Offset(padding)
        val p = change.position
        return p.x < -pad.x || p.x > (size ushr 32).toInt() + pad.x || p.y < -pad.y || p.y > size.toInt() + pad.y
    }
    @JvmStatic fun remember(scope: ScreenScope, composer: Composer): MutableProperty =
        (composer.rememberedValue().takeUnless { it === ComposerEmpty } ?: SnapshotMutableStateImpl(scope).also { composer.updateRememberedValue(it) }) as MutableProperty
}
class PointerHandler(scope: CoroutineScope, state: MutableProperty, private val sink: EventSink, target: MutableProperty) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        while (true) sink.emit(awaitPointerEvent())
    }
}

/** RadioArtwork's content scales under the names the artwork label gives them: the current item's art fills its box, the others fit. */
interface LabelColors
object ColorPair {
    @JvmField val active: LabelColors = ContentScale("Crop")
    @JvmField val inactive: LabelColors = ContentScale("Fit")
}

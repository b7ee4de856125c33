// Compose stand-in: the text-toolbar classification and semantic-scroll names (LocaleList, TextRange, ScrollingLogic, ScrollScope, animate) the first-commit suspend bodies call.
package unnamed

import android.graphics.drawable.Drawable
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/** The text field's configuration and the classifier's settings (read by nothing but the constructor). */
class AppConfig
class ClassifierSettings

/** Compose's LocaleList of Locale items. */
class LocaleSettings(@JvmField val locales: List<LocaleItem>)
class LocaleItem(@JvmField val locale: java.util.Locale)
object LocaleDefaults {
    @JvmField val instance = LocaleDefaults

    fun current() = LocaleSettings(android.os.LocaleList.getDefault().let { list -> (0 until list.size()).map { LocaleItem(list[it]) } })
}

/** A classification of [text] at the packed range [offset], with one icon per action. */
class TextResult(@JvmField val text: CharSequence, @JvmField val offset: Long, @JvmField val classification: TextClassification, @JvmField val icons: List<Drawable?>)

/** TextRange packed in a long: start in the high word, end in the low word; boxed, a Duration (c: whether it is positive). */
class DurationValue(@JvmField val value: Long) {
    companion object {
        @JvmStatic fun start(range: Long) = (range ushr 32).toInt()
        @JvmStatic fun end(range: Long) = (range and 0xFFFFFFFFL).toInt()
        @JvmStatic fun c(duration: Long) = duration > 0
    }
}

/** classify(text, range, classifier) called with its continuation. */
fun TextClassifierHelper.a(text: CharSequence, range: Long, classifier: TextClassifier?, continuation: Continuation<Any?>): Any? =
    callSuspend(continuation) { classify(text, range, classifier!!) }

/** ScrollingLogic: an Offset's component along the scroll axis. */
class ScrollingLogic(private val vertical: Boolean) {
    fun toFloat(offset: Long) = Float.fromBits((if (vertical) offset else offset ushr 32).toInt())
}

/** ScrollScope: scrolls by pixels, returns what was consumed. */
fun interface ScrollScope {
    fun scrollBy(pixels: Float): Float
}

/** The semantic scroll's animate block: scrolls by each frame's step from [previous]. */
class u3(private val previous: Ref.FloatRef, private val logic: ScrollingLogic, private val scope: ScrollScope?, kind: Int) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        scope!!.scrollBy(value - previous.element)
        previous.element = value
    }
}

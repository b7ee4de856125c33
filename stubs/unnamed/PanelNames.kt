// Compose stand-in: the names the equalizer panel, the station form and the scrobbling row (PanelContentLambda) give to library composables, modifiers and values.
package unnamed

/** Haze: the blur state a source shares with its effects, the effect's style and tint; the views draw no blur. */
class BlurState
class BlurTint(@JvmField val color: Long)
class BlurStyle(@JvmField val background: Long, @JvmField val tint: BlurTint, @JvmField val radius: Float, @JvmField val noise: Float)

/** Window insets (WindowInsets and their sides); the views lay out inside the platform's insets. */
class InsetValues(@JvmField val value: Float)
object InsetLocals { @JvmField val local = CompositionLocal { InsetValues(0f) } }
open class InsetModifier(@JvmField val sides: Int) : Modifier.Element, VisualStyle
class InsetKind
class InsetSet(@JvmField val kinds: List<InsetKind>)
class InsetFilter(@JvmField val set: InsetSet) : InsetModifier(0)
object InsetSets { @JvmStatic fun of(kinds: Array<InsetKind>) = InsetSet(kinds.asList()) }
/**
 * The filter is ignored and every side comes back, whereas Compose's WindowInsets.only keeps just
 * the sides asked for.
 */
object InsetChains { @JvmStatic fun only(insets: InsetModifier, only: InsetFilter) = insets }
object InsetSides { @JvmField val horizontal = 15 }
object InsetFactory { @JvmStatic fun of(sides: Int) = InsetModifier(sides) }

/** Content padding given by its four edges (PaddingValues). */
class EdgePadding(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float) : Padding

/** Modifier.border(width, brush, shape). */
class BorderElement(@JvmField val width: Float, @JvmField val brush: ColorValue, @JvmField val shape: RoundedShape) : Modifier.Element

/** Kotlin's index overflow check. */
object IndexChecks {
    @JvmStatic fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}

/** A text style with a font size (TextStyle(fontSize)) and the text's config; the views keep the platform's style. */
class TextStyleValue(@JvmField val fontSize: Long)
class TextConfig(@JvmField val style: TextStyleSpec?, @JvmField val size: TextStyleValue?, @JvmField val scroll: ScrollState?, @JvmField val extra: Any?, mask: Int)

/** KeyboardOptions(capitalization, autoCorrect, keyboardType, imeAction). */
class EditState(@JvmField val capitalization: Int, @JvmField val autoCorrect: Int, @JvmField val keyboardType: Int, mask: Int)

/** The scopes of a sheet and of an animated content. */
interface SheetScope
interface InnerPadding : Padding

/**
 * AnimatedContent(targetState, modifier, transitionSpec, contentAlignment, label, contentKey, content):
 * the content for the current state at once.
 */
object AnimatedContents {
    @JvmStatic fun animatedContent(target: Any?, modifier: Modifier?, transition: Any?, alignment: Any?, label: String?, key: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) {
        composer.startReplaceGroup(0x41c0)
        Material.node(composer, modifier, MeasurePolicy(MeasurePolicy.BOX)) {
            @Suppress("UNCHECKED_CAST")
            (content as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(LayoutScope, target, composer, 0)
        }
        composer.end(false)
    }
}

/** A labelled vertical slider of one equalizer band, from -12 to 12 dB; moves go to [onChange]. */
object BandSliders {
    @JvmStatic fun bandSlider(label: String, value: Float, onChange: Any?, modifier: Modifier?, composer: Composer, changed: Int) =
        Material.node(composer, modifier, MeasurePolicy(MeasurePolicy.COLUMN)) {
            @Suppress("UNCHECKED_CAST")
            Material.slider(composer, value, -12f, 12f, onChange as Function1<Any?, *>, null)
            Material.text(composer, label, null)
        }
}

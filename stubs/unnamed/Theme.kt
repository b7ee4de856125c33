// Compose stand-in: the theme values the UI files read (MaterialTheme's colour scheme, typography and shapes) and their composition locals.
package unnamed

/** The colour scheme, as packed colours, under the field names the files read; one object crosses all its names. */
open class ColorPalette {
    @JvmField var primary = 0xff6750a4L shl 32
    @JvmField var onPrimary = -0x100000000000000L or (0xffffffL shl 32)
    @JvmField var surfaceColor = -0x100000000000000L or (0xfffbfeL shl 32)
    @JvmField var errorColor = -0x100000000000000L or (0xb3261eL shl 32)
    @JvmField var accent = primary
    @JvmField var muted = -0x100000000000000L or (0x49454fL shl 32)
    @JvmField var secondaryText = muted
    @JvmField var cardColor = surfaceColor
}
open class ColorScheme : ColorPalette()
open class AppColors : ColorScheme()
class ThemeColors : AppColors() {
    /** Whether the theme animates highlights. */
    fun a() = true
}

/** A text style (the name TextStyle also holds composable lambdas); the views show text in the platform's style. */
open class TextStyleState : TextStyle(0, false, null) {
    /** The text colour; 16 is unspecified. */
    @JvmField var color = 16L

    /** [other]'s colour where it gives one. */
    fun merge(other: TextStyleState?): TextStyleState = if (other == null || other.color == 16L) this else TextStyleState().also { it.color = other.color }

    /**
     * Here copy keeps only the colour and drops every other argument, and merge above takes only
     * the other style's colour. Compose's TextStyle.copy applies each attribute it is given, and
     * TextStyle.merge takes every attribute the other style specifies, such as font size, weight
     * and family.
     */
    companion object {
        /** copy(color, fontSize, fontWeight, fontFamily, letterSpacing, lineHeight, ...): bit 0 of [mask] keeps [base]'s colour, the one value the views read. */
        @JvmStatic fun copy(base: TextStyleState, color: Long, fontSize: Long, weight: Int, family: Any?, letterSpacing: Long, lineHeight: Long, other: Any?, mask: Int): TextStyleState =
            TextStyleState().also { it.color = if (mask and 1 != 0) base.color else color }
    }
}
/** DefaultTextStyle, the base of the type scale. */
object BaseTextStyle { @JvmField val style: TextStyleState = TextStyleSpec() }
class TextStyleSpec : TextStyleState()

/** The typography, under the field names the files read (TextStyles gives titleLarge and bodyMedium). */
open class Typography : TextStyles() {
    @JvmField val headline: TextStyleState = TextStyleSpec()
    @JvmField val body: TextStyleState = TextStyleSpec()
    @JvmField val bodyStyle = body
    @JvmField val primaryStyle = body
    @JvmField val secondaryStyle = body
    @JvmField val t = TextStyleSpec()
}
open class TypeScale : Typography()
open class ThemeState : TypeScale()
open class ThemeSpec : ThemeState()
class TypographyValues : ThemeSpec()

/** A shape (RoundedCornerShape and the theme's shapes); views draw no shapes. */
open class Shape(@JvmField val radius: Float)
open class ButtonShape(radius: Float) : Shape(radius)
class RoundedShape(radius: Float) : ButtonShape(radius)
open class ShapeSet {
    @JvmField val medium: Shape = RoundedShape(12f)
}
object Shapes {
    @JvmStatic fun rounded(radius: Float): Shape = RoundedShape(radius)
    @JvmStatic fun resolve(token: Float, composer: Composer): Shape = RoundedShape(token)
}

/** The theme's composition locals, under the types the files hold them in. */
interface TextRenderer
interface ContentStyleKey
interface e11
class MaterialLocal(default: (Composer) -> Any?) : CompositionLocal(default), TextRenderer, ContentStyleKey, e11

object Theme {
    @JvmField val colors = MaterialLocal { ThemeColors() }
    @JvmField val typography = MaterialLocal { TypographyValues() }
    @JvmField val shapes = MaterialLocal { ShapeSet() }
}
object LocalColors { @JvmField val KEY = Theme.colors }
object ColorLocals {
    @JvmField val localColorScheme = Theme.colors
}
object ThemeLocal { @JvmField val colors = Theme.colors }
object PlatformLocals {
    /** LocalInspectionMode: false, the app runs for real. */
    @JvmField val LocalInspectionMode = CompositionLocal { false }
}
object LocalTypeScale { @JvmField val KEY = Theme.typography }
object TypographyLocals {
    @JvmField val localTypography = Theme.typography
}
object TypographyLocal { @JvmField val typography = Theme.typography }

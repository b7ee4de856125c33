// Kotlin stdlib names under R8 names: unsigned numbers, the radix check and string comparison.
package unnamed

/** UInt */
@JvmInline
value class ql5(val data: Int)

/** ULong */
@JvmInline
value class vl5(val data: Long)

/** CharsKt: h = checkRadix. */
object ct4 {
    /** A line of text (the same R8 holder). */
    @JvmStatic fun a(text: String, modifier: Modifier?, composer: Composer, changed: Int) = Material.text(composer, text, modifier)
    @JvmStatic fun h(radix: Int): Int = radix.also { require(it in Character.MIN_RADIX..Character.MAX_RADIX) { "radix $it was not in valid range" } }
}

/** StringsKt: T = equals with ignoreCase. */
object d45 {
    @JvmStatic fun T(a: String?, b: String?, ignoreCase: Boolean) = a.equals(b, ignoreCase)
}

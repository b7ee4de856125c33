// A text line helper under its R8 holder's name.
package unnamed

object ct4 {
    /** A line of text. */
    @JvmStatic fun a(text: String, modifier: Modifier?, composer: Composer, changed: Int) = Material.text(composer, text, modifier)
}

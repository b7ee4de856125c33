// A text line helper.
package unnamed

object TextLines {
    /** A line of text. */
    @JvmStatic fun line(text: String, modifier: Modifier?, composer: Composer, changed: Int) = Material.text(composer, text, modifier)
}

/*
 * Draws a screen's two fallback states: an empty node while loading, and a column holding an icon
 * and the title, then the text and a clickable button label only when those are given.
 */
package unnamed

/** A screen's progress indicator, and its message: icon, title, text and a button running [onClick]. */
object Placeholder {
    @JvmStatic fun showProgress(modifier: Modifier?, composer: Composer, changed: Int, mask: Int) = Material.empty(composer, modifier)

    @JvmStatic fun showMessage(icon: ImageVector?, title: String?, modifier: Modifier?, text: String?, button: String?, onClick: Function0<*>?, composer: Composer, changed: Int, mask: Int) =
        Material.node(composer, modifier, MeasurePolicy(MeasurePolicy.COLUMN)) {
            Material.icon(composer, null, null)
            Material.text(composer, title, null)
            if (text != null) Material.text(composer, text, null)
            // A button needs a non-null onClick, since the !! throws otherwise.
            if (button != null) Material.text(composer, button, ComposeContentView.Click(onClick!!))
        }
}

// Compose stand-in: the names the UI files give the Material composables, modifiers and values; each calls the one in Material.kt.
package unnamed

/** Icon(imageVector, contentDescription, modifier, tint). */
object IconView {
    @JvmStatic fun show(icon: ImageVector?, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        Material.icon(composer, description, modifier)
}

/** stringResource. */
object Strings {
    @JvmStatic fun resource(id: Int, composer: Composer) = Material.string(id, composer)
}

/** A circular progress indicator. */
class Spinner {
    fun draw(modifier: Modifier?, strokeWidth: Float, gap: Float, color: Any?, trackColor: Long, composer: Composer, changed: Int) =
        Material.empty(composer, modifier)
}
object Spinners { @JvmField val DEFAULT = Spinner() }

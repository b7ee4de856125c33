// Material 3's ProvideContentColorTextStyle (c63.b) as ActionInvoker2 calls it.
package unnamed

object c63 {
    /** The content under LocalTextStyle merged with [style], coloured [color] where the style gives none (the views read only the colour). */
    @JvmStatic fun b(color: Long, style: TextStyleState, content: (Any?, Any?) -> Any?, composer: Composer, changed: Int) {
        val merged = (composer.consume(LocalTextStyle) as? TextStyleState ?: TextStyleState()).merge(style).let { if (it.color == 16L) TextStyleState().also { s -> s.color = color } else it }
        // Only LocalTextStyle is provided, while Material 3 also provides LocalContentColor here.
        composer.startProviders(arrayOf(LocalTextStyle provides merged))
        Material.slot(content, composer)
        composer.endProviders()
    }
}

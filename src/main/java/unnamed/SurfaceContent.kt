/*
 * Declares the settings type a dragged row reads, and a two-argument content block that runs a
 * row's content in its item scope through Material.run.
 */
package unnamed

/** The settings a reorderable row reads while it is dragged. */
interface ConfigState

/** A reorderable row's surface content: the row's [content] in its item [scope]. */
class SurfaceContent(private val content: ComposableBlock, private val scope: ServiceBinding, config: ConfigState?, adapter: ComposerAdapter?) :
    (Any?, Any?) -> Any? {
    /**
     * Only the composer argument is used; the change bits are not looked at.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = Material.run(content, composer as Composer, scope)
}

// Hilt stand-in: EntryPointAccessors.fromApplication under the code's names; the application's generated component answers. The same R8 holder keeps awaitEachGesture.
package unnamed

object CommonUtils {
    /** The application's component as [entryPoint] (EntryPoints.get). */
    fun entryPoint(entryPoint: Class<*>, application: Any): Any = entryPoint.cast((application as ComponentHolder).getComponent())!!

    /** awaitEachGesture's single pass: [block] reads the scope's pointer events. */
    suspend fun awaitInput(scope: androidx.compose.ui.input.pointer.PointerInputScope, block: suspend (androidx.compose.ui.input.pointer.PointerInputScope) -> Unit) = block(scope)

    @JvmStatic fun areEqual(a: Any?, b: Any?) = a == b
    @JvmStatic fun nullable(serializer: TypeAdapter<*>) = SerializerTypes.nullable(serializer)

    /** AsyncImage(model, modifier, onState, ..., contentDescription, ..., placeholder): the placeholder while there is no model, else the image. */
    @JvmStatic fun artworkImage(model: Any?, modifier: Modifier?, onState: Any?, filter: Any?, description: String?, scale: Any?, placeholder: Any?,
                                composer: Composer, changed: Int, mask: Int) =
        Material.node(composer, modifier, MeasurePolicy(MeasurePolicy.BOX)) {
            // A non-null model is never loaded: Coil's AsyncImage fetches and draws it and reports
            // each load state to onState, while here only Material.icon is drawn and onState,
            // filter and scale go unused.
            if (model == null) Material.slot(placeholder, composer) else Material.icon(composer, description, null)
        }

    // The player screen's icon contents (ComposableSingletons): previous, next, copy, share, the stream chip's icon and its menu arrow.
    @JvmField val previousButtonContent = PlayerControls.icon(R.string.player_previous)
    @JvmField val nextButtonContent = PlayerControls.icon(R.string.player_next)
    @JvmField val copyButtonContent = PlayerControls.icon(R.string.player_copy)
    @JvmField val shareButtonContent = PlayerControls.icon(R.string.player_share)
    @JvmField val dropdownLabel = PlayerControls.icon()
    @JvmField val dropdownIcon = PlayerControls.icon()
}

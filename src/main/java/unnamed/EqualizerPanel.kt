/*
 * Composes the equalizer panel: one BandController is remembered across recompositions, the stored
 * band levels are collected as state, and nothing is drawn until the first levels arrive.
 */
package unnamed

import kotlinx.coroutines.MainScope
import ru.evnotec.mobile.MainActivity

/** The equalizer panel: the first commit's panel (PanelContentLambda kind 2) over the stored band levels and presets. */
object EqualizerPanel {
    @JvmStatic fun show(activity: MainActivity, composer: Composer) {
        val repository = ComponentLookup.bindings(activity).imageLoaderProvider.get()
        var controller = composer.rememberedValue()
        // ComposerEmpty means nothing was remembered yet, so the controller and its scope are
        // built only once.
        if (controller === ComposerEmpty) controller = BandController(repository, MainScope()).also { composer.updateRememberedValue(it) }
        val levels = ModifierExt.collectState(repository.settings.levels, composer)
        if (levels.value != null) PanelContentLambda(GridStates.rememberState(composer), controller, levels, SnapshotMutableStateImpl(null), 2).invoke(object : InnerPadding {}, composer, 0)
    }
}

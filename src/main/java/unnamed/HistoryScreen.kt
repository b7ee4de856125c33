/*
 * Composes the history screen from a remembered list model and a remembered clear flag. The clear
 * button sets the flag; the next composition resets it and starts the delete in a new main scope,
 * and the history table flow then emits the emptied list. The list starts as ListState(true,
 * empty) until the first rows arrive as ListState(false, rows).
 */
package unnamed

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ru.evnotec.mobile.MainActivity

/**
 * The history screen: the tracks heard, newest first, in the first commit's list box (ScreenContentLambda
 * kind 4) under its clear button (kind 5), whose flag empties the history.
 */
object HistoryScreen {
    @JvmStatic fun show(activity: MainActivity, composer: Composer) {
        var model = composer.rememberedValue()
        if (model === ComposerEmpty) model = EntryListModel(HistoryRepository(ComponentLookup.bindings(activity).databaseProvider.get().historyDao())).also { composer.updateRememberedValue(it) }
        model as EntryListModel
        // Remembered slots are matched by call order, so the model must stay first and the flag
        // second on every composition.
        var clear = composer.rememberedValue()
        if (clear === ComposerEmpty) clear = SnapshotMutableStateImpl(false).also { composer.updateRememberedValue(it) }
        clear as SnapshotMutableStateImpl
        // Resetting before launching starts one delete per press, not one per recomposition.
        if (clear.value == true) {
            clear.value = false
            MainScope().launch { model.repository.clear() }
        }
        val state = ListScreens.collect(model.state, ListState(true, emptyList<Any>()), composer)
        ScreenContentLambda(clear, state, 5).invoke(LazyScope(), composer, 0)
        Material.node(composer, null, MeasurePolicy(MeasurePolicy.BOX)) { ScreenContentLambda(model, state, 4).invoke(LayoutScope, composer, 0) }
    }

    /** One entry: the track, the station it played on and a remove button (SwitchableSuspendLambda 4). */
    @JvmStatic fun row(model: EntryListModel, entry: HistoryEntry, composer: Composer) = Material.node(composer, null, MeasurePolicy(MeasurePolicy.ROW)) {
        Material.text(composer, "${entry.artist} - ${entry.title}", null)
        Material.text(composer, entry.stationName, null)
        Material.text(composer, Material.string(R.string.remove_yt_video, composer), ComposeContentView.Click { MainScope().launch { SwitchableSuspendLambda(model, entry, 4).invoke(this) } })
    }
}

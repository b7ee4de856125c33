/*
 * Builds the recordings and favourites screens on a Composer. Each show call keeps its model or
 * mapped flow in the composer's next remembered slot, so the first pass creates it and later
 * passes reuse it. ListScreens.collect turns that flow into a state value that starts as loading
 * with no items. A ScreenContentLambda of the matching kind then draws a box for that state. row
 * lays out one recording, and its remove text passes the recording to the model's delete.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import ru.evnotec.mobile.MainActivity

/** The recordings screen: the files in Music/Recordings in the first commit's list box (ScreenContentLambda kind 8). */
object RecordingsScreen {
    @JvmStatic fun show(activity: MainActivity, composer: Composer) {
        var model = composer.rememberedValue()
        // The slot is empty only on the first pass, so the storage lookup through the activity's
        // bindings and the single load call happen once rather than on every recomposition.
        if (model === ComposerEmpty) model = RecordingsModel(ComponentLookup.bindings(activity).recordingsStorageProvider.get()).also { composer.updateRememberedValue(it); it.load() }
        model as RecordingsModel
        val state = ListScreens.collect(model.state, SubtitleState(true, emptyList<Any>()), composer)
        Material.node(composer, null, MeasurePolicy(MeasurePolicy.BOX)) { ScreenContentLambda(model, state, 8).invoke(LayoutScope, composer, 0) }
    }

    /** One recording: its file name, its station from the sidecar when readable (SwitchLambda 7's optional subtitle) and a remove button. */
    @JvmStatic fun row(model: RecordingsModel, recording: RecordingEntry, composer: Composer) = Material.node(composer, null, MeasurePolicy(MeasurePolicy.ROW)) {
        Material.text(composer, recording.file.name, null)
        SwitchLambda(SubtitleRow(recording.info?.name), 7).invoke(null, composer, 0)
        Material.text(composer, Material.string(R.string.remove_yt_video, composer), ComposeContentView.Click { model.delete(recording) })
    }
}

/** The favourites screen: the favourite stations' names in the first commit's list box (ScreenContentLambda kind 4). */
object FavoritesScreen {
    @JvmStatic fun show(activity: MainActivity, composer: Composer) {
        var flow = composer.rememberedValue()
        // Each emitted list is cast element by element to Station, and only the names are kept,
        // with loading set to false.
        if (flow === ComposerEmpty) flow = activity.favorites.favorites.map { ListState(false, (it as List<*>).map { s -> (s as Station).name }) }.also { composer.updateRememberedValue(it) }
        val state = ListScreens.collect(flow as Flow<*>, ListState(true, emptyList<Any>()), composer)
        Material.node(composer, null, MeasurePolicy(MeasurePolicy.BOX)) { ScreenContentLambda(PollingSource(), state, 4).invoke(LayoutScope, composer, 0) }
    }
}

object ListScreens {
    /** collectAsState of [flow], [initial] until its first value. */
    @Suppress("UNCHECKED_CAST")
    fun collect(flow: Flow<*>, initial: Any, composer: Composer): Property {
        // Each value the flow emits is written into the ProducedState's value. The suspend lambda
        // is cast to a plain two-argument function so that it fits produceValue.
        val producer: suspend ProducedState.() -> Unit = { flow.collect { value = it } }
        return StateFactory.produceValue(initial, flow, producer as Function2<Any?, Any?, Any?>, composer, 0)
    }
}

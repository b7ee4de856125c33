/*
 * Builds the search screen from SearchViewModel: the collected UI state supplies the filter chips
 * and results, and the query text and chosen filter feed back into search. Typing goes through the
 * bound setQuery reference. A launched effect keyed on the typed query runs search when that text
 * differs from the state's query, and a chip tap launches search with the current query and the
 * chip's key. ResultContent renders the results. Stations without sources are dropped before both
 * the rows and the play queue are built, so a row's index is also its position in the queue.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.evnotec.mobile.MainActivity

/**
 * The search screen: the query field, the filter chips ("all", ScreenContentLambda kind 3, and
 * one per country) and the results box (kind 10). A new query or filter runs the search.
 */
object SearchScreen {
    @JvmStatic fun show(activity: MainActivity, composer: Composer) {
        // The view model is taken from the activity's ViewModelStore, so every recomposition gets
        // the same instance instead of creating a new one.
        val model = ViewModelProvider.create(activity.getModelStore(), activity.getDefaultModelFactory(), activity.getDefaultExtras())[SearchViewModel::class]
        val state = ModifierExt.collectState(model.uiStateView, composer)
        val current = state.value as SearchUiState
        // The field shows searchQuery rather than the state's query, so typed text appears at
        // once, before any search has updated the state.
        val query = model.searchQuery.value
        // Launched in viewModelScope so the search is not cancelled when this composition leaves.
        // The query is read from searchQuery when the chip is tapped, not from the value captured
        // above. The filter key is cast to String.
        val select = { filter: Any? -> model.viewModelScope.launch { model.search(model.searchQuery.value, filter as String) } }
        Material.textField(composer, query, DispatchFunction(1, model, SearchViewModel::class.java, "setQuery", "setQuery(Ljava/lang/String;)V", 0, 11), null, null, null)
        // The effect restarts for each new query. The comparison skips a search the state already
        // reflects. For example, typing "jazz" while the state holds "jaz" searches "jazz" with
        // the state's current filter.
        EffectHelpers.launchedEffect(suspendBlock { if (query != model.uiStateView.value.query) model.search(query, model.uiStateView.value.filter) }, composer, query)
        Material.node(composer, null, MeasurePolicy(MeasurePolicy.ROW)) {
            // The first chip, kind 3, gets the current filter and the same select callback as the
            // country chips.
            ScreenContentLambda(current.filter, select, 3).invoke(object : ChipScope {}, composer, 0)
            for (country in current.categories) {
                country as Country
                // A country chip is selected when the state's filter equals its iso code, and
                // tapping it searches with that code.
                ComposeHelpers.chip(country.name, null, current.filter == country.iso, { select(country.iso) }, composer, 0)
            }
        }
        Material.node(composer, null, MeasurePolicy(MeasurePolicy.BOX)) { ScreenContentLambda(model, state, 10).invoke(LayoutScope, composer, 0) }
    }

    /** A suspending block as LaunchedEffect takes it (scope, continuation). */
    private fun suspendBlock(block: suspend () -> Unit): suspend (Any?) -> Unit = { block() }
}

/**
 * The results list: each station's name, its subtitle (SwitchLambda 7) and a mark on a favourite
 * (one of the favourite ids the view model keeps in the state). A tap plays the station with the playable results as the
 * queue; their items carry the stations on their chosen streams, as the service plays catalogue stations it has not listed.
 */
object ResultContent {
    @JvmStatic fun render(state: ResultState, model: SearchViewModel, composer: Composer, changed: Int) {
        val activity = composer.consume(AndroidLocals.localContext) as MainActivity
        // Only stations with at least one source are shown or queued. For example, results [A
        // without sources, B, C] become [B, C], and tapping C plays index 1 of a two-item queue.
        val stations = state.tracks.filter { (it as Station).sources.isNotEmpty() }
        Material.node(composer, null, MeasurePolicy(MeasurePolicy.LAZY_LIST)) {
            for (station in stations) {
                station as Station
                Material.node(composer, ComposeContentView.Click {
                    // Bindings, the JSON provider and the library lookup are fetched inside the
                    // click, so the queue is built only when a row is tapped.
                    val bindings = ComponentLookup.bindings(activity)
                    val json = bindings.jsonProvider.get()
                    // Every shown station becomes a media item from its logo, the JSON provider
                    // and its library match, in the same order as the rows.
                    val queue = stations.map { (it as Station).createMediaItem(it.logo, json, bindings.libraryRepositoryProvider.get().findStation(it))!! }
                    activity.playerConnection.execute { it.play(queue, stations.indexOf(station)) }
                }, MeasurePolicy(MeasurePolicy.COLUMN)) {
                    Material.text(composer, station.name, null)
                    SwitchLambda(SubtitleRow(station.subtitle.ifEmpty { null }), 7).invoke(null, composer, 0)
                    // The favourite icon appears only when the station's id is among the state's
                    // favoriteIds.
                    if (station.id in (state as SearchUiState).favoriteIds) Material.icon(composer, Material.string(R.string.player_favorite, composer), null)
                }
            }
        }
    }
}

/** The retry button's reference: SearchViewModel::retry is its refresh. */
class RetryFunctionRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, tag: Byte) :
    FunctionRef(arity, receiver, owner, "refresh", "refresh()V", flags, tag)

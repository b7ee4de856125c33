/*
 * Holds search screen state in a StateFlow that the UI reads through uiStateView. The init block
 * starts three coroutines: one mirrors favorite ids into the state, one runs a first search with
 * the starting query and filter, and one loads the categories. search cancels the search running
 * before it, records its own job, marks the state as loading and loads page 1. refresh reruns the
 * search with the current query and filter, and it reloads the categories only while that list is
 * empty.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

class SearchViewModel(
    private val repository: StationRepository,
    private val source: SettingsRepository,
    private val filterSet: FilterSet,
    @JvmField val preferences: FavoritesRepository,
    ) : ViewModel() {

    private val uiState = MutableStateFlow(
        SearchUiState("", "all", emptyList(), emptyList(), emptySet(), null, true, false, false, false, false)
    )

    private var searchJob: Job? = null
    private var currentPage = 0

    val uiStateView: StateFlow<SearchUiState> = uiState
    @JvmField
    val searchQuery = mutableStateOf("")

    init {
        viewModelScope.launch {
            preferences.favoriteIds.collect { ids -> uiState.update { it.copy(favoriteIds = ids) } }
        }

        viewModelScope.launch {
            search(uiState.value.query, uiState.value.filter)
        }

        viewModelScope.launch {
            val categories = repository.categories()
            uiState.update { it.copy(categories = categories) }
        }
    }

    suspend fun search(query: String, filter: String) {
        // Cancelling the earlier search stops its older results from overwriting the newer ones.
        searchJob?.cancel()
        // The search running now is the one the next search or refresh cancels.
        searchJob = currentCoroutineContext()[Job]
        uiState.update { it.copy(query = query, filter = filter, isLoading = true, isError = false) }
        try {
            val result = repository.search(query, filter, 1)
            currentPage = result.page
            uiState.update {
                it.copy(
                    results = result.items,
                    isLoading = false,
                    // 50 results per loaded page
                    canLoadMore = !result.isLastPage && result.page * 50 < result.total,
                    isLastPage = result.isLastPage,
                )
            }
        } catch (e: CancellationException) {
            // Cancellation by a newer search ends this coroutine without marking the state as an
            // error.
            throw e
        } catch (e: Exception) {
            // Any other failure clears the results and sets the error flag.
            uiState.update {
                it.copy(
                    results = emptyList(),
                    isLoading = false,
                    canLoadMore = false,
                    isError = true,
                    isLastPage = false,
                )
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            search(uiState.value.query, uiState.value.filter)
        }
        // The categories load is retried only while the list is still empty.
        if (uiState.value.categories.isEmpty()) {
            viewModelScope.launch {
                val categories = repository.categories()
                uiState.update { it.copy(categories = categories) }
            }
        }
    }

}

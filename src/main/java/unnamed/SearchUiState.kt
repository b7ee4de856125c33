package unnamed

/** The search results as the results screen reads them: loading, the stations found (tracks), failed. */
open class ResultState(@JvmField val loading: Boolean, @JvmField val tracks: List<*>, @JvmField val failed: Boolean)

/** The search screen's state: query, country filter ("all" for any), the stations found, the countries, the favourite ids, paging. */
data class SearchUiState(
    val query: String,
    val filter: String,
    val results: List<Any?>?,
    val categories: List<Any?>,
    val favoriteIds: Set<Any?>,
    val error: String?,
    val isLoading: Boolean,
    val isError: Boolean,
    val canLoadMore: Boolean,
    val isLastPage: Boolean,
    val isLoadingMore: Boolean,
) : ResultState(isLoading, results ?: emptyList<Any>(), isError)

/** The search filters the view model is built with: the country keys besides "all". */
class FilterSet

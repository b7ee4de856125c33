package unnamed

/** What the search's favourite lookup (DispatchFunction 12) takes: the id of a result's station. */
class SearchSuggestion(@JvmField val query: String)

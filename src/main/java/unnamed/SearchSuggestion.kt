package unnamed

/** A search suggestion: the query it stands for. */
class SearchSuggestion(@JvmField val query: String)

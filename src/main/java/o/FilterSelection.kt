package o

/**
 * The options picked in a remote-filtered list: filter key → picked values. Stored per list data
 * path in [FiltersRepository] and sent with each page request.
 */
data class FilterSelection(val filters: Map<String, List<String>>)

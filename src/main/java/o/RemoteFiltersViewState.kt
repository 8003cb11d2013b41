package o

import kotlin.collections.emptyMap

/**
 * State definition for the remote filters
 *
 * @property loading `true` while the filters configuration is being loaded
 * @property filters available filters
 * @property selectedFilters the filters which should be selected (taken from [FilterSelection])
 */
data class RemoteFiltersViewState(
    val loading: Boolean = false,
    val error: String = "",
    val filters: Map<String, List<String>> = emptyMap(),
    val selectedFilters: Map<String, List<String>> = emptyMap(),
    val expandAll: Boolean = false,
) {
    /**
     * The copy always sets expandAll to false, so only the initial filter load expands all groups.
     * A null filters argument keeps the current selection.
     */
    companion object {
        /**
         * Creates a copy of the specified [RemoteFiltersViewState], with the newly adjusted filters.
         *
         * @param state [RemoteFiltersViewState] which should be copied.
         * @param filters New filters, or `null` to keep the selected ones
         */
        @JvmStatic
        fun copyWithFilters(
            state: RemoteFiltersViewState,
            filters: Map<String, List<String>>?
        ) =
            RemoteFiltersViewState(
                state.loading,
                state.error,
                state.filters,
                filters ?: state.selectedFilters,
                false
            )
    }

}

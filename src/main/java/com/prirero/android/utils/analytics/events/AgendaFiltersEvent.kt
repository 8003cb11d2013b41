/*
 * Builds an agenda-filter analytics event with a caller-given name and a property carrying the
 * list id plus any supplied filter details.
 */
package com.prirero.android.utils.analytics.events

import common.AgendaFiltersEventProperty

open class AgendaFiltersEvent(
        agendaFilterEventName: String,
        private val listId: String,
        private val hasBeenApplied: Boolean? = null,
        private val filters: String? = null,
        private val query: String? = null) : Event(agendaFilterEventName), AnalyticEvent {

    init {
        initProperty()
    }

    private fun initProperty() {
        AgendaFiltersEventProperty(listId).also { filterProperty ->
            super.setProperty(filterProperty)
            // Each optional value is written only when non-null, so omitted ones keep the
            // property's own defaults.
            hasBeenApplied?.let { filterProperty.hasBeenApplied = it }
            filters?.let { filterProperty.filters = it }
            query?.let { filterProperty.query = it }
        }
    }

}

package com.prirero.android.utils.analytics.events

/** A search of the agenda list [listId] for [query], with the picked [filters] (JSON). */
class AgendaSearchEvent(listId: String, query: String, filters: String) :
    AgendaFiltersEvent("agenda_search", listId, filters = filters, query = query)

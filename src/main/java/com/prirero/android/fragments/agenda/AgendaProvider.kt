package com.prirero.android.fragments.agenda

import com.prirero.android.models.navdoc.AgendaNavDoc

/**
 * What the agenda screen ([AgendaNavFragment]) hands its day pages (the pager adapter, [AgendaDayFragment] and
 * its [SessionsPagingSource]): the nav doc, the days shown, each day's first page and the search and filters
 * the user picked.
 */
interface AgendaProvider {
    /** When the search or the filters last changed (ms). */
    val lastNarrowingTimestamp: Long

    /** The number of days with a page (the enabled days). */
    val numberOfDays: Int

    /** The calendar index of each page. */
    val calendarIndices: ArrayList<Int>

    /** What a page without rows shows. */
    val emptyStateData: AgendaNavDoc.EmptyStateData

    fun getAgendaNavDoc(): AgendaNavDoc

    /** The pagination parameters of the first page of calendar day [position]. */
    fun getFirstPage(position: Int): Map<String, Any>

    /** The picked filter options, one `{field, value}` map a category, or null when none is picked. */
    fun getFilters(): List<Map<String, Any>>?

    fun getSearchText(): String?

    /** "<day of week> <date>" of calendar day [position]. */
    fun getSimpleDayInfo(position: Int): String
}

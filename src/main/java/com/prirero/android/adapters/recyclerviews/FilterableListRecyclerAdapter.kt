/*
 * Keeps the base adapter's full row list and a filtered copy, which it exposes as the visible
 * list. A row is visible only when it passes both the text query and the filters document. search
 * and setFilters store their input and rerun the whole pass, which replaces the copy, notifies the
 * adapter and reports a FilterResult. addAll recomputes the copy without calling the listener, and
 * clear empties both lists.
 */
package com.prirero.android.adapters.recyclerviews

import app.BaseRowInflater
import com.prirero.android.adapters.listviews.FilteringFinishedListener
import com.prirero.android.adapters.listviews.FilteringFinishedListener.FilterResult
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.MustacheHelper

/**
 * A row list that shows the rows matching the search query (the doc's search template rendered with each row, else
 * its title and subtitle) and the selected filters; [filteredList] is what is shown. Each filtering tells the
 * listener whether anything matched.
 */
open class FilterableListRecyclerAdapter<ND : SearchableAndFilterableNavDoc>(navDoc: ND) :
    ListRecyclerAdapter<ND, BaseRowInflater.RowHolder, BaseRowInfo>(navDoc) {

    @JvmField
    protected var filteredList: MutableList<BaseRowInfo> = ArrayList()

    /**
     * A null or empty query matches every row, and a null filters document does too.
     */
    private var query: String? = null
    private var filtersDocument: FiltersDocument? = null
    private var filteringFinishedListener: FilteringFinishedListener? = null

    override fun getVisibleList(): List<BaseRowInfo> = filteredList

    override fun clear() {
        super.clear()
        filteredList.clear()
    }

    override fun addAll(list: List<BaseRowInfo>?) {
        super.addAll(list)
        // Recomputed after the base list grows, so new rows obey the current query and filters.
        filteredList = matching().toMutableList()
    }

    fun setFilteringFinishedListener(listener: FilteringFinishedListener?) {
        filteringFinishedListener = listener
    }

    fun search(query: String?) {
        this.query = query
        filter()
    }

    fun setFilters(filtersDocument: FiltersDocument?) {
        this.filtersDocument = filtersDocument
        filter()
    }

    /** Shows [newData] as the list. */
    protected open fun refreshList(newData: List<BaseRowInfo>) {
        filteredList = newData.toMutableList()
    }

    private fun filter() {
        val bySearch = list.filter { matchesQuery(it) }
        val matches = bySearch.filter { matchesFilters(it) }
        refreshList(matches)
        notifyDataSetChanged()
        // Any visible row gives MATCHES. NOTHING_MATCH_SEARCH is chosen only when a non-empty
        // query alone removed every row. Every other case, including an empty list with no query,
        // gives NOTHING_MATCH_FILTERS, e.g. query "ab" hits 2 rows and the filters then drop both.
        val result = when {
            matches.isNotEmpty() -> FilterResult.MATCHES
            bySearch.isEmpty() && !query.isNullOrEmpty() -> FilterResult.NOTHING_MATCH_SEARCH
            else -> FilterResult.NOTHING_MATCH_FILTERS
        }
        filteringFinishedListener?.onFilteringFinished(result)
    }

    private fun matching(): List<BaseRowInfo> = list.filter { matchesQuery(it) && matchesFilters(it) }

    private fun matchesQuery(row: BaseRowInfo): Boolean {
        val q = query
        if (q.isNullOrEmpty()) return true
        val template = navDoc.searchTemplate
        // Without a search template the text is title and subtitle joined by a space, with null
        // parts empty; e.g. title "Anna" and subtitle null give "Anna ", which the query "ann"
        // matches ignoring case.
        val text = if (template.isNullOrEmpty()) "${row.title.orEmpty()} ${row.subtitle.orEmpty()}"
        else MustacheHelper.render(template, row.rawData ?: emptyMap<String, Any?>())
        return text.contains(q, ignoreCase = true)
    }

    private fun matchesFilters(row: BaseRowInfo): Boolean {
        val doc = filtersDocument ?: return true
        // Missing filter settings or row data are passed as empty collections, so matches never
        // receives nulls.
        return doc.matches(navDoc.filterSettings ?: emptyList(), row.rawData ?: emptyMap<String, Any?>())
    }
}

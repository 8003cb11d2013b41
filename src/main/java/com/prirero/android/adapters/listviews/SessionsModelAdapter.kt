package com.prirero.android.adapters.listviews

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Filter
import android.widget.Filterable
import app.BaseRowInflater
import com.prirero.android.adapters.listviews.FilteringFinishedListener.FilterResult
import com.prirero.android.fragments.SessionsNavFragment.SessionType
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import o.MustacheHelper

/**
 * A sessions page (SessionsListFragment) as an expandable list: each master session is a group whose
 * children are the sessions after it up to the next master; a session before any master is a group
 * of its own. Rows are drawn by the nav doc's row inflater. [getFilter] keeps the groups/children
 * matching the search text (the doc's search template rendered with each row, else its title and
 * subtitle) and the selected filters, and tells the listener whether anything matched.
 */
class SessionsModelAdapter(
    private val listener: FilteringFinishedListener?,
    context: Context?,
    private val navDoc: SessionsNavDoc,
    rows: List<BaseRowInfo>,
) : BaseExpandableListAdapter(), Filterable {

    /** A row of the list: its values (for its tap events) and whether it starts expanded. */
    class Item(@JvmField val row: BaseRowInfo) {
        @JvmField val renderValues: RenderValues = row.rawData ?: RenderValues()
        @JvmField val expanded: Boolean = renderValues["expanded"] == true
        @JvmField val children: MutableList<Item> = ArrayList()
    }

    private val allGroups: List<Item> = group(rows)
    private var groups: List<Item> = allGroups
    private val filter = SessionsFilter()

    override fun getGroupCount(): Int = groups.size
    override fun getChildrenCount(groupPosition: Int): Int = groups[groupPosition].children.size
    override fun getGroup(groupPosition: Int): Item = groups[groupPosition]
    override fun getChild(groupPosition: Int, childPosition: Int): Item = groups[groupPosition].children[childPosition]
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()
    override fun hasStableIds(): Boolean = false
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View =
        rowView(getGroup(groupPosition).row, parent)

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View =
        rowView(getChild(groupPosition, childPosition).row, parent)

    override fun getFilter(): SessionsFilter = filter

    @Suppress("UNCHECKED_CAST")
    private fun rowView(row: BaseRowInfo, parent: ViewGroup): View {
        // Rows differ in layout by type, so each is inflated afresh rather than recycled.
        val inflater = navDoc.inflater as BaseRowInflater<BaseRowInflater.RowHolder, BaseRowInfo>
        inflater.node = ThemeHelper.getInstance().getTheme().getNav(navDoc)
        val holder = inflater.createViewHolder(inflater.inflateRowView(parent))
        inflater.bindRow(holder, row)
        inflater.applyTheme(holder, row)
        return holder.itemView
    }

    inner class SessionsFilter : Filter() {
        private var searchTemplate: String? = null
        private var searchText: String? = null
        private var selectedFilters: FiltersDocument? = null

        fun setSearchTemplate(template: String?) {
            searchTemplate = template
        }

        fun setSearchText(text: String?) {
            searchText = text
        }

        fun setSelectedFilters(filters: FiltersDocument?) {
            selectedFilters = filters
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val bySearch = allGroups.mapNotNull { keep(it, ::matchesSearch) }
            val matches = bySearch.mapNotNull { keep(it, ::matchesFilters) }
            val result = when {
                matches.isNotEmpty() -> FilterResult.MATCHES
                bySearch.isEmpty() && !searchText.isNullOrEmpty() -> FilterResult.NOTHING_MATCH_SEARCH
                else -> FilterResult.NOTHING_MATCH_FILTERS
            }
            return FilterResults().apply {
                values = Pair(matches, result)
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            val (matches, result) = results.values as Pair<List<Item>, FilterResult>
            groups = matches
            notifyDataSetChanged()
            listener?.onFilteringFinished(result)
        }

        /** The group with only its matching children; null when neither it nor a child matches. */
        private fun keep(group: Item, test: (Item) -> Boolean): Item? {
            val children = group.children.filter(test)
            if (children.isEmpty() && !test(group)) return null
            return Item(group.row).also { it.children.addAll(children) }
        }

        private fun matchesSearch(item: Item): Boolean {
            val query = searchText
            if (query.isNullOrEmpty()) return true
            val template = searchTemplate ?: navDoc.searchTemplate
            val text = if (template.isNullOrEmpty()) "${item.row.title.orEmpty()} ${item.row.subtitle.orEmpty()}"
            else MustacheHelper.render(template, item.renderValues)
            return text.contains(query, ignoreCase = true)
        }

        private fun matchesFilters(item: Item): Boolean {
            val doc = selectedFilters ?: return true
            return doc.matches(navDoc.filterSettings ?: emptyList(), item.renderValues)
        }
    }

    private companion object {
        fun group(rows: List<BaseRowInfo>): List<Item> {
            val groups = ArrayList<Item>()
            var master: Item? = null
            for (row in rows) {
                val item = Item(row)
                if (SessionType.fromValues(item.renderValues) == SessionType.Master) {
                    master = item
                    groups.add(item)
                } else if (master != null) {
                    master.children.add(item)
                } else {
                    groups.add(item)
                }
            }
            return groups
        }
    }
}

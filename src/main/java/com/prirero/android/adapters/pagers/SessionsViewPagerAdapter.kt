/*
 * Supplies the pages of a ViewPager from a mutable list of session pages, each shown as a
 * SessionsListFragment built from the nav doc, that page's rows and the current search text and
 * filters. updateList replaces the list, addList merges into it and clear empties it, and each
 * then calls notifyDataSetChanged; since getItemPosition reports every fragment as gone, the pager
 * rebuilds all pages afterwards. search and filter store their value for fragments created later
 * and also broadcast it locally, so lists already on screen can react.
 */
package com.prirero.android.adapters.pagers

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.prirero.android.fragments.SessionsListFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SessionsNavDoc
import o.AppLogger
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.sample as AppContextHolder

/**
 * Base sessions adapter.
 */

open class SessionsViewPagerAdapter(manager: FragmentManager, @JvmField protected var mContext: Context, @JvmField protected var mNavDoc: SessionsNavDoc) : FragmentStatePagerAdapter(manager) {
    @JvmField
    protected var sessionPages: MutableList<SessionsNavFragment.SessionPage> = arrayListOf()
    @JvmField
    protected var mSearch: String? = null
    @JvmField
    protected var mFiltersDocument: FiltersDocument? = null

    override fun getItem(i: Int): Fragment {
        return when {
            // An empty list is reported as an IndexOutOfBoundsException naming i; when pages
            // exist, an out-of-range i fails in the list lookup instead.
            sessionPages.isNotEmpty() -> sessionPages[i].rows.let { rows ->
                SessionsListFragment.newInstance(mNavDoc, rows, mSearch, mFiltersDocument)
            }
            else -> throw IndexOutOfBoundsException("no session page $i")
        }
    }


    override fun getCount(): Int {
        return sessionPages.size
    }

    override fun getPageTitle(position: Int): String {
        return sessionPages[position].title
    }


    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE: pages are recreated whenever the data set changes
        return -2
    }

    override fun finishUpdate(container: ViewGroup) {
        try {
            // Exceptions from committing the pending fragment transactions are logged and
            // swallowed here, so the pager keeps running.
            super.finishUpdate(container)
        } catch (e: Exception) {
            AppLogger.error(e)
        }

    }


    /**
     * Returns the adapter's own list, typed read-only, so callers see later updates to it.
     */
    fun getSessionPages(): List<SessionsNavFragment.SessionPage> {
        return sessionPages
    }


    /**
     * The stored value reaches fragments created later through getItem; the SEARCH_RECEIVER
     * broadcast with the "search" extra reaches list fragments that already exist.
     */
    open fun search(search: String?) {
        this.mSearch = search

        val filter = Intent(SessionsListFragment.SEARCH_RECEIVER)
        filter.putExtra("search", search)
        LocalBroadcastManager.getInstance(AppContextHolder.current()).sendBroadcast(filter)
    }

    /**
     * Stores the filters and broadcasts them to the session lists.
     * @param filter can be null
     */
    open fun filter(filter: FiltersDocument?) {
        this.mFiltersDocument = filter

        val intent = Intent(SessionsListFragment.FILTER_RECEIVER)
        intent.putExtra("filter", filter)
        LocalBroadcastManager.getInstance(AppContextHolder.current()).sendBroadcast(intent)
    }

    open fun updateList(pages: List<SessionsNavFragment.SessionPage>) {
        try {
            sessionPages.clear()
            sessionPages.addAll(pages)
            notifyDataSetChanged()
        } catch (e: Exception) {
            AppLogger.logWarning(TAG, "Fragment not in Fragment manager anymore", e)
        }

    }

    open fun addList(pages: List<SessionsNavFragment.SessionPage>) {
        try {
            for (page in pages) {
                // Matching uses the pages' equals; for example, an incoming page equal to an
                // existing one has its rows appended to that page's rows, while one with no match
                // is added at the end, so the rows lists are shared and mutated in place.
                val foundPage = sessionPages.firstOrNull { page == it }
                // Add to existing page
                if (foundPage != null) {
                    foundPage.rows.addAll(page.rows)
                }
                // Add new page
                else {
                    sessionPages.add(page)
                }
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
            AppLogger.logWarning(TAG, "Fragment not in Fragment manager anymore", e)
        }

    }


    /**
     * With the list empty, getCount returns 0 and the pager removes every page.
     */
    open fun clear() {
        sessionPages.clear()
        notifyDataSetChanged()
    }

    companion object {


        protected const val TAG = "SessionsViewPagerAdapter"
    }
}

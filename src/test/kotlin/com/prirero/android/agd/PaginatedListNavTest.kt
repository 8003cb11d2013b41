package com.prirero.android.agd

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.allViews
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.acura.travelhq.R
import com.prirero.android.conv.OpenedScreenTest
import com.prirero.android.fragments.paginatedlist.PaginatedListNavFrg
import com.prirero.android.fragments.paginatedlist.filters.RemoteFiltersFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A doc with a remote data source opened by opennav shows the first page of the node's documents as rows;
 * its filter button opens the node's filter options, and the options picked narrow the list.
 */
@RunWith(RobolectricTestRunner::class)
class PaginatedListNavTest : OpenedScreenTest("expo-2026", "p7", "EXPO2026", "expo-key") {

    private fun toolbar(screen: androidx.fragment.app.Fragment?) = screen!!.requireView().findViewById<Toolbar>(R.id.fragment_toolbar_id)

    @Test
    fun opennavOfARemoteListShowsTheFirstPageOfTheNodesDocuments() {
        // the event's texts as its node serves them, kept with the event: the app's start shows them
        event.i18n = json.convertValue(json.readTree(server.data.get("events"))["EXPO2026"]["event"]["i18n"], Map::class.java) as Map<String, Any>
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        openNav("exhibitors", mapOf("_id" to "exhibitors", "navtype" to "list_nav", "title" to "Exhibitors",
            "remote_ds" to mapOf("path" to "exhibitors"),
            "remote_ds_filters" to mapOf("path" to "exhibitors/filters", "filters" to listOf(mapOf("key" to "category"))),
            "render" to mapOf("row_type" to "text_row", "params" to mapOf("mapping" to mapOf("body" to "{{doc.title}}"))))).use { scenario ->
            var texts = emptyList<String>()
            // the query is debounced on the main clock; a cold start of the paging screen takes over 10 s on a busy machine
            idleUntil(timeoutMillis = 30_000, clockStepMillis = 100) {
                texts = (screen(scenario) as? PaginatedListNavFrg)?.let(::texts).orEmpty()
                "Cobalt Energy" in texts
            }
            assertTrue(texts.toString(), texts.containsAll(listOf("Acme Robotics", "Blue Ocean Labs", "Cobalt Energy")))
            scenario.onActivity { assertEquals(R.id.fragment_paginated_list, it.navController.currentDestination?.id) }

            scenario.onActivity { toolbar(screen(scenario)).menu.performIdentifierAction(R.id.menu_filtering_trigger, 0) }
            idleUntil(clockStepMillis = 100) { screen(scenario) is RemoteFiltersFragment && "robotics" in texts(screen(scenario)) }
            val menu = toolbar(screen(scenario)).menu
            assertTrue(texts(screen(scenario)).toString(), texts(screen(scenario)).containsAll(listOf("Category", "Clear", "robotics", "food")))
            assertEquals(listOf("Clear all", "Done"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
            scenario.onActivity { screen(scenario)!!.requireView().allViews.first { it is TextView && it.text == "robotics" }.performClick() }
            scenario.onActivity { menu.performIdentifierAction(R.id.menu_done, 0) }
            idleUntil(timeoutMillis = 30_000, clockStepMillis = 100) {
                texts = (screen(scenario) as? PaginatedListNavFrg)?.let(::texts).orEmpty()
                "Delta Drones" in texts && "Cobalt Energy" !in texts
            }
            assertTrue(texts.toString(), "Acme Robotics" in texts && "Delta Drones" in texts && "Cobalt Energy" !in texts)
        }
    }

    /** A later page that the node answers with no documents (its list got shorter meanwhile) ends the list; no error. */
    @Test
    fun aLaterPageWithNoDocumentsEndsTheList() {
        fun speakers(titles: List<String>) = server.data.put("paginated_lists", json.writeValueAsString(mapOf("expo-2026" to mapOf(
            "speakers" to mapOf("page_size" to 1, "documents" to titles.map { mapOf("_id" to it, "title" to it) })))))
        speakers(('A'..'Z').map { "Speaker $it" })
        openNav("speakers", mapOf("_id" to "speakers", "navtype" to "list_nav", "title" to "Speakers",
            "remote_ds" to mapOf("path" to "speakers"),
            "render" to mapOf("row_type" to "text_row", "params" to mapOf("mapping" to mapOf("body" to "{{doc.title}}"))))).use { scenario ->
            idleUntil(timeoutMillis = 30_000) { screen(scenario) is PaginatedListNavFrg }
            val rows = screen(scenario)!!.requireView().findViewById<RecyclerView>(R.id.list).adapter as PagingDataAdapter<*, *>
            var states: CombinedLoadStates? = null
            scenario.onActivity { rows.addLoadStateListener { states = it } }
            // one speaker a page, each next page asked as the main looper runs: the node's list now keeps its first two
            // speakers, so the page asked next has no documents
            idleUntil(timeoutMillis = 30_000, clockStepMillis = 100) { "Speaker B" in texts(screen(scenario)) }
            speakers(listOf("Speaker A", "Speaker B"))
            idleUntil(timeoutMillis = 30_000, clockStepMillis = 100) {
                states?.append.let { it is LoadState.Error || it is LoadState.NotLoading && it.endOfPaginationReached }
            }
            assertTrue(rows.itemCount.toString(), rows.itemCount < 26)
            assertEquals(LoadState.NotLoading(endOfPaginationReached = true), states?.append)
        }
    }
}

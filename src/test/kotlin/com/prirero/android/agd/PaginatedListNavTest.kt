package com.prirero.android.agd

import com.acura.travelhq.R
import com.prirero.android.conv.OpenedScreenTest
import com.prirero.android.fragments.paginatedlist.PaginatedListNavFrg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 24: a doc with a remote data source opened by opennav shows the first page of the node's documents as rows. */
@RunWith(RobolectricTestRunner::class)
class PaginatedListNavTest : OpenedScreenTest("expo-2026", "p7", "EXPO2026", "expo-key") {

    @Test
    fun opennavOfARemoteListShowsTheFirstPageOfTheNodesDocuments() {
        openNav("exhibitors", mapOf("_id" to "exhibitors", "navtype" to "list_nav", "title" to "Exhibitors",
            "remote_ds" to mapOf("path" to "exhibitors"),
            "render" to mapOf("row_type" to "text_row", "params" to mapOf("mapping" to mapOf("body" to "{{doc.title}}"))))).use { scenario ->
            var texts = emptyList<String>()
            // the query is debounced on the main clock; a cold start of the paging screen takes over 10 s on a busy machine
            idleUntil(timeoutMillis = 30_000, clockStepMillis = 100) {
                texts = (screen(scenario) as? PaginatedListNavFrg)?.let(::texts).orEmpty()
                "Cobalt Energy" in texts
            }
            assertTrue(texts.toString(), texts.containsAll(listOf("Acme Robotics", "Blue Ocean Labs", "Cobalt Energy")))
            scenario.onActivity { assertEquals(R.id.fragment_paginated_list, it.navController.currentDestination?.id) }
        }
    }
}

package com.prirero.android.agd

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.test.core.app.ActivityScenario
import com.prirero.android.PrireRoActivity
import com.acura.travelhq.R
import com.prirero.android.conv.OpenedScreenTest
import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.prirero.android.utils.RenderValues
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A search typed into the agenda's search field goes with the page request, and the node's script answers
 * only the sessions that match it; a search that matches nothing shows the doc's no-results label.
 */
@RunWith(RobolectricTestRunner::class)
class AgendaSearchTest : OpenedScreenTest("expo-2026", "p7", "EXPO2026", "expo-key") {

    /** Opens the agenda from the start, searches for [query] and gives the texts the agenda shows then. */
    private fun textsAfterSearching(query: String): List<String> {
        RenderValues.setEvent(event)
        openNav("agenda", mapOf("_id" to "agenda", "navtype" to "agenda_nav", "title" to "Agenda",
            "no_results" to mapOf("label" to "No sessions match"),
            "agenda_days_ds" to mapOf("type" to "url", "method" to "GET", "url" to "/agenda/days"),
            "ds" to mapOf("type" to "js", "js_path" to "agenda/sessions", "headers" to mapOf("X-Auth-Key" to "{{event.authKey}}")))).use { scenario ->
            idleUntil(timeoutMillis = 15_000, clockStepMillis = 100) { "Robots on the farm" in texts(screen(scenario)) }
            assertTrue(texts(screen(scenario)).containsAll(listOf("Opening keynote", "Robots on the farm")))
            scenario.onActivity {
                val agenda = screen(scenario) as AgendaNavFragment
                val item = agenda.toolbar!!.menu.findItem(R.id.menu_search)
                item.expandActionView()
                (item.actionView as SearchView).setQuery(query, true)
            }
            idleUntil(timeoutMillis = 15_000, clockStepMillis = 100) { "Opening keynote" !in shown(scenario) }
            return shown(scenario)
        }
    }

    /** The texts of the agenda's views that are shown now. */
    private fun shown(scenario: ActivityScenario<PrireRoActivity>): List<String> {
        texts(screen(scenario))
        fun all(view: View): Sequence<View> = sequence {
            yield(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
        }
        val root = screen(scenario)?.view ?: return emptyList()
        return all(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.toList()
    }

    @Test
    fun searchNarrowsTheAgendaToTheMatchingSessions() {
        val texts = textsAfterSearching("ROBOTS")
        assertFalse(texts.toString(), "Opening keynote" in texts)
        assertTrue(texts.toString(), "Robots on the farm" in texts)
    }

    @Test
    fun searchMatchingNothingShowsTheNoResultsLabel() {
        val texts = textsAfterSearching("gardening")
        assertFalse(texts.toString(), "Robots on the farm" in texts)
        assertTrue(texts.toString(), "No sessions match" in texts)
    }
}

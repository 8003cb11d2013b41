/*
 * Opens a sessionslist_nav doc served from the stub node's "/sessions/all" URL, with a "{{day}}"
 * title on each page. The test waits for all three session titles, checks the fragment type and
 * nav destination, then taps the "Robots on the farm" row. The doc's tap target is an opennav URL
 * whose {{id}} placeholders take the row's id, so the new screen's nav doc must have the id
 * "ses-2".
 */
package com.prirero.android.agd

import android.widget.ExpandableListView
import android.widget.TextView
import androidx.core.view.allViews
import com.acura.travelhq.R
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.conv.OpenedScreenTest
import com.prirero.android.fragments.SessionsNavFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A sessionslist_nav doc opened by opennav shows the rows of its data source in its day pages; a row's tap runs the doc's tap target with the row's values. */
@RunWith(RobolectricTestRunner::class)
class SessionsNavTest : OpenedScreenTest("expo-2026", "p7", "EXPO2026", "expo-key") {

    @Test
    fun opennavOfASessionsListShowsTheNodesSessionsPagedByDay() {
        openNav("sessions", mapOf("_id" to "sessions", "navtype" to "sessionslist_nav", "title" to "Sessions",
            "ds" to mapOf("type" to "url", "method" to "GET", "url" to "/sessions/all"),
            "on" to listOf(mapOf("type" to "tap", "target" to """prirero://opennav?{"nav_id":"{{id}}","_id":"{{id}}","navtype":"enum_nav","headers":[],"elements":[]}""")),
            "render" to mapOf("row_type" to "text_row", "params" to mapOf("mapping" to mapOf("body" to "{{title}}")),
                "pagination" to mapOf("title" to "{{day}}")))).use { scenario ->
            val sessions = listOf("Opening keynote", "Robots on the farm", "Closing party")
            // Waits up to 15 s for all three rows, advancing the main clock 100 ms per step.
            idleUntil(timeoutMillis = 15_000, clockStepMillis = 100) { texts(screen(scenario)).containsAll(sessions) }
            assertTrue(screen(scenario) is SessionsNavFragment)
            // "Sessions" is the doc's title, which must be shown along with the rows.
            assertTrue(texts(screen(scenario)).toString(), texts(screen(scenario)).containsAll(sessions + "Sessions"))
            scenario.onActivity { assertEquals(R.id.fragment_sessions, it.navController.currentDestination?.id) }
            scenario.onActivity {
                // Takes the first ExpandableListView that holds the wanted text, since the day
                // pages can hold more than one list.
                val list = screen(scenario)!!.requireView().allViews.filterIsInstance<ExpandableListView>().first { l -> l.allViews.any { v -> v is TextView && v.text == "Robots on the farm" } }
                val row = (0 until list.childCount).map(list::getChildAt).first { r -> r.allViews.any { v -> v is TextView && v.text == "Robots on the farm" } }
                // Clicks the row with its adapter position from getPositionForView, as a user tap
                // would reach the list's item handler.
                list.performItemClick(row, list.getPositionForView(row), 0)
            }
            // The screen counts only once it is a NavFrg whose nav doc id is the tapped row's id,
            // "ses-2".
            idleUntil { (screen(scenario) as? NavFrg<*>)?.navDoc?.id == "ses-2" }
            assertEquals("ses-2", (screen(scenario) as? NavFrg<*>)?.navDoc?.id)
        }
    }
}

/*
 * Robolectric tests of the agenda_nav screen opened through opennav against the stub server, using
 * the event, server, json and screen helpers that OpenedScreenTest provides. Each test edits the
 * stub's data_sources or events JSON before opening, then steps the clock with idleUntil until the
 * expected session titles appear. The agenda doc names its sources: days from a URL, sessions from
 * the event's agenda/sessions script with an X-Auth-Key header templated from the event, and, in
 * some tests, filters from agenda/filters. The cases cover surviving back navigation and
 * recreation, master rows whose slots are empty, fail or arrive after the row closes, venue
 * filtering, and keeping the swiped day across the filter screen.
 */
package com.prirero.android.agd

import com.acura.travelhq.R
import com.prirero.android.conv.OpenedScreenTest
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.prirero.android.utils.RenderValues
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.fragments.agenda.AgendaFilterFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.DayPickerView

/**
 * An agenda_nav doc opened by opennav shows the node's agenda days and the first day's sessions from its script.
 * The doc has no filters_ds: the screen opens without filters and without an uncaught exception on the main thread.
 * With a script filters_ds, the venues picked on the filter screen narrow the days the agenda shows once back, and the
 * filter chip tells how many are picked in the event's words. A master row whose slots come back empty, or fail to load, stops loading;
 * one closed again before its slots come keeps them out of sight.
 */
@RunWith(RobolectricTestRunner::class)
class AgendaNavTest : OpenedScreenTest("expo-2026", "p7", "EXPO2026", "expo-key") {

    @Test
    fun opennavOfAnAgendaWithoutFiltersShowsItsDaysAndTheFirstDaysSessions() {
        // Robolectric runs the test on the main thread, so exceptions thrown there are collected
        // instead of ending the run; they are asserted empty at the end, after the previous
        // handler is restored.
        val uncaught = mutableListOf<Throwable>()
        val mainThread = Thread.currentThread()
        val previousHandler = mainThread.uncaughtExceptionHandler
        mainThread.setUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        try {
            // Sets the event before the doc with its {{event.authKey}} headers is opened, as every
            // test here does.
            RenderValues.setEvent(event)
            openNav("agenda", mapOf("_id" to "agenda", "navtype" to "agenda_nav", "title" to "Agenda",
                "agenda_days_ds" to mapOf("type" to "url", "method" to "GET", "url" to "/agenda/days"),
                "ds" to mapOf("type" to "js", "js_path" to "agenda/sessions", "headers" to mapOf("X-Auth-Key" to "{{event.authKey}}")))).use { scenario ->
                idleUntil(timeoutMillis = 15_000, clockStepMillis = 100) { "Robots on the farm" in texts(screen(scenario)) }
                // The agenda fragment is the screen shown, at the agenda destination.
                assertTrue(screen(scenario) is AgendaNavFragment)
                assertTrue(texts(screen(scenario)).toString(), texts(screen(scenario)).containsAll(listOf("Opening keynote", "Robots on the farm")))
                scenario.onActivity { assertEquals(R.id.fragment_agenda, it.navController.currentDestination?.id) }
                // Back from a screen above, and made again (a rotation), it shows the day's sessions again.
                scenario.onActivity { it.navController.navigate(EventListFragment.navDirection()) }
                // Waits until another screen is shown, so that the pop below is a real back
                // navigation to the agenda.
                idleUntil(clockStepMillis = 100) { screen(scenario) !is AgendaNavFragment }
                scenario.onActivity { it.navController.popBackStack() }
                // Back on the agenda, the day's sessions must load again.
                idleUntil(timeoutMillis = 15_000, clockStepMillis = 100) { "Robots on the farm" in texts(screen(scenario)) }
                assertTrue(texts(screen(scenario)).toString(), "Robots on the farm" in texts(screen(scenario)))
                // recreate() rebuilds the activity and its fragments as a configuration change
                // does.
                scenario.recreate()
                idleUntil(timeoutMillis = 15_000, clockStepMillis = 100) { "Robots on the farm" in texts(screen(scenario)) }
                assertTrue(texts(screen(scenario)).toString(), "Robots on the farm" in texts(screen(scenario)))
            }
        } finally {
            // Restored before asserting, so a failure does not leave the collecting handler
            // installed.
            mainThread.uncaughtExceptionHandler = previousHandler
        }
        // Checked last, so exceptions from the whole run, including after recreation, are counted.
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    /**
     * Empty slots: the row's spinner is hidden, and exactly one slots request was made.
     */
    @Test
    fun aMasterRowWhoseSlotsComeBackEmptyStopsLoading() = tapMasterRow(json.createArrayNode()) { row, slotCalls ->
        assertEquals(View.GONE, row.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(1, slotCalls)
    }

    /**
     * Passing null leaves agenda/slots out of the node's sources, so the request fails; the
     * spinner hides and the expand/collapse control shows again.
     */
    @Test
    fun aMasterRowWhoseSlotsFailToLoadStopsLoading() = tapMasterRow(null) { row, _ -> // the node has no such source: 404
        assertEquals(View.GONE, row.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.expand_collapse).visibility)
    }

    /**
     * Two quick taps open and then close the row before its single slots request answers; the
     * row's slot list stays empty.
     */
    @Test
    fun aMasterRowClosedBeforeItsSlotsComeShowsNone() = tapMasterRow(json.readTree(
        """[{"type": "regular", "id": "s9", "title": "Soldering", "start": "09:00", "end": "10:00"}]"""), taps = 2) { row, slotCalls ->
        assertEquals(1, slotCalls)
        assertEquals(0, row.findViewById<ViewGroup>(R.id.list).childCount)
    }

    /** Opens an agenda whose one master row takes its slots from the node's [slots] (none: not served) and taps the row [taps] times. */
    private fun tapMasterRow(slots: com.fasterxml.jackson.databind.JsonNode?, taps: Int = 1, check: (View, Int) -> Unit) {
        // The node serves agenda/slots under expo-2026 only when slots are given.
        val sources = json.readTree(server.data.get("data_sources")) as ObjectNode
        slots?.let { (sources["expo-2026"] as ObjectNode).set<ObjectNode>("agenda/slots", it) }
        server.data.put("data_sources", sources.toString())
        // The sessions script becomes a single master row whose slots come from /agenda/slots.
        val events = json.readTree(server.data.get("events")) as ObjectNode
        (events["EXPO2026"]["scripts"] as ObjectNode).set<ObjectNode>("agenda/sessions", json.readTree("""[{"type": "master",
            "id": "m1", "title": "Workshops", "start": "09:00", "end": "12:00", "in_slots_ds": {"type": "url", "method": "GET", "url": "/agenda/slots"}}]"""))
        server.data.put("events", events.toString())
        RenderValues.setEvent(event)
        // Counts the logged source calls whose path is agenda/slots; a missing log counts as zero.
        fun slotCalls() = json.readTree(server.data.get("data_source_calls") ?: "[]").count { it.path("path").asText() == "agenda/slots" }
        openNav("agenda", mapOf("_id" to "agenda", "navtype" to "agenda_nav", "title" to "Agenda",
            "agenda_days_ds" to mapOf("type" to "url", "method" to "GET", "url" to "/agenda/days"),
            "ds" to mapOf("type" to "js", "js_path" to "agenda/sessions", "headers" to mapOf("X-Auth-Key" to "{{event.authKey}}")))).use { scenario ->
            idleUntil(timeoutMillis = 15_000, clockStepMillis = 100) { "Workshops" in texts(screen(scenario)) }
            // Set on the main thread inside onActivity and read after it.
            var row: View? = null
            scenario.onActivity {
                // Depth-first search for the first TextView whose text is Workshops.
                fun find(v: View): View? = if (v is android.widget.TextView && v.text == "Workshops") v
                    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
                // Climbs from that text to the view whose parent is the RecyclerView, which is the
                // row's item view; if the text is not found the sequence is empty and first()
                // throws NoSuchElementException.
                row = generateSequence(find(screen(scenario)!!.requireView())) { it.parent as? View }.first { it.parent is RecyclerView }
                // Taps back to back with no idling between them, so with two taps the second comes
                // before any slots answer.
                repeat(taps) { row!!.performClick() }
            }
            // Waits for at least one slots request.
            idleUntil(timeoutMillis = 15_000, clockStepMillis = 100) { slotCalls() > 0 }
            // The condition is never true, so this always idles the full 2 seconds, letting late
            // answers and view updates land before the check.
            idleUntil(timeoutMillis = 2_000, clockStepMillis = 100) { false }
            // The check gets the row and the final count of slots requests.
            check(row!!, slotCalls())
        }
    }

    @Test
    fun venuesPickedOnTheFilterScreenNarrowTheDaysShownBack() {
        // Replaces the whole scripts object: four sessions, one in hall-a and three in barn (one
        // tagged Drones), and a single Venue filter offering Barn and Hall A.
        val events = json.readTree(server.data.get("events")) as ObjectNode
        (events["EXPO2026"] as ObjectNode).set<ObjectNode>("scripts", json.readTree("""{"agenda/sessions": [
            {"type": "regular", "id": "s1", "title": "Opening keynote", "start": "09:00", "end": "10:00", "venue": "hall-a"},
            {"type": "regular", "id": "s2", "title": "Robots on the farm", "start": "10:30", "end": "11:15", "venue": "barn"},
            {"type": "regular", "id": "s3", "title": "Milking by drone", "start": "11:30", "end": "12:00", "venue": "barn", "tags": [{"label": "Drones"}]},
            {"type": "regular", "id": "s4", "title": "Seed swap", "start": "13:00", "end": "14:00", "venue": "barn"}],
            "agenda/filters": [{"title": "Venue", "field": "venue",
            "options": [{"label": "Barn", "value": "barn"}, {"label": "Hall A", "value": "hall-a"}]}]}"""))
        server.data.put("events", events.toString())
        // the event's texts as its node serves them, kept with the event: the app's start shows them
        event.i18n = json.convertValue(events["EXPO2026"]["event"]["i18n"], Map::class.java) as Map<String, Any>
        // Saved on the IO dispatcher and awaited, so the saved event carries the new texts before
        // the screen opens.
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        RenderValues.setEvent(event)
        openNav("agenda", mapOf("_id" to "agenda", "navtype" to "agenda_nav", "title" to "Agenda",
            "agenda_days_ds" to mapOf("type" to "url", "method" to "GET", "url" to "/agenda/days"),
            "filters_ds" to mapOf("type" to "js", "js_path" to "agenda/filters", "headers" to mapOf("X-Auth-Key" to "{{event.authKey}}")),
            "ds" to mapOf("type" to "js", "js_path" to "agenda/sessions", "headers" to mapOf("X-Auth-Key" to "{{event.authKey}}")))).use { scenario ->
            idleUntil(timeoutMillis = 15_000, clockStepMillis = 100) { "Opening keynote" in texts(screen(scenario)) }
            // The toolbar's filter action opens the filter screen.
            scenario.onActivity { (screen(scenario) as AgendaNavFragment).toolbar!!.menu.performIdentifierAction(R.id.menu_filtering_trigger, 0) }
            idleUntil(clockStepMillis = 100) { screen(scenario) is AgendaFilterFragment }
            scenario.onActivity {
                val filters = screen(scenario)!!.requireView()
                // The checkboxes sit directly in the first child of the filter view; only Barn is
                // checked.
                val content = (filters as ViewGroup).getChildAt(0) as ViewGroup
                (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<CheckBox>().first { it.text == "Barn" }.performClick()
                // Applying the filter returns to the agenda.
                filters.findViewById<View>(R.id.filter_apply).performClick()
            }
            // Waits for the barn-only list: Seed swap is shown and Opening keynote, which is in
            // hall-a, is gone.
            idleUntil(timeoutMillis = 15_000, clockStepMillis = 100) { texts(screen(scenario)).let { "Seed swap" in it && "Opening keynote" !in it } }
            assertTrue(screen(scenario) is AgendaNavFragment)
            val texts = texts(screen(scenario))
            // Barn's three sessions and the Drones tag are shown, and the chip reads 1 filter
            // selected for the one venue picked.
            assertTrue(texts.toString(), texts.containsAll(listOf("Robots on the farm", "Milking by drone", "Drones", "Seed swap", "1 filter selected")))
            assertFalse(texts.toString(), "Opening keynote" in texts)
        }
    }

    @Test
    fun theDaySwipedToIsTheDayShownBackFromTheFilterScreen() {
        // A disabled first day shows in the day picker but has no page: the pager's pages are the calendar's days 1 and 2.
        val sources = json.readTree(server.data.get("data_sources")) as ObjectNode
        (sources["expo-2026"] as ObjectNode).set<ObjectNode>("agenda/days", json.readTree("""{"days": [
            {"date": "2026-01-09", "day_of_week": "Friday", "enabled": false},
            {"date": "2026-01-10", "day_of_week": "Saturday", "pagination_info": {"start": 0, "day": "2026-01-10"}},
            {"date": "2026-01-11", "day_of_week": "Sunday", "pagination_info": {"start": 0, "day": "2026-01-11"}}]}"""))
        server.data.put("data_sources", sources.toString())
        // Adds a one-option Venue filter to the scripts so the screen offers its filter action.
        val events = json.readTree(server.data.get("events")) as ObjectNode
        (events["EXPO2026"]["scripts"] as ObjectNode).set<ObjectNode>("agenda/filters", json.readTree(
            """[{"title": "Venue", "field": "venue", "options": [{"label": "Barn", "value": "barn"}]}]"""))
        server.data.put("events", events.toString())
        RenderValues.setEvent(event)
        openNav("agenda", mapOf("_id" to "agenda", "navtype" to "agenda_nav", "title" to "Agenda",
            "agenda_days_ds" to mapOf("type" to "url", "method" to "GET", "url" to "/agenda/days"),
            "filters_ds" to mapOf("type" to "js", "js_path" to "agenda/filters", "headers" to mapOf("X-Auth-Key" to "{{event.authKey}}")),
            "ds" to mapOf("type" to "js", "js_path" to "agenda/sessions", "headers" to mapOf("X-Auth-Key" to "{{event.authKey}}")))).use { scenario ->
            idleUntil(timeoutMillis = 15_000, clockStepMillis = 100) { "Opening keynote" in texts(screen(scenario)) }
            // Swiped to Sunday, the agenda's second page.
            scenario.onActivity { screen(scenario)!!.requireView().findViewById<ViewPager>(R.id.pager).currentItem = 1 }
            // Pager page 1 is Sunday, which is day-picker position 2, because the disabled Friday
            // takes picker position 0 but has no page.
            idleUntil(clockStepMillis = 100) { screen(scenario)!!.requireView().findViewById<DayPickerView>(R.id.day_picker).selectedPosition == 2 }
            scenario.onActivity { (screen(scenario) as AgendaNavFragment).toolbar!!.menu.performIdentifierAction(R.id.menu_filtering_trigger, 0) }
            idleUntil(clockStepMillis = 100) { screen(scenario) is AgendaFilterFragment }
            // Goes back from the filter screen without applying anything.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            idleUntil(timeoutMillis = 15_000, clockStepMillis = 100) { screen(scenario) is AgendaNavFragment && "Opening keynote" in texts(screen(scenario)) }
            val view = screen(scenario)!!.requireView()
            // After coming back, both the pager page and the picker selection are still Sunday.
            assertEquals(1, view.findViewById<ViewPager>(R.id.pager).currentItem)
            assertEquals(2, view.findViewById<DayPickerView>(R.id.day_picker).selectedPosition)
        }
    }
}

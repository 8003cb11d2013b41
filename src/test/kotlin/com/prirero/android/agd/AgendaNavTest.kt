package com.prirero.android.agd

import com.acura.travelhq.R
import com.prirero.android.conv.OpenedScreenTest
import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.prirero.android.utils.RenderValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 25: an agenda_nav doc opened by opennav shows the node's agenda days and the first day's sessions from its script.
 * The doc has no filters_ds: the screen opens without filters and without an uncaught exception on the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class AgendaNavTest : OpenedScreenTest("expo-2026", "p7", "EXPO2026", "expo-key") {

    @Test
    fun opennavOfAnAgendaWithoutFiltersShowsItsDaysAndTheFirstDaysSessions() {
        val uncaught = mutableListOf<Throwable>()
        val mainThread = Thread.currentThread()
        val previousHandler = mainThread.uncaughtExceptionHandler
        mainThread.setUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        try {
            RenderValues.setEvent(event)
            openNav("agenda", mapOf("_id" to "agenda", "navtype" to "agenda_nav", "title" to "Agenda",
                "agenda_days_ds" to mapOf("type" to "url", "method" to "GET", "url" to "/agenda/days"),
                "ds" to mapOf("type" to "js", "js_path" to "agenda/sessions", "headers" to mapOf("X-Auth-Key" to "{{event.authKey}}")))).use { scenario ->
                idleUntil(timeoutMillis = 15_000, clockStepMillis = 100) { "Robots on the farm" in texts(screen(scenario)) }
                assertTrue(screen(scenario) is AgendaNavFragment)
                assertTrue(texts(screen(scenario)).toString(), texts(screen(scenario)).containsAll(listOf("Opening keynote", "Robots on the farm")))
                scenario.onActivity { assertEquals(R.id.fragment_agenda, it.navController.currentDestination?.id) }
            }
        } finally {
            mainThread.uncaughtExceptionHandler = previousHandler
        }
        assertEquals(emptyList<Throwable>(), uncaught)
    }
}

package com.prirero.android.conv

import android.view.View
import com.acura.travelhq.R
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.modules.meeting.NewMeetingNavUi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 38: `opennav` of a newmeeting_nav doc opens the new-meeting form (NewMeetingNavUi); the title typed in and
 * "create" run the doc's action_button script on the event node with the meeting's fields.
 */
@RunWith(RobolectricTestRunner::class)
class NewMeetingTest : OpenedScreenTest() {

    @Test
    fun opennavShowsTheFormAndCreateRunsTheMeetingScript() {
        openNav("new-meeting", MEETING_DOC).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals(R.id.fragment_new_meeting, activity.navController.currentDestination?.id)
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                val form = (host.childFragmentManager.primaryNavigationFragment as NewMeetingNavUi).requireView()
                form.findViewById<TextInputLayout>(R.id.titleTextInputLayout).editText!!.setText("Stand design review")
                form.findViewById<View>(R.id.createButton).performClick()
            }
            val created = { json.readTree(server.data.get("app_script_calls") ?: "[]").filter { it.path("path").asText() == "meetings/create" } }
            idleUntil { created().isNotEmpty() }
            assertEquals(1, created().size)
            assertEquals("Stand design review", created()[0].path("body").findValue("title")?.asText())
        }
    }

    private companion object {
        const val MEETING_DOC = """{"_id":"new-meeting","navtype":"newmeeting_nav","title":"New meeting","search_on_demand":true,
            "durations":{"_id":"durations","ds":{"type":"enum","source":[{"duration":30,"title":"30 minutes"}]},"render":{"mapping":{"title":"{{title}}"}}},
            "actions":{"action_button":{"path":"meetings/create"}}}"""
    }
}

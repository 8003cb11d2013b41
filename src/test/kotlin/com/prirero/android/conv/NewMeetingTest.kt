/*
 * Robolectric tests of the new-meeting form (NewMeetingNavUi), which is opened through openNav
 * from OpenedScreenTest with one of the companion's newmeeting_nav docs. Each test drives the
 * form's fields, pickers and dialogs inside scenario.onActivity, polls with idleUntil for the
 * effects that come later, and reads results from the stub server's data. In that data,
 * app_script_calls holds the scripts that were run, meetings the saved meetings, data_source_calls
 * the source loads, and app_scripts the script answers, which one test rewrites. The presenter's
 * meetingStartMillis is read to check the pickers, or set to skip them. The time-zone test changes
 * the default zones and Joda's clock and restores them in finally.
 */
package com.prirero.android.conv

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import com.acura.travelhq.R
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import java.util.TimeZone
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * `opennav` of a newmeeting_nav doc opens the new-meeting form (NewMeetingNavUi); the title typed in and
 * "create" run the doc's action_button script on the event node with the meeting's fields.
 */
@RunWith(RobolectricTestRunner::class)
class NewMeetingTest : OpenedScreenTest() {

    @Test
    fun opennavShowsTheFormAndCreateRunsTheMeetingScript() {
        // MEETING_DOC's action_button points at the meetings/create script, which is what "create"
        // runs.
        openNav("new-meeting", MEETING_DOC).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals(R.id.fragment_new_meeting, activity.navController.currentDestination?.id)
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                // The nav host's primary navigation fragment is the form on show; requireView
                // throws if its view is not created yet.
                val form = (host.childFragmentManager.primaryNavigationFragment as NewMeetingNavUi).requireView()
                form.findViewById<TextInputLayout>(R.id.titleTextInputLayout).editText!!.setText("Stand design review")
                form.findViewById<View>(R.id.createButton).performClick()
            }
            // The meetings/create calls recorded so far; "[]" stands for no calls yet.
            val created = { json.readTree(server.data.get("app_script_calls") ?: "[]").filter { it.path("path").asText() == "meetings/create" } }
            idleUntil { created().isNotEmpty() }
            assertEquals(1, created().size)
            // findValue searches the whole body for "title", at any depth.
            assertEquals("Stand design review", created()[0].path("body").findValue("title")?.asText())
        }
    }

    /**
     * Casts the screen on show; the test fails if it is not the meeting form.
     */
    private fun form(scenario: androidx.test.core.app.ActivityScenario<com.prirero.android.PrireRoActivity>) = screen(scenario) as NewMeetingNavUi

    @Test
    fun anEditedMeetingShowsItsFieldsAndIsSavedUnderItsId() {
        openNav("edit-meeting", EDIT_DOC).use { scenario ->
            val form = form(scenario).requireView()
            // Title, location and notes are filled from EDIT_DOC's meeting_data.
            assertEquals("Stand review", form.findViewById<TextInputLayout>(R.id.titleTextInputLayout).editText!!.text.toString())
            assertEquals("Booth 12", form.findViewById<TextInputLayout>(R.id.locationTextInputLayout).editText!!.text.toString())
            assertEquals("Bring samples", form.findViewById<TextInputLayout>(R.id.notesTextInputLayout).editText!!.text.toString())
            // The date's text depends on the device zone, so the test checks only that it is
            // filled from start_ts.
            assertFalse(form.findViewById<TextInputLayout>(R.id.dateTextInputLayout).editText!!.text.isNullOrEmpty())
            // With meeting_data present, the form is in edit mode: Create is hidden and Delete is
            // shown.
            assertEquals(View.GONE, form.findViewById<View>(R.id.createButton).visibility)
            assertEquals(View.VISIBLE, form.findViewById<View>(R.id.deleteButton).visibility)

            scenario.onActivity {
                form.findViewById<TextInputLayout>(R.id.titleTextInputLayout).editText!!.setText("Stand review, moved")
                val toolbar = form(scenario).toolbar!!
                // The Save item comes from the doc's nav_bar_actions; first() fails the test if
                // the toolbar has no item titled "Save".
                val save = (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it) }.first { it.title == "Save" }
                (save as MenuItemImpl).invoke()
            }
            idleUntil { server.data.get("meetings") != null }
            val saved = json.readTree(server.data.get("meetings"))
            // The edit is stored under the existing id m-7 only, so no new meeting was made.
            assertEquals(listOf("m-7"), saved.fieldNames().asSequence().toList())
            assertEquals("Stand review, moved", saved.path("m-7").path("title").asText())
            // start_ts is in seconds and was not changed, so it still equals meeting_data's
            // 1767945600.
            assertEquals(1767945600L, saved.path("m-7").path("start_ts").asLong())

            // delete, confirmed: the doc's delete script runs on the node, whose answer closes the form
            scenario.onActivity { form.findViewById<View>(R.id.deleteButton).performClick() }
            // Confirms the delete dialog with its positive button.
            scenario.onActivity { (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            var at = 0
            // Reads the destination on each poll until the form is left; `at` keeps the last one
            // read.
            idleUntil { scenario.onActivity { at = it.navController.currentDestination!!.id }; at != R.id.fragment_new_meeting }
            assertEquals(R.id.fragment_home, at)
            // single() checks that the delete script ran exactly once, with the meeting_id from
            // delete_button's params.
            assertEquals("m-7", json.readTree(server.data.get("app_script_calls")).single { it.path("path").asText() == "meetings/delete" }.path("body").path("meeting_id").asText())
        }
    }

    @Test
    fun aNewMeetingTakesItsStartFromTheDateAndTimePickersAndWantsItsParticipants() {
        openNav("new-meeting", MEETING_DOC).use { scenario ->
            val form = form(scenario)
            val participants = form.requireView().findViewById<android.widget.AutoCompleteTextView>(R.id.participantsAutoCompleteContainerEdit)
            scenario.onActivity {
                form.requireView().findViewById<TextInputLayout>(R.id.titleTextInputLayout).editText!!.setText("Stand design review")
                // "cle" is typed so the participant search has something to look up.
                participants.setText("cle")
            }
            // the participant typed is looked up on the event (chats/participants_search) and picked
            idleUntil(clockStepMillis = 200) { participants.isPopupShowing }
            scenario.onActivity {
                participants.listSelection = 0
                // performCompletion takes the first suggestion as the participant.
                participants.performCompletion()
                form.requireView().findViewById<View>(R.id.selectDateButton).performClick()
            }
            // The date picker is added to the form's child fragment manager, not to the
            // activity's.
            idleUntil { form.childFragmentManager.fragments.any { it is MaterialDatePicker<*> } }
            scenario.onActivity {
                val picker = form.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
                // Confirm keeps the picker's preselected day.
                picker.requireDialog().findViewById<Button>(R.id.confirm_button).performClick()
            }
            // Confirming a date opens a time picker next; the start is set only after both are
            // confirmed.
            idleUntil { ShadowDialog.getLatestDialog() is TimePickerDialog }
            scenario.onActivity { (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            // The start stays 0 until both pickers are confirmed.
            idleUntil { form.presenter.meetingStartMillis != 0L }
            val date = form.requireView().findViewById<TextInputLayout>(R.id.dateTextInputLayout).editText!!.text.toString()
            assertNotEquals("", date)
            // no duration and no place yet: the form keeps Create disabled
            assertFalse(form.requireView().findViewById<View>(R.id.createButton).isEnabled)
            scenario.onActivity { form.requireView().findViewById<View>(R.id.selectDurationButton).performClick() }
            // Picks the first duration; durations holds only the 30-minute entry.
            scenario.onActivity { (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.let { it.performItemClick(it, 0, 0) } }
            // the rooms free then (actions/check-location-availability): one is taken
            val rooms = form.requireView().findViewById<android.view.ViewGroup>(R.id.locationsContainerList)
            // The room suggestions arrive after a duration is picked, so the test waits for at
            // least one row.
            idleUntil { rooms.childCount > 0 }
            scenario.onActivity { rooms.getChildAt(0).performClick() }
            // With a participant, a start, a duration and a room all chosen, Create is enabled.
            assertTrue(form.requireView().findViewById<View>(R.id.createButton).isEnabled)
            scenario.onActivity { form.requireView().findViewById<View>(R.id.createButton).performClick() }
            idleUntil { server.data.get("meetings") != null }
            // The stub stores the created meeting under m1.
            val created = json.readTree(server.data.get("meetings")).path("m1")
            assertEquals("Stand design review", created.path("title").asText())
            // start_ts is in seconds, so the presenter's millis are divided by 1000, e.g.
            // 1767945600000 ms gives 1767945600.
            assertEquals(form.presenter.meetingStartMillis / 1000, created.path("start_ts").asLong())
            // The one participant is p3, the pick made for "cle".
            assertEquals("p3", created.path("participants").single().asText())
            // The first room row was picked, and its id is room-b.
            assertEquals("room-b", created.path("meeting_location").asText())
            // the node's answer closes the form
            var at = 0
            idleUntil { scenario.onActivity { at = it.navController.currentDestination!!.id }; at != R.id.fragment_new_meeting }
            assertEquals(R.id.fragment_home, at)
        }
    }

    /** Rooms shown first, then (another duration) more than six time slots: the chevron, like its label, shows them all. */
    @Test
    fun theChevronOfTimeSlotsShownAfterRoomsShowsAllTheSlots() {
        openNav("new-meeting", MEETING_DOC).use { scenario ->
            val form = form(scenario)
            val participants = form.requireView().findViewById<android.widget.AutoCompleteTextView>(R.id.participantsAutoCompleteContainerEdit)
            scenario.onActivity { participants.setText("cle") }
            idleUntil(clockStepMillis = 200) { participants.isPopupShowing }
            scenario.onActivity {
                participants.listSelection = 0
                participants.performCompletion()
                // Sets the start directly (1767945600000 ms) instead of going through the pickers.
                form.presenter.meetingStartMillis = 1767945600_000L
            }
            val suggestions = form.requireView().findViewById<android.view.ViewGroup>(R.id.locationsContainerList)
            fun pickDuration() {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)  // the debounced duration button takes a tap again
                scenario.onActivity { form.requireView().findViewById<View>(R.id.selectDurationButton).performClick() }
                scenario.onActivity { (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.let { it.performItemClick(it, 0, 0) } }
            }
            pickDuration()
            // With the stub's first answer, a single suggestion row is shown.
            idleUntil { suggestions.childCount == 1 }
            // Puts seven half-hour slots in the availability answer: i=0 gives 1767945600 to
            // 1767947400, and i=6 gives 1767956400 to 1767958200.
            val scripts = json.readTree(server.data.get("app_scripts")) as com.fasterxml.jackson.databind.node.ObjectNode
            (scripts["demo-event"]["actions/check-location-availability"]["response"] as com.fasterxml.jackson.databind.node.ObjectNode)
                .set<com.fasterxml.jackson.databind.JsonNode>("availableTimeSlots",
                    json.valueToTree((0 until 7).map { mapOf("start_ts" to 1767945600 + it * 1800, "end_ts" to 1767947400 + it * 1800) }))
            server.data.put("app_scripts", scripts.toString())
            pickDuration()
            // Of the seven slots, five rows are shown before the chevron.
            idleUntil { suggestions.childCount == 5 }
            assertEquals(5, suggestions.childCount)
            scenario.onActivity { form.requireView().findViewById<View>(R.id.showMoreChevron).performClick() }
            // The chevron shows all seven at once; the test reads the count without idling.
            assertEquals(7, suggestions.childCount)
        }
    }

    @Test
    fun leavingTheAppAndComingBackKeepsOneWatcherOnEachField() {
        openNav("new-meeting", MEETING_DOC).use { scenario ->
            val title = form(scenario).requireView().findViewById<TextInputLayout>(R.id.titleTextInputLayout).editText!!
            // Reads TextView's private mListeners list by reflection to count the watchers on the
            // title field.
            val watchers = { (android.widget.TextView::class.java.getDeclaredField("mListeners").apply { isAccessible = true }.get(title) as List<*>).size }
            val before = watchers()
            // Going to CREATED and back to RESUMED takes the screen through stop and start, as
            // when leaving the app and returning.
            scenario.moveToState(Lifecycle.State.CREATED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            // The same count after returning means no watcher was added a second time.
            assertEquals(before, watchers())
        }
    }

    /** On a device behind UTC (New York), in the morning and in the evening: the day the picker offers, lets pick and gives
     *  (its days are UTC midnights) is the local day, and the meeting starts on it. */
    @Test
    fun theDatePickedBehindUtcIsTheLocalDay() {
        // The default zone is kept so finally can restore it.
        val zone = TimeZone.getDefault()
        val ny = DateTimeZone.forID("America/New_York")
        // Both the Java and the Joda default zones are set, so whichever one the form reads gives
        // New York.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        DateTimeZone.setDefault(ny)
        // The event ends a year from now, so today falls inside the range the picker allows.
        event.eventDescription = mapOf("end_date" to DateTime.now().plusYears(1).toString())
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        try {
            openNav("new-meeting", MEETING_DOC).use { scenario ->
                val form = form(scenario)
                // At 20:00 in New York it is already 01:00 the next day in UTC (UTC-5), so a day
                // taken in UTC would be one day late; 10:00 is the same day in both.
                for (hour in listOf(10, 20)) {
                    val now = DateTime.now(ny).withTime(hour, 0, 0, 0)
                    // Fixes Joda's clock at that local hour for the rest of the round.
                    DateTimeUtils.setCurrentMillisFixed(now.millis)
                    // Reset so that the wait for a non-zero start means this round's pick.
                    form.presenter.meetingStartMillis = 0L
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)  // the debounced date button takes a tap again
                    scenario.onActivity { form.requireView().findViewById<View>(R.id.selectDateButton).performClick() }
                    idleUntil { form.childFragmentManager.fragments.any { it is MaterialDatePicker<*> } }
                    scenario.onActivity {
                        val picker = form.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
                        val constraints = picker.requireArguments().getParcelable<CalendarConstraints>("CALENDAR_CONSTRAINTS_KEY")!!
                        // The picker's days are UTC midnights, so the local day has to be valid as
                        // its UTC midnight.
                        assertTrue(constraints.dateValidator.isValid(now.toLocalDate().toDateTimeAtStartOfDay(DateTimeZone.UTC).millis))
                        picker.requireDialog().findViewById<Button>(R.id.confirm_button).performClick()
                    }
                    idleUntil { ShadowDialog.getLatestDialog() is TimePickerDialog }
                    scenario.onActivity { (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
                    idleUntil { form.presenter.meetingStartMillis != 0L }
                    // The start, seen in New York, falls on the local day at both hours.
                    assertEquals(now.toLocalDate(), DateTime(form.presenter.meetingStartMillis, ny).toLocalDate())
                }
            }
        } finally {
            // Restores the real clock and both default zones, also when an assertion fails.
            DateTimeUtils.setCurrentMillisSystem()
            TimeZone.setDefault(zone)
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone))
        }
    }

    @Test
    fun theParticipantsDataSourceFillsTheSuggestionsWithoutTheUserHimself() {
        // PARTICIPANTS_DOC loads its participants from a url data source rather than searching on
        // demand.
        openNav("new-meeting", PARTICIPANTS_DOC).use { scenario ->
            val form = form(scenario)
            val suggestions = form.requireView().findViewById<android.widget.AutoCompleteTextView>(R.id.participantsAutoCompleteContainerEdit).adapter
            idleUntil { suggestions.count > 0 }
            // Only the two other people are listed; the test expects the user's own entry to be
            // left out.
            assertEquals(listOf("Bob Stone", "Cleo Park"), (0 until suggestions.count).map { suggestions.getItem(it).toString() })
            // The first data-source call is the participants load, made when the form opens.
            assertEquals("meetings/participants", json.readTree(server.data.get("data_source_calls"))[0].path("path").asText())
        }
    }

    private companion object {
        /**
         * The only doc here with a participants data source; it has no search_on_demand.
         */
        const val PARTICIPANTS_DOC = """{"_id":"new-meeting","navtype":"newmeeting_nav","title":"New meeting",
            "participants":{"_id":"participants","ds":{"type":"url","method":"GET","url":"/meetings/participants"}},
            "durations":{"_id":"durations","ds":{"type":"enum","source":[{"duration":30,"title":"30 minutes"}]},"render":{"mapping":{"title":"{{title}}"}}},
            "actions":{"action_button":{"path":"meetings/create"}}}"""


        /**
         * Has meeting_data (edit mode), a Save nav-bar action for meetings/edit, and a delete
         * script with the meeting_id m-7.
         */
        const val EDIT_DOC = """{"_id":"edit-meeting","navtype":"newmeeting_nav","title":"Edit meeting","search_on_demand":true,
            "meeting_data":{"meeting_id":"m-7","title":"Stand review","location":"Booth 12","start_ts":1767945600,"duration":30,"notes":"Bring samples"},
            "durations":{"_id":"durations","ds":{"type":"enum","source":[{"duration":30,"title":"30 minutes"}]},"render":{"mapping":{"title":"{{title}}"}}},
            "nav_bar_actions":[{"title":"Save","action_key":"edit_meeting","path":"meetings/edit","params":{}}],
            "actions":{"action_button":{"path":"meetings/create"},"delete_button":{"path":"meetings/delete","params":{"meeting_id":"m-7"}}}}"""

        /**
         * The plain form: on-demand participant search, one 30-minute duration, and create through
         * meetings/create.
         */
        const val MEETING_DOC = """{"_id":"new-meeting","navtype":"newmeeting_nav","title":"New meeting","search_on_demand":true,
            "durations":{"_id":"durations","ds":{"type":"enum","source":[{"duration":30,"title":"30 minutes"}]},"render":{"mapping":{"title":"{{title}}"}}},
            "actions":{"action_button":{"path":"meetings/create"}}}"""
    }
}

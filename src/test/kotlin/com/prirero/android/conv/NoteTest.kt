/*
 * Tests that drive the note screen under Robolectric. Each test opens a note doc with openNav,
 * takes the NoteNavUi view from the nav host's primary navigation fragment inside onActivity,
 * edits its text field and presses back. Each then polls with idleUntil, because the outcome
 * arrives later: a script call recorded in the stub server's app_script_calls data, a view turning
 * visible, or a new nav destination.
 */
package com.prirero.android.conv

import android.widget.EditText
import com.acura.travelhq.R
import com.prirero.android.notes.NoteNavUi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * `opennav` of a note_nav doc without a doc id opens a new note (NoteNavUi) on its parent document; the text
 * typed in is saved, on leaving the screen, through the doc's save script on the event node; a stored note emptied is
 * deleted there.
 */
@RunWith(RobolectricTestRunner::class)
class NoteTest : OpenedScreenTest() {

    @Test
    fun opennavOpensANewNoteAndLeavingSavesItsText() {
        openNav("note-new", NOTE_DOC).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals(R.id.fragment_note, activity.navController.currentDestination?.id)
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                val note = (host.childFragmentManager.primaryNavigationFragment as NoteNavUi).requireView()
                note.findViewById<EditText>(R.id.notes_edit_text_bottom).setText("Ask about the booth layout")
                activity.onBackPressedDispatcher.onBackPressed()
            }
            // A lambda, so each call re-reads the calls recorded so far; the "[]" fallback keeps
            // it empty until the server has recorded any call.
            val saved = { json.readTree(server.data.get("app_script_calls") ?: "[]").filter { it.path("path").asText() == "notes/save" } }
            // idleUntil returns quietly after its timeout, so a save that never arrives shows up
            // as a size of 0 on the next line.
            idleUntil { saved().isNotEmpty() }
            // Exactly one save: a second save on leaving would also fail here.
            assertEquals(1, saved().size)
            val note = saved()[0].path("body")
            // findValue searches the whole body tree, so only the value is checked, not where it
            // sits; the body's JSON is the failure message.
            assertEquals(note.toString(), "session-1", note.findValue("parent_doc_id")?.asText())
            assertEquals(note.toString(), "Ask about the booth layout", note.findValue("text")?.asText())
        }
    }

    @Test
    fun aNoteShowsTheParentItsParentScriptAnswers() {
        openNav("note-n1", PARENT_NOTE_DOC).use { scenario ->
            var note: android.view.View? = null
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                note = (host.childFragmentManager.primaryNavigationFragment as NoteNavUi).requireView()
            }
            val parent = { note!!.findViewById<android.view.View>(R.id.noteParent) }
            // The parent block turns visible only after the notes/parent call has answered, so its
            // title is read after this wait.
            idleUntil { parent().visibility == android.view.View.VISIBLE }
            assertEquals("Opening keynote", note!!.findViewById<android.widget.TextView>(R.id.parentTitle).text.toString())
            val call = json.readTree(server.data.get("app_script_calls")).first { it.path("path").asText() == "notes/parent" }
            // The parent call carries the doc's parent_doc_id as its id.
            assertEquals("session-1", call.path("body").path("id").asText())

            // its text cleared, leaving deletes the note on the node, whose answer closes the screen
            scenario.onActivity { activity ->
                note!!.findViewById<EditText>(R.id.notes_edit_text).setText("")
                activity.onBackPressedDispatcher.onBackPressed()
            }
            var at = 0
            // The destination is read again on each round, and the loop ends once it is no longer
            // the note screen.
            idleUntil { scenario.onActivity { at = it.navController.currentDestination!!.id }; at != R.id.fragment_note }
            assertEquals(R.id.fragment_home, at)
            // single fails on zero or several delete calls.
            val deleted = json.readTree(server.data.get("app_script_calls")).single { it.path("path").asText() == "notes/delete" }
            assertEquals("n1", deleted.path("body").path("note").path("_id").asText())
        }
    }

    /** A stored note emptied, whose doc has no delete action: leaving still closes the screen. */
    @Test
    fun anEmptiedNoteWithoutADeleteActionStillLeaves() {
        // The delete action is removed together with its leading comma, so the doc stays valid
        // JSON.
        openNav("note-n1", PARENT_NOTE_DOC.replace(""","delete":{"path":"notes/delete"}""", "")).use { scenario ->
            var note: android.view.View? = null
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                note = (host.childFragmentManager.primaryNavigationFragment as NoteNavUi).requireView()
            }
            val text = { note!!.findViewById<EditText>(R.id.notes_edit_text) }
            // Waits until the stored text has loaded, so the clear below empties a note that had
            // text.
            idleUntil { text()?.text?.isNotEmpty() == true }
            scenario.onActivity { activity ->
                text().setText("")
                activity.onBackPressedDispatcher.onBackPressed()
            }
            var at = 0
            idleUntil { scenario.onActivity { at = it.navController.currentDestination!!.id }; at != R.id.fragment_note }
            assertEquals(R.id.fragment_home, at)
        }
    }

    private companion object {
        /**
         * doc_id n1 and the ds url make this a stored note that loads its text when opened.
         */
        const val PARENT_NOTE_DOC = """{"_id":"note-n1","navtype":"note_nav","title":"Note","doc_id":"n1","parent_doc_id":"session-1",
            "ds":{"type":"url","method":"get","url":"/notes/n1"},
            "actions":{"save":{"path":"notes/save"},"parent":{"path":"notes/parent"},"delete":{"path":"notes/delete"}}}"""

        const val NOTE_DOC = """{"_id":"note-new","navtype":"note_nav","title":"Note","parent_doc_id":"session-1",
            "features":{"allow_rich_media_text":true},"actions":{"save":{"path":"notes/save"}}}"""
    }
}

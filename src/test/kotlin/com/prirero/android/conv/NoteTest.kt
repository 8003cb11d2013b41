package com.prirero.android.conv

import android.widget.EditText
import com.acura.travelhq.R
import com.prirero.android.notes.NoteNavUi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 39: `opennav` of a note_nav doc without a doc id opens a new note (NoteNavUi) on its parent document; the text
 * typed in is saved, on leaving the screen, through the doc's save script on the event node.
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
            val saved = { json.readTree(server.data.get("app_script_calls") ?: "[]").filter { it.path("path").asText() == "notes/save" } }
            idleUntil { saved().isNotEmpty() }
            assertEquals(1, saved().size)
            val note = saved()[0].path("body")
            assertEquals(note.toString(), "session-1", note.findValue("parent_doc_id")?.asText())
            assertEquals(note.toString(), "Ask about the booth layout", note.findValue("text")?.asText())
        }
    }

    private companion object {
        const val NOTE_DOC = """{"_id":"note-new","navtype":"note_nav","title":"Note","parent_doc_id":"session-1",
            "features":{"allow_rich_media_text":true},"actions":{"save":{"path":"notes/save"}}}"""
    }
}

package com.prirero.android.conv

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.acura.travelhq.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A meeting block ("type": "meeting") in a blocks screen is drawn by MeetingBlockCreator: title, room, the start and
 * end time, the answer's status circle and the participants' initials where they have no picture or it does not load.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingBlockTest : OpenedScreenTest() {

    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    @Test
    fun aMeetingBlockShowsItsMeetingAndItsParticipantsInitials() {
        // the stand-in's blocks/meetings: one meeting in Room B, declined, with three participants without pictures and one whose picture is gone
        openNav("feed", """{"_id":"feed","navtype":"blocks_nav","title":"Feed","ds":{"type":"url","method":"GET","url":"/blocks/meetings"}}""").use { scenario ->
            idleUntil(20_000) { "Stand review" in texts(screen(scenario)) }
            val block = screen(scenario)!!.requireView()
            val start = org.joda.time.DateTime(1767945600000L)
            val end = org.joda.time.DateTime(1767947400000L)
            val time = String.format("%02d:%02d - %02d:%02d", start.hourOfDay, start.minuteOfHour, end.hourOfDay, end.minuteOfHour)
            // the booked room's title wins over the typed location
            assertTrue(texts(screen(scenario)).containsAll(listOf("Room B", time)))
            val avatars = { all(block.findViewById(R.id.rightLinearLayout)).filterIsInstance<ImageView>().map { it.contentDescription }.toList() }
            // a picture that does not load gives way to the initials
            idleUntil { avatars().size == 4 }
            assertEquals(listOf("AL", "B", "?", "C"), avatars())
            assertEquals(context.getColor(R.color.meeting_status_no),
                block.findViewById<ImageView>(R.id.statusImageView).backgroundTintList!!.defaultColor)
        }
    }
}

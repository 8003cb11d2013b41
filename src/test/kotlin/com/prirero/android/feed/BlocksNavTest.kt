package com.prirero.android.feed

import com.acura.travelhq.R
import com.prirero.android.conv.OpenedScreenTest
import com.prirero.android.fragments.BlocksNavFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 21: a blocks_nav doc opened by opennav loads its blocks from the event node and shows each card's elements. */
@RunWith(RobolectricTestRunner::class)
class BlocksNavTest : OpenedScreenTest("expo-2026", "p7", "EXPO2026", "expo-key") {

    @Test
    fun opennavOfABlocksDocShowsTheServersCards() {
        openNav("feed", mapOf("_id" to "feed", "navtype" to "blocks_nav", "title" to "Feed",
            "ds" to mapOf("type" to "url", "method" to "GET", "url" to "/blocks/feed"))).use { scenario ->
            idleUntil { "Keynote moved" in texts(screen(scenario)) }
            assertTrue(screen(scenario) is BlocksNavFragment)
            assertTrue(texts(screen(scenario)).toString(), texts(screen(scenario)).containsAll(listOf("Doors open at 9:00", "Keynote moved")))
            scenario.onActivity { assertEquals(R.id.fragment_blocks, it.navController.currentDestination?.id) }
        }
    }
}

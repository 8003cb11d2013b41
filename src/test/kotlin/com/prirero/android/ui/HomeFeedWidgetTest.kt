/*
 * The test composes WidgetLoader for a WidgetState with two rows inside a Robolectric
 * ComponentActivity. It checks that a row's title shows and that a tap reports exactly one
 * callback, carrying the tapped row's id and script.
 */
package com.prirero.android.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prirero.android.models.AppScriptInfo
import common.WidgetLoader
import common.WidgetState
import o.RowItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A home-feed widget draws its cards in a row (o.LazyItemsLambda each); a card's tap hands its id and script to the feed. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedWidgetTest {

    /**
     * The empty rule starts no activity of its own; it finds the composition set on the activity
     * built below.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun widgetCardsShowAndATapRunsTheCardsScript() {
        val script = AppScriptInfo("open_workshops")
        val widget = object : WidgetState {
            override val rows = listOf(RowItem("keynote", "Keynote", null, AppScriptInfo("open_keynote")),
                RowItem("workshops", "Workshops", null, script))
            override fun key() = "widget-1"
        }
        // This records each callback WidgetLoader makes, so the assert can check both their count
        // and their order.
        val ran = mutableListOf<Pair<String, AppScriptInfo?>>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { WidgetLoader(widget) { key, info -> ran += key to info } }
        compose.onNodeWithText("Keynote").assertExists()
        compose.onNodeWithText("Workshops").performClick()
        // The key passed is the row's id "workshops", not the widget's key "widget-1". Keynote was
        // never tapped, so its entry is absent.
        assertEquals(listOf("workshops" to script), ran)
    }
}

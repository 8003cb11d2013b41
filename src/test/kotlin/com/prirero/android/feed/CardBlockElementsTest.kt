/*
 * Builds single card blocks from JSON and checks the views each element type produces. cardView
 * wraps the given elements in a card, lets Jackson read it into a BlockInfo, and has its
 * CardBlockCreator create the view in a themed FrameLayout before setupBlockView runs. The tests
 * then look inside viewHolder.blockCardLayout. A tap on an element that has an action must send a
 * local broadcast on NavEventDispatcher.ACTION whose target ends in a runscript call carrying the
 * path and params as JSON. actionReceiver collects those targets and is unregistered after each
 * test.
 */
package com.prirero.android.feed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.LinearLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import common.NavEventDispatcher
import org.robolectric.shadows.ShadowLooper
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.cardblock.CardBlockCreator
import com.prirero.android.cardblock.elements.tag.TagView
import com.prirero.android.models.block.BlockInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A card block read from a blocks data source draws its elements (dividers, images, media-text, tags, actions, carousels of cards) in its card. */
@RunWith(RobolectricTestRunner::class)
class CardBlockElementsTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time. An entry is
     * null when a broadcast carries no target extra.
     */
    private val targets = mutableListOf<String?>()
    /**
     * Registered only by the tests that tap an action, and only after the card is built.
     */
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) { targets += intent.getStringExtra("target") }
    }

    /** The JVM's one LocalBroadcastManager outlives the test: a receiver left in it would take later tests' broadcasts. */
    @After
    fun unregisterActionReceiver() =
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext()).unregisterReceiver(actionReceiver)

    private fun cardView(elements: String): CardBlockCreator {
        // The caller's elements go into the array as they are, so a test can pass several elements
        // separated by commas.
        val json = """{"id": "c1", "type": "card", "data": {"content": {"elements": [$elements]}}}"""
        val info = ObjectMapper().readValue(json, BlockInfo::class.java)
        val creator = info.newBlockCreator as CardBlockCreator
        // ContextThemeWrapper applies the app theme, so the theme attributes the card's layouts
        // use can resolve. The generated id keeps the block view's id unique.
        creator.createNewBlockView(FrameLayout(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_PrireRo)), View.generateViewId())
        // Called after createNewBlockView, on the view that call made.
        creator.setupBlockView()
        return creator
    }

    @Test
    fun dividerElementIsDrawnWithItsColourThicknessAndMargins() {
        val creator = cardView(
            """{"type": "divider", "color": "#FF0000", "thickness": 3,
                "margin": {"left": 4, "top": 0, "right": 4, "bottom": 0}}"""
        )
        val card = creator.viewHolder.blockCardLayout
        // One element gives one child in the card layout.
        assertEquals(1, card.childCount)
        val divider = card.getChildAt(0)
        assertEquals(R.id.cb_divider_view, divider.id)
        assertEquals(0xFFFF0000.toInt(), (divider.background as ColorDrawable).color)
        val params = divider.layoutParams as LinearLayout.LayoutParams
        // Thickness is in dp: 3 becomes 3 × density pixels. The tolerance of 1 allows for rounding
        // to an integer height.
        assertEquals(3 * divider.resources.displayMetrics.density, params.height.toFloat(), 1f)
        // The placeholder is hidden once an element has been drawn.
        assertEquals(View.GONE, creator.viewHolder.cardBlockPlaceholder.visibility)
    }

    @Test
    fun dividerWithoutThicknessOrColourGetsTheDefaults() {
        // An empty colour, a thickness of 0 and an empty margin object must all fall back to the
        // defaults.
        val divider = cardView("""{"type": "divider", "color": "", "thickness": 0, "margin": {}}""")
            .viewHolder.blockCardLayout.getChildAt(0)
        // The default colour is an opaque grey.
        assertEquals(0xFF808080.toInt(), (divider.background as ColorDrawable).color)
        val params = divider.layoutParams as LinearLayout.LayoutParams
        // With no margins given, the left margin defaults to 8dp, so 8 × density pixels.
        assertEquals(8 * divider.resources.displayMetrics.density, params.leftMargin.toFloat(), 1f)
    }

    @Test
    fun imageElementShowsItsImageAtItsSizeWithTheOverlayTitle() {
        val card = cardView(
            """{"type": "image", "url": "https://example.invalid/p.png", "height": 180,
                "title": "Doors open", "title_color": "#00FF00"},
               {"type": "divider", "color": "#000000", "thickness": 1, "margin": {}}"""
        ).viewHolder.blockCardLayout
        // The image and the divider are the card's two children, in the order given.
        assertEquals(2, card.childCount)
        val image = card.findViewById<ImageView>(R.id.cb_image_image)
        // The image height is 180dp, converted by the display density.
        assertEquals(180 * image.resources.displayMetrics.density, image.layoutParams.height.toFloat(), 1f)
        val title = card.findViewById<TextView>(R.id.cb_image_title_text)
        assertEquals("Doors open", title.text.toString())
        // The six-digit "#00FF00" becomes an opaque colour, 0xFF00FF00.
        assertEquals(0xFF00FF00.toInt(), title.currentTextColor)
    }

    @Test
    fun imageElementWithoutUrlShowsNoImage() {
        val card = cardView("""{"type": "image", "title": "No picture"}""").viewHolder.blockCardLayout
        // Without a url, no ImageView with this id is created at all, yet the overlay title is
        // still shown.
        assertEquals(null, card.findViewById<ImageView>(R.id.cb_image_image))
        assertEquals("No picture", card.findViewById<TextView>(R.id.cb_image_title_text).text.toString())
    }

    @Test
    fun mediaTextElementShowsItsTitleAndSubtitleAndRunsItsSideTitleAction() {
        val card = cardView(
            """{"type": "mediatext", "title": "Keynote moved", "subtitle": "Starts at 10:30",
                "side_title": "Open", "side_title_action": {"path": "actions/open", "params": {"id": 3}}}"""
        ).viewHolder.blockCardLayout
        val texts = mutableListOf<String>()
        // Recursively collects the text of every TextView in the card.
        fun collect(view: View) {
            if (view is TextView) texts += view.text.toString()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(card)
        // Sorting both lists makes the check independent of the order of the views.
        assertEquals(listOf("Keynote moved", "Starts at 10:30", "Open").sorted(), texts.sorted())

        LocalBroadcastManager.getInstance(card.context).registerReceiver(actionReceiver, IntentFilter(NavEventDispatcher.ACTION))
        // Searches every descendant of the card for the side title.
        val sideTitle = (0 until card.childCount).asSequence().map { card.getChildAt(it) }
            .flatMap { all(it) }.first { it is TextView && it.text.toString() == "Open" }
        sideTitle.performClick()
        // LocalBroadcastManager delivers through the main looper, so the receiver has run only
        // after this idle.
        ShadowLooper.idleMainLooper()
        assertEquals(1, targets.size)
        // The action's params are written as compact JSON after "runscript?".
        assertTrue(targets[0]!!.endsWith("runscript?{\"path\":\"actions/open\",\"params\":{\"id\":3}}"))
    }

    @Test
    fun tappingASelectableTagSelectsOnlyItAndRunsItsAction() {
        val card = cardView(
            """{"type": "tag", "title": "Tracks", "selectable": true, "tags": [
                {"label": "AI", "background_color": "#0000FF", "text_selected_color": "#FFFFFF",
                 "text_default_color": "#000000", "selected": true},
                {"label": "Web", "background_color": "#0000FF", "text_selected_color": "#FFFFFF",
                 "text_default_color": "#000000", "action": {"path": "filter/web"}}]}"""
        ).viewHolder.blockCardLayout
        // Tags are keyed by their label, so each can be checked by name.
        val tags = all(card).filterIsInstance<TagView>().associateBy { it.text.toString() }
        assertEquals(setOf("AI", "Web"), tags.keys)
        // The selected tag uses its selected text colour and the other tag its default one.
        assertEquals(0xFFFFFFFF.toInt(), tags.getValue("AI").currentTextColor)
        assertEquals(0xFF000000.toInt(), tags.getValue("Web").currentTextColor)
        // only the selected tag is filled
        assertEquals(0xFF0000FF.toInt(), (tags.getValue("AI").background as GradientDrawable).color!!.defaultColor)
        // The unselected tag's fill colour is 0, fully transparent.
        assertEquals(0, (tags.getValue("Web").background as GradientDrawable).color!!.defaultColor)

        LocalBroadcastManager.getInstance(card.context).registerReceiver(actionReceiver, IntentFilter(NavEventDispatcher.ACTION))
        tags.getValue("Web").performClick()
        ShadowLooper.idleMainLooper()
        // Selection moves to the tapped tag, and the earlier one returns to its default text
        // colour.
        assertEquals(0xFF000000.toInt(), tags.getValue("AI").currentTextColor)
        assertEquals(0xFFFFFFFF.toInt(), tags.getValue("Web").currentTextColor)
        assertEquals(1, targets.size)
        // The tag's action names no params, so the target carries an empty object.
        assertTrue(targets[0]!!.endsWith("runscript?{\"path\":\"filter/web\",\"params\":{}}"))
    }

    @Test
    fun actionsElementShowsItsLabelsAndATapRunsTheAction() {
        val card = cardView(
            """{"type": "actions", "left_actions": [{"type": "label", "label": "Like", "label_color": "#FF0000",
                "path": "feed/like", "params": {"post": "p1"}}],
                "right_actions": [{"type": "label", "label": "Share", "path": "feed/share"}]}"""
        ).viewHolder.blockCardLayout
        // Labels from the left and the right action lists are collected together, keyed by their
        // text.
        val labels = all(card).filterIsInstance<TextView>().associateBy { it.text.toString() }
        assertEquals(setOf("Like", "Share"), labels.keys)
        // "Like" is drawn in its own label_color. "Share" names none, so its colour is not
        // checked.
        assertEquals(0xFFFF0000.toInt(), labels.getValue("Like").currentTextColor)

        LocalBroadcastManager.getInstance(card.context).registerReceiver(actionReceiver, IntentFilter(NavEventDispatcher.ACTION))
        labels.getValue("Like").performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, targets.size)
        // The label's path and params are sent as the runscript call.
        assertTrue(targets[0]!!.endsWith("runscript?{\"path\":\"feed/like\",\"params\":{\"post\":\"p1\"}}"))
    }

    @Test
    fun carouselElementPagesThroughItsChildCards() {
        // Each child card has its title as its id and a single mediatext element.
        val child = { title: String ->
            """{"id": "$title", "type": "card", "data": {"content": {"elements": [{"type": "mediatext", "title": "$title"}]}}}"""
        }
        val card = cardView(
            """{"type": "carousel", "title": "Sponsors", "child_weight": 0.8,
                "children": [${child("Gold")}, ${child("Silver")}]}"""
        ).viewHolder.blockCardLayout
        assertTrue(all(card).any { it is TextView && it.text.toString() == "Sponsors" })
        val pager = card.findViewById<androidx.viewpager.widget.ViewPager>(R.id.cb_carousel_view_pager)
        val adapter = pager.adapter!!
        assertEquals(2, adapter.count)
        // child_weight 0.8 becomes each page's width, as a fraction of the pager's width.
        assertEquals(0.8f, adapter.getPageWidth(0), 0.001f)
        // Instantiating page 1 builds the second child card, whose text is "Silver".
        val page = adapter.instantiateItem(pager, 1) as View
        assertTrue(all(page).any { it is TextView && it.text.toString() == "Silver" })
    }

    /**
     * Yields the view and then each descendant depth first, parent before its children.
     */
    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }
}

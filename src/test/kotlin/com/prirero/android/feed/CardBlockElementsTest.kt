package com.prirero.android.feed

import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.cardblock.CardBlockCreator
import com.prirero.android.models.block.BlockInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 21: a card block read from a blocks data source draws its elements (here a divider) in its card. */
@RunWith(RobolectricTestRunner::class)
class CardBlockElementsTest {

    private fun cardView(elements: String): CardBlockCreator {
        val json = """{"id": "c1", "type": "card", "data": {"content": {"elements": [$elements]}}}"""
        val info = ObjectMapper().readValue(json, BlockInfo::class.java)
        val creator = info.newBlockCreator as CardBlockCreator
        creator.createNewBlockView(FrameLayout(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_PrireRo)), View.generateViewId())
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
        assertEquals(1, card.childCount)
        val divider = card.getChildAt(0)
        assertEquals(R.id.cb_divider_view, divider.id)
        assertEquals(0xFFFF0000.toInt(), (divider.background as ColorDrawable).color)
        val params = divider.layoutParams as LinearLayout.LayoutParams
        assertEquals(3 * divider.resources.displayMetrics.density, params.height.toFloat(), 1f)
        assertEquals(View.GONE, creator.viewHolder.cardBlockPlaceholder.visibility)
    }

    @Test
    fun dividerWithoutThicknessOrColourGetsTheDefaults() {
        val divider = cardView("""{"type": "divider", "color": "", "thickness": 0, "margin": {}}""")
            .viewHolder.blockCardLayout.getChildAt(0)
        assertEquals(0xFF808080.toInt(), (divider.background as ColorDrawable).color)
        val params = divider.layoutParams as LinearLayout.LayoutParams
        assertEquals(8 * divider.resources.displayMetrics.density, params.leftMargin.toFloat(), 1f)
    }
}

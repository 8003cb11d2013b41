/*
 * Carries a carousel's margin and child weight; read returns the margin.
 */
package o

import com.prirero.android.cardblock.elements.CardElementMargin

data class CarouselConfig(
    val margin: CardElementMargin,
    val childWeight: Double
) : ComponentConfig(margin) {
    override fun read() = margin
}

/*
 * Holds a divider's margin, color and thickness, with equality and hashing written by hand over
 * those three fields.
 */
package o

import com.prirero.android.cardblock.elements.CardElementMargin

class DividerConfig protected constructor() : ComponentConfig(null) {
    /**
     * read, equals, hashCode and toString throw until this lateinit field is initialized.
     */
    private lateinit var margin: CardElementMargin

    lateinit var color: String
    var thickness: Int = 0

    override fun read(): CardElementMargin = margin

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DividerConfig) return false
        if (margin != other.margin) return false
        if (color != other.color) return false
        return thickness == other.thickness
    }

    /**
     * Uses the usual 31-multiplier combination, so equal configs hash equally.
     */
    override fun hashCode(): Int = (margin.hashCode() * 31 + color.hashCode()) * 31 + thickness

    override fun toString(): String = "DividerConfig(margin=$margin, color=$color, thickness=$thickness)"
}

/*
 * Renders text rows by letting the base renderer fill a TextRowInfo and then setting its body from
 * the "body" value. A nested class wraps a window's display features and compares them by value.
 */
package shared

import com.prirero.android.ui.inflaters.TextRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues
import o.RowRenderer
import androidx.window.layout.DisplayFeature

class TextRowInflater : RowRenderer<BaseRowInfo>() {

    override fun createRowInfo(): BaseRowInfo = TextRowInfo("")

    override fun fillRowInfo(values: RenderValues): BaseRowInfo {
        // The cast requires super.fillRowInfo to return a TextRowInfo; any other type throws
        // ClassCastException.
        val rowInfo = super.fillRowInfo(values) as TextRowInfo
        rowInfo.body = renderString(values, "body")
        return rowInfo
    }

    override fun createInfoObject(): RowInfo = TextRowInfo("")

    override fun preCalculateRow(values: RenderValues): RowInfo {
        // Produces the same result as fillRowInfo, going through the base fill rather than a base
        // pre-calculation.
        val rowInfo = super.fillRowInfo(values) as TextRowInfo
        rowInfo.body = renderString(values, "body")
        return rowInfo
    }

    // Holds the display features of a window layout.
    class ScreenLayoutInfo(val displayFeatures: List<DisplayFeature>) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            other as ScreenLayoutInfo
            return displayFeatures == other.displayFeatures
        }

        override fun hashCode(): Int = displayFeatures.hashCode()

        /**
         * Two features a and b give "WindowLayoutInfo{ DisplayFeatures[a, b] }"; an empty list
         * gives empty brackets.
         */
        override fun toString(): String =
            displayFeatures.joinToString(
                separator = ", ",
                prefix = "WindowLayoutInfo{ DisplayFeatures[",
                postfix = "] }"
            )
    }
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import android.widget.TextView
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.vector.DrawCache

/**
 * Subclasses decide how the text reaches the view. Builder sets one up through withConfig before
 * build.
 */
abstract class TextUpdater {
    /**
     * Applies [text] to [textView].
     *
     * @param textView text view to receive the new text
     * @param text new text value
     */
    abstract fun update(textView: TextView, text: String)

    /**
     * Builds a [TextUpdater].
     */
    interface Builder {
        // Returns a Builder so configuration calls can be chained before build.
        fun withConfig(aggregatedVitalMonitor: AggregatingVitalMonitor): Builder

        fun build(): TextUpdater
    }

    internal interface Reader {
        fun first(): Int
        fun second(): Int
        fun third(): Int
        fun fourth(): Int
        suspend fun collect(e: suspend (spec: GraphicsLayerScope) -> Unit)
        fun ratio(width: Int, totalAmount: Int): Float
        fun at(i: Int): Int?
        fun cache(): DrawCache
        fun update(graphicsLayerScope: GraphicsLayerScope, f: Int, f2: Int)
        fun last(): Int
    }
}

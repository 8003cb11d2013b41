/*
 * Renders voted words as a cloud of tinted chips. WordCloudContent parses the color strings once
 * per list and finds the lowest and highest vote counts. It then emits one WordCloudItem per entry
 * inside a Layout whose positions come from WordCloudLayout. Each item maps its votes linearly
 * onto a font size between 12 and 24 sp and picks its color from the word's length.
 */
package o

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.WordCloudEntry

class WordCloud : RetainCheck {

    override val isRetained get() = true
    override fun onRetainUsageViolation() {}

    companion object {
        @Composable
        @JvmStatic
        fun WordCloudContent(
            entries: List<WordCloudEntry> = emptyList(),
            wordColors: List<String>
        ) {
            // Falls back to a single color when no word colors are configured
            val baseColors = remember(wordColors) {
                // Each string is parsed with black passed as the default color.
                wordColors.takeIf { it.isNotEmpty() }?.map {
                    val colorInt = ThemeHelper.Companion.getInstance()
                        .parseColor(it, android.graphics.Color.BLACK)
                    Color(colorInt)
                } ?: listOf(Color.Black)
            }

            // With no entries these defaults give 1 and 0, but no item is emitted, so they never
            // affect sizing.
            val maxVotes = remember(entries) { entries.maxOfOrNull { it.votes } ?: 1 }
            val minVotes = remember(entries) { entries.minOfOrNull { it.votes } ?: 0 }

            Layout(
                content = {
                    entries.map { entry ->
                        WordCloudItem(
                            entry = entry,
                            colorMap = baseColors,
                            maxFont = 24.0,
                            minFont = 12.0,
                            maxVotes = maxVotes.toDouble(),
                            minVotes = minVotes.toDouble()
                        )
                    }
                },
                measurePolicy = WordCloudLayout
            )
        }

        @Composable
        @JvmStatic
        fun WordCloudItem(
            entry: WordCloudEntry,
            colorMap: List<Color>,
            maxFont: Double,
            minFont: Double,
            maxVotes: Double,
            minVotes: Double
        ) {
            // Votes are normalized to 0..1, and the floor of 1.0 avoids dividing by zero when all
            // votes match, which gives scale 0 and the minimum font. Example: 5 votes in a range
            // of 2 to 8 gives 3 / 6 = 0.5, so 12 + 0.5 * 12 = 18 sp.
            val scale = (entry.votes - minVotes) / maxOf(1.0, maxVotes - minVotes)
            // The word's color is picked from its length
            val color = remember(entry.text.length) { colorMap[entry.text.length % colorMap.size] }
            val size = (minFont + scale * (maxFont - minFont)).sp
            val text = entry.text

            // The outer padding keeps a gap between chips and the inner one insets the text inside
            // its tinted background. Horizontal scrolling lets a word wider than the available
            // width stay on one line.
            Text(
                text = text,
                modifier = Modifier
                    .padding(4.dp)
                    .background(color.copy(alpha = 0.2f), RoundedCornerShape(4.dp))
                    .padding(4.dp)
                    .horizontalScroll(rememberScrollState()),
                color = color,
                fontSize = size,
                maxLines = 1
            )
        }
    }
}

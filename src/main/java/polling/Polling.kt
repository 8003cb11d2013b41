package polling

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.LiveStreamColors
import com.prirero.android.ui.livestream.model.WordCloudEntry
import kotlin.jvm.internal.Intrinsics
import o.WordCloud
import o.WordCloudComparator
import o.WordCloudContentLambda
import o.call

class Polling {

    companion object {

        /**
         * A word-cloud poll: its answer bar (o.WordCloudContentLambda) while [WordCloudPoll.isHidden] is false, its
         * title, and the cloud (o.WordCloud) of the node's words with the words this user sent.
         */
        @JvmStatic
        fun showWordCloud(state: WordCloudPoll, palette: LiveStreamColors, composer: Composer, changed: Int) {
            val it = composer.startRestartGroup(-1468953433)
            if (isTraceInProgress()) {
                // The trace label is used only while a trace is in progress.
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.showWordCloud (Polling.kt:114)", "")
            }
            // (compiled Column(Modifier) with its node emitted by hand: groups -483455358, -1323940314)
            it.call { ShowWordCloudBody(state, palette) }
            val endRestartGroup = it.endRestartGroup()
            // When endRestartGroup() returns null nothing is registered; otherwise the lambda keeps state, palette and
            // changed so this same call can run again.
            endRestartGroup?.updateScope { next: Composer, _: Int -> showWordCloud(state, palette, next, changed or 1) }
        }

        @Suppress("UNCHECKED_CAST")
        @Composable
        private fun ShowWordCloudBody(state: WordCloudPoll, palette: LiveStreamColors) {
            val default = Modifier
            Column(default) {
                val scope: ColumnScope = this
                // The content is shown only while the poll is not hidden.
                scope.AnimatedVisibility(
                    !state.isHidden,
                    content = WordCloudContentLambda(state) as @Composable AnimatedVisibilityScope.() -> Unit,
                )

                val title = state.title
                if (title != null) {
                    // The title gets an 8.0f offset and zero on the other three sides.
                    val titleModifier = default.fillMaxWidth().padding(top = 8.0f.dp)
                    // The title colour comes from palette.colors[0], so a palette with no colours
                    // fails here whenever a title is present.
                    Text(title, titleModifier, palette.colors[0].color, fontWeight = FontWeight.Bold)
                }
                // Remembered per poll state: the result entries plus the submitted words, each counted once
                val nextSlot = remember(state) {
                    // When results is null the whole set stays null, so submitted words are not shown
                    // on their own either; with entries {a, b} and submitted ["c"] the set becomes {a,
                    // b, c with count 1}.
                    state.results?.words?.toMutableSet()?.let { set ->
                        set.addAll(state.submittedWords.map { word -> WordCloudEntry(word, 1) })
                        set
                    }
                }
                // An empty set is treated like no data
                val set2 = (nextSlot as Set<WordCloudEntry>?).let { set -> if (set.isNullOrEmpty()) null else set }
                if (set2 != null) {
                    // Entries are ordered by WordCloudComparator rather than by set order, and missing
                    // colours become an empty list.
                    WordCloud.WordCloudContent(set2.sortedWith(WordCloudComparator<Any>()), state.results?.colors ?: emptyList())
                }
            }
        }
    }
}

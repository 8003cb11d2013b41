/*
 * Content block for an animated visibility section that shows a WordCloudPoll's word cloud by
 * passing its title and entries to pollWordCloud. The layout scope and changed argument are not
 * used.
 */
package o

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import kotlin.jvm.internal.Intrinsics
import polling.WordCloudPoll

class WordCloudContentLambda(private val pollState: WordCloudPoll) : (AnimatedVisibilityScope, Composer?, Int) -> Unit {

    override fun invoke(layoutScope: AnimatedVisibilityScope, composer: Composer?, changed: Int) {
        // Composition tracing hook
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.showWordCloud.<anonymous>.<anonymous> (Polling.kt:122)",
                ""
            )
        }
        // Read once into a local, so the null check and both property reads see the same value.
        val wordCloud = pollState.wordCloud
        // With no word cloud, this block emits nothing.
        if (wordCloud != null) {
            // Passes 0 for the changed flags instead of deriving them from changed.
            PollsKt.pollWordCloud(wordCloud.title, wordCloud.entries, composer, 0)
        }
    }
}

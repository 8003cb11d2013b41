/*
 * Holds one poll's data as an immutable value: question, answers, the user's answers, an optional
 * results map, an answer limit, and optional word-cloud and countdown state.
 */
package shared

import com.prirero.android.ui.livestream.model.PollAnswer
import com.prirero.android.ui.livestream.model.Type
import o.PollCountdownState

data class PollUiState(
    val id: String?,
    val userAnswers: List<String>,
    val results: Map<String, Float>?,
    val question: String?,
    val answers: List<PollAnswer>,
    val resultsReleased: Boolean,
    val answerLimit: Int,
    val type: Type?,
    val wordCloudState: WordCloudState?,
    val pollCountdownState: PollCountdownState?
)

/*
 * Immutable Q&A screen state, holding questions, an optional highlighted question and display
 * values.
 */
package o

import com.prirero.android.ui.livestream.model.Question

data class QnaUiState(
    val anonymousAllowed: Boolean,
    val highlightedQuestion: Question?,
    val questions: List<Question>,
    val emptyString: String,
    val eventImageUrl: String,
)

/*
 * Immutable UI state with an optional length and count plus the participants list.
 */
package o

import com.prirero.android.ui.livestream.model.Participant

data class InteractionUiState(
    val length: Int?,
    val count: Int?,
    val participants: List<Participant>
)

/*
 * Defines four live-session item kinds, each wrapping its own state and fixing a title string and
 * a drawable icon. Only Poll and QnA compute showDot from their state: a non-empty poll question
 * or a non-null active question. The others keep the default false.
 */
package o

import com.acura.travelhq.R
import com.prirero.android.models.navdoc.WebViewNavDoc

sealed class LiveSessionItem(open val title: String, open var icon: Int, open val showDot: Boolean = false) {
    data class Poll(val poll: PollState) : LiveSessionItem(
        title = "live-stream.polling.title",
        icon = R.drawable.live_session_poll,
        showDot = poll.question.isNullOrEmpty().not(),
    )

    data class QnA(val qna: QnaState) : LiveSessionItem(
        title = "qna.title",
        icon = R.drawable.live_session_qna,
        showDot = qna.activeQuestion != null,
    )

    data class Viewers(val interactionUiState: InteractionUiState) : LiveSessionItem(
        title = "viewers.title",
        icon = R.drawable.live_session_viewers,
    )

    data class Session(val navDoc: WebViewNavDoc) : LiveSessionItem(
        title = "session_detail.title",
        icon = R.drawable.live_session_details,
    )
}

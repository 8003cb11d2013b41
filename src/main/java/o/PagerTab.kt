package o

import com.acura.travelhq.R
import com.prirero.android.ui.livestream.model.Question

/**
 * A tab of the live stream's tab pager (o.LiveStreamPager), as its tab label (o.PageContent) and icon
 * (o.PageScrollHandler) read it: the title's translation key, its icon drawable and whether it holds
 * content not seen yet (a pulsing dot while another tab is shown). o.LiveStreamPager.ComposableForTab
 * shows each kind.
 */
open class PagerTab(val title: String, val icon: Int, val hasNewContent: Boolean = false) {

    /** The stream's Q&A (o.QuestionsTabScreen). */
    class QuestionsTab(val data: QuestionsTabData) : PagerTab("qna.title", R.drawable.live_session_qna)

    /** A nav doc of the event shown in the tab (o.DocumentTabScreen), by its id. */
    class DocumentTab(val docId: String) : PagerTab("session_detail.title", R.drawable.live_session_details)

    /** A form's text (o.FormTabScreen). */
    class FormTab(title: String, val content: String) : PagerTab(title, R.drawable.live_session_details)

    /** A feed's title over the pager's items (o.FeedTabScreen). */
    class FeedTab(title: String, val content: String) : PagerTab(title, R.drawable.live_session_details)
}

/** What the Q&A tab shows: the questions, the one highlighted, its title and the text shown while there are none. */
class QuestionsTabData(
    val questions: List<Question>,
    val selectedQuestion: Question?,
    val title: String,
    val subtitle: String,
)

/** The pager's state its feed tabs read: the stream's items (the view model's uiEvents). */
class PagerUiState(val items: List<Any>)

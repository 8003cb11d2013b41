package o

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.LiveStreamViewModel
import com.acura.travelhq.R
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.launch
import shared.NavDocStore

/*
 * The tab screens of the live stream's pager (o.LiveStreamPager.ComposableForTab), in no file: written from that caller.
 */

/** The session's feature switches the document tab is handed; it holds the screen's context. */
class SessionFeatureFlagsProvider(val context: Context)

/**
 * The Q&A tab: the highlighted question, the questions (the first commit's o.QuestionItemsBuilder rows; a tap up-votes
 * one) or [subtitle] while there are none, and the input (o.submitQuestion) unless hidden. The stream's view model is
 * the screen's (LocalViewModelStoreOwner).
 */
object QuestionsTabScreen {
    @Composable
    fun show(
        modifier: Modifier,
        questions: List<Question>,
        title: String,
        subtitle: String,
        @Suppress("UNUSED_PARAMETER") onVideoClick: (String) -> Unit,
        selectedQuestion: Question?,
        shouldHideQuestionSubmitSection: Boolean,
    ) {
        val viewModel = viewModel<LiveStreamViewModel>()
        val text = LocalLiveStreamColors.current.content.first().color
        val scope = rememberCoroutineScope()
        var question by remember { mutableStateOf("") }
        var anonymous by remember { mutableStateOf(false) }
        Column(modifier.padding(12.dp)) {
            Text(title, color = text, fontWeight = FontWeight.Bold)
            selectedQuestion?.let { Text(it.question.orEmpty(), color = text, fontWeight = FontWeight.Bold) }
            if (questions.isEmpty()) Text(subtitle, color = text)
            // The first commit's Q&A list: its items block (o.QuestionItemsBuilder) with a row per question; a tap up-votes it.
            val palette = LocalLiveStreamColors.current
            val lang = java.util.Locale.getDefault().language
            LazyColumn(Modifier.fillMaxWidth().heightIn(max = 400.dp)) {
                QuestionItemsBuilder(questions, lang, true, { id -> scope.launch { viewModel.repository.submitVote(id, true) } }, 0, palette)(this)
            }
            if (!shouldHideQuestionSubmitSection) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextField(question, { question = it }, Modifier.weight(1f))
                    Button(
                        onClick = {
                            val sent = question
                            question = ""
                            scope.launch { viewModel.submitQuestion(sent, anonymous) }
                        },
                        enabled = question.isNotBlank(),
                    ) { Text(">") }
                }
                if (viewModel.liveStreamState.value.stream?.anonymousEnabled == true) {
                    TextButton(onClick = { anonymous = !anonymous }) {
                        Text((if (anonymous) "✓ " else "") + viewModel.translations.translate("qna.input.anonymous"), color = text)
                    }
                }
            }
        }
    }
}

/** The document tab's model: the event's nav doc named by its "nav_doc" argument (NavDocStore), as a web page's doc. */
class DocumentViewModel(handle: SavedStateHandle) : ViewModel() {
    private val document: WebViewNavDoc? = NavDocStore.instance.navDoc(handle.get<String>("nav_doc"))
        ?.let { ObjectMapperFactory.getMapper().convertValue(it, WebViewNavDoc::class.java) }

    fun uiState(): WebViewNavDoc? = document

    class Factory(owner: SavedStateRegistryOwner, args: Bundle?) : AbstractSavedStateViewModelFactory(owner, args) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            DocumentViewModel(handle) as T
    }
}

/**
 * The document tab: the doc's page (its data-source url and headers, rendered, as app.WebViewNavPresenter loads it) in a
 * web view of its own; a prirero link it follows goes to [onPageChanged], a PDF it requests to [onPdfDownload].
 */
object DocumentTabScreen {
    @Composable
    fun show(
        @Suppress("UNUSED_PARAMETER") flags: SessionFeatureFlagsProvider,
        modifier: Modifier,
        @Suppress("UNUSED_PARAMETER") model: DocumentViewModel,
        document: WebViewNavDoc?,
        onPdfDownload: (Uri) -> Unit,
        onPageChanged: (String) -> Unit,
    ) {
        val dataSource = document?.dataSource ?: return
        val url = dataSource.sourceUrl ?: return
        val values = RenderValues()
        val headers = dataSource.sourceHeaders?.entries?.associate { (key, value) ->
            MustacheHelper.render(key, values) to MustacheHelper.render(value.toString(), values)
        }
        AndroidView(
            factory = { context ->
                ViewPool.getInstance().obtainView(context, MustacheHelper.render(url, values), headers, false, R.id.web_view_container).apply {
                    setOnUrlRequestedListener(object : RequestInterceptingWebView.UrlListener {
                        override fun onDeepLink(url: String) = onPageChanged(url)

                        override fun onRequest(url: Uri): Boolean {
                            if (url.lastPathSegment?.endsWith(".pdf", true) != true) return true
                            onPdfDownload(url)
                            return false
                        }
                    })
                }
            },
            modifier = modifier.height(480.dp),
        )
    }
}

/** A form tab: its text; [onVideoClick] and the question section switch are handed on by the pager. */
object FormTabScreen {
    @Composable
    fun show(
        modifier: Modifier,
        content: String,
        @Suppress("UNUSED_PARAMETER") shouldHideQuestionSubmitSection: Boolean,
        @Suppress("UNUSED_PARAMETER") onVideoClick: (String) -> Unit,
    ) {
        Text(content, modifier.padding(12.dp), LocalLiveStreamColors.current.content.first().color)
    }
}

/** A feed tab: its title over the pager's items. */
object FeedTabScreen {
    @Composable
    fun show(modifier: Modifier, content: String, items: List<*>) {
        val text = LocalLiveStreamColors.current.content.first().color
        Column(modifier.padding(12.dp)) {
            Text(content, color = text, fontWeight = FontWeight.Bold)
            items.forEach { Text(it.toString(), color = text) }
        }
    }
}

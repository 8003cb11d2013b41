package o

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.LiveStreamController
import app.LiveStreamViewModel
import androidx.lifecycle.viewModelScope
import com.opentok.android.Publisher
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.ui.videocall.VideoCallFragment
import kotlinx.coroutines.launch

/*
 * The broadcaster's studio: the parts of the first commit's studio screen (o/StudioScreenContent.kt and its
 * layout o/StudioScreenLayout.kt) that no file holds, written plainly from their callers. The studio publishes the
 * broadcaster's camera over OpenTok through o.VideoCallManager (the node's video-call session, as a call joins one);
 * its side panel holds the stream's Q&A (the chat: a message is a question) and its viewers (o.Viewers).
 */

/** The studio's screen state, read by the content and its layout. */
internal class StudioViewState {
    val isFullScreen: MutableState<Boolean> = mutableStateOf(false)
    val isVideoExpanded: MutableState<Boolean> = mutableStateOf(false)
    val isPortrait: MutableState<Boolean> = mutableStateOf(true)
    val inputText: MutableState<String> = mutableStateOf("")
    val isInputFocused: MutableState<Boolean> = mutableStateOf(false)
    val isKeyboardVisible: MutableState<Boolean> = mutableStateOf(false)
}

/** What the studio shows once its stream is loaded. */
internal sealed class StudioScreenModel {
    data class Loaded(
        val isConnected: Boolean,
        val session: LiveStreamRepositoryObject,
        val controls: StudioControls,
        val streamState: LiveStream.State,
        val isHost: Boolean,
        val isChatEnabled: Boolean,
        val stageInfo: String?,
        val showViewerCount: Boolean,
        val viewerStats: ViewerStats?,
        val publisher: Publisher?,
    ) : StudioScreenModel()
}

/** The broadcaster's microphone and camera. */
internal data class StudioControls(val isMicrophoneOn: Boolean, val isCameraOn: Boolean)

internal data class ViewerStats(val liveViewers: Int?, val totalViewers: Int?)

/** A tab of the side panel (`qna`, `viewers`); the selected one is shown. */
internal sealed class StudioTab(val key: String) {
    class Selected(key: String) : StudioTab(key)
    class Regular(key: String) : StudioTab(key)
    class Hidden(key: String) : StudioTab(key)
}

/** An image the broadcaster attached, listed in the studio's sheet. */
internal data class StudioAttachment(val uri: Uri)

/**
 * The studio's state and actions: the tabs, the attachments, the microphone and camera, and the OpenTok session it
 * publishes in (joined with the node's video-call session for the stream; a VideoCallManager of its own, beside the
 * app's call coordinator VideoCallManager.instance).
 */
internal class StudioController(private val viewModel: LiveStreamViewModel, val calls: VideoCallManager = VideoCallManager()) {
    val viewState = StudioViewState()
    val tabs: MutableState<List<StudioTab>> = mutableStateOf(listOf(StudioTab.Selected("qna"), StudioTab.Regular("viewers")))
    val controls: MutableState<StudioControls> = mutableStateOf(StudioControls(isMicrophoneOn = true, isCameraOn = true))
    val attachments: MutableState<List<StudioAttachment>?> = mutableStateOf(null)

    fun selectTab(index: Int) {
        tabs.value = tabs.value.mapIndexed { i, tab ->
            when {
                tab is StudioTab.Hidden -> tab
                i == index -> StudioTab.Selected(tab.key)
                else -> StudioTab.Regular(tab.key)
            }
        }
    }

    /** Joins the stream's video-call session and connects to it (the publisher follows once connected). */
    fun start(streamId: String) {
        calls.joinVideoCall(null, streamId) { args ->
            // The arguments come on the manager's IO thread; the session is made on the main thread, as the call screen's.
            Handler(Looper.getMainLooper()).post {
                calls.getOrCreateSession(
                    args.getString(VideoCallFragment.TOKEN_KEY).orEmpty(),
                    args.getString(VideoCallFragment.API_KEY).orEmpty(),
                    args.getString("VideoCallActivity.SESSION_ID_KEY").orEmpty(),
                )
            }
        }
    }

    fun toggleMicrophone() {
        val on = !controls.value.isMicrophoneOn
        controls.value = controls.value.copy(isMicrophoneOn = on)
        calls.publisherStateFlow.value?.publishAudio = on
        calls.setPublishingAudio(on)
    }

    fun toggleCamera() {
        val on = !controls.value.isCameraOn
        controls.value = controls.value.copy(isCameraOn = on)
        calls.publisherStateFlow.value?.publishVideo = on
    }

    fun switchCamera() {
        calls.publisherStateFlow.value?.cycleCamera()
    }

    fun endStream() = calls.endCall()

    fun attach(uri: Uri) {
        attachments.value = attachments.value.orEmpty() + StudioAttachment(uri)
    }

    fun sendMessage(text: String) {
        viewModel.viewModelScope.launch { viewModel.postQuestion(text, false) }
    }

    /** Fetches the stream again (its questions and figures). */
    fun refresh() {
        (viewModel.repository as? LiveStreamController)?.fetchStream(0)
    }
}

/**
 * The studio screen (`ui.livestream.compose.StudioScreen`): the first commit's layout (o.StudioScreenLayout) in a box
 * that knows its constraints. Back and "end" leave it through [onBack].
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalLayoutApi::class)
@Composable
internal fun StudioScreen(viewModel: LiveStreamViewModel, controller: StudioController, onBack: () -> Unit) {
    val live by viewModel.liveStreamState.collectAsState()
    val publisher by controller.calls.publisherStateFlow.collectAsState()
    val stream = live.stream ?: return
    val viewState = controller.viewState
    viewState.isPortrait.value = LocalConfiguration.current.orientation != Configuration.ORIENTATION_LANDSCAPE
    viewState.isKeyboardVisible.value = WindowInsets.isImeVisible
    LaunchedEffect(stream.id) { controller.start(stream.id) }
    BackHandler(onBack = onBack)
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val attachments = controller.attachments.value
    LaunchedEffect(attachments) { if (!attachments.isNullOrEmpty()) sheetState.show() }
    val context = LocalContext.current
    val model = StudioScreenModel.Loaded(
        isConnected = publisher != null,
        session = live,
        controls = controller.controls.value,
        streamState = stream.state,
        isHost = true,
        isChatEnabled = stream.qna,
        stageInfo = viewModel.translations.translate("live-stream.state.${stream.state.type}"),
        showViewerCount = stream.whoIsWatching,
        viewerStats = live.interaction?.let { ViewerStats(it.viewers, null) },
        publisher = publisher,
    )
    BoxWithConstraints(Modifier.fillMaxSize()) {
        StudioScreenLayout(
            LocalLiveStreamColors.current, sheetState, 0, viewState, model, attachments.orEmpty(), onBack,
            controller.tabs.value, controller,
            { viewState.isFullScreen.value = it },
            controller::toggleMicrophone, controller::toggleCamera, controller::switchCamera,
            { controller.endStream(); onBack() },
            0,
            { text, focused -> viewState.inputText.value = text; viewState.isInputFocused.value = focused },
            { text -> controller.sendMessage(text); viewState.inputText.value = "" },
            { id -> viewState.inputText.value = "@$id " },
            controller::attach,
            { id -> id.toLongOrNull()?.let(viewModel::removeMessage) },
            { url -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
            controller::refresh,
            viewModel.translations,
        ).invoke(this, currentComposer, 0)
    }
}

/** The sheet of the studio's layout: the attached images, no higher than [height]. */
internal class StudioSheetContent(
    private val height: Dp,
    private val model: StudioScreenModel.Loaded,
    private val viewState: StudioViewState,
    private val attachments: List<StudioAttachment>,
    private val changed: Int,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composer.call {
        LazyColumn(Modifier.fillMaxWidth().heightIn(min = 1.dp, max = height)) {
            items(attachments) { Text(it.uri.lastPathSegment ?: it.uri.toString(), Modifier.padding(12.dp)) }
        }
    }
}

/** The body of the studio's layout: a box holding the first commit's content (o.StudioScreenContent). */
internal class StudioScreenBody(
    private val viewState: StudioViewState,
    private val model: StudioScreenModel.Loaded,
    private val constraints: androidx.compose.foundation.layout.BoxWithConstraintsScope,
    private val changedLow: Int,
    private val onNavigationClick: () -> Unit,
    private val attachments: List<StudioAttachment>,
    private val tabs: List<StudioTab>,
    private val controller: StudioController,
    private val onFullScreenChange: (Boolean) -> Unit,
    private val onToggleMicrophone: () -> Unit,
    private val onToggleCamera: () -> Unit,
    private val onSwitchCamera: () -> Unit,
    private val onEndStream: () -> Unit,
    private val changedHigh: Int,
    private val onMessageChange: (String, Boolean) -> Unit,
    private val onSendMessage: (String) -> Unit,
    private val onReply: (String) -> Unit,
    private val onAttachImage: (Uri) -> Unit,
    private val onDeleteMessage: (String) -> Unit,
    private val onOpenLink: (String) -> Unit,
    private val onLoadMore: () -> Unit,
    private val translations: Translator,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.call {
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            StudioScreenContent(
                viewState, model, this, changedLow, onNavigationClick, attachments.ifEmpty { null }, tabs, controller,
                onFullScreenChange, onToggleMicrophone, onToggleCamera, onSwitchCamera, onEndStream, changedHigh,
                onMessageChange, onSendMessage, onReply, onAttachImage, onDeleteMessage, onOpenLink, onLoadMore, translations,
            ).invoke(currentComposer, 0)
        }
    }
}

/** The video: the broadcaster's camera (the OpenTok publisher) once connected, and the studio's controls. */
internal object StudioVideoArea {
    @Composable
    fun Content(
        modifier: Modifier,
        model: StudioScreenModel.Loaded,
        viewState: StudioViewState,
        onFullScreenChange: (Boolean) -> Unit,
        onToggleMicrophone: () -> Unit,
        onToggleCamera: () -> Unit,
        onSwitchCamera: () -> Unit,
        onEndStream: () -> Unit,
    ) {
        Box(modifier.background(Color.DarkGray)) {
            val view = model.publisher?.view
            if (view != null && model.controls.isCameraOn) {
                AndroidView(factory = { view }, modifier = Modifier.fillMaxSize())
            } else {
                Text(if (model.isConnected) "⊘" else "…", color = Color.White, modifier = Modifier.align(Alignment.Center))
            }
            Row(Modifier.align(Alignment.BottomCenter)) {
                StudioButton(if (model.controls.isMicrophoneOn) "Mic on" else "Mic off", onToggleMicrophone)
                StudioButton(if (model.controls.isCameraOn) "Cam on" else "Cam off", onToggleCamera)
                StudioButton("Switch", onSwitchCamera)
                StudioButton(if (viewState.isFullScreen.value) "Exit" else "Full", { onFullScreenChange(!viewState.isFullScreen.value) })
                if (model.isHost) StudioButton("End", onEndStream)
            }
        }
    }
}

@Composable
private fun StudioButton(label: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(label, color = Color.White) }
}

/** The side panel: the selected tab (the Q&A or the viewers) with the input below and, in portrait, the tabs above it. */
internal object StudioSidePanel {
    @Composable
    fun Content(
        connected: Boolean,
        modifier: Modifier,
        session: LiveStreamRepositoryObject,
        controls: StudioControls,
        streamState: LiveStream.State,
        host: Boolean,
        viewState: StudioViewState,
        controller: StudioController,
        onMessageChange: (String, Boolean) -> Unit,
        onSendMessage: (String) -> Unit,
        onReply: (String) -> Unit,
        onAttachImage: (Uri) -> Unit,
        onDeleteMessage: (String) -> Unit,
        onOpenLink: (String) -> Unit,
        onLoadMore: () -> Unit,
        tabs: List<StudioTab>,
        showTabs: Boolean,
        chatEnabled: Boolean,
    ) {
        val translator = Translator.instance
        Column(modifier.background(Color(0xFF202020))) {
            if (showTabs) StudioTabRow(tabs, controller)
            when (tabs.firstOrNull { it is StudioTab.Selected }?.key ?: tabs.firstOrNull()?.key) {
                // Who is watching (the first commit's viewers list); a tap addresses the viewer in the input.
                "viewers" -> Viewers.ViewersList(
                    Modifier.weight(1f).fillMaxWidth(), ParticipantList(session.interaction?.participants.orEmpty()), true, onReply,
                )
                else -> LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
                    items(session.questions.orEmpty()) { question ->
                        TextButton(onClick = { onReply(question.id) }) {
                            Text(question.question.orEmpty(), color = Color.White)
                        }
                    }
                }
            }
            if (chatEnabled) {
                val text = viewState.inputText.value
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextField(
                        text, { onMessageChange(it, viewState.isInputFocused.value) },
                        Modifier.weight(1f).onFocusChanged { onMessageChange(viewState.inputText.value, it.isFocused) },
                    )
                    TextButton(onClick = { onSendMessage(text) }, enabled = text.isNotBlank()) { Text(">", color = Color.White) }
                }
            }
        }
    }
}

@Composable
private fun StudioTabRow(tabs: List<StudioTab>, controller: StudioController) {
    Row {
        tabs.forEachIndexed { index, tab ->
            if (tab !is StudioTab.Hidden) {
                TextButton(onClick = { controller.selectTab(index) }) {
                    Text(
                        (if (tab is StudioTab.Selected) "• " else "") + Translator.instance.translate("live-stream.studio.tab.${tab.key}"),
                        color = Color.White,
                    )
                }
            }
        }
    }
}

/** The landscape bar over the video and panel: the side panel's tabs ([selectedIndex] marks the one shown). */
internal object StudioBottomBar {
    @Composable
    fun Content(
        modifier: Modifier,
        viewState: StudioViewState,
        controls: StudioControls,
        controller: StudioController,
        selectedIndex: Int,
        columnScope: ColumnScope,
    ) {
        Box(modifier.background(Color(0x80000000))) { StudioTabRow(controller.tabs.value, controller) }
    }
}

/** The stream's state over the video ("live", "pending" …), marked once it is published. */
internal object StudioStatusOverlay {
    @Composable
    fun Content(modifier: Modifier, viewState: StudioViewState, stageInfo: String?, isPublished: Boolean) {
        Text(
            (if (isPublished) "● " else "") + stageInfo.orEmpty(),
            color = Color.White,
            modifier = modifier.background(Color(0x80000000)).padding(6.dp),
        )
    }
}

/** The studio's top-bar button (the back button). */
internal object TopBarButton {
    @Composable
    fun Content(onClick: () -> Unit, content: @Composable () -> Unit) {
        IconButton(onClick = onClick, content = content)
    }
}

/** The back button's icon, described as "back". */
internal class BackIconContent(private val translations: Translator) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.call {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, translations.translate("general.back"), tint = Color.White)
    }
}

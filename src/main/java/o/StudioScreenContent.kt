package o

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirero.android.domain.model.livestream.LiveStream
import kotlin.jvm.internal.Intrinsics

/**
 * This is the content of a studio screen (mapped onto the Compose API: each inline Column/Box/Row
 * node of the compiled form is the composable itself, compiled calls go through `composer.call`). It lays out video, side panel and bottom bar in
 * landscape, or video over panel in portrait. It then overlays a status overlay, a back button and
 * an optional viewer count badge in outerBoxScope.
 */
internal class StudioScreenContent(
    private val viewState: StudioViewState,
    private val model: StudioScreenModel.Loaded,
    private val outerBoxScope: BoxScope,
    private val changedLow: Int,
    private val onNavigationClick: () -> Unit,
    private val attachments: List<StudioAttachment>?,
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

    override fun invoke(composer: Composer, changed: Int) {
        // When the bits of changed selected by 0xb equal 2 and the composer reports it is
        // skipping, nothing below runs and the earlier output is kept. Any other flag value
        // rebuilds the whole screen.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.StudioScreen.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:100)",
                    "",
                )
            }
            // The video takes the whole area while either of these flags is set
            val expandVideo = viewState.isFullScreen.value ||
                viewState.isVideoExpanded.value
            if (!viewState.isPortrait.value) {
                composer.startReplaceableGroup(945117539)
                // Position of the selected tab, passed to the bottom bar
                var selectedIndex = 0
                // If several tabs are Selected, the last one wins. If none is, the index stays 0,
                // so the first tab is passed as selected.
                tabs.forEachIndexed { index, tab ->
                    when (tab) {
                        is StudioTab.Selected -> selectedIndex = index
                        is StudioTab.Regular -> Unit
                        is StudioTab.Hidden -> Unit
                    }
                }
                composer.call {
                Column(Modifier.fillMaxSize()) {
                val columnScope: ColumnScope = this
                Box(Modifier.fillMaxSize()) {
                val boxScope: BoxScope = this
                Row(Modifier.fillMaxSize()) {
                val rowScope: RowScope = this
                // In landscape the video and the side panel share the row width by weight, 0.66 to
                // 0.34. For example, a 1000 px row gives 660 px to the video and 340 px to the
                // panel. When expanded, the video requests the full size instead.
                val videoModifier = if (expandVideo) {
                    Modifier.fillMaxSize()
                } else {
                    with(rowScope) { Modifier.fillMaxHeight().weight(0.66f, true) }
                }
                // Each 3-bit slot of changedHigh moves up four slots before being passed on. For
                // example, bits 0xe become 0xe000, 0x70 becomes 0x70000 and 0x380 becomes
                // 0x380000. Bits 0x1c00000 of changedHigh pass unshifted. Keep this in step if the
                // parameter order of StudioVideoArea.Content changes.
                val shiftedHigh = changedHigh shl 12
                // (compiled call: changed flags (shiftedHigh and 0x380000) or ((changedLow and 0x380) or 0x40 or
                // ((changedLow shr 18) and 0x1c00) or (shiftedHigh and 0xe000) or (0x70000 and shiftedHigh)) or
                // (0x1c00000 and changedHigh))
                StudioVideoArea.Content(
                    videoModifier,
                    model,
                    viewState,
                    onFullScreenChange,
                    onToggleMicrophone,
                    onToggleCamera,
                    onSwitchCamera,
                    onEndStream,
                )
                val connected = model.isConnected
                val sidePanelModifier = with(rowScope) { Modifier.fillMaxHeight().weight(0.34f, true) }
                val session = model.session
                val controls = model.controls
                val streamState = model.streamState
                val host = model.isHost
                val chatEnabled = model.isChatEnabled
                val shiftedLow = changedLow shl 6
                val shiftedHighRight = changedHigh shr 9
                StudioSidePanel.Content(
                    connected,
                    sidePanelModifier,
                    session,
                    controls,
                    streamState,
                    host,
                    viewState,
                    controller,
                    onMessageChange,
                    onSendMessage,
                    onReply,
                    onAttachImage,
                    onDeleteMessage,
                    onOpenLink,
                    onLoadMore,
                    tabs,
                    false,
                    chatEnabled,
                )
                // (compiled call: changed flags ((changedLow shl 12) and 0x380000) or 0x1200 or (0xe000000 and shiftedLow) or
                // (shiftedLow and 0x70000000), 0x1c0000 or ((changedLow shr 24) and 0xe) or (shiftedHighRight and 0x70) or
                // (shiftedHighRight and 0x380) or (shiftedHighRight and 0x1c00) or ((changedHigh shl 3) and 0xe000), 0)
                // This closes the row before the bottom bar is emitted, so the bar becomes a child
                // of the box, aligned to its bottom centre, instead of a third item in the row.
                }
                // The bar is emitted after the row inside the box, so it overlays the video and
                // panel. The 120 dp horizontal padding narrows it on both sides.
                StudioBottomBar.Content(
                    with(boxScope) { Modifier.align(Alignment.BottomCenter) }.padding(horizontal = 120.0f.dp, vertical = 0.0f.dp),
                    viewState,
                    model.controls,
                    controller,
                    selectedIndex,
                    columnScope,
                )
                // (compiled call: changed flags ((changedLow shr 3) and 0x70) or 0x200 or 0x30000)
                // This closes the box, then the column, then the landscape group.
                }
                }
                }
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(945121691)
                composer.call {
                Column(Modifier.fillMaxSize()) {
                val columnScope: ColumnScope = this
                // In portrait the video spans the width at a 1.77 aspect ratio. For example, 1080
                // px wide gives about 610 px high, unless it is expanded to full size.
                val videoModifier = if (expandVideo) {
                    Modifier.fillMaxSize()
                } else {
                    Modifier.fillMaxWidth().aspectRatio(1.77f)
                }
                // Same flag remapping as the landscape branch; both branches must stay identical
                // here.
                val shiftedHigh = changedHigh shl 12
                // (compiled call: changed flags (shiftedHigh and 0x380000) or ((changedLow and 0x380) or 0x40 or
                // ((changedLow shr 18) and 0x1c00) or (shiftedHigh and 0xe000) or (0x70000 and shiftedHigh)) or
                // (0x1c00000 and changedHigh))
                StudioVideoArea.Content(
                    videoModifier,
                    model,
                    viewState,
                    onFullScreenChange,
                    onToggleMicrophone,
                    onToggleCamera,
                    onSwitchCamera,
                    onEndStream,
                )
                val connected = model.isConnected
                // Weight 1 gives the panel all the height left below the video.
                val sidePanelModifier = with(columnScope) { Modifier.fillMaxWidth().weight(1.0f, true) }
                val session = model.session
                val controls = model.controls
                val streamState = model.streamState
                val host = model.isHost
                val chatEnabled = model.isChatEnabled
                val shiftedLow = changedLow shl 6
                val shiftedHighRight = changedHigh shr 9
                // Besides the modifier, the boolean before chatEnabled is the only argument that
                // differs from the landscape call: true here, false there.
                StudioSidePanel.Content(
                    connected,
                    sidePanelModifier,
                    session,
                    controls,
                    streamState,
                    host,
                    viewState,
                    controller,
                    onMessageChange,
                    onSendMessage,
                    onReply,
                    onAttachImage,
                    onDeleteMessage,
                    onOpenLink,
                    onLoadMore,
                    tabs,
                    true,
                    chatEnabled,
                )
                // (compiled call: changed flags ((changedLow shl 12) and 0x380000) or 0x1200 or (0xe000000 and shiftedLow) or
                // (shiftedLow and 0x70000000), 0x1c0000 or ((changedLow shr 24) and 0xe) or (shiftedHighRight and 0x70) or
                // (shiftedHighRight and 0x380) or (shiftedHighRight and 0x1c00) or ((changedHigh shl 3) and 0xe000), 0)
                // This closes the column and the portrait group.
                }
                }
                composer.endReplaceableGroup()
            }
            // The conditional overlay sits in its own group, so whether it is present can change
            // between compositions without shifting the groups after it.
            composer.startReplaceableGroup(945124219)
            // && binds tighter than ||, so full screen alone shows the overlay. Otherwise it needs
            // a host with empty input text, an unfocused input and a hidden keyboard. Typing,
            // focusing or opening the keyboard hides it for the host.
            if (viewState.isFullScreen.value ||
                model.isHost &&
                viewState.inputText.value.isEmpty() &&
                !viewState.isInputFocused.value &&
                !viewState.isKeyboardVisible.value
            ) {
                val boxScope = outerBoxScope
                val base = Modifier
                // The overlay is centred only in portrait full screen; otherwise it sits at the
                // top centre.
                val alignment = if (viewState.isPortrait.value &&
                    viewState.isFullScreen.value
                ) {
                    Alignment.Center
                } else {
                    Alignment.TopCenter
                }
                // (compiled call: changed flags (changedLow shr 3) and 0x70, defaults 0)
                composer.call {
                    StudioStatusOverlay.Content(
                        with(boxScope) { base.align(alignment) },
                        viewState,
                        model.stageInfo,
                        LiveStream.State.PUBLISHED == model.streamState,
                    )
                }
            }
            composer.endReplaceableGroup()
            // The back button is emitted after the overlay in the outer box, so it is placed above
            // it.
            // (compiled call: changed flags ((changedLow shr 15) and 0xe) or 0x6000, defaults 14: modifier, enabled, colours)
            val backIcon = composableLambda(composer, 1497920993, true, BackIconContent(translations))
            composer.call { TopBarButton.Content(onNavigationClick) { backIcon.invoke(currentComposer, 0) } }
            // Viewer count badge
            if (model.showViewerCount && attachments == null && model.viewerStats != null) {
                // Live viewers are preferred, then total viewers, then 0. For example, live null
                // and total 42 shows "42".
                val viewerCount = (model.viewerStats.liveViewers ?: model.viewerStats.totalViewers)?.toInt() ?: 0
                val boxScope = outerBoxScope
                val alignedModifier = with(boxScope) { Modifier.align(Alignment.TopEnd) }.padding(8.0f.dp)
                // The shifted constant places its bits in the upper 32 bits of the Long passed to
                // fromValue.
                val backgroundColor = Color((1291845632L shl 32).toULong())
                val translator = translations
                // Icon and count are centred vertically against each other.
                composer.call {
                val badgeModifier = alignedModifier.background(backgroundColor, MaterialTheme.shapes.small).padding(5.0f.dp)
                Row(badgeModifier, verticalAlignment = Alignment.CenterVertically) {
                val eyeIcon = painterResource(com.acura.travelhq.R.drawable.ic_eye)
                // The icon is decorative; the count next to it carries the information.
                val iconDescription: String? = null
                Icon(eyeIcon, iconDescription, tint = Color.White)
                // A 3 dp start padding separates the count from the icon.
                val countModifier = Modifier.padding(start = 3.0f.dp)
                val textColor = Color.White
                Text(viewerCount.toString(), countModifier, textColor)
                // This closes the badge row.
                }
                }
            }
        }
    }
}

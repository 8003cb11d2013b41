package o

import android.net.Uri
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.domain.model.livestream.LiveStream
import kotlin.jvm.internal.Intrinsics

/**
 * This is the content of a studio screen. It lays out video, side panel and bottom bar in
 * landscape, or video over panel in portrait. It then overlays a status overlay, a back button and
 * an optional viewer count badge in outerBoxScope.
 */
internal class StudioScreenContent(
    private val viewState: StudioViewState,
    private val model: StudioScreenModel.Loaded,
    private val outerBoxScope: StudioBoxScope,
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
    private val translations: Translations,
) : (UiComposer, Int) -> Unit {

    override fun invoke(composer: UiComposer, changed: Int) {
        // When the bits of changed selected by 0xb equal 2 and the composer reports it is
        // skipping, nothing below runs and the earlier output is kept. Any other flag value
        // rebuilds the whole screen.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TraceState.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.StudioScreen.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:100)",
                    "",
                )
            }
            // The video takes the whole area while either of these flags is set
            val expandVideo = (viewState.isFullScreen as ObservableValue).readValue() as Boolean ||
                (viewState.isVideoExpanded as ObservableValue).readValue() as Boolean
            if (!((viewState.isPortrait as ObservableValue).readValue() as Boolean)) {
                composer.startGroup(945117539)
                val columnModifier = Sizing.fillMaxSize(UiModifier.EMPTY)
                composer.startGroup(-483455358)
                val columnPolicy = ColumnLayout.measurePolicy(
                    Arrangements.top(),
                    UiAlignment.Defaults.start(),
                    composer,
                    0,
                )
                composer.startGroup(-1323940314)
                val columnDensity = composer.readLocal(CompositionLocals.density())
                val columnLayoutDirection = composer.readLocal(CompositionLocals.layoutDirection())
                val columnViewConfiguration = composer.readLocal(CompositionLocals.viewConfiguration())
                val columnFactory = UiNode.Setters.factory()
                val columnContent = ModifierMaterializer.materialize(columnModifier)
                // Nodes can only be built under a UiApplier; any other applier fails fast with
                // IllegalStateException.
                if (composer.applier() !is UiApplier) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                composer.startReusableNode()
                // A new node is created only while inserting. On recomposition the existing node
                // is reused, and the setters below update it.
                if (composer.isInserting()) {
                    composer.createNode(columnFactory)
                } else {
                    composer.useNode()
                }
                // Layout properties are written with reusing disabled, then reusing is enabled
                // again before the modifier content runs.
                composer.disableReusing()
                Updaters.set(composer, columnPolicy, UiNode.Setters.setMeasurePolicy())
                Updaters.set(composer, columnDensity, UiNode.Setters.setDensity())
                Updaters.set(composer, columnLayoutDirection, UiNode.Setters.setLayoutDirection())
                Updaters.set(composer, columnViewConfiguration, UiNode.Setters.setViewConfiguration())
                composer.enableReusing()
                columnContent.invoke(NodeUpdater(composer), composer, 0)
                composer.startGroup(2058660585)
                composer.startGroup(-1163856341)
                val columnScope: ColumnContentScope = DefaultColumnScope.instance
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
                val boxModifier = Sizing.fillMaxSize(UiModifier.EMPTY)
                composer.startGroup(733328855)
                val boxPolicy = BoxLayout.measurePolicy(UiAlignment.Defaults.topStart(), false, composer, 0)
                composer.startGroup(-1323940314)
                val boxDensity = composer.readLocal(CompositionLocals.density())
                val boxLayoutDirection = composer.readLocal(CompositionLocals.layoutDirection())
                val boxViewConfiguration = composer.readLocal(CompositionLocals.viewConfiguration())
                val boxFactory = UiNode.Setters.factory()
                val boxContent = ModifierMaterializer.materialize(boxModifier)
                if (composer.applier() !is UiApplier) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(boxFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updaters.set(composer, boxPolicy, UiNode.Setters.setMeasurePolicy())
                Updaters.set(composer, boxDensity, UiNode.Setters.setDensity())
                Updaters.set(composer, boxLayoutDirection, UiNode.Setters.setLayoutDirection())
                Updaters.set(composer, boxViewConfiguration, UiNode.Setters.setViewConfiguration())
                composer.enableReusing()
                boxContent.invoke(NodeUpdater(composer), composer, 0)
                composer.startGroup(2058660585)
                composer.startGroup(-2137368960)
                val boxScope: BoxContentScope = DefaultBoxScope.instance
                val rowModifier = Sizing.fillMaxSize(UiModifier.EMPTY)
                composer.startGroup(693286680)
                val rowPolicy = RowLayout.measurePolicy(Arrangements.start(), UiAlignment.Defaults.top(), composer, 0)
                composer.startGroup(-1323940314)
                val rowDensity = composer.readLocal(CompositionLocals.density())
                val rowLayoutDirection = composer.readLocal(CompositionLocals.layoutDirection())
                val rowViewConfiguration = composer.readLocal(CompositionLocals.viewConfiguration())
                val rowFactory = UiNode.Setters.factory()
                val rowContent = ModifierMaterializer.materialize(rowModifier)
                if (composer.applier() !is UiApplier) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updaters.set(composer, rowPolicy, UiNode.Setters.setMeasurePolicy())
                Updaters.set(composer, rowDensity, UiNode.Setters.setDensity())
                Updaters.set(composer, rowLayoutDirection, UiNode.Setters.setLayoutDirection())
                Updaters.set(composer, rowViewConfiguration, UiNode.Setters.setViewConfiguration())
                composer.enableReusing()
                rowContent.invoke(NodeUpdater(composer), composer, 0)
                composer.startGroup(2058660585)
                composer.startGroup(-678309503)
                val rowScope: FragmentStrictMode.IconCompatParcelizer = DefaultRowScope.instance
                // In landscape the video and the side panel share the row width by weight, 0.66 to
                // 0.34. For example, a 1000 px row gives 660 px to the video and 340 px to the
                // panel. When expanded, the video requests the full size instead.
                val videoModifier = if (expandVideo) {
                    Sizing.fillMaxSize(UiModifier.EMPTY)
                } else {
                    rowScope.write(Sizing.fillMaxHeight(UiModifier.EMPTY), 0.66f, true)
                }
                // Each 3-bit slot of changedHigh moves up four slots before being passed on. For
                // example, bits 0xe become 0xe000, 0x70 becomes 0x70000 and 0x380 becomes
                // 0x380000. Bits 0x1c00000 of changedHigh pass unshifted. Keep this in step if the
                // parameter order of StudioVideoArea.Content changes.
                val shiftedHigh = changedHigh shl 12
                StudioVideoArea.Content(
                    videoModifier,
                    model,
                    viewState,
                    onFullScreenChange,
                    onToggleMicrophone,
                    onToggleCamera,
                    onSwitchCamera,
                    onEndStream,
                    composer,
                    (shiftedHigh and 0x380000) or
                        ((changedLow and 0x380) or 0x40 or ((changedLow shr 18) and 0x1c00) or
                            (shiftedHigh and 0xe000) or (0x70000 and shiftedHigh)) or
                        (0x1c00000 and changedHigh),
                )
                val connected = model.isConnected
                val sidePanelModifier = rowScope.write(Sizing.fillMaxHeight(UiModifier.EMPTY), 0.34f, true)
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
                    composer,
                    ((changedLow shl 12) and 0x380000) or 0x1200 or (0xe000000 and shiftedLow) or
                        (shiftedLow and 0x70000000),
                    0x1c0000 or ((changedLow shr 24) and 0xe) or (shiftedHighRight and 0x70) or
                        (shiftedHighRight and 0x380) or (shiftedHighRight and 0x1c00) or ((changedHigh shl 3) and 0xe000),
                    0,
                )
                // This closes the row before the bottom bar is emitted, so the bar becomes a child
                // of the box, aligned to its bottom centre, instead of a third item in the row.
                composer.endGroup()
                composer.endGroup()
                composer.endNode()
                composer.endGroup()
                composer.endGroup()
                // The bar is emitted after the row inside the box, so it overlays the video and
                // panel. The 120 dp horizontal padding narrows it on both sides.
                StudioBottomBar.Content(
                    Paddings.paddingSymmetric(
                        boxScope.align(UiModifier.EMPTY, UiAlignment.Defaults.bottomCenter()),
                        Dimensions.dp(120.0f),
                        Dimensions.dp(0.0f),
                    ),
                    viewState,
                    model.controls,
                    controller,
                    selectedIndex,
                    columnScope,
                    composer,
                    ((changedLow shr 3) and 0x70) or 0x200 or 0x30000,
                )
                // Every startGroup needs a matching endGroup in reverse order, and endNode closes
                // the node opened by startReusableNode. This run closes the box, then the column,
                // then the landscape group. A mismatch corrupts the composer's group table.
                composer.endGroup()
                composer.endGroup()
                composer.endNode()
                composer.endGroup()
                composer.endGroup()
                composer.endGroup()
                composer.endGroup()
                composer.endNode()
                composer.endGroup()
                composer.endGroup()
                composer.endGroup()
            } else {
                composer.startGroup(945121691)
                val columnModifier = Sizing.fillMaxSize(UiModifier.EMPTY)
                composer.startGroup(-483455358)
                val columnPolicy = ColumnLayout.measurePolicy(
                    Arrangements.top(),
                    UiAlignment.Defaults.start(),
                    composer,
                    0,
                )
                composer.startGroup(-1323940314)
                val columnDensity = composer.readLocal(CompositionLocals.density())
                val columnLayoutDirection = composer.readLocal(CompositionLocals.layoutDirection())
                val columnViewConfiguration = composer.readLocal(CompositionLocals.viewConfiguration())
                val columnFactory = UiNode.Setters.factory()
                val columnContent = ModifierMaterializer.materialize(columnModifier)
                if (composer.applier() !is UiApplier) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(columnFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updaters.set(composer, columnPolicy, UiNode.Setters.setMeasurePolicy())
                Updaters.set(composer, columnDensity, UiNode.Setters.setDensity())
                Updaters.set(composer, columnLayoutDirection, UiNode.Setters.setLayoutDirection())
                Updaters.set(composer, columnViewConfiguration, UiNode.Setters.setViewConfiguration())
                composer.enableReusing()
                columnContent.invoke(NodeUpdater(composer), composer, 0)
                composer.startGroup(2058660585)
                composer.startGroup(-1163856341)
                val columnScope: ColumnContentScope = DefaultColumnScope.instance
                // In portrait the video spans the width at a 1.77 aspect ratio. For example, 1080
                // px wide gives about 610 px high, unless it is expanded to full size.
                val videoModifier = if (expandVideo) {
                    Sizing.fillMaxSize(UiModifier.EMPTY)
                } else {
                    AspectRatios.aspectRatio(Sizing.fillMaxWidth(UiModifier.EMPTY), 1.77f)
                }
                // Same flag remapping as the landscape branch; both branches must stay identical
                // here.
                val shiftedHigh = changedHigh shl 12
                StudioVideoArea.Content(
                    videoModifier,
                    model,
                    viewState,
                    onFullScreenChange,
                    onToggleMicrophone,
                    onToggleCamera,
                    onSwitchCamera,
                    onEndStream,
                    composer,
                    (shiftedHigh and 0x380000) or
                        ((changedLow and 0x380) or 0x40 or ((changedLow shr 18) and 0x1c00) or
                            (shiftedHigh and 0xe000) or (0x70000 and shiftedHigh)) or
                        (0x1c00000 and changedHigh),
                )
                val connected = model.isConnected
                // Weight 1 gives the panel all the height left below the video.
                val sidePanelModifier = columnScope.weight(Sizing.fillMaxWidth(UiModifier.EMPTY), 1.0f, true)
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
                    composer,
                    ((changedLow shl 12) and 0x380000) or 0x1200 or (0xe000000 and shiftedLow) or
                        (shiftedLow and 0x70000000),
                    0x1c0000 or ((changedLow shr 24) and 0xe) or (shiftedHighRight and 0x70) or
                        (shiftedHighRight and 0x380) or (shiftedHighRight and 0x1c00) or ((changedHigh shl 3) and 0xe000),
                    0,
                )
                composer.endGroup()
                composer.endGroup()
                composer.endNode()
                composer.endGroup()
                composer.endGroup()
                // This closes the column and the portrait group. The count must match the starts
                // above.
                composer.endGroup()
            }
            // The conditional overlay sits in its own group, so whether it is present can change
            // between compositions without shifting the groups after it.
            composer.startGroup(945124219)
            // && binds tighter than ||, so full screen alone shows the overlay. Otherwise it needs
            // a host with empty input text, an unfocused input and a hidden keyboard. Typing,
            // focusing or opening the keyboard hides it for the host.
            if ((viewState.isFullScreen as ObservableValue).readValue() as Boolean ||
                model.isHost &&
                ((viewState.inputText as ObservableValue).readValue() as String).isEmpty() &&
                !((viewState.isInputFocused as ObservableValue).readValue() as Boolean) &&
                !((viewState.isKeyboardVisible as ObservableValue).readValue() as Boolean)
            ) {
                val boxScope = outerBoxScope
                val base = UiModifier.EMPTY
                // The overlay is centred only in portrait full screen; otherwise it sits at the
                // top centre.
                val alignment = if ((viewState.isPortrait as ObservableValue).readValue() as Boolean &&
                    (viewState.isFullScreen as ObservableValue).readValue() as Boolean
                ) {
                    UiAlignment.Defaults.center()
                } else {
                    UiAlignment.Defaults.topCenter()
                }
                StudioStatusOverlay.Content(
                    boxScope.align(base, alignment),
                    viewState,
                    model.stageInfo,
                    LiveStream.State.PUBLISHED == model.streamState,
                    composer,
                    (changedLow shr 3) and 0x70,
                    0,
                )
            }
            composer.endGroup()
            // The back button is emitted after the overlay in the outer box, so it is placed above
            // it.
            TopBarButton.Content(
                onNavigationClick,
                null,
                false,
                null,
                ComposeFactories.lambda(composer, 1497920993, BackIconContent(translations)),
                composer,
                ((changedLow shr 15) and 0xe) or 0x6000,
                14,
            )
            // Viewer count badge
            if (model.showViewerCount && attachments == null && model.viewerStats != null) {
                // Live viewers are preferred, then total viewers, then 0. For example, live null
                // and total 42 shows "42".
                val viewerCount = (model.viewerStats.liveViewers ?: model.viewerStats.totalViewers)?.toInt() ?: 0
                val boxScope = outerBoxScope
                val alignedModifier = Paddings.padding(
                    boxScope.align(UiModifier.EMPTY, UiAlignment.Defaults.topEnd()),
                    Dimensions.dp(8.0f),
                )
                // The shifted constant places its bits in the upper 32 bits of the Long passed to
                // fromValue.
                val backgroundColor = UiColor.fromValue(1291845632L shl 32)
                val badgeModifier = Paddings.padding(
                    Backgrounds.background(alignedModifier, backgroundColor, AppTheme.shapes(composer, 8).small),
                    Dimensions.dp(5.0f),
                )
                val verticalAlignment = UiAlignment.Defaults.centerVertically()
                val translator = translations
                composer.startGroup(693286680)
                // Icon and count are centred vertically against each other.
                val rowPolicy = RowLayout.measurePolicy(Arrangements.start(), verticalAlignment, composer, 48)
                composer.startGroup(-1323940314)
                val rowDensity = composer.readLocal(CompositionLocals.density())
                val rowLayoutDirection = composer.readLocal(CompositionLocals.layoutDirection())
                val rowViewConfiguration = composer.readLocal(CompositionLocals.viewConfiguration())
                val rowFactory = UiNode.Setters.factory()
                val rowContent = ModifierMaterializer.materialize(badgeModifier)
                if (composer.applier() !is UiApplier) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updaters.set(composer, rowPolicy, UiNode.Setters.setMeasurePolicy())
                Updaters.set(composer, rowDensity, UiNode.Setters.setDensity())
                Updaters.set(composer, rowLayoutDirection, UiNode.Setters.setLayoutDirection())
                Updaters.set(composer, rowViewConfiguration, UiNode.Setters.setViewConfiguration())
                composer.enableReusing()
                rowContent.invoke(NodeUpdater(composer), composer, 0)
                composer.startGroup(2058660585)
                composer.startGroup(-678309503)
                val eyeIcon = ComposeFactories.painter(com.acura.travelhq.R.drawable.ic_eye, composer)
                val iconDescription = translator.translate("general.back")
                IconView.show(eyeIcon, iconDescription, null, UiColor.white(), composer, 3080, 4)
                // A 3 dp start padding separates the count from the icon.
                val countModifier = Paddings.paddingWithDefaults(
                    UiModifier.EMPTY,
                    Dimensions.dp(3.0f),
                    0.0f,
                    0.0f,
                    0.0f,
                    14,
                )
                val textColor = UiColor.white()
                TextLabel.show(
                    viewerCount.toString(),
                    countModifier,
                    textColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    composer,
                    432,
                    0,
                    65528,
                )
                // This closes the badge row, its node and its two outer groups, matching the
                // starts above.
                composer.endGroup()
                composer.endGroup()
                composer.endNode()
                composer.endGroup()
                composer.endGroup()
            }
        }
    }
}

package com.prirero.android.homefeed

import android.view.View
import android.widget.ExpandableListView
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlin.jvm.internal.Intrinsics
import o.`AwaitFirstLayoutModifier$waitForFirstLayout$1`
import o.`BorderKt$border_ziNgDLE$$inlined$debugInspectorInfo$1`
import o.`BorderKt$drawRoundRectBorder$1`
import o.`ComposableSingletons$BasicTextFieldKt$lambda_2$1`
import o.`ComposableSingletons$ScaffoldKt$lambda_1$1`
import o.`ComposableSingletons$SnackbarHostKt$lambda_1$1`
import o.`CoreTextFieldKt$CoreTextField$3`
import o.`DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`
import o.`DrawModifierKt$drawWithCache$2`
import o.FeedBlock
import o.HomeFeedState
import o.`IntrinsicMeasureBlocks$HorizontalMinWidth$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`
import o.`LazySaveableStateHolderKt$LazySaveableStateHolderProvider$1`
import o.`MaterialThemeKt$MaterialTheme$2`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`OffsetKt$offset_VpY3zN4$$inlined$debugInspectorInfo$1`
import o.RepeatMode
import o.`RowKt$rowMeasurePolicy$1$1`
import o.`ScaffoldKt$LocalFabPlacement$1`
import o.`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`
import o.`SizeModifier$measure$1`
import o.StreamComponent
import o.`SwipeableState$draggableState$1`
import o.`TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
import o.`TransitionKt$createTransitionAnimation$1`
import o.`VectorConvertersKt$IntToVector$1`
import o.`VectorConvertersKt$SizeToVector$2`
import o.VideoComponent
import o.VideoPlaybackHelpers
import o.`VideoPlaybackHelpers$1`
import o.`setAnrDetectorHandler$dd_sdk_android_release`

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    companion object {
        // State for the obfuscator's opaque branches.
        private var flowFlag = false
        var flowCounter = 0
        var flowSeed = 0
    }

    fun HomeFeedContent(
        state: HomeFeedState,
        stateHolder: BlocksListStateHolder,
        parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`,
        changed: Int
    ) {
        // Opaque branch: the odd arm always throws.
        val entryKey = flowSeed + 3
        flowCounter = entryKey % 128
        val composer = parentComposer.write(879538818)
        val tracer = `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read
        if (entryKey % 2 != 0) {
            (null as HomeFeedComposeFragment?)!!.probeHashCode()
        }
        val tracing = tracer != null && tracer.IconCompatParcelizer()
        if (tracing) {
            val traceKey = flowSeed + 49
            flowCounter = traceKey % 128
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.homefeed.HomeFeedComposeFragment.HomeFeedContent (HomeFeedComposeFragment.kt:183)",
                ""
            )
            if (traceKey % 2 != 0) {
                72 / 0
            }
        }

        // Toolbar height in dp. The same value is the bound of the offset animation spec and is
        // passed to CollapsingToolbar_Kz89ssw, so all three stay in step.
        val expandedHeight = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(56.0f)
        // Converted through the same composition local that is read as density further down, so
        // the pixel height follows the screen density.
        val expandedHeightPx = (composer.write(`SwipeableState$draggableState$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`)
            .RemoteActionCompatParcelizer(expandedHeight)

        composer.RemoteActionCompatParcelizer(-492369756)
        // The composer slot is read first. Only when it holds the empty marker is a new offset
        // created at 0f and stored, so later recompositions get the same offset back.
        var toolbarOffsetValue = composer.`MediaSessionCompat$ResultReceiverWrapper`()
        if (toolbarOffsetValue == `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer()) {
            toolbarOffsetValue = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(0.0f, null)
            composer.AudioAttributesCompatParcelizer(toolbarOffsetValue)
        }
        composer.AudioAttributesImplApi21Parcelizer()
        val toolbarOffset = toolbarOffsetValue as `RowKt$rowMeasurePolicy$1$1`<Float>

        composer.RemoteActionCompatParcelizer(-2018475516)
        // Nav doc ids that get the collapsing toolbar, decrypted at runtime.
        val collapsingToolbarNavDocIds = arrayOfNulls<String>(2)
        val firstIdOut = arrayOfNulls<Any>(1)
        write(
            null,
            byteArrayOf(-118, -120, -120, -119, -124, -120, -121, -122, -123, -124, -125, -126, -127),
            127 - View.MeasureSpec.getMode(0),
            null,
            firstIdOut
        )
        // The cast throws if write leaves the slot null, so both ids must be produced before the
        // membership check.
        collapsingToolbarNavDocIds[0] = (firstIdOut[0] as String).intern()
        val secondIdOut = arrayOfNulls<Any>(1)
        write(
            null,
            byteArrayOf(-118, -120, -120, -119, -124, -125, -126, -127),
            127 - ExpandableListView.getPackedPositionType(0L),
            null,
            secondIdOut
        )
        collapsingToolbarNavDocIds[1] = (secondIdOut[0] as String).intern()
        // Only nav docs whose id is one of the two get a scroll connection. All others get null,
        // and the box keeps the plain modifier.
        val collapsingToolbarScrollConnectionState = if (listOf(*collapsingToolbarNavDocIds).contains(navDoc.id)) {
            val matchKey = flowSeed + 61
            flowCounter = matchKey % 128
            collapsingToolbarConnection(toolbarOffset, expandedHeightPx, composer, 518) as `ComposableSingletons$ScaffoldKt$lambda_1$1`
        } else {
            null
        }
        composer.AudioAttributesImplApi21Parcelizer()

        val listState = `BorderKt$drawRoundRectBorder$1`.RemoteActionCompatParcelizer(composer)
        val fillModifier = `VectorConvertersKt$IntToVector$1`.AudioAttributesCompatParcelizer(`CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`)

        val scrollModifier = if (collapsingToolbarScrollConnectionState != null) {
            val scrollKey = flowSeed + 121
            flowCounter = scrollKey % 128
            val nested = `ComposableSingletons$SnackbarHostKt$lambda_1$1`.write(
                `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`,
                collapsingToolbarScrollConnectionState,
                null
            )
            if (scrollKey % 2 != 0) {
                (null as Array<Any?>?)!!.size
            }
            // If no nested modifier is returned, the box falls back to the plain modifier rather
            // than dropping scrolling behaviour.
            nested ?: `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`
        } else {
            `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`
        }
        val boxModifier = fillModifier.IconCompatParcelizer(scrollModifier)

        composer.RemoteActionCompatParcelizer(733328855)
        val measurePolicy = RepeatMode.AudioAttributesCompatParcelizer(
            `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.MediaMetadataCompat(),
            false, composer, 0
        )
        composer.RemoteActionCompatParcelizer(-1323940314)
        val density = composer.write(`SwipeableState$draggableState$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
        val layoutDirection = composer.write(`SwipeableState$draggableState$1`.AudioAttributesImplBaseParcelizer()) as LayoutDirection
        val viewConfiguration = composer.write(`SwipeableState$draggableState$1`.`MediaBrowserCompat$SearchResultReceiver`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
        val nodeFactory = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.write()
        val materialized = `MaterialThemeKt$MaterialTheme$2`.IconCompatParcelizer(boxModifier)
        // The layout node can only be emitted into an applier of this type. Any other applier
        // fails fast instead of building a broken tree.
        if (composer.MediaDescriptionCompat() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1`<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.`_access$001`()
        // A new node is made from nodeFactory only while the composer is inserting. Otherwise the
        // existing node is reused.
        if (composer.ParcelableVolumeInfo()) {
            val insertKey = flowSeed + 9
            flowCounter = insertKey % 128
            composer.read(nodeFactory)
        } else {
            composer.initViewTreeOwners()
        }
        composer.read()
        // Measure policy, density, layout direction and view configuration are pushed onto the
        // node on every pass, so a configuration change reaches the existing node.
        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
            composer, measurePolicy, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.IconCompatParcelizer()
        )
        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
            composer, density, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.read()
        )
        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
            composer, layoutDirection, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
        )
        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
            composer, viewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.AudioAttributesImplApi26Parcelizer()
        )
        composer.AudioAttributesCompatParcelizer()
        materialized.invoke(`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`<`ScaffoldKt$LocalFabPlacement$1`>(composer), composer, 0)
        composer.RemoteActionCompatParcelizer(2058660585)
        composer.RemoteActionCompatParcelizer(-2137368960)

        // Missing blocks count as an empty feed. No block ids reach the playback helper, and
        // nothing is chosen to play.
        val blocks = state.blocks ?: run {
            val emptyKey = flowCounter + 59
            flowSeed = emptyKey % 128
            if (emptyKey % 2 == 0) {
                (null as HomeFeedComposeFragment?)!!.probeHashCode()
            }
            emptyList()
        }

        composer.RemoteActionCompatParcelizer(813068796)
        val helperTracer = `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read
        if (helperTracer != null && helperTracer.IconCompatParcelizer()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.compose.firstPlayableVisibleVideoItemId (Helpers.kt:21)",
                ""
            )
        }
        composer.RemoteActionCompatParcelizer(-492369756)
        // Remembered like the toolbar offset. It starts as null, meaning no item is playing.
        var playingItemValue = composer.`MediaSessionCompat$ResultReceiverWrapper`()
        if (playingItemValue == `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer()) {
            val created = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer<String?>(
                null as String?,
                null as `SizeModifier$measure$1`<String?>?
            )
            composer.AudioAttributesCompatParcelizer(created)
            playingItemValue = created
        }
        composer.AudioAttributesImplApi21Parcelizer()
        val playingItemState = playingItemValue as `RowKt$rowMeasurePolicy$1$1`<String?>
        // A pending reset clears the playing item before the helper runs, so a stale id is never
        // passed on.
        if (VideoPlaybackHelpers.shouldResetPlayback()) {
            playingItemState.write(null)
        }
        // Ids of the blocks holding at least one playable video or stream.
        val videoBlockIds = blocks
            .filter { block ->
                val loopKey = flowSeed + 103
                flowCounter = loopKey % 128
                val components = block.components()
                if (loopKey % 2 != 0) {
                    (null as Array<Any?>?)!!.size
                }
                components.any { component ->
                    val videoUrl = (component as? VideoComponent)?.videoUrl
                    if (!videoUrl.isNullOrEmpty()) {
                        val videoKey = flowCounter + 1
                        flowSeed = videoKey % 128
                        true
                    } else {
                        !(component as? StreamComponent)?.streamUrl.isNullOrEmpty()
                    }
                }
            }
            .map { it.id() }
        // The list state, the blocks, the playing-item state and the playable ids go to the
        // helper. The playing item is then read back from the same state.
        `OffsetKt$offset_VpY3zN4$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
            listState,
            blocks,
            `VideoPlaybackHelpers$1`(listState, playingItemState, videoBlockIds, null),
            composer, 576
        )
        // Closes the group opened with 813068796.
        composer.AudioAttributesImplApi21Parcelizer()
        val playingItemId = playingItemState as `AwaitFirstLayoutModifier$waitForFirstLayout$1`<String>

        // With no item selected, the shared player is cleared and write() is called. This is
        // skipped while its read flag is set.
        if (`HomeFeedContent$lambda_7$lambda_6`(playingItemId) == null) {
            val idleKey = flowCounter + 57
            flowSeed = idleKey % 128
            if (!`MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer().read) {
                val releaseKey = flowCounter + 79
                flowSeed = releaseKey % 128
                val player = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer()
                player.write = null
                player.write()
            }
        }

        // The offset animation runs between 0 and expandedHeight.
        `VectorConvertersKt$SizeToVector$2`.write(
            null,
            listState,
            `TransitionKt$createTransitionAnimation$1`.write(
                0.0f, expandedHeight, 0.0f,
                `setAnrDetectorHandler$dd_sdk_android_release`.read(), 5
            ),
            false, null, null, null, false,
            { scope: `BorderKt$border_ziNgDLE$$inlined$debugInspectorInfo$1` ->
                parallaxHeaderImage(scope, state)
                // Items appear in this order: header image, post block, feed blocks, then the
                // loading indicator at the end.
                writeAPostBlock(scope, stateHolder, state)
                // state.blocks is read again here rather than the empty-list fallback. A null
                // value emits no feed items, but the header, post block and loading indicator
                // still show.
                val feedBlocks = state.blocks
                if (feedBlocks != null) {
                    // Each item's key is its block id. contentType is always null, so all feed
                    // items share one content type.
                    val key = { block: FeedBlock -> block.id() }
                    val contentType = { _: FeedBlock -> null }
                    val itemContent = `LazySaveableStateHolderKt$LazySaveableStateHolderProvider$1`(-632812321, true)
                    itemContent.AudioAttributesCompatParcelizer { _: Any?, index: Int, itemComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, _: Int ->
                        FeedBlockItem(feedBlocks[index], `HomeFeedContent$lambda_7$lambda_6`(playingItemId), itemComposer, 0)
                    }
                    scope.write(
                        feedBlocks.size,
                        { index: Int -> key(feedBlocks[index]) },
                        { index: Int -> contentType(feedBlocks[index]) },
                        itemContent
                    )
                }
                if (state.isLoading) {
                    loadingIndicator(scope)
                }
            },
            composer, 384, 249
        )

        // The toolbar is emitted after the list inside the same box.
        CollapsingToolbar_Kz89ssw(expandedHeight, toolbarOffset, stateHolder, viewModel, composer, 37430)
        // These ends close, innermost first, the groups opened with -2137368960 and 2058660585,
        // then the layout node, then the groups opened with -1323940314 and 733328855. A start
        // added or removed without its matching end unbalances the composer.
        composer.AudioAttributesImplApi21Parcelizer()
        composer.AudioAttributesImplApi21Parcelizer()
        composer.`MediaBrowserCompat$ItemReceiver`()
        composer.AudioAttributesImplApi21Parcelizer()
        composer.AudioAttributesImplApi21Parcelizer()
        // On restart the same function runs again with the same state and holder. changed gets its
        // lowest bit set.
        composer.AudioAttributesImplBaseParcelizer()?.AudioAttributesCompatParcelizer { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, _: Any? ->
            HomeFeedContent(state, stateHolder, nextComposer, changed or 1)
        }
    }
}

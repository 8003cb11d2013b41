package app

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.models.AppScriptInfo
import o.`AnimatedVisibilityKt$AnimatedVisibility$1`
import o.`BoxKt$EmptyBoxMeasurePolicy$1$measure$1`
import o.`ComposableSingletons$BasicTextFieldKt$lambda_2$1`
import o.`ComposerImpl$endRestartGroup$1$1`
import o.`CoreTextFieldKt$CoreTextField$3`
import o.`CrossfadeKt$Crossfade$2`
import o.`DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`
import o.`DrawModifierKt$drawWithCache$2`
import o.`InfiniteTransitionKt$animateValue$2`
import o.`IntrinsicMeasureBlocks$HorizontalMinWidth$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`
import o.`MaterialThemeKt$MaterialTheme$2`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`PainterModifierKt$paint$$inlined$debugInspectorInfo$1`
import o.`ScaffoldKt$LocalFabPlacement$1`
import o.`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`
import o.`SwipeableState$draggableState$1`
import o.`TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
import o.`TextFieldSelectionManager_androidKt$textFieldMagnifier$1`
import o.`TransitionKt$createTransitionAnimation$1`
import o.`VectorConvertersKt$DpToVector$2`
import o.`VectorConvertersKt$IntToVector$1`
import o.`getPendingNetworkInfoFile$dd_sdk_android_release`
import o.`setBackgroundEventTracking$dd_sdk_android_release`

class SupplementaryRowTask(
    @JvmField val dependency: TaskDependency,
    @JvmField val value: String
) : Runnable {

    companion object {
        /**
         * Renders a clickable row with an optional icon and an optional label.
         * Clicking the row passes the item's name and app script to [onClick].
         */
        @JvmStatic
        fun toComposable(
            item: SupplementaryItem,
            onClick: (String, AppScriptInfo) -> Unit,
            composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`,
            changed: Int
        ) {
            val current = composer.write(1625921657)
            `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read?.IconCompatParcelizer()
            val alignment = `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.AudioAttributesImplApi21Parcelizer()
            val modifier = `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`
            val bottomPadding = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(12.0f)
            val startPadding = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(16.0f)
            val endPadding = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(16.0f)
            val rowModifier = `AnimatedVisibilityKt$AnimatedVisibility$1`.IconCompatParcelizer(
                `TransitionKt$createTransitionAnimation$1`.IconCompatParcelizer(
                    modifier as `CoreTextFieldKt$CoreTextField$3`,
                    startPadding,
                    0.0f,
                    endPadding,
                    bottomPadding,
                    2
                ),
                false,
                null,
                null,
                { onClick(item.name(), item.appScript) },
                7
            )
            current.RemoteActionCompatParcelizer(693286680)
            val measurePolicy = `VectorConvertersKt$DpToVector$2`.read(
                `InfiniteTransitionKt$animateValue$2`.write(),
                alignment,
                current,
                48
            )
            current.RemoteActionCompatParcelizer(-1323940314)
            val density = current.write(`SwipeableState$draggableState$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
            val layoutDirection = current.write(`SwipeableState$draggableState$1`.AudioAttributesImplBaseParcelizer()) as LayoutDirection
            val viewConfiguration = current.write(`SwipeableState$draggableState$1`.`MediaBrowserCompat$SearchResultReceiver`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val constructor = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.write()
            val materializer = `MaterialThemeKt$MaterialTheme$2`.IconCompatParcelizer(rowModifier)
            if (current.MediaDescriptionCompat() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1`) {
                throw IllegalStateException("Invalid applier")
            }
            current.`_access$001`()
            if (current.ParcelableVolumeInfo()) {
                current.read(constructor)
            } else {
                current.initViewTreeOwners()
            }
            current.read()
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                current,
                measurePolicy,
                `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.IconCompatParcelizer()
            )
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                current,
                density,
                `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.read()
            )
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                current,
                layoutDirection,
                `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
            )
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                current,
                viewConfiguration,
                `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.AudioAttributesImplApi26Parcelizer()
            )
            current.AudioAttributesCompatParcelizer()
            materializer.invoke(
                `SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`<`ScaffoldKt$LocalFabPlacement$1`>(current),
                current,
                0
            )
            current.RemoteActionCompatParcelizer(2058660585)
            current.RemoteActionCompatParcelizer(-678309503)
            val iconUrl = item.iconUrl.takeUnless { it.isNullOrEmpty() }
            current.RemoteActionCompatParcelizer(-802495341)
            if (iconUrl != null) {
                val imageUrl = `getPendingNetworkInfoFile$dd_sdk_android_release`.read(iconUrl, null, false, 6, null)
                current.RemoteActionCompatParcelizer(1998134191)
                val painter = `MediaBrowserCompat$CustomActionResultReceiver`.read(imageUrl, current)
                current.AudioAttributesImplApi21Parcelizer()
                `CrossfadeKt$Crossfade$2`.RemoteActionCompatParcelizer(
                    painter as `TextFieldSelectionManager_androidKt$textFieldMagnifier$1`,
                    null,
                    `VectorConvertersKt$IntToVector$1`.IconCompatParcelizer(
                        `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver` as `CoreTextFieldKt$CoreTextField$3`,
                        `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(12.0f),
                        `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(12.0f)
                    ),
                    null,
                    null,
                    0.0f,
                    null,
                    current,
                    432,
                    120
                )
            }
            current.AudioAttributesImplApi21Parcelizer()
            val text = item.text
            if (!text.isNullOrEmpty()) {
                `BoxKt$EmptyBoxMeasurePolicy$1$measure$1`.write(
                    item.text,
                    `TransitionKt$createTransitionAnimation$1`.IconCompatParcelizer(
                        `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver` as `CoreTextFieldKt$CoreTextField$3`,
                        `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(4.0f),
                        0.0f,
                        0.0f,
                        0.0f,
                        14
                    ),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    `ComposerImpl$endRestartGroup$1$1`(
                        `setBackgroundEventTracking$dd_sdk_android_release`.write(),
                        // 12 sp packed as a text unit
                        `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.read(
                            0x100000000L or (12.0f.toBits().toLong() and 0xffffffffL)
                        ),
                        null, null, null, null, null, 0L, null, null, null,
                        0L, null, null, null, null, 0L, null, 262140
                    ),
                    current,
                    48,
                    0,
                    32764
                )
            }
            current.AudioAttributesImplApi21Parcelizer()
            current.AudioAttributesImplApi21Parcelizer()
            current.`MediaBrowserCompat$ItemReceiver`()
            current.AudioAttributesImplApi21Parcelizer()
            current.AudioAttributesImplApi21Parcelizer()
            val scope = current.AudioAttributesImplBaseParcelizer()
            if (scope != null) {
                // Re-runs this function with the same arguments on recomposition
                scope.AudioAttributesCompatParcelizer { nextComposer: Any?, _: Any? ->
                    toComposable(
                        item,
                        onClick,
                        nextComposer as `IntrinsicMeasureBlocks$VerticalMaxHeight$1`,
                        changed or 1
                    )
                }
            }
        }
    }

    override fun run() {
        ArrayList<Any?>(0)
    }
}

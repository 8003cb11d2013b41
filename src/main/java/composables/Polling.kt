package composables

import com.prirero.android.helpers.ContrastModeColor
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import o.`AnimatedEnterExitMeasurePolicy$minIntrinsicHeight$1`
import o.`AwaitFirstLayoutModifier$waitForFirstLayout$1`
import o.`BoxKt$EmptyBoxMeasurePolicy$1$measure$1`
import o.`ComposableSingletons$BasicTextFieldKt$lambda_2$1`
import o.`CoreTextFieldKt$CoreTextField$3`
import o.`DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`
import o.`DrawModifierKt$drawWithCache$2`
import o.`FocusableKt$special$$inlined$debugInspectorInfo$1`
import o.`InfiniteTransitionKt$animateValue$2`
import o.InvalidConfigException
import o.`IntrinsicMeasureBlocks$HorizontalMinWidth$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`
import o.`MaterialThemeKt$MaterialTheme$2`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`OffsetKt$offset_VpY3zN4$$inlined$debugInspectorInfo$1`
import o.`PainterModifierKt$paint$$inlined$debugInspectorInfo$1`
import o.`Recomposer$runRecomposeAndApplyChanges$2`
import o.`RowKt$rowMeasurePolicy$1$1`
import o.`RumRawEvent$LongTaskSent`
import o.`ScaffoldKt$LocalFabPlacement$1`
import o.`ScrollableKt$mouseWheelScroll$1`
import o.`ScrollableStateKt$rememberScrollableState$1$1`
import o.`ScrollingLogic$doFlingAnimation$2`
import o.`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`
import o.`SuspendAnimationKt$animate$4`
import o.`SwipeableState$draggableState$1`
import o.`TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
import o.`TextFieldKeyInput$process$2$5`
import o.`TextFieldKeyInputKt$textFieldKeyInput$2`
import o.`TextFieldSizeKt$textFieldMinSize$1$1$1`
import o.`TransitionKt$createTransitionAnimation$1`
import o.`UnspecifiedConstraintsModifier$measure$1`
import o.`VectorConvertersKt$DpToVector$2`
import o.`VectorConvertersKt$IntToVector$1`
import o.getAdditionalProperties
import o.getStartupTime
import o.isViewComplete
import o.setController
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter

object Polling {
    /**
     * Must be assigned before CountdownTimer first composes. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var formatter: DateTimeFormatter

    /**
     * startTime is compared with DateTime.now().millis, so it is epoch milliseconds. duration is
     * subtracted from elapsed milliseconds, so it is milliseconds as well. Example: startTime =
     * now - 10000 and duration = 60000 give elapsed 10000, remaining 50000 and progress 50000 /
     * 60000 ≈ 0.83.
     */
    fun CountdownTimer(startTime: Long, duration: Int, composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, changed: Int) {
        val restartComposer = composer.write(-945110790)

        var changed1 = changed
        // Bits 1 to 3 (mask 14) hold the startTime state and bits 4 to 6 (mask 112) hold duration.
        // They are filled here only when the caller left them zero: 4 or 32 if read() reported a
        // change, otherwise 2 or 16.
        if (changed1 and 14 == 0) {
            changed1 = changed1 or (if (restartComposer.read(startTime)) 4 else 2)
        }
        if (changed1 and 112 == 0) {
            changed1 = changed1 or (if (restartComposer.read(duration)) 32 else 16)
        }
        // Bits 0b1011011 (91) cover both argument slots plus bit 0. The body is skipped only when
        // the result is exactly 18, meaning startTime reported 2 and duration reported 16 (both
        // reads returned false), and `MediaSessionCompat$Token`() is true. A restart passes
        // changed or 1, so for example 18 becomes 19, 19 and 91 is 19, and the body runs.
        if ((changed1 and 91 != 18) || !restartComposer.`MediaSessionCompat$Token`()) {
            val tracer = `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read
            if (tracer != null && tracer.IconCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.CountdownTimer (Polling.kt:534)", "")
            }

            val colors = restartComposer.write(getStartupTime.write()) as isViewComplete
            restartComposer.RemoteActionCompatParcelizer(511388516)
            val startChanged = restartComposer.RemoteActionCompatParcelizer(startTime as Any)
            val durationChanged = restartComposer.RemoteActionCompatParcelizer(duration as Any)
            var dimmedValue = restartComposer.`MediaSessionCompat$ResultReceiverWrapper`()
            // The stored slot is replaced only when a key reported a change or the slot still
            // holds the sentinel value. A new startTime or duration therefore resets the dimmed
            // flag to false.
            if (startChanged or durationChanged || dimmedValue === `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer()) {
                dimmedValue = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(
                    false,
                    null
                )
                restartComposer.AudioAttributesCompatParcelizer(dimmedValue)
            }

            restartComposer.AudioAttributesImplApi21Parcelizer()
            val dimmedState = dimmedValue as `RowKt$rowMeasurePolicy$1$1`<Boolean>
            restartComposer.RemoteActionCompatParcelizer(511388516)
            val elapsedStartChanged = restartComposer.RemoteActionCompatParcelizer(startTime as Any)
            val elapsedDurationChanged = restartComposer.RemoteActionCompatParcelizer(duration as Any)
            var elapsedValue = restartComposer.`MediaSessionCompat$ResultReceiverWrapper`()
            // Elapsed time is taken once here and afterwards only advanced by the tick loop.
            // Without that loop, remaining time would stay frozen at its first value.
            if (elapsedStartChanged or elapsedDurationChanged || elapsedValue === `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer()) {
                elapsedValue = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(
                    DateTime.now().millis - startTime,
                    null
                )
                restartComposer.AudioAttributesCompatParcelizer(elapsedValue)
            }
            restartComposer.AudioAttributesImplApi21Parcelizer()
            val elapsedState = elapsedValue as `RowKt$rowMeasurePolicy$1$1`<Long>
            restartComposer.RemoteActionCompatParcelizer(511388516)
            val remainingDurationChanged = restartComposer.RemoteActionCompatParcelizer(duration as Any)
            val elapsedChanged = restartComposer.RemoteActionCompatParcelizer(elapsedState)
            var remainingCalculation = restartComposer.`MediaSessionCompat$ResultReceiverWrapper`()
            if (remainingDurationChanged or elapsedChanged || remainingCalculation === `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer()) {
                // Once elapsed passes duration this goes negative, for example 60000 - 61000 =
                // -1000. Display code clamps the value, and progress goes below 0.
                val computeRemaining: () -> Long = {
                    duration - Polling.getElapsedMillis(elapsedState)
                }
                restartComposer.AudioAttributesCompatParcelizer(computeRemaining)
                remainingCalculation = computeRemaining
            }
            restartComposer.AudioAttributesImplApi21Parcelizer()
            val remainingState = `UnspecifiedConstraintsModifier$measure$1`.write(remainingCalculation as () -> Long)
            restartComposer.RemoteActionCompatParcelizer(511388516)
            val remainingChanged = restartComposer.RemoteActionCompatParcelizer(remainingState)
            val progressDurationChanged = restartComposer.RemoteActionCompatParcelizer(duration as Any)
            var progressCalculation = restartComposer.`MediaSessionCompat$ResultReceiverWrapper`()
            if (remainingChanged or progressDurationChanged || progressCalculation === `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer()) {
                // Float division, so a duration of 0 yields a non-finite value instead of
                // throwing.
                val computeProgress: () -> Float = {
                    Polling.getRemainingMillis(remainingState).toFloat() / duration
                }
                restartComposer.AudioAttributesCompatParcelizer(computeProgress)
                progressCalculation = computeProgress
            }
            restartComposer.AudioAttributesImplApi21Parcelizer()
            val progress = (`UnspecifiedConstraintsModifier$measure$1`.write(progressCalculation as () -> Float)
                .IconCompatParcelizer() as Number).toFloat()
            // The bar is drawn with the value returned by this call, not with progress directly.
            val animatedProgress = (InvalidConfigException.RemoteActionCompatParcelizer(
                progress,
                `ScrollingLogic$doFlingAnimation$2`.RemoteActionCompatParcelizer() as setController,
                restartComposer,
                0
            ).IconCompatParcelizer() as Number).toFloat()
            val modifierforProgressWithLabel = `AnimatedEnterExitMeasurePolicy$minIntrinsicHeight$1`.write(
                `TransitionKt$createTransitionAnimation$1`.IconCompatParcelizer(
                    `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`,
                    0f,
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8f),
                    0f,
                    0f,
                    13
                ),
                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(1f),
                (restartComposer.write(getAdditionalProperties.IconCompatParcelizer()) as `RumRawEvent$LongTaskSent`).write(
                    `TextFieldKeyInput$process$2$5`.read(
                        ((4292730333L.toULong() and 0xffffffffUL) shl 32).toLong()
                    ),
                    ContrastModeColor.Background5,
                    false
                ),
                `FocusableKt$special$$inlined$debugInspectorInfo$1`.read(
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(4f)
                ) as `TextFieldSizeKt$textFieldMinSize$1$1$1`
            )

            restartComposer.RemoteActionCompatParcelizer(-483455358)
            val verticalArrangement = `InfiniteTransitionKt$animateValue$2`.AudioAttributesImplApi21Parcelizer()
            val columnPolicy = `SuspendAnimationKt$animate$4`.AudioAttributesCompatParcelizer(
                verticalArrangement,
                `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.`MediaBrowserCompat$SearchResultReceiver`(),
                restartComposer,
                0
            )
            restartComposer.RemoteActionCompatParcelizer(-1323940314)
            val density = restartComposer.write(`SwipeableState$draggableState$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
            val layoutDirection = restartComposer.write(`SwipeableState$draggableState$1`.AudioAttributesImplBaseParcelizer()) as androidx.compose.ui.unit.LayoutDirection
            val viewConfiguration = restartComposer.write(`SwipeableState$draggableState$1`.`MediaBrowserCompat$SearchResultReceiver`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val nodeFactory = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.write()
            val columnContent = `MaterialThemeKt$MaterialTheme$2`.IconCompatParcelizer(modifierforProgressWithLabel)
            if (restartComposer.MediaDescriptionCompat() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1`) {
                throw IllegalStateException("Invalid applier")
            }
            restartComposer.`_access$001`()
            if (restartComposer.ParcelableVolumeInfo()) {
                restartComposer.read(nodeFactory)
            } else {
                restartComposer.initViewTreeOwners()
            }
            restartComposer.read()
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(restartComposer, columnPolicy,
                `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.IconCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(restartComposer, density,
                `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.read())
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(restartComposer, layoutDirection,
                `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(restartComposer, viewConfiguration,
                `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.AudioAttributesImplApi26Parcelizer())
            restartComposer.AudioAttributesCompatParcelizer()
            columnContent.invoke(`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`(restartComposer), restartComposer, 0)
            restartComposer.RemoteActionCompatParcelizer(2058660585)

            restartComposer.RemoteActionCompatParcelizer(-1163856341)
            val barModifier = `VectorConvertersKt$IntToVector$1`.RemoteActionCompatParcelizer(
                `VectorConvertersKt$IntToVector$1`.IconCompatParcelizer(`CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`),
                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(4f)
            )
            val barShape = `FocusableKt$special$$inlined$debugInspectorInfo$1`.read(
                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(4f),
                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(4f)
            ) as `TextFieldSizeKt$textFieldMinSize$1$1$1`
            val clippedBar = `TextFieldKeyInputKt$textFieldKeyInput$2`.write(barModifier, 0f, 0f, 0f,
                0f, 0f, 0L, barShape, true, null, 0L, 0L, 59391)
            val barColor = colors.AudioAttributesCompatParcelizer
            `ScrollableStateKt$rememberScrollableState$1$1`.AudioAttributesCompatParcelizer(animatedProgress, clippedBar, barColor,
                `TextFieldKeyInput$process$2$5`.AudioAttributesCompatParcelizer(), restartComposer, 3072, 0)

            val verticalAlignment = `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.AudioAttributesImplApi21Parcelizer()
            val rowModifier = `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`
            restartComposer.RemoteActionCompatParcelizer(693286680)
            val rowPolicy = `VectorConvertersKt$DpToVector$2`.read(
                `InfiniteTransitionKt$animateValue$2`.write(),
                verticalAlignment,
                restartComposer,
                48
            )
            restartComposer.RemoteActionCompatParcelizer(-1323940314)
            val rowDensity = restartComposer.write(`SwipeableState$draggableState$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
            val rowLayoutDirection = restartComposer.write(`SwipeableState$draggableState$1`.AudioAttributesImplBaseParcelizer()) as androidx.compose.ui.unit.LayoutDirection
            val rowViewConfiguration = restartComposer.write(`SwipeableState$draggableState$1`.`MediaBrowserCompat$SearchResultReceiver`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val rowNodeFactory = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.write()
            val rowContent = `MaterialThemeKt$MaterialTheme$2`.IconCompatParcelizer(rowModifier)
            if (restartComposer.MediaDescriptionCompat() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1`) {
                throw IllegalStateException("Invalid applier")
            }
            restartComposer.`_access$001`()
            if (restartComposer.ParcelableVolumeInfo()) {
                restartComposer.read(rowNodeFactory)
            } else {
                restartComposer.initViewTreeOwners()
            }
            restartComposer.read()
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(restartComposer, rowPolicy,
                `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.IconCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(restartComposer, rowDensity,
                `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.read())
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(restartComposer, rowLayoutDirection,
                `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(restartComposer, rowViewConfiguration,
                `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.AudioAttributesImplApi26Parcelizer())
            restartComposer.AudioAttributesCompatParcelizer()
            rowContent.invoke(`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`(restartComposer), restartComposer, 0)
            restartComposer.RemoteActionCompatParcelizer(2058660585)
            restartComposer.RemoteActionCompatParcelizer(-678309503)

            val iconTint = colors.AudioAttributesCompatParcelizer
            `ScrollableKt$mouseWheelScroll$1`.RemoteActionCompatParcelizer(
                `MediaBrowserCompat$CustomActionResultReceiver`.IconCompatParcelizer(com.acura.travelhq.R.drawable.ic_poll_countdown, restartComposer),
                null,
                `TransitionKt$createTransitionAnimation$1`.IconCompatParcelizer(
                    `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`,
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(12f),
                    0f, 0f, 0f, 14
                ),
                iconTint,
                restartComposer,
                440,
                0
            )
            val fontWeight = `Recomposer$runRecomposeAndApplyChanges$2`.AudioAttributesCompatParcelizer()

            val fontSize = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.read(
                0x100000000L or (20.0f.toBits().toLong() and 0xffffffffL)
            )

            // Negative remaining time is shown as 0.
            val remainingText = if ((remainingState.IconCompatParcelizer() as Number).toLong() > 0L) {
                // Joda's print(Long) treats the number as an instant in epoch milliseconds. How a
                // remaining count reads therefore depends on formatter's pattern and zone.
                formatter.print((remainingState.IconCompatParcelizer() as Number).toLong())
            } else {
                formatter.print(0L)
            }
            val textColor = colors.AudioAttributesCompatParcelizer
            val textModifier = `TransitionKt$createTransitionAnimation$1`.AudioAttributesCompatParcelizer(
                `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(
                    `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`,
                    if ((dimmedState as `AwaitFirstLayoutModifier$waitForFirstLayout$1`<*>).IconCompatParcelizer() as Boolean) 0.5f else 1.0f
                ),
                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8f),
                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(12f)
            )
            `BoxKt$EmptyBoxMeasurePolicy$1$measure$1`.write(remainingText, textModifier, textColor, fontSize, null, fontWeight, null,
                0L, null, null, 0L, 0, false, 0, null, null, restartComposer, 199680, 0, 65488)

            restartComposer.AudioAttributesImplApi21Parcelizer()
            restartComposer.AudioAttributesImplApi21Parcelizer()
            restartComposer.`MediaBrowserCompat$ItemReceiver`()
            restartComposer.AudioAttributesImplApi21Parcelizer()
            restartComposer.AudioAttributesImplApi21Parcelizer()
            restartComposer.AudioAttributesImplApi21Parcelizer()
            restartComposer.AudioAttributesImplApi21Parcelizer()
            restartComposer.`MediaBrowserCompat$ItemReceiver`()
            restartComposer.AudioAttributesImplApi21Parcelizer()
            restartComposer.AudioAttributesImplApi21Parcelizer()

            // The tick lambda captures these holders. It is rebuilt whenever any of them differs,
            // so it never writes into holders left over from an earlier startTime or duration.
            val length = 4
            val keys = arrayOfNulls<Any>(length)
            keys[0] = remainingState
            keys[1] = elapsedState
            keys[2] = startTime
            keys[3] = dimmedState

            restartComposer.RemoteActionCompatParcelizer(-568225417)
            var keysChanged = false
            repeat(length) {
                keysChanged = keysChanged or restartComposer.RemoteActionCompatParcelizer(keys[it])
            }

            var effect = restartComposer.`MediaSessionCompat$ResultReceiverWrapper`()
            if (keysChanged || effect === `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer()) {
                // While time is left, refreshes the elapsed time every 250 ms; afterwards toggles the dimmed flag every second.
                val tick: suspend CoroutineScope.() -> Unit = {
                    while (true) {
                        // The loop has no exit. It stops only when its coroutine is cancelled.
                        if (Polling.getRemainingMillis(remainingState) > 0L) {
                            // While time remains, elapsed time is refreshed every 250 ms, which
                            // drives remaining time, progress and the text.
                            delay(250L)
                            Polling.setElapsedMillis(
                                elapsedState,
                                DateTime.now().millis - startTime
                            )
                        } else {
                            // After the deadline, elapsed time is no longer updated and only the
                            // dimmed flag changes, once per second.
                            delay(1000L)
                            Polling.setDimmed(
                                dimmedState,
                                !Polling.isDimmed(dimmedState)
                            )
                        }
                    }
                }
                restartComposer.AudioAttributesCompatParcelizer(tick)
                effect = tick
            }
            restartComposer.AudioAttributesImplApi21Parcelizer()

            `OffsetKt$offset_VpY3zN4$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
                startTime,
                duration,
                effect as suspend CoroutineScope.() -> Unit,
                restartComposer,
                (changed1 and 14) or 512 or (changed1 and 112)
            )
        } else {
            restartComposer.PlaybackStateCompat()
        }

        // When a scope is returned, the same call is registered with the original startTime and
        // duration. Bit 0 is set in changed, which forces the body to run on that pass.
        val scope = restartComposer.AudioAttributesImplBaseParcelizer()

        scope?.AudioAttributesCompatParcelizer { composer1, _ ->
            CountdownTimer(startTime, duration, composer1 as `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, changed or 1)
        }
    }
}

@file:JvmName("onLongTaskSent")
@file:Suppress("UNCHECKED_CAST")

package o

import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.ui.livestream.model.PollAnswer
import kotlin.jvm.internal.Intrinsics
import org.joda.time.format.DateTimeFormatter

private lateinit var write: DateTimeFormatter

fun IconCompatParcelizer(
    answer: PollAnswer,
    percentage: Float,
    isSelected: Boolean,
    showResults: Boolean,
    isActive: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit,
    isShowAnswer: Boolean,
    composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`,
    changed: Int
) {
    val restartComposer = composer.write(1564442627)
    var dirty: Int
    // Each parameter gets a 3-bit slot in the flags: slot i covers bits 3i+1 to 3i+3, and bit 0
    // stands apart. When the caller leaves a slot empty, the composer is asked about the argument.
    // The slot then gets 4 (bit 3i+2) for a true answer or 2 (bit 3i+1) for a false one. For
    // answer this gives 4 or 2, and the caller's bits are ORed in as well.
    if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.RemoteActionCompatParcelizer(answer)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x70) == 0) {
        // This is slot 1, so 32 is 4 shl 3 and 16 is 2 shl 3. Each later slot shifts by three more
        // bits, up to 8388608 and 4194304 for isShowAnswer in slot 7.
        dirty = dirty or (if (restartComposer.read(percentage)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.IconCompatParcelizer(isSelected)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (restartComposer.IconCompatParcelizer(showResults)) 2048 else 1024)
    }
    if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (restartComposer.IconCompatParcelizer(isActive)) 16384 else 8192)
    }
    if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (restartComposer.IconCompatParcelizer(isEnabled)) 131072 else 65536)
    }
    if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (restartComposer.RemoteActionCompatParcelizer(onClick)) 1048576 else 524288)
    }
    // Once all eight slots are filled, flags is captured by the content lambda and by the lambda
    // built for the answer row. Any change to the parameter order moves every slot and breaks the
    // shifts used further down.
    val flags = if ((changed and 0x1c00000) == 0) {
        dirty or (if (restartComposer.IconCompatParcelizer(isShowAnswer)) 8388608 else 4194304)
    } else {
        dirty
    }
    // Skip when no input changed since the last composition
    if ((flags and 0x16db6db) == 4793490 && restartComposer.`MediaSessionCompat$Token`()) {
        // The mask 0x16db6db keeps bit 0 and bits 3i+1 and 3i+3 of each slot. The target 4793490
        // (0x492492) has only bit 3i+1 set in each slot, which is the value 2 chosen above. So
        // skipping needs bit 0 clear and every slot at 2 with its top bit clear. The restart below
        // passes changed or 1, so a restart never takes this skip.
        restartComposer.PlaybackStateCompat()
    } else {
        val traceState = `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read
        if (traceState != null && traceState.IconCompatParcelizer()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.PollButton (Polling.kt:257)",
                ""
            )
        }
        val colors = restartComposer.write(getStartupTime.write()) as isViewComplete
        restartComposer.RemoteActionCompatParcelizer(1360057051)
        val borderColor: Long
        // The result checks come first, so once results are shown a selected answer is coloured as
        // correct or wrong. An unselected answer reaches the third branch only when it is also
        // inactive. Every other case uses the colour held in colors.
        if (showResults && answer.isCorrect && isSelected) {
            borderColor = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(2131099799, restartComposer)
        } else if (showResults && !answer.isCorrect && isSelected) {
            borderColor = `TextFieldKeyInput$process$2$5`.read((4283058762L and 0xffffffffL) shl 32)
        } else if (!isSelected && !isActive) {
            borderColor = `TextFieldKeyInput$process$2$5`.read((4294177779L and 0xffffffffL) shl 32)
        } else {
            borderColor = colors.AudioAttributesCompatParcelizer
        }
        restartComposer.AudioAttributesImplApi21Parcelizer()
        val borderWidth = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(1.0f)
        val border = `AnimatedVisibilityKt$AnimatedVisibility$3`(
            borderWidth,
            `VerticalScrollLayoutModifier$measure$1`(borderColor, 0.toByte()),
            0.toByte()
        )
        val targetBackgroundColor: Long
        // While results are shown, the target background is the same as for an unselected answer.
        // The colour from colors, with 0.2f, is used only when there are no results yet and the
        // answer is selected.
        if (showResults) {
            targetBackgroundColor = `TextFieldKeyInput$process$2$5`.AudioAttributesCompatParcelizer()
        } else if (isSelected) {
            targetBackgroundColor = `TextFieldKeyInput$process$2$5`.read(colors.AudioAttributesCompatParcelizer, 0.2f)
        } else {
            targetBackgroundColor = `TextFieldKeyInput$process$2$5`.AudioAttributesCompatParcelizer()
        }
        val animatedBackground = `VideoOutput$SourceState`.AudioAttributesCompatParcelizer(
            targetBackgroundColor, null, null, restartComposer, 0, 6
        )
        val answerId = answer.id
        // The stored holder is keyed on answer.id. When the id changes, or the slot is still
        // empty, a fresh holder starting at 0.0f is stored. A different answer therefore never
        // inherits the previous answer's progress value.
        restartComposer.RemoteActionCompatParcelizer(1157296644)
        val idChanged = restartComposer.RemoteActionCompatParcelizer(answerId)
        var rememberedState = restartComposer.`MediaSessionCompat$ResultReceiverWrapper`()
        if (!idChanged) {
            if (rememberedState === `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer()) {
                rememberedState = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(0.0f, null)
                restartComposer.AudioAttributesCompatParcelizer(rememberedState)
            }
        } else {
            rememberedState = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(0.0f, null)
            restartComposer.AudioAttributesCompatParcelizer(rememberedState)
        }
        restartComposer.AudioAttributesImplApi21Parcelizer()
        val progressState = rememberedState as `RowKt$rowMeasurePolicy$1$1`<Float>
        val buttonModifier = getUseCases.write(
            `VectorConvertersKt$IntToVector$1`.IconCompatParcelizer(`CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`)
        )
        val contentColor = `TextFieldKeyInput$process$2$5`.RemoteActionCompatParcelizer()
        val animatedColor = animatedBackground.IconCompatParcelizer().IconCompatParcelizer
        val disabledContentColor = `TextFieldKeyInput$process$2$5`.RemoteActionCompatParcelizer()
        // The animated background is passed twice, and the two content colours come from the same
        // call. A disabled button therefore keeps the same animated background and text colour as
        // an enabled one.
        val buttonColors = `DragGestureDetectorKt$detectDragGesturesAfterLongPress$5$1$1`.RemoteActionCompatParcelizer(
            animatedColor,
            contentColor, animatedBackground.IconCompatParcelizer().IconCompatParcelizer, disabledContentColor,
            restartComposer, 35888, 0
        )
        val contentPadding = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f)
        `DragGestureDetectorKt$horizontalDrag$1`.write(
            onClick, buttonModifier, isEnabled, null, null, null, border, buttonColors,
            `VectorConvertersKt$IntOffsetToVector$1`(contentPadding, contentPadding, contentPadding, contentPadding, 0.toByte()),
            `MediaBrowserCompat$CustomActionResultReceiver`.write(
                restartComposer, -368389133,
                { rowScope: FragmentStrictMode.IconCompatParcelizer,
                  contentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`,
                  contentChanged: Int ->
                    if ((contentChanged and 0x51) == 16 && contentComposer.`MediaSessionCompat$Token`()) {
                        contentComposer.PlaybackStateCompat()
                    } else {
                        val contentTraceState = `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read
                        if (contentTraceState != null && contentTraceState.IconCompatParcelizer()) {
                            Intrinsics.checkNotNullParameter(
                                "com.prirero.android.ui.livestream.compose.composables.PollButton.<anonymous> (Polling.kt:299)",
                                ""
                            )
                        }
                        val columnModifier = `VectorConvertersKt$IntToVector$1`.IconCompatParcelizer(`CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`)
                        val columnArrangement = `InfiniteTransitionKt$animateValue$2`.read() as `InfiniteTransitionKt$animateValue$2`.MediaItem
                        contentComposer.RemoteActionCompatParcelizer(-483455358)
                        val columnMeasurePolicy = `SuspendAnimationKt$animate$4`.AudioAttributesCompatParcelizer(
                            columnArrangement,
                            `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.`MediaBrowserCompat$SearchResultReceiver`(),
                            contentComposer, 6
                        )
                        contentComposer.RemoteActionCompatParcelizer(-1323940314)
                        val density = contentComposer.write(`SwipeableState$draggableState$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
                        val layoutDirection = contentComposer.write(`SwipeableState$draggableState$1`.AudioAttributesImplBaseParcelizer()) as LayoutDirection
                        val viewConfiguration = contentComposer.write(`SwipeableState$draggableState$1`.`MediaBrowserCompat$SearchResultReceiver`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                        val nodeFactory = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.write()
                        val skippableUpdate = `MaterialThemeKt$MaterialTheme$2`.IconCompatParcelizer(columnModifier)
                        // Each layout block rejects any other applier type with
                        // IllegalStateException. The same check repeats for the row and the
                        // progress row below.
                        if (contentComposer.MediaDescriptionCompat() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1`) {
                            throw IllegalStateException("Invalid applier")
                        }
                        contentComposer.`_access$001`()
                        // The node factory is used only on the branch where ParcelableVolumeInfo()
                        // is true. The other branch takes the initViewTreeOwners() call instead.
                        if (contentComposer.ParcelableVolumeInfo()) {
                            contentComposer.read(nodeFactory)
                        } else {
                            contentComposer.initViewTreeOwners()
                        }
                        contentComposer.read()
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            contentComposer, columnMeasurePolicy, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.IconCompatParcelizer()
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            contentComposer, density, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.read()
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            contentComposer, layoutDirection,
                            `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            contentComposer, viewConfiguration,
                            `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.AudioAttributesImplApi26Parcelizer()
                        )
                        contentComposer.AudioAttributesCompatParcelizer()
                        skippableUpdate.invoke(`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`(contentComposer), contentComposer, 0)
                        contentComposer.RemoteActionCompatParcelizer(2058660585)
                        contentComposer.RemoteActionCompatParcelizer(-1163856341)
                        val rowModifier = getUseCases.write(
                            `VectorConvertersKt$IntToVector$1`.IconCompatParcelizer(`CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`)
                        )
                        val rowAlignment = `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.AudioAttributesImplApi21Parcelizer()
                        contentComposer.RemoteActionCompatParcelizer(693286680)
                        val rowMeasurePolicy = `VectorConvertersKt$DpToVector$2`.read(
                            `InfiniteTransitionKt$animateValue$2`.write(),
                            rowAlignment, contentComposer, 48
                        )
                        contentComposer.RemoteActionCompatParcelizer(-1323940314)
                        val rowDensity = contentComposer.write(`SwipeableState$draggableState$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
                        val rowLayoutDirection = contentComposer.write(`SwipeableState$draggableState$1`.AudioAttributesImplBaseParcelizer()) as LayoutDirection
                        val rowViewConfiguration = contentComposer.write(`SwipeableState$draggableState$1`.`MediaBrowserCompat$SearchResultReceiver`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                        val rowNodeFactory = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.write()
                        val rowSkippableUpdate = `MaterialThemeKt$MaterialTheme$2`.IconCompatParcelizer(rowModifier)
                        if (contentComposer.MediaDescriptionCompat() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1`) {
                            throw IllegalStateException("Invalid applier")
                        }
                        contentComposer.`_access$001`()
                        if (contentComposer.ParcelableVolumeInfo()) {
                            contentComposer.read(rowNodeFactory)
                        } else {
                            contentComposer.initViewTreeOwners()
                        }
                        contentComposer.read()
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            contentComposer, rowMeasurePolicy, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.IconCompatParcelizer()
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            contentComposer, rowDensity, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.read()
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            contentComposer, rowLayoutDirection,
                            `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            contentComposer, rowViewConfiguration,
                            `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.AudioAttributesImplApi26Parcelizer()
                        )
                        contentComposer.AudioAttributesCompatParcelizer()
                        rowSkippableUpdate.invoke(`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`(contentComposer), contentComposer, 0)
                        contentComposer.RemoteActionCompatParcelizer(2058660585)
                        contentComposer.RemoteActionCompatParcelizer(-678309503)
                        val answerRowScope = `VectorConvertersKt$IntSizeToVector$2`.write as FragmentStrictMode.IconCompatParcelizer
                        // The callee's flags are built from this function's flags. Shifting right
                        // by 12 and masking with 0x70 moves the isEnabled slot (bits 16-18) into
                        // bits 4-6, which is slot 1. That matches isEnabled being the second
                        // argument here.
                        onFailure.RemoteActionCompatParcelizer(
                            answerRowScope, isEnabled, null, null, null, null,
                            `MediaBrowserCompat$CustomActionResultReceiver`.write(
                                contentComposer, -484215551,
                                `onLongTaskSent$8$1$1$1`(isShowAnswer, isActive, colors, flags)
                            ) as Function3<Any?, Any?, Any?, Unit>,
                            contentComposer, ((flags shr 12) and 0x70) or 0x180006, 30
                        )
                        val textModifier = answerRowScope.write(
                            `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`,
                            1.0f, true
                        )
                        // colors.read[0] requires colors.read to hold at least one element. The
                        // same index is used for the percentage text below.
                        `BoxKt$EmptyBoxMeasurePolicy$1$measure$1`.write(
                            answer.text, textModifier,
                            colors.read[0].IconCompatParcelizer, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, null, null, contentComposer, 0, 0, 65528
                        )
                        contentComposer.AudioAttributesImplApi21Parcelizer()
                        contentComposer.AudioAttributesImplApi21Parcelizer()
                        contentComposer.`MediaBrowserCompat$ItemReceiver`()
                        contentComposer.AudioAttributesImplApi21Parcelizer()
                        contentComposer.AudioAttributesImplApi21Parcelizer()
                        // The progress row, the percentage text and the effect exist only while
                        // showResults is true. Hiding results drops them from the composition.
                        if (showResults) {
                            val animatedProgress = InvalidConfigException.RemoteActionCompatParcelizer(
                                IconCompatParcelizer(progressState),
                                `MediaBrowserCompat$CustomActionResultReceiver`.IconCompatParcelizer(500, 0, null, 6),
                                contentComposer, 48
                            )
                            val progressAlignment = `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.AudioAttributesImplApi21Parcelizer()
                            contentComposer.RemoteActionCompatParcelizer(693286680)
                            val progressRowModifier = `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`
                            val progressMeasurePolicy = `VectorConvertersKt$DpToVector$2`.read(
                                `InfiniteTransitionKt$animateValue$2`.write(),
                                progressAlignment, contentComposer, 48
                            )
                            contentComposer.RemoteActionCompatParcelizer(-1323940314)
                            val progressDensity = contentComposer.write(`SwipeableState$draggableState$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
                            val progressLayoutDirection = contentComposer.write(`SwipeableState$draggableState$1`.AudioAttributesImplBaseParcelizer()) as LayoutDirection
                            val progressViewConfiguration = contentComposer.write(`SwipeableState$draggableState$1`.`MediaBrowserCompat$SearchResultReceiver`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                            val progressNodeFactory = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.write()
                            val progressSkippableUpdate = `MaterialThemeKt$MaterialTheme$2`.IconCompatParcelizer(progressRowModifier)
                            if (contentComposer.MediaDescriptionCompat() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1`) {
                                throw IllegalStateException("Invalid applier")
                            }
                            contentComposer.`_access$001`()
                            if (contentComposer.ParcelableVolumeInfo()) {
                                contentComposer.read(progressNodeFactory)
                            } else {
                                contentComposer.initViewTreeOwners()
                            }
                            contentComposer.read()
                            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                                contentComposer, progressMeasurePolicy, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.IconCompatParcelizer()
                            )
                            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                                contentComposer, progressDensity, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.read()
                            )
                            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                                contentComposer, progressLayoutDirection,
                                `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
                            )
                            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                                contentComposer, progressViewConfiguration,
                                `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.AudioAttributesImplApi26Parcelizer()
                            )
                            contentComposer.AudioAttributesCompatParcelizer()
                            progressSkippableUpdate.invoke(`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`(contentComposer), contentComposer, 0)
                            contentComposer.RemoteActionCompatParcelizer(2058660585)
                            contentComposer.RemoteActionCompatParcelizer(-678309503)
                            val progressRowScope = `VectorConvertersKt$IntSizeToVector$2`.write as FragmentStrictMode.IconCompatParcelizer
                            contentComposer.RemoteActionCompatParcelizer(1842843284)
                            val progressColor: Long
                            // The bar and track colours follow answer.isCorrect alone, unlike the
                            // border, which also depends on isSelected.
                            if (answer.isCorrect) {
                                progressColor = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(2131099799, contentComposer)
                            } else {
                                progressColor = `TextFieldKeyInput$process$2$5`.read((4283058762L and 0xffffffffL) shl 32)
                            }
                            contentComposer.AudioAttributesImplApi21Parcelizer()
                            contentComposer.RemoteActionCompatParcelizer(1842843506)
                            val trackColor = if (answer.isCorrect)
                                `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(2131099800, contentComposer)
                            else
                                `TextFieldKeyInput$process$2$5`.read((0xffffffffL and 4292730333L) shl 32)
                            contentComposer.AudioAttributesImplApi21Parcelizer()
                            val weightedModifier = `VectorConvertersKt$IntToVector$1`.RemoteActionCompatParcelizer(
                                progressRowScope.write(`CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`, 1.0f, true),
                                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f)
                            )
                            val progressShape = `FocusableKt$special$$inlined$debugInspectorInfo$1`.write(50) as `TextFieldSizeKt$textFieldMinSize$1$1$1`
                            val progressModifier = `TextFieldKeyInputKt$textFieldKeyInput$2`.write(
                                weightedModifier,
                                0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, progressShape, true, null, 0L, 0L, 59391
                            )
                            // The animated value is divided by 100 before it reaches the bar, so
                            // 42.5 becomes 0.425.
                            `ScrollableStateKt$rememberScrollableState$1$1`.AudioAttributesCompatParcelizer(
                                animatedProgress.IconCompatParcelizer() / 100.0f,
                                progressModifier, progressColor, trackColor, contentComposer, 0, 0
                            )
                            val percentageText: String
                            // Decimals are shown only once the animated value is exactly equal to
                            // percentage. During the animation the value is truncated to a whole
                            // number instead.
                            if (percentage > 0.0f && percentage == animatedProgress.IconCompatParcelizer()) {
                                val builder = StringBuilder()
                                // String.format uses the default locale, so the separator may be a
                                // dot or a comma. That is why both are stripped.
                                var formatted = String.format("%.2f", animatedProgress.IconCompatParcelizer())
                                val sequence: CharSequence = formatted
                                // Drop trailing zeros and a trailing decimal separator
                                if (sequence.length > 0 && (sequence.indexOf(".") >= 0 || sequence.indexOf(",") >= 0)) {
                                    val withoutZeros: CharSequence = Regex("0*$").replace(sequence, "")
                                    val withoutDot: CharSequence = Regex("\\.$").replace(withoutZeros, "")
                                    formatted = Regex("\\,$").replace(withoutDot, "")
                                }
                                percentageText = builder.append(formatted).append('%').toString()
                            } else {
                                // A percentage of zero or below always shows "0%", whatever the
                                // animation holds. A positive value mid-animation is truncated
                                // toward zero, so 33.9 shows "33%".
                                percentageText = if (percentage > 0.0f)
                                    StringBuilder()
                                        .append(animatedProgress.IconCompatParcelizer().toInt()).append('%')
                                        .toString()
                                else "0%"
                            }
                            // The percentage text is given a fixed width of 60.0f. Rows whose
                            // numbers differ in length then keep their bars the same width.
                            val percentageModifier = `VectorConvertersKt$IntToVector$1`.IconCompatParcelizer(
                                `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`,
                                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(60.0f)
                            )
                            val textColor = colors.read[0].IconCompatParcelizer
                            `BoxKt$EmptyBoxMeasurePolicy$1$measure$1`.write(
                                percentageText, percentageModifier, textColor, 0L, null, null, null, 0L, null,
                                `InspectionTablesKt$LocalInspectionTables$1`.RemoteActionCompatParcelizer(`InspectionTablesKt$LocalInspectionTables$1`.RemoteActionCompatParcelizer()),
                                0L, 0, false, 0, null, null, contentComposer, 48, 0, 65016
                            )
                            contentComposer.AudioAttributesImplApi21Parcelizer()
                            contentComposer.AudioAttributesImplApi21Parcelizer()
                            contentComposer.`MediaBrowserCompat$ItemReceiver`()
                            contentComposer.AudioAttributesImplApi21Parcelizer()
                            contentComposer.AudioAttributesImplApi21Parcelizer()
                            // The effect is keyed on answer.id, while the object it runs is
                            // rebuilt whenever progressState or percentage changes, or the slot is
                            // still empty. A new percentage for the same answer therefore reaches
                            // the effect through a new object, not through a new key.
                            val effectKey = answer.id
                            contentComposer.RemoteActionCompatParcelizer(511388516)
                            val stateChanged = contentComposer.RemoteActionCompatParcelizer(progressState)
                            val percentageChanged = contentComposer.RemoteActionCompatParcelizer(percentage)
                            var effect = contentComposer.`MediaSessionCompat$ResultReceiverWrapper`()
                            if ((stateChanged or percentageChanged) ||
                                effect === `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer()
                            ) {
                                effect = `onLongTaskSent$8$1$3$1`(percentage, progressState, null)
                                contentComposer.AudioAttributesCompatParcelizer(effect)
                            }
                            contentComposer.AudioAttributesImplApi21Parcelizer()
                            `OffsetKt$offset_VpY3zN4$$inlined$debugInspectorInfo$1`.write(
                                effectKey, effect as Function2<Any?, Any?, Any?>, contentComposer, 64
                            )
                        }
                        contentComposer.AudioAttributesImplApi21Parcelizer()
                        contentComposer.AudioAttributesImplApi21Parcelizer()
                        contentComposer.`MediaBrowserCompat$ItemReceiver`()
                        contentComposer.AudioAttributesImplApi21Parcelizer()
                        contentComposer.AudioAttributesImplApi21Parcelizer()
                    }
                    Unit
                }
            ) as Function3<Any?, Any?, Any?, Unit>,
            restartComposer,
            0x36006000 or ((flags shr 18) and 0xe) or ((flags shr 9) and 0x380),
            40
        )
    }
    // If a restart scope exists, it re-invokes this function with the same arguments and changed
    // or 1. Setting bit 0 makes the skip check above fail, so the body runs again.
    val restartScope = restartComposer.AudioAttributesImplBaseParcelizer()
    if (restartScope != null) {
        // Recompose with the same arguments
        restartScope.AudioAttributesCompatParcelizer { recomposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, _: Int ->
            IconCompatParcelizer(
                answer, percentage, isSelected,
                showResults, isActive, isEnabled,
                onClick, isShowAnswer, recomposer, changed or 1
            )
        }
    }
}

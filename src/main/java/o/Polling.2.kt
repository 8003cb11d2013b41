package o

import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics
import org.joda.time.format.DateTimeFormatter

private lateinit var dateTimeFormatter: DateTimeFormatter

fun PollInformationCard(
    modifier: `CoreTextFieldKt$CoreTextField$3`,
    expanded: Boolean,
    showResults: Boolean,
    message: String,
    onIconClick: () -> Unit,
    onButtonClick: () -> Unit,
    parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`,
    changed: Int,
) {
    val composer = parentComposer.write(-221914110)
    // changed holds one 3-bit slot per parameter, in declaration order: bits 1-3 modifier, 4-6
    // expanded, 7-9 showResults, 10-12 message, 13-15 onIconClick, 16-18 onButtonClick. The
    // restart at the end sets bit 0. A slot the caller left at zero is filled by asking composer:
    // 4 shifted into that slot when the call returns true, 2 when it returns false. A non-zero
    // slot is kept exactly as the caller gave it.
    var dirty = if ((changed and 0xe) == 0) {
        (if (composer.RemoteActionCompatParcelizer(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.IconCompatParcelizer(expanded)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.IconCompatParcelizer(showResults)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.RemoteActionCompatParcelizer(message)) 2048 else 1024)
    }
    if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.RemoteActionCompatParcelizer(onIconClick)) 16384 else 8192)
    }
    // onButtonClick fills the last slot. Its result goes into flags directly instead of dirty, so
    // flags is the only value read from here on.
    val flags = if ((0x70000 and changed) == 0) {
        dirty or (if (composer.RemoteActionCompatParcelizer(onButtonClick)) 131072 else 65536)
    } else {
        dirty
    }
    // Nothing changed since the last composition: skip the whole card
    if ((flags and 0x5b6db) == 74898 && composer.`MediaSessionCompat$Token`()) {
        // The mask 0x5b6db tests bit 0 plus the lowest and highest bit of every slot. 74898 is
        // 2+16+128+1024+8192+65536, which is every slot holding its "false" value with bit 0
        // clear. The slot's middle bit is not masked, so a slot the caller passed as 6 still
        // matches.
        composer.PlaybackStateCompat()
    } else {
        // checkNotNullParameter gets a non-null literal as its first argument, so it never throws.
        // The call only happens when tracer is non-null and its IconCompatParcelizer() returns
        // true.
        val tracer = `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read
        if (tracer != null && tracer.IconCompatParcelizer()) {
            Intrinsics.checkNotNullParameter(
                "com.example.android.ui.livestream.compose.composables.PollInformationCard (Polling.kt:426)",
                "",
            )
        }
        // Both lookups are cast without a check. A value of another type, or null, fails here
        // before anything is drawn.
        val colors = composer.write(ThemeColorProvider.getLocalThemeColors()) as ThemeColors
        val translator = composer.write(TranslatorProvider.getLocalTranslator()) as Translator
        // textColors and backgroundColors each need at least one entry, because index 0 on an
        // empty one throws.
        val textColor = colors.textColors[0].IconCompatParcelizer
        val elevation = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f)
        val backgroundColor = colors.backgroundColors[0].IconCompatParcelizer
        val contentColor = `TextFieldKeyInput$process$2$5`.RemoteActionCompatParcelizer()
        // The card body is handed over as a lambda under key 1138068325. It reads expanded,
        // showResults, message, both callbacks, colors and translator from this run.
        val cardContent = `MediaBrowserCompat$CustomActionResultReceiver`.write(
            composer,
            1138068325,
            fun(cardComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, cardChanged: Int) {
                // 0xb covers bits 0, 1 and 3. The body is skipped only when bit 1 is set, bits 0
                // and 3 are clear, and cardComposer.`MediaSessionCompat$Token`() returns true.
                if ((cardChanged and 0xb) == 2 && cardComposer.`MediaSessionCompat$Token`()) {
                    cardComposer.PlaybackStateCompat()
                } else {
                    val cardTracer = `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read
                    if (cardTracer != null && cardTracer.IconCompatParcelizer()) {
                        Intrinsics.checkNotNullParameter(
                            "com.example.android.ui.livestream.compose.composables.PollInformationCard.<anonymous> (Polling.kt:442)",
                            "",
                        )
                    }
                    // buttonText is picked before the layout branch, so the expanded and collapsed
                    // layouts show the same button label.
                    val buttonText = if (showResults) {
                        translator.translate("live-stream.polling.alert.results")
                    } else {
                        translator.translate("live-stream.polling.alert.open")
                    }
                    // The expanded layout nests a box, then a column of heading, message and
                    // button, with the icon placed through boxScope. The collapsed layout is one
                    // row: icon, message, button. Each branch opens with its own key.
                    if (expanded) {
                        cardComposer.RemoteActionCompatParcelizer(762586513)
                        cardComposer.RemoteActionCompatParcelizer(733328855)
                        val boxModifier: `CoreTextFieldKt$CoreTextField$3` = `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`
                        val boxMeasurePolicy = RepeatMode.AudioAttributesCompatParcelizer(
                            `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.MediaMetadataCompat(),
                            false, cardComposer, 0,
                        )
                        cardComposer.RemoteActionCompatParcelizer(-1323940314)
                        val boxDensity = cardComposer.write(`SwipeableState$draggableState$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
                        val boxLayoutDirection = cardComposer.write(`SwipeableState$draggableState$1`.AudioAttributesImplBaseParcelizer()) as LayoutDirection
                        val boxViewConfiguration = cardComposer.write(`SwipeableState$draggableState$1`.`MediaBrowserCompat$SearchResultReceiver`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                        val boxNodeFactory = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.write()
                        val boxMaterializer = `MaterialThemeKt$MaterialTheme$2`.IconCompatParcelizer(boxModifier)
                        // This check repeats before every node below. When
                        // composer.MediaDescriptionCompat() is not an
                        // `IntrinsicMeasureBlocks$HorizontalMinWidth$1`, composition stops with
                        // IllegalStateException.
                        if (cardComposer.MediaDescriptionCompat() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1`) {
                            throw IllegalStateException("Invalid applier".toString())
                        }
                        cardComposer.`_access$001`()
                        // A node is created from boxNodeFactory only when ParcelableVolumeInfo()
                        // returns true. Otherwise initViewTreeOwners() runs instead.
                        if (cardComposer.ParcelableVolumeInfo()) {
                            cardComposer.read(boxNodeFactory)
                        } else {
                            cardComposer.initViewTreeOwners()
                        }
                        cardComposer.read()
                        // boxMeasurePolicy, boxDensity, boxLayoutDirection and
                        // boxViewConfiguration go to the node in this order. Each is paired with
                        // its own member of `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.
                        // The column and row below repeat the same sequence.
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            cardComposer, boxMeasurePolicy, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.IconCompatParcelizer(),
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            cardComposer, boxDensity, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.read(),
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            cardComposer, boxLayoutDirection, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.RemoteActionCompatParcelizer(),
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            cardComposer, boxViewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.AudioAttributesImplApi26Parcelizer(),
                        )
                        cardComposer.AudioAttributesCompatParcelizer()
                        boxMaterializer.invoke(`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`(cardComposer), cardComposer, 0)
                        cardComposer.RemoteActionCompatParcelizer(2058660585)
                        cardComposer.RemoteActionCompatParcelizer(-2137368960)
                        // boxScope is used only later, to build the icon's modifier inside this
                        // box.
                        val boxScope: `SpringEstimationKt$estimateCriticallyDamped$fnPrime$1` = `SpringEstimationKt$estimateCriticallyDamped$fn$1`.AudioAttributesCompatParcelizer
                        val columnModifier = getUseCases.write(
                            `TransitionKt$createTransitionAnimation$1`.write(
                                `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`,
                                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(16.0f),
                            ),
                        )
                        cardComposer.RemoteActionCompatParcelizer(-483455358)
                        val verticalArrangement = `InfiniteTransitionKt$animateValue$2`.AudioAttributesImplApi21Parcelizer()
                        val columnMeasurePolicy = `SuspendAnimationKt$animate$4`.AudioAttributesCompatParcelizer(
                            verticalArrangement,
                            `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.`MediaBrowserCompat$SearchResultReceiver`(),
                            cardComposer, 0,
                        )
                        cardComposer.RemoteActionCompatParcelizer(-1323940314)
                        val columnDensity = cardComposer.write(`SwipeableState$draggableState$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
                        val columnLayoutDirection = cardComposer.write(`SwipeableState$draggableState$1`.AudioAttributesImplBaseParcelizer()) as LayoutDirection
                        val columnViewConfiguration = cardComposer.write(`SwipeableState$draggableState$1`.`MediaBrowserCompat$SearchResultReceiver`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                        val columnNodeFactory = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.write()
                        val columnMaterializer = `MaterialThemeKt$MaterialTheme$2`.IconCompatParcelizer(columnModifier)
                        if (cardComposer.MediaDescriptionCompat() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1`) {
                            throw IllegalStateException("Invalid applier".toString())
                        }
                        cardComposer.`_access$001`()
                        if (cardComposer.ParcelableVolumeInfo()) {
                            cardComposer.read(columnNodeFactory)
                        } else {
                            cardComposer.initViewTreeOwners()
                        }
                        cardComposer.read()
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            cardComposer, columnMeasurePolicy, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.IconCompatParcelizer(),
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            cardComposer, columnDensity, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.read(),
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            cardComposer, columnLayoutDirection, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.RemoteActionCompatParcelizer(),
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            cardComposer, columnViewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.AudioAttributesImplApi26Parcelizer(),
                        )
                        cardComposer.AudioAttributesCompatParcelizer()
                        columnMaterializer.invoke(`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`(cardComposer), cardComposer, 0)
                        cardComposer.RemoteActionCompatParcelizer(2058660585)
                        cardComposer.RemoteActionCompatParcelizer(-1163856341)
                        // The heading uses the same two keys and the same showResults test as
                        // buttonText, so the heading and the button read the same string.
                        val title = if (showResults) {
                            translator.translate("live-stream.polling.alert.results")
                        } else {
                            translator.translate("live-stream.polling.alert.open")
                        }
                        `BoxKt$EmptyBoxMeasurePolicy$1$measure$1`.write(
                            title,
                            `VectorConvertersKt$IntToVector$1`.IconCompatParcelizer(`CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`),
                            textColor, 0L, null,
                            `Recomposer$runRecomposeAndApplyChanges$2`.IconCompatParcelizer(), null, 0L, null,
                            null, 0L, 0, false, 0, null, null, cardComposer, 196656, 0, 65496,
                        )
                        `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(
                            `VectorConvertersKt$IntToVector$1`.write(
                                `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`,
                                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f),
                            ),
                            cardComposer, 6,
                        )
                        // (flags shr 9) and 0xe moves message's slot from bits 10-12 down to bits
                        // 1-3, because message is the first argument here. For example, 1024 shr 9
                        // = 2. 0x30 is a fixed value for the next slot.
                        `BoxKt$EmptyBoxMeasurePolicy$1$measure$1`.write(
                            message,
                            `VectorConvertersKt$IntToVector$1`.IconCompatParcelizer(`CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`),
                            textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, cardComposer,
                            ((flags shr 9) and 0xe) or 0x30, 0, 65528,
                        )
                        `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(
                            `VectorConvertersKt$IntToVector$1`.write(
                                `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`,
                                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f),
                            ),
                            cardComposer, 6,
                        )
                        // (flags shr 15) and 0xe moves onButtonClick's slot from bits 16-18 to
                        // bits 1-3. For example, 65536 shr 15 = 2. The collapsed branch passes the
                        // same flags.
                        `DragGestureDetectorKt$horizontalDrag$1`.write(
                            onButtonClick, null, false, null, null, null, null,
                            `DragGestureDetectorKt$detectDragGesturesAfterLongPress$5$1$1`.RemoteActionCompatParcelizer(
                                colors.accentColor, colors.accentContentColor, 0L, 0L, cardComposer, 32768, 12,
                            ),
                            null,
                            `MediaBrowserCompat$CustomActionResultReceiver`.write(
                                cardComposer,
                                -1530992148,
                                fun(rowScope: Any?, textComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, textChanged: Int) {
                                    // 0x51 covers bits 0, 4 and 6. The label is skipped only when
                                    // bit 4 is set, bits 0 and 6 are clear, and
                                    // textComposer.`MediaSessionCompat$Token`() returns true. Bits
                                    // 1-3, the slot of the first parameter, are not tested.
                                    if ((textChanged and 0x51) == 16 && textComposer.`MediaSessionCompat$Token`()) {
                                        textComposer.PlaybackStateCompat()
                                    } else {
                                        `BoxKt$EmptyBoxMeasurePolicy$1$measure$1`.write(
                                            buttonText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                            null, null, textComposer, 0, 0, 65534,
                                        )
                                    }
                                },
                            ) as (Any?, `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int) -> Unit,
                            cardComposer, ((flags shr 15) and 0xe) or 0x30000000, 382,
                        )
                        // This branch makes nine keyed RemoteActionCompatParcelizer calls and two
                        // `_access$001`() calls. The closing calls here and after the icon add up
                        // to the same eleven. Keep the counts equal when adding or removing a
                        // layer.
                        cardComposer.AudioAttributesImplApi21Parcelizer()
                        cardComposer.AudioAttributesImplApi21Parcelizer()
                        cardComposer.`MediaBrowserCompat$ItemReceiver`()
                        cardComposer.AudioAttributesImplApi21Parcelizer()
                        cardComposer.AudioAttributesImplApi21Parcelizer()
                        val iconModifier: `CoreTextFieldKt$CoreTextField$3` = `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`
                        // (flags shr 12) and 0xe moves onIconClick's slot from bits 13-15 to bits
                        // 1-3. For example, 8192 shr 12 = 2.
                        `ScrollableKt$mouseWheelScroll$1$1`.write(
                            onIconClick,
                            boxScope.read(
                                iconModifier,
                                `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.`MediaBrowserCompat$MediaItem`(),
                            ),
                            false, null,
                            `MediaBrowserCompat$CustomActionResultReceiver`.write(
                                cardComposer,
                                -1001787230,
                                fun(iconComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, iconChanged: Int) {
                                    if ((iconChanged and 0xb) == 2 && iconComposer.`MediaSessionCompat$Token`()) {
                                        iconComposer.PlaybackStateCompat()
                                    } else {
                                        // The icon is drawn in colors.accentColor, the same color
                                        // used as the first color for the button.
                                        read(colors.accentColor, 0, iconComposer, 0)
                                    }
                                },
                            ) as (`IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int) -> Unit,
                            cardComposer, ((flags shr 12) and 0xe) or 0x6000, 12,
                        )
                        cardComposer.AudioAttributesImplApi21Parcelizer()
                        cardComposer.AudioAttributesImplApi21Parcelizer()
                        cardComposer.`MediaBrowserCompat$ItemReceiver`()
                        cardComposer.AudioAttributesImplApi21Parcelizer()
                        cardComposer.AudioAttributesImplApi21Parcelizer()
                        cardComposer.AudioAttributesImplApi21Parcelizer()
                    } else {
                        // The collapsed branch makes five keyed calls and one `_access$001`(), and
                        // closes six times at its end.
                        cardComposer.RemoteActionCompatParcelizer(762588476)
                        val emptyModifier = `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`
                        val endPadding = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(16.0f)
                        val topPadding = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f)
                        val bottomPadding = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f)
                        val rowModifier = getUseCases.write(
                            `TransitionKt$createTransitionAnimation$1`.IconCompatParcelizer(
                                emptyModifier, 0.0f, topPadding, endPadding, bottomPadding, 1,
                            ),
                        )
                        val verticalAlignment = `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.AudioAttributesImplApi21Parcelizer()
                        cardComposer.RemoteActionCompatParcelizer(693286680)
                        val rowMeasurePolicy = `VectorConvertersKt$DpToVector$2`.read(
                            `InfiniteTransitionKt$animateValue$2`.write(), verticalAlignment, cardComposer, 48,
                        )
                        cardComposer.RemoteActionCompatParcelizer(-1323940314)
                        val rowDensity = cardComposer.write(`SwipeableState$draggableState$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
                        val rowLayoutDirection = cardComposer.write(`SwipeableState$draggableState$1`.AudioAttributesImplBaseParcelizer()) as LayoutDirection
                        val rowViewConfiguration = cardComposer.write(`SwipeableState$draggableState$1`.`MediaBrowserCompat$SearchResultReceiver`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                        val rowNodeFactory = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.write()
                        val rowMaterializer = `MaterialThemeKt$MaterialTheme$2`.IconCompatParcelizer(rowModifier)
                        if (cardComposer.MediaDescriptionCompat() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1`) {
                            throw IllegalStateException("Invalid applier".toString())
                        }
                        cardComposer.`_access$001`()
                        if (cardComposer.ParcelableVolumeInfo()) {
                            cardComposer.read(rowNodeFactory)
                        } else {
                            cardComposer.initViewTreeOwners()
                        }
                        cardComposer.read()
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            cardComposer, rowMeasurePolicy, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.IconCompatParcelizer(),
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            cardComposer, rowDensity, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.read(),
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            cardComposer, rowLayoutDirection, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.RemoteActionCompatParcelizer(),
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            cardComposer, rowViewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.AudioAttributesImplApi26Parcelizer(),
                        )
                        cardComposer.AudioAttributesCompatParcelizer()
                        rowMaterializer.invoke(`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`(cardComposer), cardComposer, 0)
                        cardComposer.RemoteActionCompatParcelizer(2058660585)
                        cardComposer.RemoteActionCompatParcelizer(-678309503)
                        val rowScope: FragmentStrictMode.IconCompatParcelizer = `VectorConvertersKt$IntSizeToVector$2`.write
                        // The two icon calls differ in their second argument, which is null here,
                        // and in their last integer. Here it is 14; in the expanded branch it is
                        // 12. Bit 1 of that integer is set only in the call whose second argument
                        // is null.
                        `ScrollableKt$mouseWheelScroll$1$1`.write(
                            onIconClick, null, false, null,
                            `MediaBrowserCompat$CustomActionResultReceiver`.write(
                                cardComposer,
                                1488395529,
                                fun(iconComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, iconChanged: Int) {
                                    if ((iconChanged and 0xb) == 2 && iconComposer.`MediaSessionCompat$Token`()) {
                                        iconComposer.PlaybackStateCompat()
                                    } else {
                                        read(colors.accentColor, 0, iconComposer, 0)
                                    }
                                },
                            ) as (`IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int) -> Unit,
                            cardComposer, ((flags shr 12) and 0xe) or 0x6000, 14,
                        )
                        `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(
                            `VectorConvertersKt$IntToVector$1`.write(
                                `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`,
                                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f),
                            ),
                            cardComposer, 6,
                        )
                        // messageModifier comes from rowScope with 1.0f and true. Because the
                        // message modifier is built here, its text call adds no 0x30 to the
                        // shifted message slot, unlike the expanded branch.
                        val messageModifier = rowScope.write(
                            `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`, 1.0f, true,
                        )
                        `BoxKt$EmptyBoxMeasurePolicy$1$measure$1`.write(
                            message, messageModifier, 0L, 0L, null, null, null, 0L, null,
                            null, 0L, `ComposedModifierKt$materialize$result$1`.write(), false, 1, null, null, cardComposer,
                            (flags shr 9) and 0xe, 3120, 55292,
                        )
                        `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(
                            `VectorConvertersKt$IntToVector$1`.write(
                                `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver`,
                                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f),
                            ),
                            cardComposer, 6,
                        )
                        `DragGestureDetectorKt$horizontalDrag$1`.write(
                            onButtonClick, null, false, null, null, null, null,
                            `DragGestureDetectorKt$detectDragGesturesAfterLongPress$5$1$1`.RemoteActionCompatParcelizer(
                                colors.accentColor, colors.accentContentColor, 0L, 0L, cardComposer, 32768, 12,
                            ),
                            null,
                            `MediaBrowserCompat$CustomActionResultReceiver`.write(
                                cardComposer,
                                1892482141,
                                fun(buttonRowScope: Any?, textComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, textChanged: Int) {
                                    if ((textChanged and 0x51) == 16 && textComposer.`MediaSessionCompat$Token`()) {
                                        textComposer.PlaybackStateCompat()
                                    } else {
                                        `BoxKt$EmptyBoxMeasurePolicy$1$measure$1`.write(
                                            buttonText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                            null, null, textComposer, 0, 0, 65534,
                                        )
                                    }
                                },
                            ) as (Any?, `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int) -> Unit,
                            cardComposer, ((flags shr 15) and 0xe) or 0x30000000, 382,
                        )
                        cardComposer.AudioAttributesImplApi21Parcelizer()
                        cardComposer.AudioAttributesImplApi21Parcelizer()
                        cardComposer.`MediaBrowserCompat$ItemReceiver`()
                        cardComposer.AudioAttributesImplApi21Parcelizer()
                        cardComposer.AudioAttributesImplApi21Parcelizer()
                        cardComposer.AudioAttributesImplApi21Parcelizer()
                    }
                }
            },
        ) as (`IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int) -> Unit
        // (flags and 0xe) passes modifier's slot through unchanged, because modifier is the first
        // argument of this call as well.
        `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(
            modifier, null, backgroundColor, contentColor, null, elevation,
            cardContent, composer, (flags and 0xe) or 0x1b0c00, 18,
        )
    }
    // Lets the runtime recompose this card on its own
    val scope = composer.AudioAttributesImplBaseParcelizer()
    // A null scope means no rerun is registered. The lambda captures this call's arguments.
    // changed or 1 keeps the caller's slots and sets bit 0. Bit 0 is inside the 0x5b6db mask, so a
    // rerun never takes the skip path at the top and always rebuilds the card.
    if (scope != null) {
        scope.AudioAttributesCompatParcelizer { restartComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, _: Int ->
            PollInformationCard(
                modifier, expanded, showResults, message, onIconClick, onButtonClick,
                restartComposer, changed or 1,
            )
        }
    }
}

package o

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import coil.memory.MemoryCache
import coil.size.Scale
import com.prirero.android.ui.livestream.model.Participant
import kotlin.jvm.internal.Intrinsics

class LayeredMemoryCache : MemoryCache {

    private val primary: `FragmentStrictMode$Flag`
    private val fallback: GetRetainInstanceUsageViolation

    constructor(
        primary: `FragmentStrictMode$Flag`,
        fallback: GetRetainInstanceUsageViolation
    ) {
        this.primary = primary
        this.fallback = fallback
    }

    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        return primary.AudioAttributesCompatParcelizer(key) ?: fallback.AudioAttributesCompatParcelizer(key)
    }

    override fun set(key: MemoryCache.Key, value: MemoryCache.Value) {
        primary.IconCompatParcelizer(
            MemoryCache.Key.write(key, `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(key.write)),
            value.IconCompatParcelizer,
            `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(value.RemoteActionCompatParcelizer)
        )
    }

    override fun trimMemory(level: Int) {
        primary.AudioAttributesCompatParcelizer(level)
        fallback.write(level)
    }

    //region -------------------- Participants list

    companion object {

        @JvmStatic
        fun ViewersList(
            modifier: `CoreTextFieldKt$CoreTextField$3`?,
            participants: ParticipantList,
            selected: Boolean,
            onClick: (String) -> Unit,
            parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`,
            changed: Int,
            defaults: Int
        ) {
            val composer = parentComposer.write(648790153)
            val current = if ((defaults and 1) != 0) {
                `VectorConvertersKt$IntToVector$1`.AudioAttributesCompatParcelizer(`CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver` as `CoreTextFieldKt$CoreTextField$3`)
            } else {
                modifier
            }
            val tracer = `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read
            if (tracer != null && tracer.IconCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.ViewersList (Viewers.kt:33)", "")
            }
            val translator = composer.write(TranslationLocals.localTranslator() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as Translator
            val colors = composer.write(ThemeLocals.localColors() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as ThemeColors
            val listState = `BorderKt$drawRoundRectBorder$1`.RemoteActionCompatParcelizer(composer)
            val flags = changed and 0xe
            composer.RemoteActionCompatParcelizer(733328855)
            val alignment = `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.MediaMetadataCompat()
            val shifted = flags shr 3
            val measurePolicy = RepeatMode.AudioAttributesCompatParcelizer(
                alignment, false, composer,
                (shifted and 0xe) or (shifted and 0x70)
            )
            composer.RemoteActionCompatParcelizer(-1323940314)
            val density = composer.write(`SwipeableState$draggableState$1`.IconCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as `DrawModifierKt$drawWithCache$2`
            val direction = composer.write(`SwipeableState$draggableState$1`.AudioAttributesImplBaseParcelizer() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as LayoutDirection
            val viewConfiguration = composer.write(`SwipeableState$draggableState$1`.`MediaBrowserCompat$SearchResultReceiver`() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val factory = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.write()
            val materializer = `MaterialThemeKt$MaterialTheme$2`.IconCompatParcelizer(current)
            val layoutFlags = ((((flags shl 3) and 0x70) shl 9) and 0x1c00) or 6
            if (composer.MediaDescriptionCompat() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1`) {
                throw IllegalStateException("Invalid applier")
            }
            composer.`_access$001`()
            if (composer.ParcelableVolumeInfo()) {
                composer.read(factory)
            } else {
                composer.initViewTreeOwners()
            }
            composer.read()
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                composer, measurePolicy, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.IconCompatParcelizer()
            )
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                composer, density, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.read()
            )
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                composer, direction, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
            )
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                composer, viewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.AudioAttributesImplApi26Parcelizer()
            )
            composer.AudioAttributesCompatParcelizer()
            materializer.invoke(
                `SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`<`ScaffoldKt$LocalFabPlacement$1`>(composer),
                composer,
                (layoutFlags shr 3) and 0x70
            )
            composer.RemoteActionCompatParcelizer(2058660585)
            composer.RemoteActionCompatParcelizer(-2137368960)
            if ((((layoutFlags shr 9) and 0xe) and 0xb) == 2 && composer.`MediaSessionCompat$Token`()) {
                composer.PlaybackStateCompat()
            } else if (((((flags shr 6) and 0x70) or 6) and 0x51) == 16 && composer.`MediaSessionCompat$Token`()) {
                composer.PlaybackStateCompat()
            } else if (!participants.items.isEmpty()) {
                composer.RemoteActionCompatParcelizer(-1727655001)
                `VectorConvertersKt$SizeToVector$2`.write(
                    current, listState, null, false, null, null, null, false,
                    { scope: `BorderKt$border_ziNgDLE$$inlined$debugInspectorInfo$1` ->
                        val list = participants.items
                        val key: ((Participant) -> Any?)? = PidSelector
                        val size = list.size
                        val keyFactory = if (key != null) ReflectiveItemLookup(key, list) else null
                        val contentType = IndexedItemMapper(NullKeyMapper, list)
                        val itemContent = ParticipantItemRenderer(list, selected, onClick, changed, colors)
                        val composable = `LazySaveableStateHolderKt$LazySaveableStateHolderProvider$1`(-632812321, true)
                        composable.AudioAttributesCompatParcelizer(itemContent)
                        scope.write(size, keyFactory, contentType, composable)
                        Unit
                    },
                    composer, flags, 252
                )
                composer.AudioAttributesImplApi21Parcelizer()
            } else {
                composer.RemoteActionCompatParcelizer(-1727655287)
                val padded = `TransitionKt$createTransitionAnimation$1`.write(
                    current,
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(32.0f)
                )
                val text = translator.translate("live-stream.who_is_watching.empty")
                val color = colors.textColors[0].IconCompatParcelizer
                `BoxKt$EmptyBoxMeasurePolicy$1$measure$1`.write(
                    text, padded, color, 0L, null, null, null, 0L, null,
                    `InspectionTablesKt$LocalInspectionTables$1`.RemoteActionCompatParcelizer(`InspectionTablesKt$LocalInspectionTables$1`.read()),
                    0L, 0, false, 0, null, null, composer, 0, 0, 65016
                )
                composer.AudioAttributesImplApi21Parcelizer()
            }
            composer.AudioAttributesImplApi21Parcelizer()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.`MediaBrowserCompat$ItemReceiver`()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.AudioAttributesImplApi21Parcelizer()
            val restartScope = composer.AudioAttributesImplBaseParcelizer()
            if (restartScope != null) {
                restartScope.AudioAttributesCompatParcelizer { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, _: Int ->
                    ViewersList(current, participants, selected, onClick, nextComposer, changed or 1, defaults)
                    Unit
                }
            }
        }

        @JvmStatic
        fun ViewerRow(
            modifier: `CoreTextFieldKt$CoreTextField$3`?,
            participant: Participant,
            selected: Boolean,
            onClick: (String) -> Unit,
            parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`,
            changed: Int,
            defaults: Int
        ) {
            val composer = parentComposer.write(-1296953428)
            val defaultModifier = defaults and 1
            var dirty: Int
            var current = modifier
            if (defaultModifier != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.RemoteActionCompatParcelizer(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.RemoteActionCompatParcelizer(participant)) 32 else 16)
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.IconCompatParcelizer(selected)) 256 else 128)
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.RemoteActionCompatParcelizer(onClick)) 2048 else 1024)
            }
            if ((dirty and 0x16db) == 1170 && composer.`MediaSessionCompat$Token`()) {
                composer.PlaybackStateCompat()
            } else {
                if (defaultModifier != 0) {
                    current = `VectorConvertersKt$IntToVector$1`.IconCompatParcelizer(`CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver` as `CoreTextFieldKt$CoreTextField$3`)
                }
                val tracer = `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read
                if (tracer != null && tracer.IconCompatParcelizer()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.ViewerRow (Viewers.kt:66)", "")
                }
                val colors = composer.write(ThemeLocals.localColors() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as ThemeColors
                val padded = `TransitionKt$createTransitionAnimation$1`.write(
                    current,
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f)
                )
                composer.RemoteActionCompatParcelizer(511388516)
                val clickChanged = composer.RemoteActionCompatParcelizer(onClick)
                val participantChanged = composer.RemoteActionCompatParcelizer(participant)
                var onRowClick = composer.`MediaSessionCompat$ResultReceiverWrapper`()
                // the click lambda is remembered and only rebuilt when its inputs change
                if (clickChanged or participantChanged ||
                    onRowClick === `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer()
                ) {
                    onRowClick = { onClick.invoke(participant.pid) }
                    composer.AudioAttributesCompatParcelizer(onRowClick)
                }
                composer.AudioAttributesImplApi21Parcelizer()
                @Suppress("UNCHECKED_CAST")
                val clickable = `AnimatedVisibilityKt$AnimatedVisibility$1`.IconCompatParcelizer(
                    padded, false, null, null, onRowClick as Function0<Unit>, 7
                )
                composer.RemoteActionCompatParcelizer(693286680)
                val horizontal = `InfiniteTransitionKt$animateValue$2`.write()
                val rowPolicy = `VectorConvertersKt$DpToVector$2`.read(
                    horizontal,
                    `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.RatingCompat(),
                    composer, 0
                )
                composer.RemoteActionCompatParcelizer(-1323940314)
                val density = composer.write(`SwipeableState$draggableState$1`.IconCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as `DrawModifierKt$drawWithCache$2`
                val direction = composer.write(`SwipeableState$draggableState$1`.AudioAttributesImplBaseParcelizer() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as LayoutDirection
                val viewConfiguration = composer.write(`SwipeableState$draggableState$1`.`MediaBrowserCompat$SearchResultReceiver`() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                val factory = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.write()
                val materializer = `MaterialThemeKt$MaterialTheme$2`.IconCompatParcelizer(clickable)
                if (composer.MediaDescriptionCompat() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1`) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.`_access$001`()
                if (composer.ParcelableVolumeInfo()) {
                    composer.read(factory)
                } else {
                    composer.initViewTreeOwners()
                }
                composer.read()
                `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                    composer, rowPolicy, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.IconCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                    composer, density, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.read()
                )
                `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                    composer, direction, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                    composer, viewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.AudioAttributesImplApi26Parcelizer()
                )
                composer.AudioAttributesCompatParcelizer()
                materializer.invoke(
                    `SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`<`ScaffoldKt$LocalFabPlacement$1`>(composer),
                    composer, 0
                )
                composer.RemoteActionCompatParcelizer(2058660585)
                composer.RemoteActionCompatParcelizer(-678309503)
                val rowScope = `VectorConvertersKt$IntSizeToVector$2`.write as FragmentStrictMode.IconCompatParcelizer
                if (selected) {
                    composer.RemoteActionCompatParcelizer(1606838340)
                    composer.RemoteActionCompatParcelizer(-492369756)
                    var avatar = composer.`MediaSessionCompat$ResultReceiverWrapper`()
                    // the generated avatar bitmap is built once and remembered
                    if (avatar === `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer()) {
                        val drawable = AvatarDrawables.createDrawable(
                            if (participant.participant != null)
                                AvatarDrawables.labelForName(participant.participant!!)
                            else
                                AvatarDrawables.labelForHash(participant.pid.hashCode()),
                            AvatarDrawables.colorForHash(participant.pid.hashCode())
                        )
                        val bitmap = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(
                            drawable as Drawable,
                            (Resources.getSystem().displayMetrics.density * 32.0f).toInt(),
                            (Resources.getSystem().displayMetrics.density * 32.0f).toInt(),
                            null, 4
                        )
                        avatar = `TextController$createSemanticsModifierFor$1$1`(bitmap) as `TextFieldKeyInputKt$textFieldKeyInput$2$1`
                        composer.AudioAttributesCompatParcelizer(avatar)
                    }
                    composer.AudioAttributesImplApi21Parcelizer()
                    val image = avatar as `TextFieldKeyInputKt$textFieldKeyInput$2$1`
                    val sized = `VectorConvertersKt$IntToVector$1`.write(
                        `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver` as `CoreTextFieldKt$CoreTextField$3`,
                        `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(32.0f)
                    )
                    `CrossfadeKt$Crossfade$2`.read(
                        image, "",
                        rowScope.write(sized, `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.AudioAttributesImplApi21Parcelizer()),
                        composer, 56
                    )
                    composer.AudioAttributesImplApi21Parcelizer()
                } else {
                    composer.RemoteActionCompatParcelizer(1606838767)
                    val url = AssetUrls.build("icon.nophoto/file.png", null, false, 6, null)
                    composer.RemoteActionCompatParcelizer(309201794)
                    val context = composer.write(`SwipeableKt$swipeable$3$3$1`.IconCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as Context
                    val builder = GridLayout.IconCompatParcelizer(context)
                    builder.IconCompatParcelizer = url
                    builder.`MediaSessionCompat$QueueItem` = `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(
                        arrayOf<`FlowLiveDataConversions$asLiveData$1`>(`BlockRunner$maybeRun$1`() as `FlowLiveDataConversions$asLiveData$1`).toList()
                    )
                    builder.MediaMetadataCompat = Scale.FILL
                    builder.AudioAttributesCompatParcelizer(setUseDefaultMargins.write)
                    val painter = `MediaBrowserCompat$CustomActionResultReceiver`.read(builder.write(), composer)
                    composer.AudioAttributesImplApi21Parcelizer()
                    val sized = `VectorConvertersKt$IntToVector$1`.write(
                        `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver` as `CoreTextFieldKt$CoreTextField$3`,
                        `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(32.0f)
                    )
                    val aligned = rowScope.write(
                        sized,
                        `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.AudioAttributesImplApi21Parcelizer()
                    )
                    `CrossfadeKt$Crossfade$2`.RemoteActionCompatParcelizer(
                        painter as `TextFieldSelectionManager_androidKt$textFieldMagnifier$1`,
                        "", aligned, null, null, 0.0f, null, composer, 48, 120
                    )
                    composer.AudioAttributesImplApi21Parcelizer()
                }
                val columnModifier = `TransitionKt$createTransitionAnimation$1`.IconCompatParcelizer(
                    rowScope.write(`CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver` as `CoreTextFieldKt$CoreTextField$3`, 1.0f, true),
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f),
                    0.0f, 0.0f, 0.0f, 14
                )
                val vertical = `InfiniteTransitionKt$animateValue$2`.read() as `InfiniteTransitionKt$animateValue$2`.MediaItem
                composer.RemoteActionCompatParcelizer(-483455358)
                val columnPolicy = `SuspendAnimationKt$animate$4`.AudioAttributesCompatParcelizer(
                    vertical,
                    `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.`MediaBrowserCompat$SearchResultReceiver`(),
                    composer, 6
                )
                composer.RemoteActionCompatParcelizer(-1323940314)
                val columnDensity = composer.write(`SwipeableState$draggableState$1`.IconCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as `DrawModifierKt$drawWithCache$2`
                val columnDirection = composer.write(`SwipeableState$draggableState$1`.AudioAttributesImplBaseParcelizer() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as LayoutDirection
                val columnViewConfiguration = composer.write(`SwipeableState$draggableState$1`.`MediaBrowserCompat$SearchResultReceiver`() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                val columnFactory = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.write()
                val columnMaterializer = `MaterialThemeKt$MaterialTheme$2`.IconCompatParcelizer(columnModifier)
                if (composer.MediaDescriptionCompat() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1`) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.`_access$001`()
                if (composer.ParcelableVolumeInfo()) {
                    composer.read(columnFactory)
                } else {
                    composer.initViewTreeOwners()
                }
                composer.read()
                `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                    composer, columnPolicy, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.IconCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                    composer, columnDensity, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.read()
                )
                `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                    composer, columnDirection, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                    composer, columnViewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.AudioAttributesImplApi26Parcelizer()
                )
                composer.AudioAttributesCompatParcelizer()
                columnMaterializer.invoke(
                    `SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`<`ScaffoldKt$LocalFabPlacement$1`>(composer),
                    composer, 0
                )
                composer.RemoteActionCompatParcelizer(2058660585)
                composer.RemoteActionCompatParcelizer(-1163856341)
                val titleColor = colors.textColors[0].IconCompatParcelizer
                `BoxKt$EmptyBoxMeasurePolicy$1$measure$1`.write(
                    participant.participant.orEmpty(), null, titleColor, 0L, null, null, null, 0L, null, null, 0L,
                    `ComposedModifierKt$materialize$result$1`.write(), false, 1, null, null, composer, 0, 3120, 55290
                )
                val subtitleColor = colors.textColors[1].IconCompatParcelizer
                `BoxKt$EmptyBoxMeasurePolicy$1$measure$1`.write(
                    participant.subtitle.orEmpty(), null, subtitleColor, 0L, null, null, null, 0L, null, null, 0L,
                    `ComposedModifierKt$materialize$result$1`.write(), false, 1, null, null, composer, 0, 3120, 55290
                )
                composer.AudioAttributesImplApi21Parcelizer()
                composer.AudioAttributesImplApi21Parcelizer()
                composer.`MediaBrowserCompat$ItemReceiver`()
                composer.AudioAttributesImplApi21Parcelizer()
                composer.AudioAttributesImplApi21Parcelizer()
                composer.AudioAttributesImplApi21Parcelizer()
                composer.AudioAttributesImplApi21Parcelizer()
                composer.`MediaBrowserCompat$ItemReceiver`()
                composer.AudioAttributesImplApi21Parcelizer()
                composer.AudioAttributesImplApi21Parcelizer()
                val endTracer = `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read
                if (endTracer != null) {
                    endTracer.IconCompatParcelizer()
                }
            }
            val restartScope = composer.AudioAttributesImplBaseParcelizer()
            if (restartScope != null) {
                restartScope.AudioAttributesCompatParcelizer { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, _: Int ->
                    ViewerRow(current, participant, selected, onClick, nextComposer, changed or 1, defaults)
                    Unit
                }
            }
        }
    }
}

package polling

import com.prirero.android.ui.livestream.model.WordCloudEntry
import kotlin.jvm.internal.Intrinsics
import o.`BoxKt$EmptyBoxMeasurePolicy$1$measure$1`
import o.`ComposableSingletons$BasicTextFieldKt$lambda_2$1`
import o.`CoreTextFieldKt$CoreTextField$3`
import o.`DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`
import o.`DrawModifierKt$drawWithCache$2`
import o.`InfiniteTransitionKt$animateValue$2`
import o.`IntrinsicMeasureBlocks$HorizontalMinWidth$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`
import o.`LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`
import o.`MaterialThemeKt$MaterialTheme$2`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`Recomposer$runRecomposeAndApplyChanges$2`
import o.RumEventExtKt
import o.`ScaffoldKt$LocalFabPlacement$1`
import o.`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`
import o.`SuspendAnimationKt$animate$4`
import o.`SuspendAnimationKt$animate$7`
import o.`SwipeableState$draggableState$1`
import o.`TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
import o.`TransitionKt$createTransitionAnimation$1`
import o.`VectorConvertersKt$IntToVector$1`
import o.onFailure

class Polling {

    companion object {

        @JvmStatic
        fun showWordCloud(state: WordCloudPoll, palette: PollPalette, composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, changed: Int) {
            val it = composer.write(-1468953433)
            val traceInfo = `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read
            if (traceInfo != null && traceInfo.IconCompatParcelizer()) {
                // The trace label is used only when traceInfo exists and its
                // IconCompatParcelizer() returns true.
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.showWordCloud (Polling.kt:114)", "")
            }
            val default = `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver` as `CoreTextFieldKt$CoreTextField$3`
            it.RemoteActionCompatParcelizer(-483455358)
            val arrangement = `InfiniteTransitionKt$animateValue$2`.AudioAttributesCompatParcelizer
            val createItem = arrangement.AudioAttributesImplApi21Parcelizer()
            val alignment = `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.write
            val measurePolicy = `SuspendAnimationKt$animate$4`.AudioAttributesCompatParcelizer(createItem, alignment.`MediaBrowserCompat$SearchResultReceiver`(), it, 0)
            it.RemoteActionCompatParcelizer(-1323940314)
            val drawModifierHolder = it.write(`SwipeableState$draggableState$1`.IconCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as `DrawModifierKt$drawWithCache$2`
            val layoutDirection = it.write(`SwipeableState$draggableState$1`.AudioAttributesImplBaseParcelizer() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as androidx.compose.ui.unit.LayoutDirection
            val placeholderHolder = it.write(`SwipeableState$draggableState$1`.`MediaBrowserCompat$SearchResultReceiver`() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val nodeFactory = `ScaffoldKt$LocalFabPlacement$1`.write
            val constructor = nodeFactory.write()
            val materializeModifier = `MaterialThemeKt$MaterialTheme$2`.IconCompatParcelizer(default)
            // The call only proceeds when MediaDescriptionCompat() returns an
            // `IntrinsicMeasureBlocks$HorizontalMinWidth$1`; any other value throws
            // IllegalStateException before any node is created.
            if (!(it.MediaDescriptionCompat() is `IntrinsicMeasureBlocks$HorizontalMinWidth$1`)) {
                throw IllegalStateException("Invalid applier".toString())
            }
            it.`_access$001`()
            // ParcelableVolumeInfo() decides between building a new node from constructor and
            // calling initViewTreeOwners().
            if (it.ParcelableVolumeInfo()) {
                it.read(constructor)
            } else {
                it.initViewTreeOwners()
            }
            it.read()
            // The four values are applied in this fixed order, each paired with its own member of
            // nodeFactory, so swapping a value or its partner sets the wrong property.
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(it, measurePolicy, nodeFactory.IconCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(it, drawModifierHolder, nodeFactory.read())
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(it, layoutDirection, nodeFactory.RemoteActionCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(it, placeholderHolder, nodeFactory.AudioAttributesImplApi26Parcelizer())
            it.AudioAttributesCompatParcelizer()
            materializeModifier.invoke(`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`(it), it, 0)
            it.RemoteActionCompatParcelizer(2058660585)
            it.RemoteActionCompatParcelizer(-1163856341)
            // The content is shown only while the poll is not hidden.
            onFailure.read(`SuspendAnimationKt$animate$7`.RemoteActionCompatParcelizer as RumEventExtKt, !state.isHidden, null, null, null, null, `MediaBrowserCompat$CustomActionResultReceiver`.write(it, 1012027289, WordCloudContentLambda(state)), it, 1572870, 30)

            val title = state.title
            it.RemoteActionCompatParcelizer(-1142464353)
            if (title != null) {
                // The title gets an 8.0f offset and zero on the other three sides.
                val titleModifier = `TransitionKt$createTransitionAnimation$1`.IconCompatParcelizer(`VectorConvertersKt$IntToVector$1`.IconCompatParcelizer(default), 0.0f, `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f), 0.0f, 0.0f, 13)
                // The title colour comes from palette.colors[0], so a palette with no colours
                // fails here whenever a title is present.
                `BoxKt$EmptyBoxMeasurePolicy$1$measure$1`.write(title, titleModifier, palette.colors[0].IconCompatParcelizer, 0L, null, `Recomposer$runRecomposeAndApplyChanges$2`.write.IconCompatParcelizer(), null, 0L, null, null, 0L, 0, false, 0, null, null, it, 196656, 0, 65496)
            }
            it.AudioAttributesImplApi21Parcelizer()
            it.RemoteActionCompatParcelizer(1157296644)
            // Remembered per poll state: the result entries plus the submitted words, each counted once
            val stateChanged = it.RemoteActionCompatParcelizer(state)
            var nextSlot = it.`MediaSessionCompat$ResultReceiverWrapper`()
            // The set is rebuilt only when the state check reports a change or the slot still
            // holds the value from
            // `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.IconCompatParcelizer; otherwise the
            // stored set is reused.
            if (stateChanged || nextSlot === `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.IconCompatParcelizer.IconCompatParcelizer()) {
                // When results is null the whole set stays null, so submitted words are not shown
                // on their own either; with entries {a, b} and submitted ["c"] the set becomes {a,
                // b, c with count 1}.
                nextSlot = state.results?.entries?.toMutableSet()?.let { set ->
                    set.addAll(state.submittedWords.map { word -> WordCloudEntry(word, 1) })
                    set
                }
                it.AudioAttributesCompatParcelizer(nextSlot)
            }
            it.AudioAttributesImplApi21Parcelizer()
            // An empty set is treated like no data
            val set2 = (nextSlot as Set<WordCloudEntry>?).let { set -> if (set.isNullOrEmpty()) null else set }
            if (set2 != null) {
                // Entries are ordered by WordCloudComparator rather than by set order, and missing
                // extras become an empty list.
                WordCloud.show(set2.sortedWith(WordCloudComparator()), state.results?.extras ?: emptyList(), it, 72, 0)
            }
            it.AudioAttributesImplApi21Parcelizer()
            it.AudioAttributesImplApi21Parcelizer()
            it.`MediaBrowserCompat$ItemReceiver`()
            it.AudioAttributesImplApi21Parcelizer()
            it.AudioAttributesImplApi21Parcelizer()
            val endRestartGroup = it.AudioAttributesImplBaseParcelizer()
            // When AudioAttributesImplBaseParcelizer() returns null nothing is registered;
            // otherwise the invoker keeps state, palette and changed so this same call can run
            // again.
            endRestartGroup?.AudioAttributesCompatParcelizer(PollComposableInvoker(state, palette, changed))
        }
    }
}

package com.prirero.android.homefeed

import android.content.Context
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.preference.PreferenceGroup
import coil.memory.MemoryCache
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import o.`AnimatedVisibilityKt$AnimatedEnterExitImpl$1$1`
import o.`AnimatedVisibilityKt$AnimatedVisibility$1`
import o.`AwaitFirstLayoutModifier$waitForFirstLayout$1`
import o.Avatars
import o.`BlockRunner$maybeRun$1`
import o.`BorderKt$border_ziNgDLE$$inlined$debugInspectorInfo$1`
import o.`BoxKt$EmptyBoxMeasurePolicy$1$measure$1`
import o.`ComposableSingletons$BasicTextFieldKt$lambda_2$1`
import o.`CoreTextFieldKt$CoreTextField$3`
import o.`CoreTextFieldKt$CoreTextField$semanticsModifier$1$4`
import o.`DragGestureDetectorKt$detectDragGesturesAfterLongPress$5$1$1`
import o.`DragGestureDetectorKt$horizontalDrag$1`
import o.`DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`
import o.`DrawModifierKt$drawWithCache$2`
import o.`FlowLiveDataConversions$asFlow$1$1`
import o.`FlowLiveDataConversions$asLiveData$1`
import o.`FocusableKt$special$$inlined$debugInspectorInfo$1`
import o.GridLayout
import o.ImageUrls
import o.`InfiniteTransitionKt$animateValue$2`
import o.`IntrinsicMeasureBlocks$HorizontalMinWidth$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`
import o.`LazySaveableStateHolderKt$LazySaveableStateHolderProvider$1`
import o.`MaterialThemeKt$MaterialTheme$2`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`PainterModifierKt$paint$$inlined$debugInspectorInfo$1`
import o.`RowKt$rowMeasurePolicy$1$1`
import o.`ScaffoldKt$LocalFabPlacement$1`
import o.`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`
import o.`SwipeableKt$swipeable$3$3$1`
import o.`SwipeableState$draggableState$1`
import o.`TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
import o.`TextFieldKeyInput$process$2$5`
import o.`TextFieldKeyInput$process$2$7`
import o.`TextFieldSizeKt$textFieldMinSize$1$1$1`
import o.`TextFieldState$onImeActionPerformed$1`
import o.ThemeColors
import o.ThemeColorsLocal
import o.`TransitionKt$createTransitionAnimation$1`
import o.`UnspecifiedConstraintsModifier$measure$1`
import o.UserProfile
import o.`VectorConvertersKt$DpToVector$2`
import o.`VectorConvertersKt$IntSizeToVector$2`
import o.`VectorConvertersKt$IntToVector$1`

/**
 * This fragment is driven by a BlocksListNavDoc. writeAPostBlock adds the "write a post" entry to
 * the feed list.
 */
public final class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    public companion object {
        // Counters behind the parity checks that guard this class's methods.
        private var flagged: Boolean = false
        internal var counter: Int = 0
        internal var otherCounter: Int = 0
    }

    /**
     * The no-argument constructor is private, so instances come only from the Byte constructor,
     * which ignores its argument.
     */
    public class Marker private constructor() {
        public constructor(b: Byte) : this()
    }

    /**
     * Adds the "write a post" item to [listScope] when [holder] carries a script for it.
     */
    private fun writeAPostBlock(
        listScope: `BorderKt$border_ziNgDLE$$inlined$debugInspectorInfo$1`,
        holder: BlocksListStateHolder,
        screen: UserProfile
    ) {
        // Example: with counter = 0, i is 125 and otherCounter becomes 125, so the odd branch
        // runs. With counter = 3, i is 128 and otherCounter becomes 0, so the even branch runs.
        // Both branches read the same holder.appScriptInfo.
        val i = counter + 125
        otherCounter = i % 128
        val post: AppScriptInfo?
        if (i % 2 == 0) {
            post = holder.appScriptInfo
            // Opaque check: throws a NullPointerException on this parity.
            (null as Array<Any>?)!!.size
        } else {
            post = holder.appScriptInfo
        }

        // With no script attached, nothing is added to listScope. Control falls through to the
        // counter update at the end.
        if (post != null) {
            val block = object : Lambda<Unit>(3),
                Function3<PreferenceGroup.IconCompatParcelizer, `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int, Unit> {

                override fun invoke(
                    itemScope: PreferenceGroup.IconCompatParcelizer,
                    composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`,
                    changed: Int
                ) {
                    // The body is skipped only when the bits of changed under mask 0x51 equal
                    // exactly 16. For example, changed = 16 gives 16 and 0x51 = 16, so it skips if
                    // the composer check is also true. changed = 17 gives 17, so the body runs.
                    // When skipped, only composer.PlaybackStateCompat() is called and nothing else
                    // in this block runs.
                    if ((changed and 0x51) == 16 && composer.`MediaSessionCompat$Token`()) {
                        composer.PlaybackStateCompat()
                    } else {
                        val tracer = `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read
                        if (tracer != null && tracer.IconCompatParcelizer()) {
                            Intrinsics.checkNotNullParameter(
                                "com.prirero.android.homefeed.HomeFeedComposeFragment.writeAPostBlock.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:384)",
                                ""
                            )
                        }

                        val displayUnits =
                            `ComposableSingletons$BasicTextFieldKt$lambda_2$1`.IconCompatParcelizer.AudioAttributesImplApi21Parcelizer()

                        val postText = `VectorConvertersKt$IntToVector$1`.IconCompatParcelizer(
                            `TransitionKt$createTransitionAnimation$1`.IconCompatParcelizer(
                                `AnimatedVisibilityKt$AnimatedVisibility$1`.IconCompatParcelizer(
                                    `CoreTextFieldKt$CoreTextField$semanticsModifier$1$4`.IconCompatParcelizer(
                                        `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver` as `CoreTextFieldKt$CoreTextField$3`,
                                        `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f),
                                        `FocusableKt$special$$inlined$debugInspectorInfo$1`.read(
                                            `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f)
                                        ) as `TextFieldSizeKt$textFieldMinSize$1$1$1`,
                                        false,
                                        `TextFieldKeyInput$process$2$5`.read(
                                            `TextFieldKeyInput$process$2$7`.AudioAttributesCompatParcelizer(),
                                            0.15f
                                        ),
                                        `TextFieldKeyInput$process$2$5`.read(
                                            `TextFieldKeyInput$process$2$7`.AudioAttributesCompatParcelizer(),
                                            0.15f
                                        )
                                    ),
                                    false,
                                    null,
                                    null,
                                    `HomeFeedComposeFragment$writeAPostBlock$1$1$1`(this@HomeFeedComposeFragment, post),
                                    7
                                ),
                                0.0f,
                                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f),
                                0.0f,
                                0.0f,
                                13
                            )
                        )

                        // The card background is resolved from the theme colours of the current
                        // composition using Background3, so it follows the active contrast mode.
                        val colors = composer.write(ThemeColorsLocal.key()) as ThemeColors
                        val cardModifier = `TransitionKt$createTransitionAnimation$1`.AudioAttributesCompatParcelizer(
                            `AnimatedVisibilityKt$AnimatedEnterExitImpl$1$1`.read(
                                postText,
                                colors.resolve(
                                    `TextFieldKeyInput$process$2$5`.`MediaBrowserCompat$ItemReceiver`(),
                                    ContrastModeColor.Background3,
                                    false
                                ),
                                `TextFieldState$onImeActionPerformed$1`.AudioAttributesCompatParcelizer()
                            ),
                            `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(16.0f),
                            `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(12.0f)
                        )

                        composer.RemoteActionCompatParcelizer(693286680)
                        val base = `VectorConvertersKt$DpToVector$2`.read(
                            `InfiniteTransitionKt$animateValue$2`.write(),
                            displayUnits,
                            composer,
                            48
                        )

                        composer.RemoteActionCompatParcelizer(-1323940314)

                        // The three locals are read here, before the node is created, so the
                        // values passed below are the ones from this pass.
                        val density = composer.write(`SwipeableState$draggableState$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
                        val local = composer.write(`SwipeableState$draggableState$1`.AudioAttributesImplBaseParcelizer()) as androidx.compose.ui.unit.LayoutDirection
                        val local2 = composer.write(`SwipeableState$draggableState$1`.`MediaBrowserCompat$SearchResultReceiver`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`

                        val createNode = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.write()
                        val payload = `MaterialThemeKt$MaterialTheme$2`.IconCompatParcelizer(cardModifier)

                        // This check must pass before any node work begins. If the composer's
                        // applier is of any other type, this throws IllegalStateException and
                        // nothing from this item is emitted.
                        if (composer.MediaDescriptionCompat() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1`) {
                            throw IllegalStateException("Invalid applier")
                        }

                        composer.`_access$001`()
                        // Exactly one of these runs per pass. Either createNode is handed to read,
                        // or the existing node's view tree owners are initialised.
                        if (composer.ParcelableVolumeInfo()) {
                            composer.read(createNode)
                        } else {
                            composer.initViewTreeOwners()
                        }
                        composer.read()

                        // These four calls run after the node step and before payload is invoked.
                        // They pass base, density, layout direction and local2 in that order, each
                        // with its own setter.
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            composer,
                            base,
                            `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.IconCompatParcelizer()
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            composer,
                            density,
                            `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.read()
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            composer,
                            local,
                            `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
                        )
                        `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                            composer,
                            local2,
                            `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer.AudioAttributesImplApi26Parcelizer()
                        )

                        composer.AudioAttributesCompatParcelizer()
                        payload.invoke(`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`(composer), composer, 0)
                        composer.RemoteActionCompatParcelizer(2058660585)
                        composer.RemoteActionCompatParcelizer(-678309503)

                        val avatarBuilder = `VectorConvertersKt$IntSizeToVector$2`.write as FragmentStrictMode.IconCompatParcelizer
                        val userId = `UnspecifiedConstraintsModifier$measure$1`.write {
                            screen.url()
                        }

                        // This cast throws ClassCastException if the value held for the user is
                        // not a String.
                        val pictureNode = userId.IconCompatParcelizer() as String
                        composer.RemoteActionCompatParcelizer(1157296644)
                        // The URL string is the key, so a different user URL on a later pass
                        // invalidates the remembered state.
                        val urlChanged = composer.RemoteActionCompatParcelizer(pictureNode)
                        var rememberedState = composer.`MediaSessionCompat$ResultReceiverWrapper`()
                        val missingKey: MemoryCache.Key? = null

                        // The URL is resolved again only when pictureNode differs from the value
                        // the composer last saw, or the stored slot still holds the sentinel
                        // value. Otherwise the state stored on an earlier pass is reused as is.
                        if (urlChanged || rememberedState == `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer()) {
                            rememberedState = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(
                                ImageUrls.resolve(userId.IconCompatParcelizer() as String, null, false, 6, null),
                                null
                            )
                            // The freshly built state is stored so that later passes with the same
                            // URL reuse it.
                            composer.AudioAttributesCompatParcelizer(rememberedState)
                        }

                        composer.AudioAttributesImplApi21Parcelizer()

                        val reference2 = rememberedState as `RowKt$rowMeasurePolicy$1$1`
                        // The remembered state must support both casts, and its value must be a
                        // String, or this line throws.
                        val imageUrl = (reference2 as `AwaitFirstLayoutModifier$waitForFirstLayout$1`).IconCompatParcelizer() as String

                        composer.RemoteActionCompatParcelizer(309201794)
                        val context = composer.write(`SwipeableKt$swipeable$3$3$1`.IconCompatParcelizer()) as Context

                        val imageResult = GridLayout.IconCompatParcelizer(context)
                        imageResult.IconCompatParcelizer = imageUrl
                        // The callback receives both the profile and the same remembered state
                        // whose URL is requested here.
                        imageResult.read = PostBlockCallback(screen, reference2)
                        // A null first or second cache key leaves that slot null, because
                        // missingKey is itself null. An absent pair entry never produces a key
                        // built from a default string.
                        imageResult.AudioAttributesImplApi26Parcelizer = cacheKeys.first?.let {
                            MemoryCache.Key(it)
                        }
                        imageResult.`MediaBrowserCompat$CustomActionResultReceiver` = cacheKeys.second
                            ?.let { MemoryCache.Key(it) }
                            ?: missingKey
                        imageResult.`MediaSessionCompat$ResultReceiverWrapper` =
                            `FlowLiveDataConversions$asFlow$1$1`.RemoteActionCompatParcelizer(100, 2)
                        imageResult.`MediaSessionCompat$QueueItem` = `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(
                            arrayOf<`FlowLiveDataConversions$asLiveData$1`>(`BlockRunner$maybeRun$1`()).toList()
                        )

                        val request = imageResult.write()
                        val reference4 = `MediaBrowserCompat$CustomActionResultReceiver`.read(request, composer)

                        composer.AudioAttributesImplApi21Parcelizer()

                        // A null displayName is passed as an empty string, so the avatar call
                        // always gets a non-null name.
                        Avatars.avatar(
                            `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(40.0f),
                            reference4,
                            screen.displayName ?: "",
                            null,
                            screen.avatarFallback,
                            null,
                            composer,
                            6,
                            40
                        )

                        // The label is looked up on every pass through trHelper, so a change of
                        // language shows on the next recomposition.
                        val target = trHelper.translate("feed.write_a_post")
                        // This packs a flag of 1 into the high 32 bits and the raw bits of 14.0f
                        // into the low 32 bits. 14.0f is 0x41600000, so the packed value is
                        // 0x141600000.
                        val fontWeight = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.read(
                            0x100000000L or (14.0f.toBits().toLong() and 0xFFFFFFFFL)
                        )
                        val arg2 = ThemeColorsLocal.key()
                        val visible = composer.write(arg2) as ThemeColors

                        // The literal is below 2^32, so the mask leaves it unchanged. The shift
                        // moves it into the high 32 bits and leaves the low 32 bits zero.
                        val it = visible.resolve(
                            `TextFieldKeyInput$process$2$5`.read(((4286414978L and 0xFFFFFFFFL) shl 32).toULong()),
                            ContrastModeColor.Foreground2,
                            false
                        )

                        val sharedPrefs = `TransitionKt$createTransitionAnimation$1`.IconCompatParcelizer(
                            avatarBuilder.write(
                                `CoreTextFieldKt$CoreTextField$3`.`MediaBrowserCompat$ItemReceiver` as `CoreTextFieldKt$CoreTextField$3`,
                                1.0f,
                                true
                            ),
                            `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(8.0f),
                            0.0f,
                            0.0f,
                            0.0f,
                            14
                        )

                        `BoxKt$EmptyBoxMeasurePolicy$1$measure$1`.write(
                            target,
                            sharedPrefs,
                            it,
                            fontWeight,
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
                            3072,
                            0,
                            65520
                        )

                        // The click handler captures this fragment and the current post, so a
                        // later pass with a different post builds a new handler.
                        val onClick = `HomeFeedComposeFragment$writeAPostBlock$1$1$2$1`(this@HomeFeedComposeFragment, post)
                        val buttonShape = `FocusableKt$special$$inlined$debugInspectorInfo$1`.read(
                            `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(4.0f)
                        ) as `TextFieldSizeKt$textFieldMinSize$1$1$1`
                        val themeHelper: ThemeHelper = this@HomeFeedComposeFragment.themeHelper

                        `DragGestureDetectorKt$horizontalDrag$1`.write(
                            onClick,
                            null,
                            false,
                            null,
                            null,
                            buttonShape,
                            null,
                            `DragGestureDetectorKt$detectDragGesturesAfterLongPress$5$1$1`.RemoteActionCompatParcelizer(
                                `TextFieldKeyInput$process$2$5`.read(
                                    (themeHelper.parseColor(
                                        themeHelper.currentTheme().default
                                            .path("navigation_bar").path("background_color").asText(),
                                        -1
                                    ).toLong() shl 32).toULong()
                                ),
                                0L,
                                0L,
                                0L,
                                composer,
                                32768,
                                14
                            ),
                            null,
                            `MediaBrowserCompat$CustomActionResultReceiver`.write(
                                composer,
                                -1353756843,
                                `HomeFeedComposeFragment$writeAPostBlock$1$1$2$2`(this@HomeFeedComposeFragment)
                            ),
                            composer,
                            805306368,
                            350
                        )

                        // Across this body, six keyed RemoteActionCompatParcelizer(Int) calls are
                        // matched by six AudioAttributesImplApi21Parcelizer() calls. Keep the two
                        // counts equal when adding or removing either, and keep the
                        // MediaBrowserCompat$ItemReceiver call between them.
                        composer.AudioAttributesImplApi21Parcelizer()
                        composer.AudioAttributesImplApi21Parcelizer()
                        composer.`MediaBrowserCompat$ItemReceiver`()
                        composer.AudioAttributesImplApi21Parcelizer()
                        composer.AudioAttributesImplApi21Parcelizer()
                    }
                }
            }

            // The composable content is keyed and given block before being handed to listScope.
            // Adding it to listScope before calling AudioAttributesCompatParcelizer(block) would
            // leave the item without its body.
            val content = `LazySaveableStateHolderKt$LazySaveableStateHolderProvider$1`(-2097802967, true)
            content.AudioAttributesCompatParcelizer(block)
            listScope.RemoteActionCompatParcelizer(null, null, content)

            // This counter update runs only after the item has been added.
            val i1 = otherCounter + 47
            counter = i1 % 128
            val parity = i1 % 2
            return
        }

        // This is reached only when post is null.
        val i1 = otherCounter + 29
        counter = i1 % 128
        if (i1 % 2 != 0) {
            (null as Array<Any>?)!!.size
        }
    }
}

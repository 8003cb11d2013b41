package com.prirero.android.homefeed

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceGroup
import coil.memory.MemoryCache
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import common.ActivityResultRegistryHolder
import common.BackgroundExecutor
import common.BlankState
import common.BlocksPageState
import common.EmptyPageState
import common.HomeFeedHeader
import common.HomeFeedState
import common.HomePageLoader
import common.HomePageWithBlocks
import common.HomePageWithEmptyState
import common.LoaderState
import common.LoadingState
import common.LocalActivityResultRegistry
import common.PendingState
import common.ReflectionLoader
import common.ResourceWidgetLoader
import common.ResourceWidgetState
import common.StateFactory
import common.WidgetLoader
import common.WidgetState
import common.navController
import compose.AnimatedVisibilities
import compose.Arrangements
import compose.BackHandlers
import compose.BackgroundModifiers
import compose.BasicShapes
import compose.BoxLayouts
import compose.ColorFill
import compose.ColorValue
import compose.ComposeHelpers
import compose.DerivedStates
import compose.DpValues
import compose.FocusModifiers
import compose.IconViews
import compose.ImeActions
import compose.KeyboardCallbacks
import compose.KeyboardControllerLocal
import compose.KeyboardSettings
import compose.LayoutAlignment
import compose.ModifierMaterializer
import compose.NodeApplier
import compose.NodeUpdater
import compose.OffsetModifiers
import compose.PaddingModifiers
import compose.ReadableState
import compose.RoundedShapes
import compose.RowLayouts
import compose.RowScopes
import compose.SearchCallbacks
import compose.SizeModifiers
import compose.SkippableNodeUpdater
import compose.SolidColorFill
import compose.TextComponents
import compose.TextFields
import compose.TopBars
import compose.UiComposer
import compose.UiCompositionLocals
import compose.UiModifier
import compose.UiNode
import compose.VisibilityTransitions
import compose.WritableState
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import o.Avatars
import o.BooleanState
import o.ColorFactory
import o.FeedBlock
import o.FirstLayoutWaiter
import o.GridLayout
import o.HomeFeedState
import o.ImageUrls
import o.RepeatMode
import o.StreamComponent
import o.TextBlock
import o.ThemeColors
import o.ThemeColorsLocal
import o.UserProfile
import o.VideoComponent
import o.VideoPlaybackHelpers
import o.`AnimatedVisibilityKt$AnimatedEnterExitImpl$1$1`
import o.`AnimatedVisibilityKt$AnimatedVisibility$1`
import o.`AwaitFirstLayoutModifier$waitForFirstLayout$1`
import o.`BlockRunner$maybeRun$1`
import o.`BorderKt$border_ziNgDLE$$inlined$debugInspectorInfo$1`
import o.`BorderKt$drawRoundRectBorder$1`
import o.`BoxKt$EmptyBoxMeasurePolicy$1$measure$1`
import o.`ComposableSingletons$BasicTextFieldKt$lambda_2$1`
import o.`ComposableSingletons$ScaffoldKt$lambda_1$1`
import o.`ComposableSingletons$SnackbarHostKt$lambda_1$1`
import o.`CoreTextFieldKt$CoreTextField$3`
import o.`CoreTextFieldKt$CoreTextField$semanticsModifier$1$4`
import o.`DragGestureDetectorKt$detectDragGesturesAfterLongPress$5$1$1`
import o.`DragGestureDetectorKt$horizontalDrag$1`
import o.`DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`
import o.`DrawModifierKt$drawWithCache$2`
import o.`FlowLiveDataConversions$asFlow$1$1`
import o.`FlowLiveDataConversions$asLiveData$1`
import o.`FocusableKt$special$$inlined$debugInspectorInfo$1`
import o.`InfiniteTransitionKt$animateValue$2`
import o.`IntrinsicMeasureBlocks$HorizontalMinWidth$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`
import o.`LazySaveableStateHolderKt$LazySaveableStateHolderProvider$1`
import o.`MaterialThemeKt$MaterialTheme$2`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`OffsetKt$offset_VpY3zN4$$inlined$debugInspectorInfo$1`
import o.`PainterModifierKt$paint$$inlined$debugInspectorInfo$1`
import o.`RowKt$rowMeasurePolicy$1$1`
import o.`ScaffoldKt$LocalFabPlacement$1`
import o.`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`
import o.`SizeModifier$measure$1`
import o.`SwipeableKt$swipeable$3$3$1`
import o.`SwipeableState$draggableState$1`
import o.`TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
import o.`TextFieldKeyInput$process$2$5`
import o.`TextFieldKeyInput$process$2$7`
import o.`TextFieldSizeKt$textFieldMinSize$1$1$1`
import o.`TextFieldState$onImeActionPerformed$1`
import o.`TransitionKt$createTransitionAnimation$1`
import o.`UnspecifiedConstraintsModifier$measure$1`
import o.`VectorConvertersKt$DpToVector$2`
import o.`VectorConvertersKt$IntSizeToVector$2`
import o.`VectorConvertersKt$IntToVector$1`
import o.`VectorConvertersKt$SizeToVector$2`
import o.`VideoPlaybackHelpers$1`
import o.`setAnrDetectorHandler$dd_sdk_android_release`
import org.joda.time.DateTime
import runtime.BoxLayoutPolicies
import runtime.ColorValues
import runtime.ComposableLambdaHolder
import runtime.CompositionLocals
import runtime.CompositionWriter
import runtime.ContentAlignment
import runtime.DimensionModifiers
import runtime.Dimensions
import runtime.LazyItemList
import runtime.NodeApplier
import runtime.NodeMaterializer
import runtime.NodeUpdates
import runtime.ObservableValue
import runtime.ProgressIndicators
import runtime.ScreenDensity
import runtime.SizeModifiers
import runtime.SkippableNodeUpdate
import runtime.TraceSettings
import runtime.UiModifier
import runtime.UiNode
import runtime.ViewSettings
import shared.HomeFeedViewModel

/**
 * Home feed screen for a BlocksListNavDoc whose toolbar is composed here. The toolbar is either a
 * search bar or a title bar.
 *
 * This fragment is driven by a BlocksListNavDoc. writeAPostBlock adds the "write a post" entry to
 * the feed list.
 */
class HomeFeedComposeFragment() : NavFrg<BlocksListNavDoc>() {

    companion object {
        const val BANNER_MIN_HEIGHT = 45
        const val DEFAULT_BANNER_IMAGE_RATIO = 2.15f

        // State for the obfuscator's opaque branches.
        private var flowFlag = false
        var flowCounter = 0
        var flowSeed = 0

        private var guardFlag = false

        // Counters driving the guard checks below; an even sum makes the guarded path throw.
        @JvmField
        internal var guardCounter = 0

        @JvmField
        internal var guardState = 0

        @JvmStatic
        private fun CollapsingToolbarLambda10(isCollapsed: ObservableValue<Boolean>): Boolean {
            val counter = guardCounter + 45
            guardState = counter % 128
            val value: Boolean
            if (counter % 2 != 0) {
                value = (isCollapsed as FirstLayoutWaiter).currentValue() as Boolean
            } else {
                value = (isCollapsed as FirstLayoutWaiter).currentValue() as Boolean
                (null as HomeFeedComposeFragment?)!!.superHashCode()
            }
            return value
        }

        // Counters behind the parity checks that guard this class's methods.
        private var flagged: Boolean = false
        internal var counter: Int = 0
        internal var otherCounter: Int = 0

        private var isFirstPass = false

        @JvmField
        val decodeTable: ByteArray? = byteArrayOf()
        private var stateLow = 0
        private var keyChars: CharArray? = null
        private var stateHigh = 0
        internal var primaryCounter = 0
        internal var secondaryCounter = 0
        private var useCharIndices = false
        private var seed = 0

        init {
            initialize()
        }

        internal fun initialize() {
            isFirstPass = true
            keyChars = "".toCharArray()
            useCharIndices = true
            seed = -1342934050
        }

        private fun decodeChunk(start: Short, length: Byte, saved: Byte): String {
            var tableIndex = 4 - start * 3
            var maskValue = saved * 3 + 112
            val table = decodeTable
            val size = length * 3 + 1
            val output = ByteArray(size)
            var tableValue: Int
            var index: Int
            if (table == null) {
                tableValue = size
                index = 0
                maskValue = tableIndex
            } else {
                output[0] = maskValue.toByte()
                index = 1
                if (index == size) return String(output, Charsets.ISO_8859_1)
                tableValue = table[tableIndex].toInt()
            }
            while (true) {
                tableIndex++
                maskValue -= tableValue
                output[index++] = maskValue.toByte()
                if (index == size) {
                    break
                }
                tableValue = table!![tableIndex].toInt()
            }
            // Each byte becomes the char with the same low eight bits.
            return String(output, Charsets.ISO_8859_1)
        }

        private fun collapsingToolbarLambda11(
            state: BooleanState<Boolean>,
            value: Boolean
        ) {
            val counter = primaryCounter + 27
            secondaryCounter = counter % 128
            state.update(value)
            if (counter % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        private fun collapsingToolbarLambda13(
            state: FirstLayoutWaiter<ColorFactory>
        ): Long {
            val counter = secondaryCounter + 49
            primaryCounter = counter % 128
            val value = state.current().value
            if (counter % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            primaryCounter = (secondaryCounter + 23) % 128
            return value
        }

        /**
         * Decodes a string into `output[0]`, reading the indices from [maskString], [encodedIndices] or
         * [encodedValues] depending on the current flags.
         */
        private fun decode(
            encodedValues: CharArray?,
            maskString: ByteArray?,
            constant: Int,
            encodedIndices: IntArray?,
            output: Array<Any?>
        ) {
            val helper = BackgroundExecutor()
            var symbols = keyChars
            if (symbols != null) {
                val charCount = symbols.size
                val chars = CharArray(charCount)
                for (charIndex in 0 until charCount) {
                    val originalChar = symbols[charIndex]
                    val decodedChar = try {
                        (ReflectionLoader.loadClass(
                            (29073 - Color.argb(0, 0, 0, 0)).toChar(),
                            29 - View.combineMeasuredStates(0, 0),
                            782 - TextUtils.indexOf("", "", 0, 0)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            .invoke(null, originalChar.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    chars[charIndex] = decodedChar
                }
                symbols = chars
            }

            val valueIndex = seed
            val chunkStart: Byte = 0
            val chunkLength: Byte = chunkStart
            val transform: Int = try {
                val transformClass = ReflectionLoader.loadClass(
                    (46453 - View.combineMeasuredStates(0, 0)).toChar(),
                    KeyEvent.getDeadChar(0, 0) + 3,
                    KeyEvent.getDeadChar(0, 0) + 411
                ) as Class<*>
                transformClass.getMethod(
                    decodeChunk(chunkStart.toShort(), chunkLength, (chunkLength + 1).toByte()),
                    Int::class.javaPrimitiveType
                ).invoke(null, valueIndex) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            if (isFirstPass) {
                stateLow = (stateHigh + 69) % 128
                helper.length = maskString!!.size
                val outputChars = CharArray(helper.length)
                helper.index = 0
                // The reflective call advances helper.index.
                while (helper.index < helper.length) {
                    outputChars[helper.index] =
                        (symbols!![maskString[helper.length - 1 - helper.index] + constant].code - transform).toChar()
                    try {
                        (ReflectionLoader.loadClass(
                            View.resolveSize(0, 0).toChar(),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 3,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 62
                        ) as Class<*>).getMethod(
                            decodeChunk(chunkStart.toShort(), chunkLength, chunkLength),
                            Any::class.java,
                            Any::class.java
                        ).invoke(null, helper, helper)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                output[0] = String(outputChars)
                return
            }

            if (!useCharIndices) {
                helper.length = encodedIndices!!.size
                val outputChars = CharArray(helper.length)
                helper.index = 0
                while (helper.index < helper.length) {
                    stateHigh = (stateLow + 83) % 128
                    outputChars[helper.index] =
                        (symbols!![encodedIndices[helper.length - 1 - helper.index] - constant].code - transform).toChar()
                    helper.index++
                    stateLow = (stateHigh + 85) % 128
                }
                output[0] = String(outputChars)
                val counter = stateLow + 95
                stateHigh = counter % 128
                if (counter % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return
            }

            helper.length = encodedValues!!.size
            val outputChars = CharArray(helper.length)
            helper.index = 0
            // The reflective call advances helper.index.
            while (helper.index < helper.length) {
                outputChars[helper.index] =
                    (symbols!![encodedValues[helper.length - 1 - helper.index].code - constant].code - transform).toChar()
                try {
                    val firstFloat = TypedValue.complexToFloat(0)
                    val secondFloat = TypedValue.complexToFloat(0)
                    (ReflectionLoader.loadClass(
                        (if (firstFloat > 0.0f) 1 else if (firstFloat == 0.0f) 0 else -1).toChar(),
                        3 - (if (secondFloat > 0.0f) 1 else if (secondFloat == 0.0f) 0 else -1),
                        62 - View.combineMeasuredStates(0, 0)
                    ) as Class<*>).getMethod(
                        decodeChunk(chunkStart.toShort(), chunkLength, chunkLength),
                        Any::class.java,
                        Any::class.java
                    ).invoke(null, helper, helper)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            output[0] = String(outputChars)
        }
    }

    // The factory receives the fragment as saved-state owner along with its arguments.
    private val viewModel: HomeFeedViewModel by viewModels {
        HomeFeedViewModel.Factory(
            this,
            arguments
        )
    }

    private var cacheKeys: Pair<String, String> = Pair("", "")

    private var cacheKeys = "HOME_FEED_COMPOSE" to "AVATAR_${DateTime.now()}"

    override fun onCreateView(inflater: LayoutInflater
                              , container: ViewGroup?
                              , savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Shifts the pair so the previous avatar key becomes first and a fresh timestamped one
            // second, e.g. ("HOME_FEED_COMPOSE", "AVATAR_t0") becomes ("AVATAR_t0", "AVATAR_t1").
            cacheKeys = cacheKeys.second to "AVATAR_${DateTime.now()}"

            // The composition is disposed once the view leaves the window or is released from a
            // pool.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)

            setContent {
                val navConfig: JsonNode = ThemeHelper.getInstance().getNavProvider().getNav(navDoc)
                val activityResultRegistry = ActivityResultRegistryHolder.getActivityResultRegistry()

                CompositionLocalProvider(
                        LocalActivityResultRegistry provides activityResultRegistry
                    , navController provides navConfig
                ) {
                    onCreateViewContent(navDoc = navConfig)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.start()
    }

    override fun onStop() {
        super.onStop()

        // Skip when there is no activity or it is being recreated.
        if (activity?.isChangingConfigurations != false)
            return

        viewModel.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Also stops the view model when the view is torn down, which covers configuration changes
        // where onStop returned early.
        viewModel.stop()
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

    /**
     * Returns the connection remembered in this slot. It is built from toolbarOffset and
     * toolbarHeight on first use only.
     */
    private fun collapsingToolbarConnection(
        toolbarOffset: WritableState<Float>,
        toolbarHeight: Float,
        composer: UiComposer,
        changed: Int
    ): `HomeFeedComposeFragment$CollapsingToolbarConnection` {
        // Every startGroup here is closed by an endGroup in reverse order. A missing or extra
        // close shifts the slot table for everything composed after it.
        composer.startGroup(-1329846120)
        composer.startGroup(-492369756)
        var connection: Any? = composer.rememberedValue()
        // The connection is built once for this slot and then reused. Later calls with another
        // toolbarOffset state or toolbarHeight still get the first connection.
        if (connection === UiComposer.empty()) {
            connection = `HomeFeedComposeFragment$CollapsingToolbarConnection`(toolbarOffset, toolbarHeight)
            composer.updateRememberedValue(connection)
        }
        composer.endGroup()
        val result = connection as `HomeFeedComposeFragment$CollapsingToolbarConnection`
        composer.endGroup()
        return result
    }

    /**
     * Draws either a search bar or a plain title bar, chosen by holder.searchEnabled on each
     * composition. It then registers itself to rerun when state it read changes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun CollapsingToolbar(
        toolbarHeight: Float,
        toolbarOffset: WritableState<Float>,
        holder: BlocksListStateHolder,
        searchCallbacks: SearchCallbacks,
        parentComposer: UiComposer,
        changed: Int
    ) {
        val composer = parentComposer.startRestartGroup(1567624615)
        // Each branch opens its own group key, so remembered values from the search branch are
        // never handed to the title branch. Leaving search drops that group, so focus starts out
        // false again when search comes back.
        if (holder.searchEnabled) {
            // Toolbar with the search field
            composer.startGroup(1638321616)
            val keyboardController = KeyboardControllerLocal.current(composer)
            val focusControl = composer.currentValueOf(UiCompositionLocals.localFocusControl())
            composer.startGroup(-492369756)
            var focusedState: Any? = composer.rememberedValue()
            if (focusedState === UiComposer.empty()) {
                focusedState = ComposeHelpers.mutableStateOf(false, null)
                composer.updateRememberedValue(focusedState)
            }
            composer.endGroup()
            val isFocusedState = focusedState as WritableState<Boolean>
            composer.startGroup(1157296644)
            val focusedChanged = composer.changed(isFocusedState)
            var colorCalculation: Any? = composer.rememberedValue()
            // The color lambda captures isFocusedState, so it is rebuilt whenever that state
            // object differs, not only on first composition.
            if (focusedChanged || colorCalculation === UiComposer.empty()) {
                colorCalculation = `HomeFeedComposeFragment$CollapsingToolbar$elementsColor$2$1`(isFocusedState)
                composer.updateRememberedValue(colorCalculation)
            }
            composer.endGroup()
            val elementsColorState = DerivedStates.derive(colorCalculation as () -> ColorValue)
            // Back is intercepted only while the search field holds focus. Otherwise the press
            // falls through to other handlers.
            BackHandlers.backHandler(
                isSearchFocused(isFocusedState),
                `HomeFeedComposeFragment$CollapsingToolbar$1`(focusControl) as () -> Unit,
                composer, 0, 0
            )
            val centerVertically = LayoutAlignment.centerVertically()
            val fullWidth = SizeModifiers.fillMaxWidth(UiModifier.Companion)
            composer.startGroup(1157296644)
            val offsetChanged = composer.changed(toolbarOffset)
            var offsetCalculation: Any? = composer.rememberedValue()
            if (offsetChanged || offsetCalculation === UiComposer.empty()) {
                offsetCalculation = `HomeFeedComposeFragment$CollapsingToolbar$2$1`(toolbarOffset)
                composer.updateRememberedValue(offsetCalculation)
            }
            composer.endGroup()
            // Offset is applied before height, so the toolbar moves by the current toolbarOffset
            // while keeping toolbarHeight.
            val toolbarModifier = SizeModifiers.height(
                OffsetModifiers.offset(fullWidth, offsetCalculation as Function1<*, *>),
                toolbarHeight
            )
            // Both branches take the bar background from the theme's navigation_bar
            // background_color, so the search bar and the title bar match.
            val theme = themeHelper
            val backgroundModifier = PaddingModifiers.padding(
                BackgroundModifiers.background(
                    toolbarModifier,
                    ColorValue.fromBits(theme.parseColor(theme.currentTheme()
                        .getDefault().path("navigation_bar").path("background_color").asText(), -1).toULong() shl 32),
                    BasicShapes.rectangle()
                ),
                DpValues.dp(16.0f),
                DpValues.dp(8.0f)
            )
            val searchFieldColor = ColorValue.defaultColor()
            // The field background is fully opaque when focused and 40% opaque otherwise.
            val fieldAlpha: Float = if (isSearchFocused(isFocusedState)) 1.0f else 0.4f
            val rowModifier = BackgroundModifiers.background(
                backgroundModifier,
                ColorValue.withAlpha(searchFieldColor, fieldAlpha),
                RoundedShapes.rounded(DpValues.dp(4.0f))
            )

            // Row holding the search icon and the text field
            composer.startGroup(693286680)
            val rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.start(), centerVertically, composer, 48)
            composer.startGroup(-1323940314)
            val rowDensity = composer.currentValueOf(UiCompositionLocals.localDensity())
            val rowLayoutDirection = composer.currentValueOf(UiCompositionLocals.localLayoutDirection())
            val rowViewConfig = composer.currentValueOf(UiCompositionLocals.localViewConfig())
            val rowNodeFactory = UiNode.nodeFactory()
            val rowContent = ModifierMaterializer.materializerOf(rowModifier)
            // Nodes can only be emitted into a NodeApplier tree, and any other applier fails here
            // before a node is started.
            if (composer.getApplier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            // The node is created on first insertion and reused on later recompositions, so the
            // setters below act on the same node.
            if (composer.isInserting()) {
                composer.createNode(rowNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, rowPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, rowDensity, UiNode.densitySetter())
            NodeUpdater.set(composer, rowLayoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, rowViewConfig, UiNode.viewConfigSetter())
            composer.enableReusing()
            rowContent.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startGroup(2058660585)
            composer.startGroup(-678309503)
            val rowScope: FragmentStrictMode.IconCompatParcelizer = RowScopes.instance
            val iconModifier = PaddingModifiers.paddingEdges(UiModifier.Companion, start = DpValues.dp(8.0f))
            IconViews.icon(
                ComposeHelpers.painterResource(com.acura.travelhq.R.drawable.ic_search, composer),
                null, iconModifier, elementsColorOf(elementsColorState), composer, 440, 0
            )
            val center = LayoutAlignment.center()
            val boxModifier = rowScope.write(
                PaddingModifiers.padding(
                    SizeModifiers.fillMaxSize(UiModifier.Companion),
                    DpValues.dp(8.0f),
                    DpValues.dp(0.0f)
                ),
                1.0f, true
            )

            // Box holding the text field and its placeholder
            composer.startGroup(733328855)
            val boxPolicy = BoxLayouts.boxMeasurePolicy(center, false, composer, 6)
            composer.startGroup(-1323940314)
            val boxDensity = composer.currentValueOf(UiCompositionLocals.localDensity())
            val boxLayoutDirection = composer.currentValueOf(UiCompositionLocals.localLayoutDirection())
            val boxViewConfig = composer.currentValueOf(UiCompositionLocals.localViewConfig())
            val boxNodeFactory = UiNode.nodeFactory()
            val boxContent = ModifierMaterializer.materializerOf(boxModifier)
            if (composer.getApplier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(boxNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, boxPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, boxDensity, UiNode.densitySetter())
            NodeUpdater.set(composer, boxLayoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, boxViewConfig, UiNode.viewConfigSetter())
            composer.enableReusing()
            boxContent.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startGroup(2058660585)
            composer.startGroup(-2137368960)
            val fieldTextStyle = composer.currentValueOf(TextComponents.localTextStyle())
                .copy(color = elementsColorOf(elementsColorState))
            // The field height may shrink to 0 but never grows past 56dp.
            val textFieldModifier = SizeModifiers.heightIn(
                SizeModifiers.fillMaxSize(UiModifier.Companion),
                DpValues.dp(0.0f),
                DpValues.dp(56.0f)
            )
            composer.startGroup(1157296644)
            val focusChanged = composer.changed(isFocusedState)
            var focusListener: Any? = composer.rememberedValue()
            if (focusChanged || focusListener === UiComposer.empty()) {
                focusListener = `HomeFeedComposeFragment$CollapsingToolbar$3$1$1$1`(isFocusedState)
                composer.updateRememberedValue(focusListener)
            }
            composer.endGroup()
            val searchFieldModifier = FocusModifiers.onFocusChanged(textFieldModifier, focusListener as Function1<*, *>)
            val query = (holder.searchQuery as ReadableState<*>).currentValue() as String
            val cursorBrush: ColorFill = SolidColorFill(elementsColorOf(elementsColorState))
            // Done is the IME action, and pressing it runs the onDone callback built from the
            // keyboard controller, the search callbacks and the holder.
            val keyboardSettings = KeyboardSettings.withImeAction(KeyboardSettings.defaults(), ImeActions.done())
            val keyboardCallbacks = KeyboardCallbacks(
                onDone = `HomeFeedComposeFragment$CollapsingToolbar$3$1$2`(keyboardController, searchCallbacks, holder) as Function1<*, *>
            )
            val onQueryChange = `HomeFeedComposeFragment$CollapsingToolbar$3$1$3`(holder) as (String) -> Unit
            TextFields.basicTextField(
                query, onQueryChange, searchFieldModifier,
                textStyle = fieldTextStyle,
                keyboardOptions = keyboardSettings,
                keyboardActions = keyboardCallbacks,
                singleLine = true,
                maxLines = 1,
                cursorBrush = cursorBrush,
                composer = composer, changed = 0, changed1 = 432
            )
            // Placeholder while the field is empty and unfocused
            composer.startGroup(1470414189)
            // The placeholder shows only when the query is empty and the field is unfocused.
            // Typing or focusing hides it.
            if (((holder.searchQuery as ReadableState<*>).currentValue() as String).length == 0
                && !isSearchFocused(isFocusedState)) {
                TextComponents.text(
                    "Search",
                    color = elementsColorOf(elementsColorState),
                    composer = composer, changed = 6, changed1 = 0
                )
            }
            composer.endGroup()
            composer.endGroup()
            composer.endGroup()
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
            // The trailing content animates in only while the query has text, and animates out
            // when it is cleared.
            val hasQuery: Boolean = ((holder.searchQuery as ReadableState<*>).currentValue() as String).length > 0
            AnimatedVisibilities.animatedVisibility(
                rowScope,
                visible = hasQuery,
                enter = VisibilityTransitions.enterTransition(),
                exit = VisibilityTransitions.exitTransition(),
                content = ComposeHelpers.composableLambda(
                    composer, -648428368,
                    `HomeFeedComposeFragment$CollapsingToolbar$3$2`(keyboardController, searchCallbacks, holder, elementsColorState)
                ) as Function3<*, *, *, *>,
                composer = composer, changed = 1600518
            )
            composer.endGroup()
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
            composer.endGroup()
        } else {
            // Plain toolbar with the page title
            composer.startGroup(1638325066)
            val theme = themeHelper
            // With no nav icon the handler stays null, so the top bar gets no navigation action.
            val onNavigationClick: (() -> Unit)? = if (hasNavIcon) {
                { NavHostFragment.findNavController(this@HomeFeedComposeFragment).`MediaBrowserCompat$ItemReceiver`() }
            } else {
                null
            }
            TopBars.topBar(
                title,
                ColorValue.boxed(ColorValue.fromBits(theme.parseColor(theme.currentTheme()
                    .getDefault().path("navigation_bar").path("background_color").asText(), -1).toULong() shl 32)),
                ColorValue.boxed(ColorValue.fromBits(themeHelper.textColor().toULong() shl 32)),
                onNavigationClick,
                composer = composer, changed = 0
            )
            composer.endGroup()
        }
        // endRestartGroup returns null when nothing read in this group can trigger a rerun, and
        // then no restart lambda is stored.
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // On restart the toolbar is recomposed with the same arguments on the new composer,
            // with bit 0 of changed set.
            restartScope.updateScope { nextComposer: UiComposer, _: Int ->
                CollapsingToolbar(toolbarHeight, toolbarOffset, holder, searchCallbacks, nextComposer, changed or 1)
            }
        }
    }

    private fun LazyItemList.loadingIndicator() {
        // Bits 0x51 of changed equal to 16, while the composer is skipping, means the body is
        // skipped and the earlier output is kept.
        val content: (PreferenceGroup.IconCompatParcelizer, CompositionWriter, Int) -> Unit = { _, composer, changed ->
            if ((changed and 0x51) == 16 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val tracer = TraceSettings.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                        "com.prirero.android.homefeed.HomeFeedComposeFragment.loadingIndicator.<anonymous> (HomeFeedComposeFragment.kt:365)",
                        ""
                    )
                }
                val filled = SizeModifiers.fillWidth(UiModifier.EMPTY)
                val maxHeight = Dimensions.dp(64.0f)
                // The box fills the width, and its height is bounded between 0 and 64 dp.
                val modifier = DimensionModifiers.bound(filled, Dimensions.dp(0.0f), maxHeight)
                val alignment = ContentAlignment.center()
                val helperOwner = this@HomeFeedComposeFragment
                composer.startGroup(733328855)
                val policy = BoxLayoutPolicies.rememberPolicy(alignment, false, composer, 6)
                composer.startGroup(-1323940314)
                // The locals are read at this point, so the node takes the current density, layout
                // direction and view settings.
                val density = composer.consume(CompositionLocals.density()) as ScreenDensity
                val layoutDirection = composer.consume(CompositionLocals.layoutDirection()) as LayoutDirection
                val viewSettings = composer.consume(CompositionLocals.viewSettings()) as ViewSettings
                val factory: Function0<UiNode> = UiNode.factory()
                val materialized: Function3<SkippableNodeUpdate<UiNode>, CompositionWriter, Int, Unit> =
                    NodeMaterializer.materialize(modifier)
                // Anything other than a NodeApplier is rejected before a node is created, so no
                // group is left half-built by a bad applier.
                if (composer.applier() !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                // The node is created only on first insertion. On recomposition the existing node
                // is reused.
                if (composer.isInserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Reusing stays off while policy, density, direction and settings are written to
                // the node. It is back on before the modifier is materialized.
                composer.disableReusing()
                NodeUpdates.set(composer, policy, UiNode.policySetter())
                NodeUpdates.set(composer, density, UiNode.densitySetter())
                NodeUpdates.set(composer, layoutDirection, UiNode.directionSetter())
                NodeUpdates.set(composer, viewSettings, UiNode.settingsSetter())
                composer.enableReusing()
                materialized.invoke(SkippableNodeUpdate(composer), composer, 0)
                composer.startGroup(2058660585)
                composer.startGroup(-2137368960)
                val helper: ThemeHelper = helperOwner.themeHelper
                val backgroundColor = helper.parseColor(
                    helper.getTheme().getDefault().path("navigation_bar").path("background_color").asText(),
                    -1
                )
                // The parsed color sits in the upper 32 bits. For example, -1 becomes
                // 0xFFFFFFFF00000000.
                ProgressIndicators.circular(
                    null,
                    ColorValues.of(backgroundColor.toULong() shl 32),
                    0.0f,
                    composer,
                    0,
                    5
                )
                // Groups close in reverse of how they opened: the two inner groups, then the node,
                // then -1323940314 and 733328855. Reordering these unbalances the composer.
                composer.endGroup()
                composer.endGroup()
                composer.endNode()
                composer.endGroup()
                composer.endGroup()
            }
        }
        // The key 1494861145 identifies this lambda across recompositions, so it has to stay
        // fixed.
        val holder = ComposableLambdaHolder(1494861145, true)
        holder.update(content)
        @Suppress("UNCHECKED_CAST")
        val function = holder as Function3<Any?, Any?, Any?, Any?>
        val counter = guardCounter + 17
        guardState = counter % 128
        val shouldFail = counter % 2 == 0
        item(null, null, function)
        if (shouldFail) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val quotient = 33 / 0
        }
        val nextCounter = guardCounter + 39
        guardState = nextCounter % 128
        if (nextCounter % 2 == 0) {
            (null as Array<Any>?)!!.size
        }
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

    private fun LazyListScope.parallaxHeaderImage(header: HomeFeedHeader) {
        // With no image URL, no list item is added, so the header takes no slot.
        header.imageUrl?.let { imageUrl ->
            item {
                ParallaxHeaderImage(imageUrl)
            }
        }
    }

    @Composable
    fun toComposable(
        state: HomeFeedState,
        appName: String?,
    ) {
        // Runs again only when state.key() changes, so the view model hears about each key once,
        // not on every recomposition.
        LaunchedEffect(state.key()) {
            viewModel.onKeyChanged(state.key())
        }
        // Each action is tagged with the key of the state shown when this lambda was made.
        val onExecute: (String, AppScriptInfo?) -> Unit = { action, scriptInfo ->
            viewModel.execute(state.key(), action, scriptInfo)
        }
        val onVideoAnalyticsRequest: (LiveStreamEvent) -> Unit = { event ->
            viewModel.trackVideoAnalytics(event)
        }
        when (state) {
            is LoaderState -> HomePageLoader(state, onExecute)
            is EmptyPageState -> {
                // Whether the current nav doc is one of two encoded ids
                val decodedFirst = arrayOfNulls<Any>(1)
                // The decoded string comes back through the one-slot array, not as a return value.
                decodeString(
                    null,
                    byteArrayOf(-118, -120, -120, -119, -124, -120, -121, -122, -123, -124, -125, -126, -127),
                    127 - KeyEvent.getDeadChar(0, 0),
                    null,
                    decodedFirst
                )
                // The cast throws if decodeString leaves the slot null, so this branch needs both
                // ids to decode.
                val firstId = (decodedFirst[0] as String).intern()
                val decodedSecond = arrayOfNulls<Any>(1)
                decodeString(
                    null,
                    byteArrayOf(-118, -120, -120, -119, -124, -125, -126, -127),
                    127 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                    null,
                    decodedSecond
                )
                val secondId = (decodedSecond[0] as String).intern()
                // The last argument is true only when navDoc.id equals one of the two decoded ids.
                HomePageWithEmptyState(
                    state,
                    onExecute,
                    onVideoAnalyticsRequest,
                    appName,
                    listOf(firstId, secondId).contains(navDoc.id)
                )
            }
            is BlocksPageState -> {
                // Whether the current nav doc is one of two encoded ids
                val decodedFirst = arrayOfNulls<Any>(1)
                decodeString(
                    null,
                    byteArrayOf(-118, -120, -120, -119, -124, -120, -121, -122, -123, -124, -125, -126, -127),
                    127 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                    null,
                    decodedFirst
                )
                val firstId = (decodedFirst[0] as String).intern()
                val decodedSecond = arrayOfNulls<Any>(1)
                decodeString(
                    null,
                    byteArrayOf(-118, -120, -120, -119, -124, -125, -126, -127),
                    (Process.myTid() shr 22) + 127,
                    null,
                    decodedSecond
                )
                val secondId = (decodedSecond[0] as String).intern()
                HomePageWithBlocks(
                    state,
                    onExecute,
                    onVideoAnalyticsRequest,
                    appName,
                    listOf(firstId, secondId).contains(navDoc.id)
                )
            }
            is WidgetState -> WidgetLoader(state, onExecute)
            is ResourceWidgetState -> ResourceWidgetLoader(state, onExecute)
            // These states, and any state not listed, draw nothing here.
            LoadingState -> {}
            is PendingState -> {}
            is LoadingState.Placeholder -> {}
            is BlankState -> {}
            is TextBlock -> {}
            else -> {}
        }
    }

    constructor(args: NotificationArgs?) : this() {
        setArguments(args!!.toBundle())
    }

    /**
     * Holds the UI state derived from a [BlocksListNavDoc] so that it can be written to and read from a [Parcel].
     */
    class BlocksListStateHolder : Parcelable {
        val navDoc: BlocksListNavDoc
        val swipeRefreshEnabled: Boolean
        val hasToolbar: Boolean
        val hasSearch: Boolean
        val writeAPostAction: AppScriptInfo?
        val navigationState: BooleanState<*>
        val navigationActions: List<NavigationBarAction>

        constructor(
            navDoc: BlocksListNavDoc,
            swipeRefreshEnabled: Boolean,
            hasToolbar: Boolean,
            hasSearch: Boolean,
            writeAPostAction: AppScriptInfo?,
            navigationActions: List<NavigationBarAction>
        ) {
            this.navDoc = navDoc
            this.swipeRefreshEnabled = swipeRefreshEnabled
            this.hasToolbar = hasToolbar
            this.hasSearch = hasSearch
            this.writeAPostAction = writeAPostAction
            this.navigationActions = navigationActions
            navigationState = StateFactory.createState("", null)
        }

        constructor(navDoc: BlocksListNavDoc) : this(
            navDoc,
            navDoc.isPullToRefreshEnabled,
            navDoc.toolbar.isNotEmpty(),
            navDoc.isSearchable,
            findComposeAction(navDoc.navigationBarActions),
            navDoc.navigationBarActions ?: emptyList()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeSerializable(navDoc)
                writeInt(if (swipeRefreshEnabled) 1 else 0)
                writeInt(if (hasToolbar) 1 else 0)
                writeInt(if (hasSearch) 1 else 0)
                writeSerializable(writeAPostAction)
                writeInt(navigationActions.size)
                for (navigationAction in navigationActions) {
                    writeSerializable(navigationAction as Serializable?)
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlocksListStateHolder) return false
            if (navDoc != other.navDoc) return false
            if (swipeRefreshEnabled != other.swipeRefreshEnabled) return false
            if (hasToolbar != other.hasToolbar) return false
            if (hasSearch != other.hasSearch) return false
            if (writeAPostAction != other.writeAPostAction) return false
            return if (navigationActions != other.navigationActions) false else true
        }

        override fun hashCode(): Int {
            var result = navDoc.hashCode()
            result = 31 * result + (if (swipeRefreshEnabled) 1 else 0)
            result = 31 * result + (if (hasToolbar) 1 else 0)
            result = 31 * result + (if (hasSearch) 1 else 0)
            result = 31 * result + (writeAPostAction?.hashCode() ?: 0)
            result = 31 * result + navigationActions.hashCode()
            return result
        }

        override fun toString(): String {
            return "BlocksListStateHolder(navDoc=$navDoc, swipeRefreshEnabled=$swipeRefreshEnabled, hasToolbar=$hasToolbar, hasSearch=$hasSearch, writeAPostAction=$writeAPostAction, navigationActions=$navigationActions)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BlocksListStateHolder> =
                object : Parcelable.Creator<BlocksListStateHolder> {
                    override fun createFromParcel(parcel: Parcel): BlocksListStateHolder {
                        parcel.run {
                            val navDoc = readSerializable() as BlocksListNavDoc
                            val isSwipeRefreshEnabled = readInt() != 0
                            val hasToolbar = readInt() != 0
                            val hasSearch = readInt() != 0
                            val writeAPostAction = readSerializable() as AppScriptInfo?
                            val navigationActionsSize = readInt()
                            val navigationActions: MutableList<NavigationBarAction> =
                                ArrayList<NavigationBarAction>(navigationActionsSize)
                            for (i in 0 until navigationActionsSize) {
                                navigationActions.add(readSerializable() as NavigationBarAction)
                            }
                            return BlocksListStateHolder(
                                navDoc,
                                isSwipeRefreshEnabled,
                                hasToolbar,
                                hasSearch,
                                writeAPostAction,
                                navigationActions
                            )
                        }
                    }

                    override fun newArray(size: Int): Array<BlocksListStateHolder?>? {
                        return arrayOfNulls(size)
                    }
                }

            private fun findComposeAction(navigationBarActions: List<NavigationBarAction>?): AppScriptInfo? {
                // The compose-post action is matched by its hardcoded path.
                return navigationBarActions!!.firstOrNull { it.path == "actions/compose-post" } as AppScriptInfo?
            }
        }
    }
}

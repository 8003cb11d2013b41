/*
 * Renders a home feed screen in Jetpack Compose for a BlocksListNavDoc. onCreateView returns a
 * ComposeView whose content receives the nav config JSON and an activity result registry owner
 * through composition locals. onStart asks the view model to load, and onStop and onDestroyView
 * cancel loading. HomeFeedContent stacks a LazyColumn (header image, write-a-post card, feed
 * items, loading row) under a toolbar drawn on top of it. A nested-scroll connection moves that
 * toolbar only when the nav doc id equals one of two ids produced by the companion's decode
 * routine. toComposable maps each feed item state to its page composable and reports the item key
 * to the view model for paging, and BlocksListStateHolder carries flags read from the nav doc to
 * and from a Parcel.
 */
package com.prirero.android.homefeed

import android.graphics.Color as AndroidColor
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
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import coil.compose.rememberAsyncImagePainter
import coil.memory.MemoryCache
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.analytics.events.LiveStreamEvent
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
import common.PendingState
import common.ResourceWidgetLoader
import common.ResourceWidgetState
import common.WidgetLoader
import common.WidgetState
import java.io.Serializable
import java.util.ArrayList
import o.AppComponents
import o.AppTopBar
import o.Avatars
import o.ClassResolver as ReflectionLoader
import o.ColorFactory
import o.DecodeState as BackgroundExecutor
import o.HomeFeedUiState
import o.ImageUrls
import o.LocalJsonNode
import o.LocalThemeColors
import o.StreamComponent
import o.TextBlock
import o.UserProfile
import o.VideoComponent
import o.VideoPlaybackHelpers
import org.joda.time.DateTime
import o.BlocksListPresenter

/**
 * Home feed screen for a BlocksListNavDoc whose toolbar is composed here. The toolbar is either a
 * search bar or a title bar.
 *
 * This fragment is driven by a BlocksListNavDoc. writeAPostBlock adds the "write a post" entry to
 * the feed list.
 */
class HomeFeedComposeFragment() : NavFrg<BlocksListNavDoc>() {

    /**
     * Everything in the companion is static, so all fragment instances share these counters and
     * the decode state, and nothing synchronises their updates.
     */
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

        /**
         * Returns the current value of the boolean state; the toolbar passes the search field's
         * focus state here, so in practice it answers whether the field has focus.
         */
        @JvmStatic
        internal fun CollapsingToolbarLambda10(isCollapsed: State<Boolean>): Boolean {
            // guardState receives the sum reduced modulo 128, so it stays in 0..127. With
            // guardCounter at 0 the sum is 45, which is odd, so the first branch returns the
            // value.
            val counter = guardCounter + 45
            guardState = counter % 128
            val value: Boolean
            if (counter % 2 != 0) {
                value = isCollapsed.value
            } else {
                value = isCollapsed.value
                (null as HomeFeedComposeFragment?)!!.hashCode()
            }
            return value
        }

        // Counters behind the parity checks that guard this class's methods.
        private var flagged: Boolean = false
        internal var counter: Int = 0
        internal var otherCounter: Int = 0

        private var isFirstPass = false

        /**
         * Empty but not null, so decodeChunk writes the mask value as its first byte instead of
         * taking the null-table branch.
         */
        @JvmField
        val decodeTable: ByteArray? = byteArrayOf()
        private var stateLow = 0
        private var keyChars: CharArray? = null
        private var stateHigh = 0
        internal var primaryCounter = 0
        internal var secondaryCounter = 0
        private var useCharIndices = false
        private var seed = 0

        /**
         * Runs once when the companion is first used, so isFirstPass and useCharIndices are
         * already true and keyChars is set before any decode call.
         */
        init {
            initialize()
        }

        internal fun initialize() {
            isFirstPass = true
            keyChars = "".toCharArray()
            useCharIndices = true
            seed = -1342934050
        }

        /**
         * Produces length * 3 + 1 bytes: the first is the mask value and each later one is the
         * previous value minus the next table entry, read from tableIndex upward. With length 0
         * the size is 1, so it returns that single byte without reading the table; every call in
         * this file passes a length of 0.
         */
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

        @JvmStatic
        internal fun setToolbarFlag(
            state: MutableState<Boolean>,
            value: Boolean
        ) {
            // secondaryCounter gets the sum modulo 128. The state is written before the parity
            // check, so the new value is already in place whichever parity the sum has.
            val counter = primaryCounter + 27
            secondaryCounter = counter % 128
            state.value = value
            if (counter % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        private fun collapsingToolbarLambda13(
            state: State<ColorFactory>
        ): Long {
            // The packed Long is read out of the ColorFactory before the parity check; only an odd
            // sum reaches the return, after primaryCounter is advanced once more.
            val counter = secondaryCounter + 49
            primaryCounter = counter % 128
            val value = state.value.value
            if (counter % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            primaryCounter = (secondaryCounter + 23) % 128
            return value
        }

        /** The colour the toolbar's elements are drawn in, read from their colour state. */
        @JvmStatic
        fun getContentColor(state: State<ColorFactory>): Color = Color(collapsingToolbarLambda13(state).toULong())

        /** The key of the feed item whose video plays, or null. */
        @JvmStatic
        fun `HomeFeedContent$lambda_7$lambda_6`(state: State<String?>): String? = state.value

        /**
         * Decodes a string into `output[0]`, reading the indices from [maskString], [encodedIndices] or
         * [encodedValues] depending on the current flags.
         */
        internal fun decode(
            encodedValues: CharArray?,
            maskString: ByteArray?,
            constant: Int,
            encodedIndices: IntArray?,
            output: Array<Any?>
        ) {
            // The hidden string table is empty: nothing to decode, the id stays "" (matches no nav doc).
            if (keyChars == null || keyChars!!.isEmpty()) { output[0] = ""; return }
            // helper holds the length and index that the loops below compare; in the first and
            // third modes the reflective call receives helper and is the only step that moves
            // index forward.
            val helper = BackgroundExecutor()
            var symbols = keyChars
            if (symbols != null) {
                val charCount = symbols.size
                val chars = CharArray(charCount)
                // Each symbol is passed through a reflectively loaded static method that takes an
                // int and returns a char; the results go into a new array, and keyChars itself is
                // left unchanged.
                for (charIndex in 0 until charCount) {
                    val originalChar = symbols[charIndex]
                    val decodedChar = try {
                        (ReflectionLoader.loadClass(
                            (29073 - AndroidColor.argb(0, 0, 0, 0)).toChar(),
                            29 - View.combineMeasuredStates(0, 0),
                            782 - TextUtils.indexOf("", "", 0, 0)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            .invoke(null, originalChar.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps anything the invoked method throws in an
                        // InvocationTargetException, so the cause is rethrown to surface the
                        // method's own exception; with no cause, the caught exception itself is
                        // rethrown.
                        throw e.cause ?: e
                    }
                    chars[charIndex] = decodedChar
                }
                symbols = chars
            }

            // transform comes from one more reflective call, applied to seed, and is subtracted
            // from the code of every output character in all three modes.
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

            // First mode: output position k reads mask byte length - 1 - k, adds constant and
            // takes that symbol, so the output is in reverse order of the mask. An index outside
            // symbols throws ArrayIndexOutOfBoundsException.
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

            // Second mode, reached when isFirstPass is false and useCharIndices is false: indices
            // come from encodedIndices with constant subtracted, again read from last to first,
            // and this loop advances index itself.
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

            // Third mode: the char codes of encodedValues, minus constant, index the symbols, read
            // from last to first as in the other modes.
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
    internal val viewModel: BlocksListPresenter by viewModels {
        // viewModels creates the presenter lazily on first access and keeps it for the fragment's
        // lifetime, so onStart, onStop and the composables all work with one instance.
        BlocksListPresenter.Factory(
            this,
            arguments
        )
    }

    /**
     * first is used as the placeholder cache key and second as the memory cache key for the
     * write-a-post avatar request.
     */
    private var cacheKeys = "HOME_FEED_COMPOSE" to "AVATAR_${DateTime.now()}"

    override fun onCreateView(inflater: LayoutInflater
                              , container: ViewGroup?
                              , savedInstanceState: Bundle?): View {
        hasToolbar = false // the feed draws its own bar (CollapsingToolbar)
        return ComposeView(requireContext()).apply {
            // Shifts the keys on each view creation: the old avatar key becomes the placeholder
            // key and a new timestamped key is made. If the fragment was built at t0 and the view
            // is created at t1, the pair becomes AVATAR_t0 to AVATAR_t1, so the image cached under
            // t0 can stand in while the t1 request loads.
            cacheKeys = cacheKeys.second to "AVATAR_${DateTime.now()}"

            // The composition is disposed when the view detaches from its window or is released
            // from a pool, not tied to the fragment's view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)

            setContent {
                // The nav config is looked up inside the content lambda, so it is fetched again
                // whenever this lambda recomposes.
                val navConfig: JsonNode = ThemeHelper.getInstance().getNavProvider().getNav(navDoc)
                // Falls back to the hosting activity when no enclosing composition provides a
                // registry owner.
                val activityResultRegistry = LocalActivityResultRegistryOwner.current ?: requireActivity()

                // Children read the nav config through LocalJsonNode and the registry owner
                // through LocalActivityResultRegistryOwner.
                CompositionLocalProvider(
                        LocalActivityResultRegistryOwner provides activityResultRegistry
                    , LocalJsonNode provides navConfig
                ) {
                    (OnCreateViewBlocksContent(this@HomeFeedComposeFragment, navConfig) as @Composable () -> Unit)()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Loading starts on every start, including a return from the back stack or a recreated
        // activity.
        viewModel.load()
    }

    override fun onStop() {
        super.onStop()

        // Skip when there is no activity or it is being recreated.
        if (activity?.isChangingConfigurations != false)
            return

        // Reached only when an activity exists and is not changing configurations.
        viewModel.cancelLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled unconditionally: during a configuration change onStop skips cancelling, but
        // the view is still destroyed here, and the next onStart calls load again.
        viewModel.cancelLoading()
    }

    /**
     * Lays out the feed as a full-size Box: a LazyColumn whose top padding equals the toolbar
     * height, then the toolbar drawn last so it covers the list's top. The toolbar's pixel height
     * is 56 dp times the density, e.g. 168 px at density 3.0. Its vertical shift lives in
     * toolbarOffset, which only a nested-scroll connection changes, and that connection exists
     * only when the nav doc id matches a decoded id. stateHolder feeds the search, write-a-post
     * and query state to both list and toolbar.
     */
    @Composable
    fun HomeFeedContent(
        state: HomeFeedUiState,
        stateHolder: BlocksListStateHolder
    ) {
        // Toolbar height in dp. The same value is the top padding of the list and is passed to
        // CollapsingToolbar, so all three stay in step.
        val expandedHeight = 56.0f.dp
        // Converted through the density local, so the pixel height follows the screen density.
        val expandedHeightPx = with(LocalDensity.current) { expandedHeight.toPx() }

        // Remembered: a new offset is created at 0f only on first composition, so later
        // recompositions get the same offset back.
        val toolbarOffset = remember { mutableStateOf(0.0f) }

        // Nav doc ids that get the collapsing toolbar, decrypted at runtime.
        val collapsingToolbarNavDocIds = arrayOfNulls<String>(2)
        // decode writes its result into slot 0 of a one-element array. These arrays are new on
        // each composition, so both ids are decoded again on every recomposition.
        val firstIdOut = arrayOfNulls<Any>(1)
        decode(
            null,
            byteArrayOf(-118, -120, -120, -119, -124, -120, -121, -122, -123, -124, -125, -126, -127),
            127 - View.MeasureSpec.getMode(0),
            null,
            firstIdOut
        )
        // The cast throws if decode leaves the slot null, so both ids must be produced before the
        // membership check.
        collapsingToolbarNavDocIds[0] = (firstIdOut[0] as String).intern()
        val secondIdOut = arrayOfNulls<Any>(1)
        decode(
            null,
            byteArrayOf(-118, -120, -120, -119, -124, -125, -126, -127),
            127 - ExpandableListView.getPackedPositionType(0L),
            null,
            secondIdOut
        )
        collapsingToolbarNavDocIds[1] = (secondIdOut[0] as String).intern()
        // listOf spreads the array and contains uses equals, so the nav doc id must match a
        // decoded id exactly.
        val collapsingToolbarScrollConnectionState = if (listOf(*collapsingToolbarNavDocIds).contains(navDoc.id)) {
            // The connection receives the same offset state the toolbar reads, plus the pixel
            // height that bounds it, so list scrolling can move the toolbar.
            collapsingToolbarConnection(toolbarOffset, expandedHeightPx)
        } else {
            null
        }

        val listState = rememberLazyListState()
        val fillModifier = Modifier.fillMaxSize()

        val scrollModifier = if (collapsingToolbarScrollConnectionState != null) {
            // With the connection attached, scroll deltas from the list pass through it before and
            // after the list consumes them.
            Modifier.nestedScroll(collapsingToolbarScrollConnectionState, null)
        } else {
            // Without a match no connection is attached, so scrolling never changes toolbarOffset
            // and the toolbar stays in place.
            Modifier
        }
        val boxModifier = fillModifier.then(scrollModifier)

        Box(boxModifier) {
            // A null data list becomes empty here, so the video scan below finds nothing and the
            // selection helper gets an empty list.
            val blocks = state.data ?: emptyList()

            // Holds the key of the item whose video should play; remembered, so it survives
            // recompositions until reset.
            val playingItemState = remember { mutableStateOf<String?>(null) }
            // Checked on each recomposition; when a reset is requested the selection is cleared
            // before the visible item is chosen again below.
            if (VideoPlaybackHelpers.shouldResetPlayback()) {
                playingItemState.value = null
            }
            // Ids of the blocks holding at least one playable video or stream.
            val videoBlockIds = blocks
                .filter { block ->
                    val components = block.components()
                    // A block counts when any component has a non-empty videoUrl or, failing that,
                    // a non-empty streamUrl; a component of neither type yields false through the
                    // safe casts.
                    components.any { component ->
                        val videoUrl = (component as? VideoComponent)?.videoUrl
                        if (!videoUrl.isNullOrEmpty()) {
                            true
                        } else {
                            !(component as? StreamComponent)?.streamUrl.isNullOrEmpty()
                        }
                    }
                }
                .map { it.id() }
            // Receives the list state, the blocks, the mutable selection and the playable ids; it
            // runs before playingItemId is read below.
            VideoPlaybackHelpers.firstPlayableVisibleVideoItemId(listState, blocks, playingItemState, videoBlockIds)
            val playingItemId: State<String?> = playingItemState

            // With no item selected, the shared player is cleared and stopped. This is skipped
            // while it is kept busy.
            if (`HomeFeedContent$lambda_7$lambda_6`(playingItemId) == null) {
                // The player comes from AppComponents rather than from this screen, and it is
                // cleared only while it is not running.
                val player = AppComponents.players().playerController
                if (!player.isRunning) {
                    player.currentUrl = null
                    player.stop()
                }
            }

            // The list starts below the toolbar: its top padding is the toolbar height.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(top = expandedHeight)
            ) {
                // List order: header image (only with an image URL), write-a-post card (only with
                // a post action), feed items, then the loading row.
                parallaxHeaderImage(state)
                writeAPostBlock(this, stateHolder, state)
                // state.data is read again here rather than the empty-list fallback. A null
                // value emits no feed items, but the header, post block and loading indicator
                // still show.
                val feedBlocks = state.data
                if (feedBlocks != null) {
                    // Each block is keyed by feedItemKey, and Compose's lazy list throws on
                    // duplicate keys, so those keys must be distinct within feedBlocks. The last
                    // argument adapts the prebuilt item content to a per-index call with the
                    // current composer.
                    items(
                        feedBlocks.size,
                        itemKeyAt({ block -> feedItemKey(block as HomeFeedState) }, feedBlocks) as (Int) -> Any,
                        contentTypeAt({ null }, feedBlocks),
                        feedItemContent(feedBlocks, this@HomeFeedComposeFragment, playingItemId)
                            .let { content -> { index: Int -> content(this, index, currentComposer, 0) } }
                    )
                }
                // The loading row comes after the items, so it shows at the end of the list while
                // loading is true.
                if (state.loading) {
                    loadingIndicator()
                }
            }

            // The toolbar is drawn after the list inside the same box, so it lies on top.
            CollapsingToolbar(expandedHeight, toolbarOffset, stateHolder, viewModel)
        }
    }

    /**
     * The connection is remembered without keys: it is built once per entry into composition, and
     * later changes to toolbarOffset or toolbarHeight are not picked up until the call leaves and
     * re-enters composition.
     */
    @Composable
    private fun collapsingToolbarConnection(
        toolbarOffset: MutableState<Float>,
        toolbarHeight: Float
    ): ToolbarScrollConnection {
        return remember { ToolbarScrollConnection(toolbarOffset, toolbarHeight) }
    }

    /**
     * Draws either a search bar or a plain title bar, chosen by holder.hasSearch on each
     * composition.
     */
    @Composable
    private fun CollapsingToolbar(
        toolbarHeight: Dp,
        toolbarOffset: MutableState<Float>,
        holder: BlocksListStateHolder,
        searchCallbacks: BlocksListPresenter
    ) {
        // Each branch is its own group, so remembered values from the search branch are never
        // handed to the title branch. Leaving search drops that group, so focus starts out false
        // again when search comes back.
        if (holder.hasSearch) {
            // Toolbar with the search field
            val keyboardController = LocalSoftwareKeyboardController.current
            val focusControl = LocalFocusManager.current
            // Starts false on each entry into the search branch; the focus listener below receives
            // this state to keep it current.
            val isFocusedState = remember { mutableStateOf(false) }
            // The color calculation captures isFocusedState, so it is rebuilt whenever that state
            // object differs, not only on first composition.
            val elementsColorState = remember(isFocusedState) {
                derivedStateOf(CollapsingToolbarElementsColor(isFocusedState) as () -> ColorFactory)
            }
            // BackHandler is enabled only while the field has focus, so back goes to the callback
            // built from the focus manager first and otherwise falls through to normal back
            // handling.
            BackHandler(CollapsingToolbarLambda10(isFocusedState), CollapsingToolbarExpand(focusControl))
            val centerVertically = Alignment.CenterVertically
            val fullWidth = Modifier.fillMaxWidth()
            // The offset function is remembered per toolbarOffset state and given to the lambda
            // form of offset, so the bar shifts by the current scroll offset.
            val offsetCalculation = remember(toolbarOffset) { CollapsingToolbarOffset(toolbarOffset) }
            val toolbarModifier = fullWidth.offset(offsetCalculation).height(toolbarHeight)
            val theme = themeHelper
            // The bar background is the theme's navigation_bar background_color. toULong
            // sign-extends a negative ARGB Int, but shl 32 pushes those upper bits out and leaves
            // the ARGB in the high word where Compose keeps sRGB colours; 0xFF112233 becomes
            // 0xFF11223300000000.
            val backgroundModifier = toolbarModifier
                .background(
                    Color(theme.parseColor(theme.currentTheme()
                        .getDefault().path("navigation_bar").path("background_color").asText(), -1).toULong() shl 32),
                    RectangleShape
                )
                .padding(16.0f.dp, 8.0f.dp)
            val searchFieldColor = Color.Black
            // The black field fill is opaque while focused and at 40% alpha otherwise. The padding
            // before it insets the field 16 dp from each side and 8 dp from top and bottom of the
            // bar.
            val fieldAlpha: Float = if (CollapsingToolbarLambda10(isFocusedState)) 1.0f else 0.4f
            val rowModifier = backgroundModifier.background(
                searchFieldColor.copy(alpha = fieldAlpha),
                RoundedCornerShape(4.0f.dp)
            )

            // Row holding the search icon and the text field
            Row(rowModifier, Arrangement.Start, centerVertically) {
                Icon(
                    painterResource(com.acura.travelhq.R.drawable.ic_search),
                    null, Modifier.padding(start = 8.0f.dp), getContentColor(elementsColorState)
                )
                val center = Alignment.Center
                // weight(1f, fill = true) gives the text box all the width the icon and the
                // animated trailing content leave.
                val boxModifier = Modifier.fillMaxSize().padding(8.0f.dp, 0.0f.dp).weight(1.0f, true)

                // Box holding the text field and its placeholder
                Box(boxModifier, center) {
                    // Text, cursor, icon and placeholder all take the same derived colour, so they
                    // change together when focus changes it.
                    val fieldTextStyle = LocalTextStyle.current.copy(color = getContentColor(elementsColorState))
                    val textFieldModifier = Modifier.fillMaxSize().heightIn(0.0f.dp, 56.0f.dp)
                    // Remembered per focus state, so the listener that records focus changes stays
                    // the same object across recompositions.
                    val focusListener = remember(isFocusedState) { CollapsingToolbarLongPressHandler(isFocusedState) }
                    val searchFieldModifier = textFieldModifier.onFocusChanged(focusListener)
                    // The field's text comes straight from the holder's navigationState, and each
                    // edit goes to the change handler built from the holder.
                    val query = holder.navigationState.value
                    val cursorBrush = SolidColor(getContentColor(elementsColorState))
                    // Done is the IME action, and pressing it runs the close handler built from the
                    // keyboard controller, the view model and the holder.
                    val keyboardSettings = KeyboardOptions(imeAction = ImeAction.Done)
                    val keyboardCallbacks = KeyboardActions(
                        onDone = CollapsingToolbarCloseHandler(keyboardController, searchCallbacks, holder)
                    )
                    val onQueryChange = CollapsingToolbarQueryChangeHandler(holder)
                    // singleLine keeps Enter from adding a line, so the keyboard's action key runs
                    // the Done handler instead.
                    BasicTextField(
                        query, onQueryChange, searchFieldModifier,
                        textStyle = fieldTextStyle,
                        keyboardOptions = keyboardSettings,
                        keyboardActions = keyboardCallbacks,
                        singleLine = true,
                        maxLines = 1,
                        cursorBrush = cursorBrush
                    )
                    // The placeholder shows only while the query is empty and the field lacks
                    // focus, so it disappears as soon as the field is focused.
                    if (holder.navigationState.value.length == 0
                        && !CollapsingToolbarLambda10(isFocusedState)) {
                        Text(
                            "Search",
                            color = getContentColor(elementsColorState)
                        )
                    }
                }
                // The trailing content animates in once the query has at least one character and
                // out again when it is emptied.
                val hasQuery: Boolean = holder.navigationState.value.length > 0
                AnimatedVisibility(
                    visible = hasQuery,
                    enter = fadeIn() + expandIn(),
                    exit = shrinkOut() + fadeOut(),
                    content = CollapsingToolbarContent(keyboardController, searchCallbacks, holder, elementsColorState)
                        .let { content -> { content(this, currentComposer, 0) } }
                )
            }
        } else {
            // Plain toolbar with the page title
            val theme = themeHelper
            // Without a nav icon no click handler is passed; with one, a click pops this
            // fragment's navigation back stack.
            val onNavigationClick: (() -> Unit)? = if (hasNavIcon) {
                { NavHostFragment.findNavController(this@HomeFeedComposeFragment).popBackStack() }
            } else {
                null
            }
            // The title falls back to an empty string. Both colours carry an ARGB Int shifted into
            // the high 32 bits, the text colour coming from themeHelper.getTextColor.
            AppTopBar(
                title ?: "",
                ColorFactory((theme.parseColor(theme.currentTheme()
                    .getDefault().path("navigation_bar").path("background_color").asText(), -1).toULong() shl 32).toLong()),
                ColorFactory((themeHelper.getTextColor().toULong() shl 32).toLong()),
                onNavigationClick
            )
        }
    }

    /**
     * Adds one full-width item at most 64 dp tall, with a centred progress indicator drawn in the
     * theme's navigation bar background colour.
     */
    private fun LazyListScope.loadingIndicator() {
        val content: @Composable LazyItemScope.() -> Unit = {
            val modifier = Modifier.fillMaxWidth().heightIn(0.0f.dp, 64.0f.dp)
            val alignment = Alignment.Center
            val helperOwner = this@HomeFeedComposeFragment
            Box(modifier, alignment) {
                val helper: ThemeHelper = helperOwner.themeHelper
                val backgroundColor = helper.parseColor(
                    helper.getTheme().getDefault().path("navigation_bar").path("background_color").asText(),
                    -1
                )
                CircularProgressIndicator(color = Color(backgroundColor.toULong() shl 32))
            }
        }
        // guardState takes each sum modulo 128; the loading item is added before either parity
        // check runs.
        val counter = guardCounter + 17
        guardState = counter % 128
        val shouldFail = counter % 2 == 0
        item(null, null, content)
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

    public class Marker private constructor() {
        public constructor(b: Byte) : this()
    }

    /**
     * Adds the "write a post" item to [listScope] when [holder] carries a script for it.
     */
    private fun writeAPostBlock(
        listScope: LazyListScope,
        holder: BlocksListStateHolder,
        screen: UserProfile
    ) {
        // With counter = 0, i is 125 and otherCounter becomes 125, so the odd branch runs.
        // Both branches read the same holder.writeAPostAction.
        val i = counter + 125
        otherCounter = i % 128
        val post: AppScriptInfo?
        if (i % 2 == 0) {
            post = holder.writeAPostAction
            // Opaque check: throws a NullPointerException on this parity.
            (null as Array<Any>?)!!.size
        } else {
            post = holder.writeAPostAction
        }

        // Nothing is added when the holder has no post action.
        if (post != null) {
            val block: @Composable LazyItemScope.() -> Unit = {
                val displayUnits = Alignment.CenterVertically

                val postText = Modifier
                    .shadow(8.0f.dp, RoundedCornerShape(8.0f.dp), false, Color.Black.copy(alpha = 0.15f), Color.Black.copy(alpha = 0.15f))
                    .clickable(onClick = WriteAPostAction(this@HomeFeedComposeFragment, post))
                    .padding(top = 8.0f.dp)
                    .fillMaxWidth()

                val colors = LocalThemeColors.current
                val cardModifier = postText
                    .background(colors.colorFor(Color.White, ContrastModeColor.Background3, false), RectangleShape)
                    .padding(16.0f.dp, 12.0f.dp)

                Row(cardModifier, Arrangement.Start, displayUnits) {
                    // The avatar URL is read from the screen's url through a derived state, and
                    // the cast requires that value to be a String.
                    val userId = derivedStateOf { screen.url() }

                    val pictureNode = userId.value as String
                    val missingKey: MemoryCache.Key? = null
                    // The resolved URL is kept in state keyed by the raw URL, so a new raw URL
                    // starts over with a fresh resolve; the request listener is handed this same
                    // state.
                    val rememberedState = remember(pictureNode) { mutableStateOf(ImageUrls.resolve(userId.value as String)) }

                    val imageUrl = rememberedState.value

                    val context = LocalContext.current

                    val imageResult = ImageRequest.Builder(context)
                    imageResult.data(imageUrl)
                    imageResult.listener(PostBlockCallback(screen, rememberedState))
                    // The new image is cached under the fresh key; the previous one is the
                    // placeholder while it loads. A null key leaves that slot null.
                    imageResult.placeholderMemoryCacheKey(cacheKeys.first?.let {
                        MemoryCache.Key(it)
                    })
                    imageResult.memoryCacheKey(cacheKeys.second
                        ?.let { MemoryCache.Key(it) }
                        ?: missingKey)
                    // A 100 ms crossfade runs from the placeholder, and the image is cropped to a
                    // circle before display.
                    imageResult.crossfade(100)
                    imageResult.transformations(listOf(CircleCropTransformation()))

                    val request = imageResult.build()
                    // rememberAsyncImagePainter starts the request and recomposes the avatar as
                    // the load state changes.
                    val reference4 = rememberAsyncImagePainter(request)

                    // The avatar is 40 dp; a missing display name is passed as an empty string.
                    Avatars.avatar(
                        40.0f.dp,
                        reference4,
                        screen.displayName ?: "",
                        initials = screen.avatarFallback
                    )

                    // The prompt text comes from the translation key; with weight 1 it fills the
                    // space between the avatar and the button.
                    val target = trHelper.translate("feed.write_a_post")
                    val fontSize = 14.0f.sp
                    val visible = LocalThemeColors.current

                    val it = visible.colorFor(
                        Color(((4286414978L and 0xFFFFFFFFL) shl 32).toULong()),
                        ContrastModeColor.Foreground2,
                        false
                    )

                    val sharedPrefs = Modifier.weight(1.0f, true).padding(start = 8.0f.dp)

                    Text(target, sharedPrefs, it, fontSize)

                    // The button's click handler, like the card's, is built from the fragment and
                    // the post action.
                    val onClick = writeAPostClickAction(this@HomeFeedComposeFragment, post)
                    val buttonShape = RoundedCornerShape(4.0f.dp)
                    val themeHelper: ThemeHelper = this@HomeFeedComposeFragment.themeHelper

                    // The button background is the navigation bar colour, with the ARGB Int moved
                    // into the high 32 bits as elsewhere in this file.
                    Button(
                        onClick,
                        shape = buttonShape,
                        colors = ButtonDefaults.buttonColors(
                            Color((themeHelper.parseColor(
                                themeHelper.currentTheme().getDefault()
                                    .path("navigation_bar").path("background_color").asText(),
                                -1
                            ).toLong() shl 32).toULong())
                        ),
                        content = WriteAPostContent(this@HomeFeedComposeFragment)
                            .let { content -> { content(this, currentComposer, 0) } }
                    )
                }
            }

            // The composable content is handed to listScope as one item.
            listScope.item(null, null, block)

            // Starting from counter 0, counter becomes (125 + 47) % 128 = 44. An odd otherCounter
            // plus 47 is even, so while counter stays even the next call's sum is odd again, e.g.
            // 44 + 125 = 169.
            val i1 = otherCounter + 47
            counter = i1 % 128
            return
        }

        // With otherCounter odd, i1 is even, so counter stays even and the check below is skipped.
        val i1 = otherCounter + 29
        counter = i1 % 128
        if (i1 % 2 != 0) {
            (null as Array<Any>?)!!.size
        }
    }

    /**
     * Adds the header item only when the header has an image URL; the item has no key and no
     * content type.
     */
    private fun LazyListScope.parallaxHeaderImage(header: HomeFeedHeader) {
        header.imageUrl?.let { imageUrl ->
            val content = ParallaxHeaderImageContent(imageUrl)
            item { content(this, currentComposer, 0) }
        }
    }

    /**
     * Renders one feed item state. The LaunchedEffect is keyed on the item key, so it runs when
     * the item enters composition and again only if that key changes, handing the key to
     * loadMoreIfLast. onExecute and onVideoAnalyticsRequest forward actions and stream events to
     * the view model, with scripts tagged by this item's key.
     */
    @Composable
    fun toComposable(
        state: HomeFeedState,
        appName: String?,
    ) {
        LaunchedEffect(state.key()) {
            viewModel.loadMoreIfLast(state.key())
        }
        val onExecute: (String, AppScriptInfo?) -> Unit = { action, scriptInfo ->
            viewModel.runBlockScript(state.key(), action, scriptInfo)
        }
        val onVideoAnalyticsRequest: (LiveStreamEvent) -> Unit = { event ->
            viewModel.trackLiveStreamEvent(event)
        }
        // LoadingState is matched by equality, while LoadingState.Placeholder and the rest are
        // type checks; the listed non-page states and any other state draw nothing.
        when (state) {
            is LoaderState -> HomePageLoader(state, onExecute)
            is EmptyPageState -> {
                // Whether the current nav doc is one of two encoded ids
                val decodedFirst = arrayOfNulls<Any>(1)
                // The same two ids as in HomeFeedContent are decoded; the page's last argument
                // tells it whether the current nav doc id is one of them.
                decode(
                    null,
                    byteArrayOf(-118, -120, -120, -119, -124, -120, -121, -122, -123, -124, -125, -126, -127),
                    127 - KeyEvent.getDeadChar(0, 0),
                    null,
                    decodedFirst
                )
                // The cast throws if decode leaves the slot null, so this branch needs both
                // ids to decode.
                val firstId = (decodedFirst[0] as String).intern()
                val decodedSecond = arrayOfNulls<Any>(1)
                decode(
                    null,
                    byteArrayOf(-118, -120, -120, -119, -124, -125, -126, -127),
                    127 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                    null,
                    decodedSecond
                )
                val secondId = (decodedSecond[0] as String).intern()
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
                decode(
                    null,
                    byteArrayOf(-118, -120, -120, -119, -124, -120, -121, -122, -123, -124, -125, -126, -127),
                    127 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                    null,
                    decodedFirst
                )
                val firstId = (decodedFirst[0] as String).intern()
                val decodedSecond = arrayOfNulls<Any>(1)
                decode(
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
            LoadingState -> {}
            is PendingState -> {}
            is LoadingState.Placeholder -> {}
            is BlankState -> {}
            is TextBlock -> {}
            else -> {}
        }
    }

    /**
     * args must not be null, or the !! throws; its bundle becomes the fragment's arguments, which
     * the view-model factory then receives.
     */
    constructor(args: NavDirections?) : this() {
        setArguments(args!!.arguments)
    }

    /**
     * Holds the UI state derived from a [BlocksListNavDoc] so that it can be written to and read from a [Parcel].
     */
    class BlocksListStateHolder : Parcelable {
        val navDoc: BlocksListNavDoc
        val swipeRefreshEnabled: Boolean
        /**
         * True when the nav doc's toolbar list is non-empty.
         */
        val hasToolbar: Boolean
        val hasSearch: Boolean
        val writeAPostAction: AppScriptInfo?
        val navigationState: MutableState<String>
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
            // navigationState is not a constructor parameter and always starts empty, so the
            // search query is not carried through a Parcel and is left out of equals, hashCode and
            // toString.
            navigationState = mutableStateOf("")
        }

        /**
         * Derives every flag from the nav doc; a null navigation action list becomes an empty list
         * for navigationActions.
         */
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

        /**
         * The write order here must match createFromParcel exactly: booleans go as 1 or 0 ints,
         * and the action list as a count followed by each action.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeSerializable(navDoc)
                writeInt(if (swipeRefreshEnabled) 1 else 0)
                writeInt(if (hasToolbar) 1 else 0)
                writeInt(if (hasSearch) 1 else 0)
                writeSerializable(writeAPostAction)
                writeInt(navigationActions.size)
                for (navigationAction in navigationActions) {
                    // Each action is cast to Serializable; a non-null action that isn't one throws
                    // ClassCastException.
                    writeSerializable(navigationAction as Serializable?)
                }
            }
        }

        /**
         * Compares every constructor field but not navigationState, so two holders that differ
         * only in their query are equal.
         */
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

        /**
         * Combines the same fields as equals with the usual multiplier of 31, keeping hashCode
         * consistent with equals; a null post action contributes 0.
         */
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
                    // Reads the fields back in the written order; readInt() != 0 turns each stored
                    // int back into a boolean.
                    override fun createFromParcel(parcel: Parcel): BlocksListStateHolder {
                        parcel.run {
                            val navDoc = readSerializable() as BlocksListNavDoc
                            val isSwipeRefreshEnabled = readInt() != 0
                            val hasToolbar = readInt() != 0
                            val hasSearch = readInt() != 0
                            val writeAPostAction = readSerializable() as AppScriptInfo?
                            val navigationActionsSize = readInt()
                            // Pre-sized to the written count and then filled with exactly that
                            // many actions.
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
                        // Returns a null-filled array of the requested size, as Parcelable.Creator
                        // expects.
                        return arrayOfNulls(size)
                    }
                }

            /**
             * The list must be non-null, or the !! throws; the first action whose path equals the
             * compose-post path is cast to AppScriptInfo and returned, and null comes back when
             * none matches.
             */
            private fun findComposeAction(navigationBarActions: List<NavigationBarAction>?): AppScriptInfo? {
                // The compose-post action is matched by its hardcoded path.
                return navigationBarActions!!.firstOrNull { it.path == "actions/compose-post" } as AppScriptInfo?
            }
        }
    }
}

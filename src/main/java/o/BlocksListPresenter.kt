/*
 * Loads a paged list of blocks for a navigation document, keeps it as Compose state and edits that
 * list when frontend messages arrive. load builds the header state, creates a SourceLoader from
 * the nav doc's data source and starts fetchBlocks. search, clearSearch, refresh and
 * loadMoreIfLast first rewrite the shared params map under "search" and "page", then call
 * fetchBlocks, which cancels any running fetch and hands the flow of block lists to a
 * BlockListCollector built around this presenter. Messages from the frontend event bus, subscribed
 * in init, are routed by type to handlers that each publish a copied, edited list through
 * updatePage.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package o

import android.graphics.Color
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.profileinstaller.FileSectionType
import androidx.savedstate.SavedStateRegistryOwner
import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.launch
import o.DecodeState as IndexHolder

/**
 * The service parameters default to ServiceLocator instances, but analyticsTracker has no default
 * and must be passed in. frontendEvents is used only by init and is not kept as a field.
 */
class BlocksListPresenter(
    private val eventRepository: EventRepository = ServiceLocator.eventRepository(),
    private val executor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
    private val analyticsTracker: EventTracker,
    frontendEvents: FrontendEventBus = ServiceLocator.frontendEventBus(),
    navArguments: SavedStateHandle,
) : NavDocViewModel<BlocksListNavDoc>(navArguments) {

    // Page value to request next, set once a page has been loaded.
    private var nextPage: Any? = null

    /**
     * The one fetch allowed to run. fetchBlocks and cancelLoading cancel it before replacing or
     * clearing it.
     */
    private var refreshJob: Job? = null

    /**
     * Stays null until load runs while an event exists. Until then fetchBlocks returns at once, so
     * search or refresh only change the state flags.
     */
    private var sourceLoader: SourceLoader? = null

    /**
     * The subscription lives in viewModelScope, so it ends when the view model is cleared. Every
     * message goes through handleMessage.
     */
    init {
        frontendEvents.events.onEach {
            handleMessage(it)
        }.launchIn(viewModelScope)
    }

    private val objectMapper = ObjectMapperFactory.getMapper()

    /**
     * The "page" param as it was at construction. Each fresh first-page load (search, clearSearch,
     * refresh, reloadFirstPage) writes it back, so paging restarts from the initial page.
     */
    private val pageValue = navDoc!!.dataSource?.params?.get("page")

    /**
     * Held in Compose state, so composables that read pages recompose when updatePage replaces the
     * value.
     */
    private val stateHolder = mutableStateOf(HomeFeedUiState(shouldShowUserInitials = eventRepository.showUserInitials()))

    val pages: HomeFeedUiState
        get() = stateHolder.value

    // The data source's params, written by searching and paging ("search", "page").
    @Suppress("UNCHECKED_CAST")
    private val params: MutableMap<String, Any?>
        get() = navDoc!!.dataSource.params as? MutableMap<String, Any?>
            ?: LinkedHashMap<String, Any?>().also { navDoc!!.dataSource.params = it as MutableMap<String, Any> }

    /**
     * The only writer of the state. Callers pass a copy because the whole value is swapped and
     * never changed in place.
     */
    private fun updatePage(newPage: HomeFeedUiState) {
        stateHolder.value = newPage
    }

    /** The page state, its store and the next page as o.BlockListCollector reaches them (BlocksLoader). */
    internal val hasLoaded = AtomicBoolean(false)

    /**
     * Returns this presenter itself.
     */
    internal fun config(): BlocksListPresenter = this

    /**
     * Reads the repository's initials flag again on each call, not the value cached in the initial
     * state.
     */
    internal fun blockContext(): Boolean = eventRepository.showUserInitials()

    internal fun source(): HomeFeedUiState = pages

    internal fun store(state: HomeFeedUiState) = updatePage(state)

    /**
     * Records the page value that loadMoreIfLast will request. While it is null, loadMoreIfLast
     * does nothing.
     */
    internal fun setNextPage(page: Any?) {
        nextPage = page
    }

    /**
     * Does nothing when the repository holds no event. Otherwise it publishes the header state,
     * saves the event's image URL in the background, creates a new SourceLoader and fetches the
     * first page.
     */
    fun load() {
        if (eventRepository.hasEvent()) {
            val state = pages
            val pullToRefreshEnabled = navDoc!!.isPullToRefreshEnabled
            val headerImageUrl = navDoc!!.parallaxHeader?.imageUrl
            // The avatar URL is built from the event's pid, whatever the nav doc says.
            val defaultHeaderImageUrl = ImageUrls.resolve("${eventRepository.event.pid}-photo/photo")
            // For a first name "Ada" and last name "Lovelace" the joined string gives "AL". A
            // missing last name still yields the first name's initial.
            val headerDescription = initials(
                "${eventRepository.event.userFirstName} ${eventRepository.event.userLastName}"
            )
            updatePage(
                state.copy(
                    loading = true,
                    swipeEnabled = pullToRefreshEnabled,
                    parallaxHeader = headerImageUrl,
                    avatarUrl = defaultHeaderImageUrl,
                    initials = headerDescription
                )
            )

            // Runs alongside the fetch below. It stores the resolved header image URL on the event
            // record and saves it, and nothing waits for it.
            viewModelScope.launch {
                val event = eventRepository.event
                val imageUrl = navDoc!!.parallaxHeader?.imageUrl
                event.imgUrl = ImageUrls.resolve(imageUrl ?: "")
                eventRepository.saveEventRecord(event)
            }
            // A new loader is made on every load, so a second load does not reuse the previous
            // loader's state.
            sourceLoader = SourceLoader.forDataSource(navDoc!!.dataSource, navDoc!!.id)

            // Clearing data makes the screen show a full loading state instead of the old blocks.
            updatePage(pages.copy(data = null, error = null, loading = true, refreshing = false))
            fetchBlocks(isLoadingMore = false)
        }
    }

    /**
     * Flow errors become an error message in the state with both loading flags cleared. Successful
     * responses are reduced to their block lists before the collector receives them. isLoadingMore
     * tells the collector whether the results belong after the list already shown.
     */
    private fun fetchBlocks(isLoadingMore: Boolean) {
        // A newer load replaces the one still running, whose answer would come in over it.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            val loader = sourceLoader ?: return@launch

            // Resets the loader's consumed flag before each request.
            loader.consumed.set(false)
            loader.espressoIdlingResource

            // The preload delay applies only to load-more requests, and only when the delay
            // manager asks for it. First-page loads never wait.
            if (isLoadingMore && loader.delayedPreloadManager.shouldDelay()) {
                delay(loader.configurationManager.preloadDelayMillis())
            }

            // A load the node doesn't answer, with no answer kept, ends without blocks: it failed as well.
            loader.load<BlocksResponse>()
                ?.onEmpty { throw IOException("No blocks loaded") }
                ?.catch { e -> updatePage(pages.copy(error = e.message ?: e.toString(), loading = false, refreshing = false)) }
                ?.map { response -> response.blocks }
                ?.collect(BlockListCollector(this@BlocksListPresenter, isLoadingMore))
        }
    }

    /**
     * The search term is stored and paging goes back to pageValue. With refresh false the list is
     * cleared and a full load is shown; with refresh true the current blocks stay visible behind
     * the pull-to-refresh indicator.
     */
    fun search(value: String, refresh: Boolean = false) {
        params["search"] = value
        params["page"] = pageValue
        val newPage = if (!refresh) {
            pages.copy(data = null, error = null, loading = true, refreshing = false)
        } else {
            pages.copy(error = null, loading = false, refreshing = true)
        }
        updatePage(newPage)
        fetchBlocks(isLoadingMore = false)
    }

    /**
     * Reads the nav doc's params directly, so a missing params map or an empty term counts as
     * nothing to clear and no fetch starts.
     */
    fun clearSearch() {
        val searchTerm = navDoc!!.dataSource?.params?.get("search") as? String
        if (searchTerm.isNullOrEmpty()) {
            return
        }
        params["page"] = pageValue
        params.remove("search")
        updatePage(pages.copy(data = null, error = null, loading = true, refreshing = false))
        fetchBlocks(isLoadingMore = false)
    }

    /**
     * Unlike search(refresh = true), this also removes the search term, so the first unfiltered
     * page comes back.
     */
    fun refresh() {
        params["page"] = pageValue
        params.remove("search")
        updatePage(pages.copy(error = null, loading = false, refreshing = true))
        fetchBlocks(isLoadingMore = false)
    }

    /**
     * Logs only when the tracker accepts this event type and is not disabled.
     */
    fun trackLiveStreamEvent(event: LiveStreamEvent) {
        val tracker = analyticsTracker
        val analyticsEvent: Event = event
        if (tracker.shouldLog(analyticsEvent) && !tracker.isDisabled()) {
            tracker.log(analyticsEvent)
        }
    }

    /**
     * Does nothing without script info. Script errors are swallowed and firstOrNull gives null for
     * an empty flow, so a failing script leaves the list as it was. A result that passes the check
     * below is written under key into the block whose id is blockId.
     */
    fun runBlockScript(blockId: String, key: String, appScriptInfo: AppScriptInfo?) {
        appScriptInfo ?: return
        viewModelScope.launch {
            val result = executor.executeAppScriptFlow<Any>(appScriptInfo)
                .catch { }
                .firstOrNull()
            if (result != null) {
                val resultMap = result as? Map<*, *>
                if (resultMap == null || resultMap[""] != true) {
                    val state = pages
                    // Only the block matching blockId is replaced, and order is kept. When data is
                    // null, newList is null too and the state keeps no list.
                    val newList = pages.data?.map { item ->
                        if (item.id == blockId) {
                            item.updateElement(key, result)
                        } else {
                            item
                        }
                    }
                    updatePage(state.copy(data = newList))
                }
            }
        }
    }

    /**
     * Called with the id of a block being shown. Only the last block's id triggers a page request,
     * and only once a next page is known. A repeat call for the same id cancels and restarts that
     * request, because nextPage is not cleared here.
     */
    fun loadMoreIfLast(id: String) {
        val lastId = pages.data?.lastOrNull()?.id
        if (lastId == id && nextPage != null) {
            updatePage(pages.copy(error = null, loading = true, refreshing = false))
            params["page"] = nextPage
            fetchBlocks(isLoadingMore = true)
        }
    }

    /**
     * The target comes from the payload's "target" entry and may be null; each handler decides
     * what a null target means. Types not listed fall through to the reload-trigger check.
     */
    private fun handleMessage(message: FrontendMessage) {
        val target = message.payload["target"] as? String
        when (message.type) {
            "set-loading" -> setLoading(target, message)
            "blocks:new-content" -> appendContent(target, message)
            "blocks:insert" -> insertBlocks(target, message)
            "blocks:remove" -> removeBlock(target)
            "reload-with" -> reloadWith(target)
            "blocks:update" -> updateBlock(target, message)

            else -> reloadIfTriggered(message)
        }
    }

    /**
     * A message type found in any of the data source's three trigger lists reloads the first page.
     * Other types are ignored.
     */
    private fun reloadIfTriggered(message: FrontendMessage) {
        val reloadTriggers: ReloadTriggers = navDoc!!.dataSource.reloadTriggers
        val type = message.type
        if (reloadTriggers.fpTypes.contains(type) ||
            reloadTriggers.docIds.contains(type) ||
            reloadTriggers.timersAndInAppNotices.contains(type)
        ) {
            reloadFirstPage()
        }
    }

    /**
     * A target equal to the nav doc id, ignoring case, inserts top-level blocks. Any other target
     * is read as the id of a block or of a child element and receives the payload's inline block.
     * Nothing happens without a target.
     */
    private fun insertBlocks(target: String?, message: FrontendMessage) {
        target ?: return
        if (navDoc!!.id.equals(target, ignoreCase = true)) {
            // Only an "add_to" value of "bottom", ignoring case, appends. A missing or different
            // value inserts at the top.
            val addToBottom = (message.payload["add_to"] as? String)?.equals("bottom", true) ?: false
            val rawBlocks = message.payload["blocks"]
            if (rawBlocks != null) {
                // If the conversion fails the result is null, and the handler moves on to the
                // single-"block" path below.
                val blocks = runCatching {
                    objectMapper.convertValue(rawBlocks, object : TypeReference<List<BlockInfo<*, *>>>() {})
                }.getOrNull()
                if (blocks != null) {
                    val state = pages
                    // When no list is loaded yet, newList is null and nothing is inserted.
                    val newList = pages.data?.toMutableList()?.apply {
                        // With five blocks loaded and add_to "bottom", the insert index is 5, so
                        // the new blocks follow the last one; otherwise they go in at index 0.
                        val insertIndex = if (addToBottom) pages.data?.size ?: 0 else 0
                        addAll(
                            insertIndex,
                            blocks.map { blockData -> BlockItemMapper.toItem(blockData, eventRepository.showUserInitials()) }
                        )
                    }
                    updatePage(state.copy(data = newList))
                    return
                }
            }
            val rawBlock = message.payload["block"]
            if (rawBlock != null) {
                val block = runCatching {
                    objectMapper.convertValue(rawBlock, object : TypeReference<BlockInfo<*, *>>() {})
                }.getOrNull()
                if (block != null) {
                    val state = pages
                    val newList = pages.data?.toMutableList()?.apply {
                        val insertIndex = if (addToBottom) pages.data?.size ?: 0 else 0
                        add(insertIndex, BlockItemMapper.toItem(block, eventRepository.showUserInitials()))
                    }
                    updatePage(state.copy(data = newList))
                }
            }
            return
        }

        // A "block" payload that cannot be read as an InlineBlockInfo ends the handler with no
        // change.
        val inlineBlock = runCatching {
            objectMapper.convertValue(message.payload["block"], InlineBlockInfo::class.java)
        }.getOrNull() ?: return

        // The target is a top-level block: the inline block is inserted into it under the inline
        // block's own id.
        if ((pages.data ?: emptyList()).any { blockData -> blockData.id == target }) {
            val blocks = pages.data ?: return
            val currentBlock = blocks.firstOrNull { blockData -> blockData.id == target }
            if (currentBlock != null) {
                val state = pages
                val newList = pages.data?.toMutableList()?.apply {
                    set(indexOf(currentBlock), currentBlock.insertElement(inlineBlock.id, inlineBlock))
                }
                updatePage(state.copy(data = newList))
            }
            return
        }

        // The target is a child element of some block: the first matching child in the first
        // matching parent is replaced with the inline block.
        if ((pages.data ?: emptyList()).any { blockData -> blockData.data.any { it.matches(target) } }) {
            val blocks = pages.data ?: return
            val parentBlock = blocks.firstOrNull { blockData -> blockData.data.any { it.matches(target) } } ?: return
            val child = parentBlock.data.firstOrNull { it.matches(target) } ?: return
            val state = pages
            val newList = pages.data?.toMutableList()?.apply {
                set(indexOf(parentBlock), parentBlock.updateElement(child.id(), inlineBlock))
            }
            updatePage(state.copy(data = newList))
        }
    }

    /**
     * A target that matches a top-level id removes that block. Otherwise it removes the matching
     * child element from its parent block.
     */
    private fun removeBlock(target: String?) {
        target ?: return
        val removeIndex = pages.data?.indexOfFirst { it.id == target }
        // The child path runs only when a list exists and no top-level id matched. When no parent
        // holds a matching child, nothing changes.
        if (removeIndex != null && removeIndex == -1) {
            val blocks = pages.data ?: return
            val parentBlock = blocks.firstOrNull { blockData -> blockData.data.any { it.matches(target) } } ?: return
            val state = pages
            val newList = blocks.toMutableList()
            newList[blocks.indexOf(parentBlock)] = parentBlock.removeElement(target)
            updatePage(state.copy(data = newList))
            return
        }
        val state = pages
        // With no list loaded, removeIndex is null and the state is published again unchanged.
        val newList = pages.data?.toMutableList()?.apply { if (removeIndex != null) removeAt(removeIndex) }
        updatePage(state.copy(data = newList))
    }

    /**
     * Applies only to messages aimed at this nav doc. The converted blocks are appended, a list is
     * started if none exists, and a ContentAction carrying the "action_label" text, or "" when it
     * is absent, is added to the side effects.
     */
    private fun appendContent(target: String?, message: FrontendMessage) {
        target ?: return
        if (!navDoc!!.id.equals(target, ignoreCase = true)) {
            return
        }

        val rawBlocks = message.payload["blocks"] as? ArrayList<*> ?: return
        // A single block that fails to convert drops the whole message. Unlike insertBlocks, there
        // is no fallback path.
        val blocks = runCatching {
            rawBlocks.map { blockInfo -> objectMapper.convertValue(blockInfo, BlockInfo::class.java) as BlockInfo<*, *> }
        }.getOrNull() ?: return
        val items = blocks.map { blockData -> BlockItemMapper.toItem(blockData, eventRepository.showUserInitials()) }
        val state = pages
        val newList = pages.data?.toMutableList() ?: ArrayList()
        newList.addAll(items)
        val actionLabel = message.payload["action_label"] as? String ?: ""
        updatePage(state.copy(data = newList, sideEffects = pages.sideEffects + ContentAction(actionLabel)))
    }

    private fun reloadWith(target: String?) {
        // Only compares the target; no reload is triggered here.
        if (target != null) {
            navDoc!!.id.equals(target, ignoreCase = true)
        }
    }

    /**
     * Only messages for this nav doc count. A "value" that converts to a Boolean sets just the
     * refreshing flag, and a value that does not convert is ignored.
     */
    private fun setLoading(target: String?, message: FrontendMessage) {
        target ?: return
        if (!navDoc!!.id.equals(target, ignoreCase = true)) {
            return
        }

        runCatching {
            objectMapper.convertValue(message.payload["value"], Boolean::class.java)
        }.getOrNull()?.let { isLoading ->
            updatePage(pages.copy(refreshing = isLoading))
        }
    }

    /**
     * The first block whose id or one of whose child elements matches the target is updated.
     * Without a list, a match or an "updates" map, nothing happens.
     */
    private fun updateBlock(target: String?, message: FrontendMessage) {
        target ?: return
        val blocks = pages.data ?: return
        val currentBlock = blocks.firstOrNull { blockData ->
            blockData.id == target || blockData.data.any { it.matches(target) }
        } ?: return
        val updates = message.payload["updates"] as? Map<*, *> ?: return
        // Either update map may be null when its entry is missing or is not a map. Both are passed
        // on to updateComment as they are.
        val bubbleUpdate = updates["content"] as? Map<String, Any?>
        val decodedKey = arrayOfNulls<Any>(1)
        decodeString(byteArrayOf(), intArrayOf(), true, decodedKey)
        // The second map is read under the key that decodeString writes into decodedKey[0].
        val encodedUpdate = updates[(decodedKey[0] as String as java.lang.String).intern()] as? Map<String, Any?>

        val state = pages
        val newList = pages.data?.toMutableList()?.apply {
            set(indexOf(currentBlock), currentBlock.updateComment(target, bubbleUpdate, encodedUpdate, objectMapper))
        }
        updatePage(state.copy(data = newList))
    }

    /**
     * Unlike refresh, this keeps the search term and leaves the state flags alone. It only resets
     * the page and refetches.
     */
    private fun reloadFirstPage() {
        params["page"] = pageValue
        fetchBlocks(isLoadingMore = false)
    }

    // The initials of [name] shown while the attendee's photo loads ("Ada Lovelace" → "AL").
    private fun initials(name: String): String =
        name.trim().split(" ").filter { it.isNotEmpty() }.let { listOfNotNull(it.firstOrNull(), it.drop(1).lastOrNull()) }
            .joinToString("") { it.take(1).uppercase() }

    /**
     * Stops the running fetch but leaves loading and refreshing as they were.
     */
    fun cancelLoading() {
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * A mutable holder with public JVM fields. The private no-argument constructor fills every
     * field with null, 0 or false.
     */
    class SectionData(
        @JvmField var type: FileSectionType?,
        @JvmField internal var size: Int,
        @JvmField var data: ByteArray?,
        @JvmField var compressed: Boolean,
    ) {
        private constructor() : this(null, 0, null, false)
    }

    /**
     * Creates the presenter for any requested modelClass and casts it unchecked. The
     * SavedStateHandle supplied by the factory becomes the presenter's navArguments.
     */
    class Factory(
        owner: SavedStateRegistryOwner,
        bundle: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, bundle) {

        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, navArguments: SavedStateHandle): T {
            @Suppress("UNCHECKED_CAST")
            return BlocksListPresenter(
                ServiceLocator.eventRepository(),
                ServiceLocator.appScriptsExecutor(),
                EventTracker.getInstance(),
                ServiceLocator.frontendEventBus(),
                navArguments
            ) as T
        }
    }

    companion object {
        @JvmField
        val methodNameKey: ByteArray = byteArrayOf()

        @JvmField
        val keyLength: Int = 254

        private var encodedChars: CharArray? = null

        /**
         * Fills encodedChars when the companion is initialised, before decodeString can first run.
         */
        init {
            initEncodedChars()
        }

        @JvmStatic
        internal fun initEncodedChars() {
            encodedChars = charArrayOf()
        }

        // Decodes an obfuscated string and stores it in out[0].
        @JvmStatic
        private fun decodeString(bytes: ByteArray?, ints: IntArray, reverse: Boolean, out: Array<Any?>) {
            // The hidden string table is empty: nothing to decode, the key stays "" (names no update).
            if (ints.isEmpty()) { out[0] = ""; return }
            // The reflective step below receives cursor twice. The bytes loop has no increment of
            // its own, so its progress depends on that call.
            val cursor = IndexHolder()
            // ints is laid out as start, length, shift and rotation, and ints must hold at least
            // four values once it is non-empty.
            val start = ints[0]
            val length = ints[1]
            val shift = ints[2]
            val rotation = ints[3]
            var source = encodedChars
            if (source != null) {
                // Each character of the table is passed through a method found by reflection, and
                // the result becomes the source for the slice below.
                val decoded = CharArray(source.size)
                for (index in source.indices) {
                    val c = source[index]
                    val value = try {
                        val resolved = ClassResolver.resolve(
                            Color.green(0).toChar(),
                            (ViewConfiguration.getTapTimeout() shr 16) + 3,
                            747 - TextUtils.getTrimmedLength("")
                        ) as Class<*>
                        resolved.getMethod(methodName(1, 0, 0), Int::class.javaPrimitiveType)
                            .invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Rethrowing the cause hands callers the method's own exception rather
                        // than the reflection wrapper around it.
                        throw e.cause ?: e
                    }
                    decoded[index] = value
                }
                source = decoded
            }
            // Copies length characters from source, starting at start. start plus length must not
            // run past the table.
            var result = CharArray(length)
            System.arraycopy(source, start, result, 0, length)
            if (bytes != null) {
                val mixed = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (cursor.index < length) {
                    // A byte of 1 selects one two-argument method and any other byte selects
                    // another. Both receive the current character and the previous output
                    // character, so each output depends on the one before it.
                    if (bytes[cursor.index] == 1.toByte()) {
                        val index = cursor.index
                        val c = result[cursor.index]
                        val value = try {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val resolved = ClassResolver.resolve(
                                ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(),
                                (ViewConfiguration.getFadingEdgeLength() shr 16) + 3,
                                TextUtils.indexOf("", "", 0, 0) + 747
                            ) as Class<*>
                            resolved.getMethod(methodName(3, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                .invoke(null, c.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed[index] = value
                    } else {
                        val index = cursor.index
                        val c = result[cursor.index]
                        val value = try {
                            val resolved = ClassResolver.resolve(
                                (51145 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 3,
                                320 - TextUtils.getCapsMode("", 0, 0)
                            ) as Class<*>
                            resolved.getMethod(methodName(57, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                .invoke(null, c.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed[index] = value
                    }
                    previous = mixed[cursor.index]
                    try {
                        val seed = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 42808).toChar()
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val resolved = ClassResolver.resolve(
                            seed,
                            4 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                            699 - KeyEvent.keyCodeFromString("")
                        ) as Class<*>
                        resolved.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                            .invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = mixed
            }
            // Rotates left by rotation. With "abcde" and rotation 2, tail is 3, the first two
            // characters move to the end and "cde" moves to the front, giving "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                val tail = length - rotation
                System.arraycopy(copy, 0, result, tail, rotation)
                System.arraycopy(copy, rotation, result, 0, tail)
            }
            // Reverses the characters after rotating, so "cdeab" becomes "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = result[length - cursor.index - 1]
                    cursor.index++
                }
                result = reversed
            }
            // Lowers every character code by ints[2]; a shift of 1 turns 'b' into 'a'.
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    result[cursor.index] = result[cursor.index] - ints[2]
                    cursor.index++
                }
            }
            out[0] = String(result)
        }

        // Builds a reflective method name from methodNameKey.
        @JvmStatic
        private fun methodName(seed: Short, offset: Int, count: Int): String {
            // The name has count * 3 + 1 characters. The first has code seed + 65, and each later
            // one subtracts the next key byte, read from index 4 - offset * 4 onward.
            val key: ByteArray? = methodNameKey
            val size = count * 3 + 1
            var current = seed + 65
            var keyIndex = 4 - offset * 4
            val buffer = ByteArray(size)
            val last = size - 1
            var index = 0
            if (key == null) {
                current += -last
                keyIndex++
            }
            while (true) {
                buffer[index] = current.toByte()
                // With count 0 the loop returns on its first pass, so the key is never read and
                // the name is the single character with code seed + 65.
                if (index == last) {
                    return String(CharArray(size) { (buffer[it].toInt() and 0xff).toChar() })
                }
                val b = key!![keyIndex]
                index++
                current += -b
                keyIndex++
            }
        }
    }
}

package o

import android.database.sqlite.SQLiteProgram
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.EventRepository
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.utils.RenderValues
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Owns the menu row state.
 *
 * Builds rows from navigation documents, handles manual sync requests and
 * exposes the resulting UI state as a single StateFlow.
 */
class SpotManMenuViewModel(
    private val helper: ThemeHelper = ThemeHelper.getInstance(),
    private val consent: EventUpdateManager = AppComponents.eventUpdateManager(),
    private val eventSource: EventRepository = ServiceLocator.eventHolder(),
    private val rowInfoProvider: ItemRowInfoProvider = ItemRowInfoProvider.offlineRows,
    private val syncGate: SyncStatusSource = SyncStatusSource()
) : ViewModel() {

    /**
     * The extension functions here are declared on the view model, so they can reach its private
     * state.
     */
    companion object {

        // Render keys for row navigation
        private const val PROFILE_NEW_ROW_NAV_KEY = "profile_new_row_nav"
        private const val PROFILE_ROW_NAV_KEY = "profilerow_nav"

        // Subtitle keys
        private const val LABEL_MY_PROFILE = "section_title.my_profile"
        private const val SUBTITLE_NOTHING = "nothing"

        // Row types that are built as profile rows
        private val orderedRowTypes = listOf(
            RowRenderType.SpotManNewProfileRow,
            RowRenderType.SpotManProfileRow
        )

        /**
         * Called after the app EID/PID of the event changed; currently does nothing.
         */
        @JvmStatic
        fun onAppEidPidChanged() {}

        /**
         * Collects all navigation elements that are not part of the primary navigation bar.
         */
        @Suppress("UNCHECKED_CAST")
        private fun elementsOutsideNavBar(doc: EnumNavDoc?): List<SpotManRowNavDoc> {
            if (doc == null) return emptyList()
            // Throws if elements is null, and every element must be a SpotManRowNavDoc.
            return doc.elements!!.filterNot { (it as SpotManRowNavDoc).isInNavBar } as List<SpotManRowNavDoc>
        }

        /**
         * If exactly one element uses the profile row render type, switches it to
         * the new profile row render type.
         */
        private fun markProfileRowNav(list: List<SpotManRowNavDoc>) {
            // Case-sensitive match; with zero or several profile rows, nothing is renamed.
            val profileNavs = list.filter {
                it.renderInfo.rowNavRenderType.equals(PROFILE_ROW_NAV_KEY, ignoreCase = false)
            }.let { if (it.size == 1) it[0] else null }
            profileNavs?.renderInfo?.rowNavRenderType = PROFILE_NEW_ROW_NAV_KEY
        }

        /**
         * Creates a [ProfileRow] from a profile-type [RowNavDoc].
         *
         * This converts raw configuration (params, actions, etc.) into a ready-to-render
         * [ProfileRow] used by the UI layer.
         *
         * Is called by: [SpotManMenuViewModel.pushNavDocs]
         */
        private fun SpotManMenuViewModel.createProfileRow(doc: RowNavDoc): ProfileRow {
            val params = (doc.dataSource)?.params ?: emptyMap()
            val eventMapper = eventSource.event
            // A non-String value falls back to "", which resolveSubtitle treats as a user field
            // key.
            val subtitleKey = params.getOrDefault("subtitle", "") as? String ?: ""
            val subtitle = resolveSubtitle(subtitleKey)
            val id = doc.id ?: ""
            // Joined with one space, so an empty last name leaves a trailing space.
            val fullName = eventMapper.userFirstName + " " + eventMapper.userLastName
            val hasNoAvatar = params.getOrDefault("disable_user_photo", false) as? Boolean ?: false
            // For userId 42 this yields "42-photo/photo".
            val mediaId = "${eventMapper.userId}-photo/photo"
            val banner = params.getOrDefault("banner", "") as? String ?: ""
            // Targets are rendered with no values bound.
            val actions = doc.navEventSpecs.map { MustacheHelper.render(it.target, RenderValues(emptyMap<String, Any?>())) }
            return ProfileRow(
                fullName, subtitle, subtitleKey, mediaId,
                hasNoAvatar, banner, id,
                actions, doc.rowThemeOverride
            )
        }

        /**
         * Falls back to the default rows when no rows are loaded yet and the
         * status is neither authenticating nor syncing.
         */
        private fun SpotManMenuViewModel.refreshRows(status: SyncStatus) {
            // While authenticating or syncing, the default rows are held back, so the rows that
            // follow are not replaced by them.
            if (status in arrayOf(
                    SyncStatus.Authenticating,
                    SyncStatus.Syncing
                )
            ) return
            val rows = mutableState.value.rows

            // Default rows are applied only when no rows are present; an existing non-empty list
            // is kept as it is.
            if (rows == null || rows.isEmpty()) {
                val rowItems = ValueBuffer.menuRows(eventSource) ?: emptyList()
                mutableState.update {
                    it.copy(rows = rowItems, isLoading = false)
                }
            }
        }

        /**
         * Stamps the last sync time (or the current time if there is none) onto
         * every [SyncRow] in the row list; other rows are passed through untouched.
         */
        private fun SpotManMenuViewModel.stampSyncRows(rows: List<Row>): List<Row> =
            rows.map { row ->
                if (row is SyncRow) {
                    // Falls back to the current time when no sync has happened, printed as
                    // HH:mm:ss, e.g. 14:05:09.
                    val now = consent.currentTime ?: DateTime.now()
                    row.copy(lastUpdateDate = timeFormatter.print(now))
                } else row
            }

        /**
         * Hands the built rows to a background job when an event is loaded.
         *
         * Is called by: [SpotManMenuViewModel.pushNavDocs]
         */
        private fun SpotManMenuViewModel.updateMenuItems(rows: List<Row>) {
            if (eventSource.isEventInitialized) {
                // The update runs in a coroutine and only once an event is loaded; otherwise the
                // rows are only published.
                viewModelScope.launch { updateMenuItems(this@updateMenuItems, rows) }
            }
        }

        /**
         * Attaches the info from [rowInfoProvider] to every item row.
         */
        private fun SpotManMenuViewModel.applyItemInfo(rows: List<Row>): List<Row> =
            rows.map {
                if (it is ItemRow)
                    it.copy(rowInfoProvider.infoFor(it))
                else
                    it
            }
    }

    /** Used for renewing sync time text */
    private val timeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss")

    /** The event repository the rows are built from (the menu session's, as updateMenuItems reads it). */
    val eventRepository: EventRepository get() = eventSource

    /** Most recently set navigation doc list */
    private var lastNavDocs: List<RowNavDoc> = emptyList()

    /** App EID/PID of the event the rows were built for */
    private var appEidPid: String? = if (eventSource.isEventInitialized) eventSource.event.appEIDPID else null

    /** Set when a manual sync was started, so its success is signalled only once. */
    private val syncRequested = AtomicBoolean(false)

    /** UI signals such as 'sync.success' and 'sync.cooldown'. */
    val rowsState = mutableStateOf(emptyList<FileWriterKey>())

    /** Internal mutable UI state */
    private val mutableState = MutableStateFlow<UiState<List<Row>>>(
        UiState(
            rows = null,
            isLoading = true,
            isSyncLoading = false,
            isAuthenticationLoading = syncGate.isAuthenticating(),
        )
    )

    /** Public UI state */
    val state: StateFlow<UiState<List<Row>>> = mutableState.asStateFlow()

    init {
        /* Flow to track the sync status */
        syncGate.statusFlow()
            .onEach {
                // The authentication flag is updated before refreshRows, so the default-row
                // decision and the flag follow the same status.
                mutableState.update { state ->
                    state.copy(
                        isAuthenticationLoading = it == SyncStatus.Authenticating
                    )
                }
                refreshRows(it)
            }.launchIn(viewModelScope)

        eventSource.eventLoaded.asFlow()
            .filter { eventSource.isEventInitialized }
            .onEach {
                updateProfileRows()
                // Rows are rebuilt only when the app EID/PID changes
                val newAppEidPid = eventSource.event.appEIDPID
                // Profile rows are refreshed on every event update, but the full reset happens
                // only when the app EID/PID differs.
                if (appEidPid == newAppEidPid) {
                    return@onEach
                }
                // Resets to an empty loading state before the new EID/PID is stored, so rows built
                // for the previous event are not shown.
                mutableState.emit(
                    UiState(
                        rows = null,
                        isLoading = true,
                        isSyncLoading = false,
                        isAuthenticationLoading = syncGate.isAuthenticating()
                    )
                )
                appEidPid = newAppEidPid

                onAppEidPidChanged()

                // Forget the last nav docs so the next load rebuilds the rows
                lastNavDocs = emptyList()
            }
            .launchIn(viewModelScope)

        /* After a successful manual sync, signal it and stamp the sync rows */
        consent.syncSucceeded().asFlow()
            .filter { it }
            .onEach {
                // compareAndSet clears the flag as it reads it, so one manual request yields at
                // most one 'sync.success' signal and successes of syncs not started by requestSync
                // are ignored.
                if (syncRequested.compareAndSet(true, false)) {
                    rowsState.value = rowsState.value + FileWriterKey("sync.success")
                    mutableState.update { state ->
                        state.copy(
                            rows = state.rows?.let { rows -> stampSyncRows(rows) },
                            isSyncLoading = false,
                            isForceSyncLoading = false
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Builds and publishes the rows of the given navigation document.
     */
    fun load(doc: EnumNavDoc, force: Boolean = false) {
        val (docs, nav) = buildNavList(doc)
        pushNavDocs(docs, nav, force)
    }

    /**
     * Manually triggers a sync operation, but only if the sync manager allows it.
     *
     * On the denied path it posts a 'sync.cooldown' signal instead.
     */
    fun requestSync(force: Boolean = false) {
        if (!consent.isExpired()) {
            // Appends to the existing signals; earlier ones stay in the list.
            rowsState.value = rowsState.value + FileWriterKey("sync.cooldown")
            return
        }

        // force picks which loading flag is set, so exactly one of the two is true.
        mutableState.update { state ->
            state.copy(
                isSyncLoading = !force,
                isForceSyncLoading = force
            )
        }

        consent.refreshEvent(true)
        syncRequested.set(true)
    }

    /**
     * Builds a list of navigation header/rows and the associated nav JSON
     * for the given document, using a helper to generate nav/theme data.
     *
     * Is called by: [SpotManMenuViewModel.load]
     */
    private fun SpotManMenuViewModel.buildNavList(doc: EnumNavDoc): Pair<List<RowNavDoc>, JsonNode> {
        var nav: JsonNode = helper.navResolver().getNav(doc)
        // Headers come first, followed by the elements outside the nav bar.
        val navDocs = mutableListOf<RowNavDoc>().apply { addAll(doc.headers) }

        val outsideElements = elementsOutsideNavBar(doc)

        if (doc.isBannerLayoutEnabled) {
            markProfileRowNav(outsideElements)
            // Copies the profile row nav config under the new key, so the row renamed by
            // markProfileRowNav still finds its config; nav must be an ObjectNode.
            nav = (nav as ObjectNode).set(PROFILE_NEW_ROW_NAV_KEY, nav[PROFILE_ROW_NAV_KEY])
        }

        navDocs.addAll(outsideElements)
        return navDocs to nav
    }

    /**
     * Inflates rows for the given nav docs and publishes them. Nothing happens
     * when the docs are unchanged (unless forced) or the sync status source is
     * not ready. Docs that fail to inflate or are hidden are skipped.
     */
    private fun SpotManMenuViewModel.pushNavDocs(docs: List<RowNavDoc>, nav: JsonNode, force: Boolean) {
        // Unchanged docs are skipped unless forced; the event update flow clears lastNavDocs when
        // the app EID/PID changes, so the next load always rebuilds.
        if (!force && lastNavDocs == docs) return
        // Returns before lastNavDocs is stored, so the same docs are not treated as unchanged and
        // are built on the next load once the status source is ready.
        if (!syncGate.isReady()) return

        lastNavDocs = docs

        // Park any Sync row at the very bottom.
        val orderedDocs = docs.toMutableList()
        // Only the first Sync row is moved to the end, and the others keep their order, e.g. [A,
        // Sync, B] becomes [A, B, Sync].
        val synchIndex = orderedDocs.indexOfFirst { it.rowRenderType == RowRenderType.SyncRow }
        if (synchIndex >= 0) {
            val synch = orderedDocs[synchIndex]
            orderedDocs.removeAt(synchIndex)
            orderedDocs.add(synch)
        }

        viewModelScope.launch {
            val newRows = orderedDocs.mapNotNull {
                // ProfileRows require special handling so they can be converted
                if (it.rowRenderType in orderedRowTypes && eventSource.isEventInitialized) createProfileRow(it)
                else {
                    // A failure while inflating or creating one row drops only that row;
                    // mapNotNull also drops rows whose inflater returns null or whose "visible"
                    // param is exactly false.
                    runCatching {
                        it.inflater.fetchInfo(nav)
                            ?.takeUnless { rowInfo -> rowInfo.rawData?.get("visible") == false }
                            ?.let { rowInfo ->
                                MenuRowFactory.rowFor(
                                    rowInfo,
                                    it,
                                    consent.currentTime ?: DateTime.now()
                                )
                            }
                    }.getOrNull()
                }
            }

            // Item info is attached before the rows are handed to the updater and published, so
            // both see the same list.
            val rowItems = applyItemInfo(newRows)
                .also { rowItems -> updateMenuItems(rowItems) }

            // Replaces the whole state rather than copying it, which also clears the sync loading
            // flag.
            mutableState.update {
                UiState(
                    rows = rowItems,
                    isLoading = false,
                    isSyncLoading = false,
                    isAuthenticationLoading = syncGate.isAuthenticating()
                )
            }
        }
    }

    /**
     * Updates profile rows currently held in state with fresh event data.
     */
    private fun SpotManMenuViewModel.updateProfileRows() {
        mutableState.update { state ->
            val newRows = state.rows?.map { row ->
                if (row is ProfileRow) {
                    row.copy(
                        title = eventSource.event.userFirstName + " " +
                                eventSource.event.userLastName,
                        subtitle = resolveSubtitle(row.subtitleKey),
                        mediaId = "${eventSource.event.userId}-photo/photo"
                    )
                } else row
            }
            state.copy(rows = newRows)
        }
    }

    /**
     * Resolves the subtitle text for a profile row: a fixed label, the event
     * name, or a user field of the event.
     */
    private fun SpotManMenuViewModel.resolveSubtitle(key: String): String =
        when (key) {
            // "nothing" yields an empty subtitle; unknown keys are read from the user fields and
            // become "" when they are missing or not a String.
            SUBTITLE_NOTHING -> ""
            "labelMyProfile" -> ServiceLocator.translations()
                .translate(LABEL_MY_PROFILE)
            "eventName" -> eventSource.event.eventDescription["title"] as? String ?: ""
            else -> eventSource.event.user.getOrDefault(key, "") as? String ?: ""
        }

    /**
     * Binds values to a [SQLiteProgram].
     */
    open class StatementBinder(private val statement: SQLiteProgram) : ProgramBinder {
        /**
         * The bind methods are final and subclasses may override only close.
         */
        final override fun bindBlob(index: Int, value: ByteArray) = statement.bindBlob(index, value)
        final override fun bindDouble(index: Int, value: Double) = statement.bindDouble(index, value)
        final override fun bindLong(index: Int, value: Long) = statement.bindLong(index, value)
        final override fun bindNull(index: Int) = statement.bindNull(index)
        final override fun bindString(index: Int, value: String) = statement.bindString(index, value)
        override fun close() = statement.close()
    }
}

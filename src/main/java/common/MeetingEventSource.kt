/*
 * Drives a screen for creating or editing a meeting: it keeps the draft (title, recipients, start,
 * duration, typed location or room, notes) and pushes each change to NewMeetingNavUi. loadData
 * fills the draft from the doc's MeetingData when one exists, loads participant suggestions and
 * the duration list, and render shows either the edit or the create layout. UI callbacks update
 * the draft, then call checkAvailability, which asks an app script for free rooms and other time
 * slots, and updateCreateButton. createMeeting and deleteMeeting send the draft through the doc's
 * action scripts, and meeting settings are read from the repository's current event, with
 * fallbacks when none is loaded.
 */
package common

import android.graphics.Color
import android.text.format.DateUtils
import android.view.View
import android.widget.ArrayAdapter
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.meeting.data.MeetingData
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import java.text.DateFormat
import java.util.concurrent.TimeUnit
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import o.BaseNavPresenter
import o.NavDocController
import o.NetworkStatus
import o.ServiceLocator
import o.SourceLoadFlow
import app.EventRepository

/**
 * The primary constructor takes the repository and script executor directly; the init block below
 * runs after the property initializers, so the header color is loaded into a field that already
 * exists.
 */
class MeetingEventSource private constructor(
    ui: NewMeetingNavUi?,
    doc: MeetingNavDoc?,
    view: View?,
    private val resultAdapter: ArrayAdapter<RecipientItem>,
    private val durationAdapter: ArrayAdapter<NewMeetingNavUi.TemplateValues>,
    private val eventStore: EventRepository,
    val appScriptsExecutor: AppScriptsExecutor
) : BaseNavPresenter<MeetingNavDoc, NewMeetingNavUi>(ui, doc, view), NavDocController {

    /**
     * Convenience constructor that takes the event repository and app script executor from
     * ServiceLocator.
     */
    constructor(
        ui: NewMeetingNavUi?,
        doc: MeetingNavDoc?,
        view: View?,
        resultAdapter: ArrayAdapter<RecipientItem>,
        durationAdapter: ArrayAdapter<NewMeetingNavUi.TemplateValues>
    ) : this(ui, doc, view, resultAdapter, durationAdapter, ServiceLocator.eventRepository(), ServiceLocator.appScriptsExecutor())

    /**
     * Color given to the create button when it is enabled; set once by loadHeaderColor.
     */
    private var headerColor: Int = 0
    /**
     * One flag shared by the room list and the time-slot list, so toggling one also changes how
     * the other is cut; checkAvailability resets it to false.
     */
    private var showAllSuggestions = false
    /**
     * The running participant search; onParticipantsTextChanged cancels it before starting a new
     * one.
     */
    var pendingJob: Job? = null
    /**
     * Nullable, but it starts as an empty list and is never set to null here, so the !! in
     * addRecipient and removeRecipient holds.
     */
    private var recipients: MutableList<RecipientItem>? = ArrayList()
    private var rooms: List<RoomSuggestion> = emptyList()
    private var timeSlots: List<String> = emptyList()

    /**
     * Start in epoch milliseconds; 0 means not chosen yet, which blocks both the availability
     * check and the create button.
     */
    var meetingStartMillis = 0L

    /**
     * Duration value from the chosen duration entry; 0 means not chosen.
     */
    var meetingDuration = 0
    private var meetingTitleValue: String? = null
    var meetingNotes: String? = null
    var meetingData: MeetingData? = null
    var searchQuery: String? = null

    var selectedRoom: String? = null

    /**
     * True when the doc carries an existing meeting, which switches loading and rendering into
     * edit mode.
     */
    private var hasMeetingData = false
    private var noLocations = false

    private var locationName: String? = null

    /**
     * Date picked in onDateSelected, kept until onTimeSelected combines it with the hour and
     * minute.
     */
    private var selectedYear = 0
    private var selectedMonth = 0
    private var selectedDay = 0

    /**
     * Throws UninitializedPropertyAccessException when the repository has no event, so callers
     * check hasEvent first.
     */
    private val event: PrireRoEvent
        get() = eventStore.event ?: throw UninitializedPropertyAccessException("")

    init {
        initialize()
    }

    companion object {
        @JvmStatic
        fun Long.toTimestamp() = this / 1000L

        /**
         * Builds a Recipient from a row that holds either fname/lname at the top level or inside a
         * nested doc map; a missing id gives an empty id, and a row with neither name form gives
         * an empty name.
         */
        private fun recipientFrom(item: Map<String, Any>): Recipient {
            val id = if (item.containsKey("id")) item["id"].toString() else ""
            val name = when {
                item.containsKey("fname") -> "${item["fname"]} ${item["lname"]}"
                item.containsKey("doc") -> { "${(item["doc"] as HashMap<*, *>)["fname"] as String?} ${(item["doc"] as HashMap<*, *>)["lname"] as String?}"}
                else -> {""}
            }
            return Recipient(id, name)
        }
    }

    fun navUi(): NewMeetingNavUi = getFragment()

    override fun viewHolder(): ViewHolder = ViewHolder(rootView())

    private fun meetingNavDoc(): MeetingNavDoc {
        return navDoc!! as MeetingNavDoc
    }

    /**
     * False with no event, no meetings map, or a missing or non-Boolean flag.
     */
    fun isExternalInvitesAllowed(): Boolean {
        if (!eventStore.hasEvent()) return false
        val meetings = event.eventSettings["meetings"] as? Map<*, *>
        return (meetings?.get("allow-external-invitees") as? Boolean) ?: false
    }

    /**
     * Order of fallbacks: default_start_date from the settings (in seconds, turned into
     * milliseconds), then the event's start, then now when no event is loaded.
     */
    private fun defaultStartMillis(): Long {
        if (!eventStore.hasEvent()) return DateTime.now().millis
        val meetings = event.eventSettings["meetings"] as? Map<*, *>
        val defaultStart = meetings?.get("default_start_date") as? Int
        if (defaultStart != null) return TimeUnit.SECONDS.toMillis(defaultStart.toLong())
        return event.startDateTime.millis
    }

    /**
     * Returns the slot length in seconds, with 1800 when there is no event, no value, an
     * unparseable string or zero; "900" gives 900, "abc" gives 1800.
     */
    private fun timeIntervalSeconds(): Int {
        if (!eventStore.hasEvent()) return 1800
        val meetings = event.eventSettings["meetings"] as? Map<*, *>
        val value = meetings?.get("time_interval") ?: return 1800
        // the interval may be stored as a number or as text
        val interval = value as? Int ?: (value as? String)?.toIntOrNull()
        return interval?.takeIf { it != 0 } ?: 1800
    }

    /**
     * Defaults to true when the setting is absent, but to false when no event is loaded.
     */
    private fun isCustomLocationEnabled(): Boolean {
        if (!eventStore.hasEvent()) return false
        val meetings = event.eventSettings["meetings"] as? Map<*, *>
        return (meetings?.get("custom-location") as? Boolean) ?: true
    }

    /**
     * The meeting's startTime is in seconds and is scaled to milliseconds: 3,600 becomes
     * 3,600,000.
     */
    fun loadData() {
        hasMeetingData = meetingNavDoc().meetingData != null
        if (hasMeetingData) {
            meetingData = meetingNavDoc().meetingData
            meetingTitleValue = meetingData?.title
            locationName = meetingData?.location
            selectedRoom = meetingData?.meetingLocation
            meetingStartMillis = (meetingData?.startTime ?: 0L) * 1000L
            meetingDuration = meetingData?.duration?.value ?: 0
            meetingNotes = meetingData?.notes
            // Recipients are only added later in onParticipantsLoaded, where the check runs again
            // once they are present.
            checkAvailability()
        }
        // In search-on-demand mode no participant list is loaded up front: the empty list only
        // adds the existing recipients, and suggestions come from typed searches.
        if (meetingNavDoc().isSearchOnDemand) {
            val currentEvent = ServiceLocator.eventRepository().event ?: throw UninitializedPropertyAccessException("")
            onParticipantsLoaded(currentEvent.pid, ArrayList())
        } else {
            navUi().showLoadingParticipantsProgressBar()
            val currentEvent = ServiceLocator.eventRepository().event ?: throw UninitializedPropertyAccessException("")
            val pid = currentEvent.pid
            // The load runs in the fragment's scope and ends through onDataLoaded, which hides the
            // progress bar again.
            getFragment().lifecycleScope.launch {
                SourceLoadFlow(this@MeetingEventSource, pid).run()
            }
        }
        // loadDurations reads the event directly, so an event must be loaded by this point.
        loadDurations()
        navUi().showExternalInvitesEnabled(isExternalInvitesAllowed())
    }

    /**
     * Adds the saved participants and external emails through addRecipient, which skips duplicates
     * and the user.
     */
    private fun addExistingRecipients(data: MeetingData?) {
        if (data == null) return
        for (participant in data.participants) {
            addRecipient(ParticipantItem(recipientFrom(participant)))
        }
        for (email in data.externals) {
            addRecipient(ExternalItem(email))
        }
    }

    /** The participants the doc's `participants` data source loaded (SourceLoadFlow), keyed by the attendee's [pid]. */
    @Suppress("UNCHECKED_CAST")
    override fun onDataLoaded(key: String, data: List<Map<String, Any?>>) = onParticipantsLoaded(key, data as List<Map<String, Any>>)

    override fun getNavDoc(): NavDoc? = navDoc

    /**
     * Existing recipients are added before the suggestions are filled, so fillSuggestions can
     * leave them out of the list.
     */
    fun onParticipantsLoaded(pid: String, list: List<Map<String, Any>>) {
        if (hasMeetingData) {
            addExistingRecipients(meetingData)
            checkAvailability()
        }
        fillSuggestions(pid, list)
        navUi().hideLoadingParticipantsProgressBar()
    }

    /**
     * Replaces the suggestion list, leaving out the user's own pid and anyone already selected.
     */
    private fun fillSuggestions(pid: String, list: List<Map<String, Any>>) {
        resultAdapter.clear()
        for (item in list) {
            val recipient = recipientFrom(item)
            if (pid != recipient.id && !selectedParticipantIds().contains(recipient.id)) {
                resultAdapter.add(ParticipantItem(recipient))
            }
        }
    }

    /**
     * Adds each duration row from the doc's data source unless allowed-durations maps its value to
     * false: a row with duration 30 is skipped when the map holds "30" to false. If the source is
     * not a list of maps, nothing is added.
     */
    private fun loadDurations() {
        val durationsList = meetingNavDoc().durationsList
        val meetings = event.eventSettings["meetings"] as? Map<*, *>
        val allowedDurations = meetings?.get("allowed-durations") as? Map<*, *>
        @Suppress("UNCHECKED_CAST")
        val list = durationsList.dataSource.source as? List<Map<String, Any>>
        if (list != null) {
            val durations = list.mapNotNull { duration ->
                // durations explicitly disabled in the event settings are left out
                val disabled = allowedDurations != null && allowedDurations[duration["duration"]?.toString()] == false
                if (!disabled) NewMeetingNavUi.TemplateValues(duration, durationsList.mustacheTemplates) else null
            }
            durationAdapter.addAll(durations)
            // For an edited meeting the stored duration is shown by its title from the list just
            // filled.
            if (hasMeetingData) {
                navUi().showDurationText(durationTitle(meetingDuration))
            }
        }
    }

    /**
     * Looks up an entry's title by comparing its duration, read as a float and truncated, with the
     * given value: 45.0 matches 45. No match gives an empty string.
     */
    private fun durationTitle(duration: Int): String {
        for (i in 0 until durationAdapter.count) {
            val item = durationAdapter.getItem(i)!!
            val value = CouchTyper.asFloatOrNull(item.data["duration"])
            if (value != null && value.toInt() == duration) {
                return item.data["title"]?.toString() ?: ""
            }
        }
        return ""
    }

    /**
     * With no event loaded every item counts as the user, so nothing is added; otherwise an
     * external matches on the user's email and a participant on the pid.
     */
    fun addRecipient(item: RecipientItem) {
        val isSelf = if (!eventStore.hasEvent()) {
            true
        } else {
            when (item) {
                is ExternalItem -> item.email == event.userEmail
                is ParticipantItem -> item.recipient.id == event.pid
            }
        }
        if (!isSelf) {
            // Externals are compared by email and participants by id, so the same person can't be
            // added twice.
            val alreadyAdded = when (item) {
                is ExternalItem -> (recipients ?: emptyList<RecipientItem>()).filterIsInstance<ExternalItem>()
                    .any { it.email == item.email }
                is ParticipantItem -> (recipients ?: emptyList<RecipientItem>()).filterIsInstance<ParticipantItem>()
                    .any { it.recipient.id == item.recipient.id }
            }
            if (!alreadyAdded) {
                // The row is added to the UI, the item is taken out of the suggestions, and
                // availability and the button are checked again.
                navUi().addRecipientRowView(item)
                recipients!!.add(item)
                resultAdapter.remove(item)
                checkAvailability()
                updateCreateButton()
            }
        }
    }

    /**
     * Puts the item back among the suggestions and checks availability and the create button
     * again.
     */
    fun removeRecipient(item: RecipientItem) {
        recipients!!.remove(item)
        resultAdapter.add(item)
        checkAvailability()
        updateCreateButton()
    }

    fun initialize() {

        loadHeaderColor()
    }

    private fun loadHeaderColor() {
        // Reads the nav bar background color for the events list from the theme config, passing a
        // fixed fallback color to parseColor.
        headerColor = ThemeHelper.getInstance().parseColor(ThemeHelper.Provider.get().config.getNav("eventslist_nav").path("navigation_bar").path("background_color").asText(), Color.parseColor("#FFFB4F15"))
    }

    /**
     * Unlike fillSuggestions, the user's own pid is not filtered here; addRecipient rejects it if
     * it is picked. searchQuery is stored only after results arrive.
     */
    fun onSearchResults(query: String?, list: List<Map<String, Any>>) {
        resultAdapter.clear()
        for (item in list) {
            val recipient = recipientFrom(item)
            if (!selectedParticipantIds().contains(recipient.id)) {
                resultAdapter.add(ParticipantItem(recipient))
            }
        }
        resultAdapter.notifyDataSetChanged()
        navUi().showDropDown()
        searchQuery = query
    }

    private fun selectedParticipantIds(): Set<String> {
        return (recipients?.filterIsInstance<ParticipantItem>()?.map { it.recipient.id } ?: emptyList()).toSet()
    }

    /**
     * Stores the picked duration, then checks availability and the create button again.
     */
    fun onDurationSelected(duration: Int) {
        meetingDuration = duration
        checkAvailability()
        updateCreateButton()
    }

    fun onDurationClicked() {
        navUi().showDurationDialog(durationAdapter)
    }

    /**
     * The earliest date comes from alignToInterval with now, the default start and the slot length
     * in milliseconds; the latest is seven days after the event's end, or now when there is no
     * event.
     */
    fun onDateClicked() {
        val ui = navUi()
        val minDate = UiHelpers.alignToInterval(DateTime.now().millis, defaultStartMillis(),
            TimeUnit.SECONDS.toMillis(timeIntervalSeconds().toLong()), true)
        val maxDate = if (eventStore.hasEvent()) event.endDateTime.plusDays(7) else DateTime.now()
        ui.showDatePickerDialog(minDate, maxDate.millis)
    }

    /**
     * Midnight of the picked day is used, or now if that day is today, and the start is aligned
     * before the time picker opens; its step is the interval in minutes, so 1800 seconds gives 30.
     */
    fun onDateSelected(year: Int, month: Int, day: Int) {
        selectedYear = year
        selectedMonth = month
        selectedDay = day
        val date = DateTime(year, month, day, 0, 0)
        val start = UiHelpers.alignToInterval((if (DateUtils.isToday(date.millis)) DateTime.now() else date).millis,
            defaultStartMillis(), TimeUnit.SECONDS.toMillis(timeIntervalSeconds().toLong()), false)
        val startTime = DateTime(start)
        navUi().showTimePickerDialog(startTime.hourOfDay, startTime.minuteOfHour, false, timeIntervalSeconds() / 60)
    }

    fun onTimeSelected(hour: Int, minute: Int) {
        // Combines the stored date with the picked time in the default time zone.
        meetingStartMillis = DateTime(selectedYear, selectedMonth, selectedDay, hour, minute).millis
        navUi().showDateAndTime(meetingStartMillis)
        checkAvailability()
        updateCreateButton()
    }

    fun onTitleChanged(title: String?) {
        meetingTitleValue = title
        updateCreateButton()
    }

    /**
     * Typing always clears selectedRoom; the room flags are cleared only for a non-empty text, so
     * after clearing the field hasLocation and buildParams still see a flagged room.
     */
    fun onLocationChanged(location: String?) {
        locationName = location
        selectedRoom = null
        // a typed location replaces any selected room
        if (rooms.any { it.isSelected } && !location.isNullOrEmpty()) {
            rooms = rooms.map { RoomSuggestion.withSelected(it, false) }
            showRooms()
        }
        updateCreateButton()
    }

    /**
     * Clicking the selected room again clears the selection; picking a room clears any typed
     * location.
     */
    fun onRoomClicked(room: RoomSuggestion) {
        selectedRoom = if (selectedRoom == room.id) null else room.id
        rooms = rooms.map { RoomSuggestion.withSelected(it, it.id == selectedRoom) }
        locationName = null
        showRooms()
        updateCreateButton()
    }

    /**
     * With more than six rooms and the list collapsed, only the first five are shown: 8 rooms show
     * 5, with the more flag set.
     */
    private fun showRooms() {
        navUi().showLocationSuggestions(
            if (!showAllSuggestions && rooms.size > 6) rooms.subList(0, 5) else rooms,
            rooms.size > 6,
            showAllSuggestions
        )
    }

    fun toggleAllRooms() {
        showAllSuggestions = !showAllSuggestions
        showRooms()
    }

    fun toggleAllTimeSlots() {
        showAllSuggestions = !showAllSuggestions
        showTimeSlots()
    }

    /**
     * Runs only when a duration, a start and at least one recipient are set. Each call starts its
     * own coroutine in the view's lifecycle scope; earlier ones are not cancelled, so each result
     * that arrives overwrites rooms and slots.
     */
    private fun checkAvailability() {
        if (meetingDuration != 0 && meetingStartMillis != 0L && recipients?.isNotEmpty() == true) {
            navUi().showLocationSuggestionsLoading(isCustomLocationEnabled())
            showAllSuggestions = false
            val viewLifecycleOwner = getFragment().viewLifecycleOwner
            viewLifecycleOwner.lifecycleScope.launch {
                val params = mutableMapOf<String, Any>(
                    "timestamp" to meetingStartMillis.toTimestamp(),
                    "duration" to meetingDuration,
                    // the organiser counts towards the room capacity
                    "capacity" to (recipients?.let { it.size + 1 } ?: 0)
                )
                // When editing, the meeting id is sent along with the other parameters.
                meetingData?.meetingId?.let { params["meetingId"] = it }
                val info = AppScriptInfo("actions/check-location-availability", params)
                val result = appScriptsExecutor.executeAppScriptFlow<Map<String, Any>>(info).firstOrNull()
                // With no result nothing is updated and the loading state stays as it was.
                if (result != null) {
                    val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
                    noLocations = (result["noLocations"] as? Boolean) ?: false

                    @Suppress("UNCHECKED_CAST")
                    val slots = result["availableTimeSlots"] as? List<Map<String, Any>> ?: emptyList()
                    // Slot times are seconds and are shown as short local times; a slot with a
                    // missing or non-Int bound is dropped by runCatching.
                    timeSlots = slots.mapNotNull { slot ->
                        runCatching {
                            "${timeFormat.format((slot["start_ts"]!! as Int) * 1000L)} - ${timeFormat.format((slot["end_ts"]!! as Int) * 1000L)}"
                        }.getOrNull()
                    }

                    @Suppress("UNCHECKED_CAST")
                    val roomsData = result["availableRooms"] as? List<Map<String, Any>> ?: emptyList()
                    // Rooms without a string _id are dropped; a missing capacity becomes 0.
                    val availableRooms = roomsData.mapNotNull { room ->
                        val id = room["_id"] as? String ?: return@mapNotNull null
                        RoomSuggestion(
                            id,
                            room["title"] as? String ?: "",
                            room["description"] as? String ?: "",
                            selectedRoom == id,
                            (room["capacity"] as? Int) ?: 0
                        )
                    }
                    // a previously selected room that is no longer available is dropped
                    if (availableRooms.none { it.id == selectedRoom }) {
                        selectedRoom = null
                    }
                    rooms = availableRooms
                    // Display order: other time slots first, then rooms, else the no-locations
                    // message.
                    if (timeSlots.isNotEmpty()) {
                        showTimeSlots()
                    } else if (rooms.isNotEmpty()) {
                        showRooms()
                    } else {
                        navUi().showNoLocationsAvailable(noLocations)
                    }
                }
            }
        }
    }

    /**
     * Same cut as showRooms: more than six slots with the list collapsed shows the first five.
     */
    private fun showTimeSlots() {
        navUi().showDifferentTimeSlotsSuggestions(
            if (!showAllSuggestions && timeSlots.size > 6) timeSlots.subList(0, 5) else timeSlots,
            timeSlots.size > 6,
            showAllSuggestions
        )
    }

    /**
     * The button is enabled only with a title, a recipient, a location or selected room, a start
     * and a duration.
     */
    private fun updateCreateButton() {
        if (hasTitle() && recipients?.isNotEmpty() == true && hasLocation() && meetingStartMillis != 0L && meetingDuration != 0) {
            navUi().enableCreateMeetingButton(headerColor)
            return
        }
        navUi().disableCreateMeetingButton()
    }

    private fun hasTitle(): Boolean {
        return !meetingTitleValue.isNullOrEmpty()
    }

    private fun hasLocation(): Boolean {
        return !locationName.isNullOrEmpty() || rooms.any { it.isSelected }
    }

    /**
     * Offline, only a dialog is shown; otherwise the button is swapped for a progress bar, and the
     * error callback restores it through onCreateFailed.
     */
    fun createMeeting() {
        if (!NetworkStatus.isOnline()) {navUi().showNoInternetConnectionDialog(); return }

        navUi().hideCreateButton()
        navUi().showCreateProgressBar()

        val createAction = meetingNavDoc().actions.actionButton
        // The draft is written into the action's params before the script runs.
        createAction.params = buildParams().toMutableMap<String, Any?>()

        appScriptsExecutor.executeAppScript(
                createAction,
                onError = { error -> error?.let { onCreateFailed(it.toString()) } }
        )
    }

    /** Deletes the meeting being edited with the doc's delete_button script. */
    fun deleteMeeting() {
        // Does nothing when the doc has no delete action; errors are only logged.
        if (!NetworkStatus.isOnline()) {navUi().showNoInternetConnectionDialog(); return }
        val deleteAction = meetingNavDoc().actions.deleteButton ?: return
        appScriptsExecutor.executeAppScript(
                deleteAction,
                onError = { error -> error?.let { Logger.logError(it.toString()) } }
        )
    }

    /** In search-on-demand mode each typed query looks the participants up (chats/participants_search). */
    fun onParticipantsTextChanged(text: CharSequence?) {
        val query = text?.toString()?.trim().orEmpty()
        // Blank text and the query whose results are already shown are skipped.
        if (!meetingNavDoc().isSearchOnDemand || query.isEmpty() || query == searchQuery) return
        pendingJob?.cancel()
        pendingJob = navUi().viewLifecycleOwner.lifecycleScope.launch {
            val info = AppScriptInfo("chats/participants_search", mapOf("searchTerm" to query))
            val rows = appScriptsExecutor.executeAppScriptFlow<List<Map<String, Any>>>(info).firstOrNull()
            onSearchResults(query, rows.orEmpty())
        }
    }

    /**
     * Puts the create button back in place of the progress bar and logs the error.
     */
    fun onCreateFailed(error: String?) {
        navUi().hideCreateProgressBar()
        navUi().showCreateButton()

        Logger.logError(error.toString())
    }

    /**
     * Start goes out in seconds. A selected room is taken from the room flags, not from
     * selectedRoom, and sends its id with an empty location; otherwise the typed location is sent.
     */
    fun buildParams(): Map<String, Any> {
        val selectedRoomId = rooms.firstOrNull { it.isSelected }?.id
        return hashMapOf<String, Any>(
            "title" to (meetingTitleValue ?: ""),
            "participants" to (recipients?.filterIsInstance<ParticipantItem>()?.map { it.recipient.id }?.toList() ?: emptyList<String>()),
            "externals" to (recipients?.filterIsInstance<ExternalItem>()?.map { it.email }?.toList() ?: emptyList<String>()),
            "start_ts" to meetingStartMillis.toTimestamp(),
            "duration" to meetingDuration,
            "notes" to (meetingNotes ?: "")
        ).apply {
            // an edited meeting is saved under its id
            meetingData?.meetingId?.let { put("meeting_id", it) }
            // a selected room takes the place of a typed location
            if (!selectedRoomId.isNullOrEmpty()) {
                put("meeting_location", selectedRoomId)
                put("location", "")
            } else {
                put("location", locationName ?: "")
            }
        }
    }

    @Deprecated("")
    fun coreFragment(): CoreFragment {
        return getFragment()
    }

    /**
     * Edit mode fills the fields and offers delete in place of create; a new meeting starts with a
     * disabled create button and no delete.
     */
    fun render() {
        if (hasMeetingData) {
            navUi().showLocationSuggestionsLoading(isCustomLocationEnabled())
            navUi().showTitleText(meetingTitleValue)
            navUi().showLocationText(locationName)
            navUi().showDateAndTime(meetingStartMillis)
            navUi().showNotesText(meetingNotes)
            navUi().hideCreateButton()
            navUi().showDeleteButton()
            return
        }
        navUi().hideDeleteButton()
        navUi().disableCreateMeetingButton()
        navUi().showCreateButton()
    }

    override fun callbacks(): BaseNavPresenter.Callbacks? {
        return null
    }

    /**
     * Runnable that holds a source, an action and a batch; run performs the action, and both
     * action and batch must be set or the !! calls throw.
     */
    class DeferredAction private constructor() : Runnable {
        @JvmField var source: ActionSource? = null
        @JvmField var action: Action? = null
        @JvmField var batch: ItemBatch? = null

        constructor(source: ActionSource?, action: Action?, batch: ItemBatch?) : this() {
            this.source = source
            this.action = action
            this.batch = batch
        }

        override fun run() {
            val action = action
            val batch = batch
            action!!.perform()
            val items: List<Any?> = batch!!.items
        }
    }
}

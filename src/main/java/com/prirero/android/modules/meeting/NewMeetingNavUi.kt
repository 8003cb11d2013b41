/*
 * Drives the new or edit meeting form: views are bound in onViewCreated, then onActivityCreated
 * builds a MeetingEventSource from this fragment, its nav document, the view and both adapters,
 * and has it initialize, load and render. From onStart on, text watchers and click listeners pass
 * each edit and click to that presenter. The presenter then calls back the public show, hide,
 * enable and disable methods to change the views, open pickers and dialogs, or rebuild the
 * participant, room and time slot rows. Watchers are kept in fields so that onStart and
 * onDestroyView can remove the exact instances they added. TemplateValues turns a row map plus
 * mustache templates into the rendered entries the duration list shows.
 */
package com.prirero.android.modules.meeting

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.addTextChangedListener

import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.dialogs.DurationSelectDialog
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import com.prirero.android.utils.RenderValues

import com.acura.travelhq.R

import common.ParticipantItem
import androidx.appcompat.app.AlertDialog.Builder
import androidx.core.graphics.ColorUtils
import o.sample as ContextProvider
import common.ExternalItem
import o.MinuteIntervalTimePickerDialog
import o.updateContextInPlugins
import common.RoomSuggestion
import o.MustacheHelper
import common.MeetingEventSource
import common.RecipientItem
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.card.MaterialCardView
import o.Translator
import common.debouncedTextWatcher as addDebouncedTextChangedListener
import common.setOnDebouncedClickListener as setOnSingleClickListener

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * A [NavUi] representation for the Meeting module.
 */
class NewMeetingNavUi : NavFragment<MeetingNavDoc, MeetingEventSource>(
    layoutId = R.layout.fragment_newmeeting_nav
), DurationSelectDialog.DurationSelectDialogListener {

    /**
     * Stays null until onActivityCreated, so calling presenter before then throws a
     * NullPointerException. Every listener set in onStart relies on it already being set.
     */
    private var _presenter: MeetingEventSource? = null
    val presenter: MeetingEventSource get() = _presenter!!

    private lateinit var titleTextInput: TextInputLayout
    private lateinit var participantsContainerView: TextInputLayout
    private lateinit var locationTextInput: TextInputLayout
    private lateinit var dateTextInput: TextInputLayout
    private lateinit var durationTextInput: TextInputLayout
    private lateinit var notesTextInput: TextInputLayout
    private lateinit var participantsAutoComplete: MaterialAutoCompleteTextView
    private lateinit var recipientAdapter: ArrayAdapter<RecipientItem>
    /**
     * Both adapters are created in onViewCreated and handed to the presenter in onActivityCreated.
     * That order is required, because touching a lateinit field before it is assigned throws.
     */
    private lateinit var durationsAdapter: ArrayAdapter<NewMeetingNavUi.TemplateValues>
    private lateinit var createButton: Button
    private lateinit var createProgressBar: ProgressBar
    private lateinit var deleteMeeting: Button
    private lateinit var selectDateButton: Button
    private lateinit var selectDurationButton: Button
    private lateinit var participantsContainerList: LinearLayout
    private lateinit var participantsSearchProgress: ProgressBar
    private lateinit var locationsHeaderTv: TextView
    private lateinit var showMoreLocationsTv: TextView
    private lateinit var showMoreChevron: ImageView
    private lateinit var noLocationsErrorTv: TextView
    private lateinit var customLocationLabelTv: TextView
    private lateinit var locationsProgressBar: ProgressBar
    private lateinit var locationsContainerList: LinearLayout
    private lateinit var locationsBg: View
    private lateinit var alternativeTimeslotsLabelTv: TextView
    private lateinit var externalInvitesAllowedLabelTv: TextView
    /**
     * Kept so that initListeners and onDestroyView can remove the watcher instance that was
     * actually added. A null value is passed to removeTextChangedListener before the first start.
     */
    private var titleTextWatcher: TextWatcher? = null
    private var locationTextWatcher: TextWatcher? = null
    private var notesTextWatcher: TextWatcher? = null
    private var paxTextWatcher: TextWatcher? = null

    companion object {
        val SEARCH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1)
        /**
         * Joda pattern: short weekday, two-digit day, full month name and 24-hour time.
         * showDateAndTime prints it in the default zone, so 14:30 local time shows as "... 14:30".
         */
        const val DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE = "EEE dd MMMM HH:mm"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the Dark appearance gets the dark row layout; Default and any other appearance use
        // item_recipient. R.id.text inside that layout is where the adapter writes each item's
        // text.
        recipientAdapter = RecipientAdapter(requireContext(), if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) R.layout.item_recipient_dark else R.layout.item_recipient)
        durationsAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1)
        titleTextInput = view.findViewById(R.id.titleTextInputLayout)
        participantsContainerView = view.findViewById(R.id.participantsAutoCompleteContainerLayout)
        participantsAutoComplete = view.findViewById(R.id.participantsAutoCompleteContainerEdit)
        participantsAutoComplete.setAdapter(recipientAdapter)
        locationTextInput = view.findViewById(R.id.locationTextInputLayout)
        dateTextInput = view.findViewById(R.id.dateTextInputLayout)
        durationTextInput = view.findViewById(R.id.durationTextInputLayout)
        notesTextInput = view.findViewById(R.id.notesTextInputLayout)
        createButton = view.findViewById(R.id.createButton)
        createProgressBar = view.findViewById(R.id.createProgressBar)
        deleteMeeting = view.findViewById(R.id.deleteButton)
        selectDateButton = view.findViewById(R.id.selectDateButton)
        selectDurationButton = view.findViewById(R.id.selectDurationButton)
        participantsContainerList = view.findViewById(R.id.participantsContainerList)
        participantsSearchProgress = view.findViewById(R.id.participantsSearchProgress)
        locationsHeaderTv = view.findViewById(R.id.locationsHeaderTv)
        showMoreLocationsTv = view.findViewById(R.id.showMoreLocationsTv)
        showMoreChevron = view.findViewById(R.id.showMoreChevron)
        noLocationsErrorTv = view.findViewById(R.id.noLocationsErrorTv)
        customLocationLabelTv = view.findViewById(R.id.customLocationLabelTv)
        locationsProgressBar = view.findViewById(R.id.locationsProgressBar)
        locationsContainerList = view.findViewById(R.id.locationsContainerList)
        locationsBg = view.findViewById(R.id.locationsBg)
        alternativeTimeslotsLabelTv = view.findViewById(R.id.alternativeTimeslotsLabelTv)
        externalInvitesAllowedLabelTv = view.findViewById(R.id.externalInvitesAllowedLabelTv)

        // themed views
        val themeHelper = themeHelper
        // Reads the navigation bar background colour from the theme's default document and passes
        // white to parseColor as the fallback.
        val color = themeHelper.parseColor(
            themeHelper.getThemeDoc().getDefault().path("navigation_bar").path("background_color").asText(),
            Color.WHITE
        )
        // Index 0 is the enabled colour and index 1 is the same RGB at alpha 50 of 255, about 20%
        // opacity. For example, 0xFF1565C0 becomes 0x321565C0 when the button is disabled.
        val colors = intArrayOf(color, Color.argb(50, Color.red(color), Color.green(color), Color.blue(color)))
        // A ColorStateList takes the first spec that matches, and an empty spec matches every
        // state. It must therefore come last, or the enabled colour would never be picked.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()) // enabled + disabled
        val colorStateList = ColorStateList(states, colors)
        createButton.backgroundTintList = colorStateList
        createButton.setTextColor(themeHelper.getTextColor())

        // Same theme lookup as the button colour, applied to the show-more text and chevron so
        // they match the create button.
        val colorDefaultChevron = themeHelper.parseColor(
            themeHelper.getThemeDoc().getDefault().path("navigation_bar").path("background_color").asText(),
            Color.WHITE
        )
        showMoreLocationsTv.setTextColor(colorDefaultChevron)
        showMoreChevron.imageTintList = ColorStateList.valueOf(colorDefaultChevron)
    }

    /**
     * Runs after onViewCreated, so all lateinit views and both adapters already exist. The
     * presenter's initial render also comes before onStart adds the text watchers, so the setText
     * calls it makes do not echo back to the presenter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        _presenter = MeetingEventSource(this, navDoc, view, recipientAdapter, durationsAdapter)
        presenter.initialize()
        setFormHints(trHelper)
        setFormTexts(trHelper)
        // Hints and fixed texts are set after initialize and before loadData and render.
        setAutoCompleteFieldMinNumOfCharToType()
        presenter.loadData()
        presenter.render()

        // Runs last so the contrast colours land on the views after the presenter's first render.
        // Location and time slot rows made later pick their own contrast colours when they are
        // created.
        styleUIForContrastMode()
    }

    private fun styleUIForContrastMode() {
        // Text input views
        val textInputViews = listOf(
            titleTextInput, participantsContainerView, locationTextInput,
            dateTextInput, durationTextInput, notesTextInput
        )

        // Set focus stroke color
        val focusStrokeColor = ColorUtils.setAlphaComponent(Color.BLACK, 38)
        // Focused and unfocused states get the same colour, black at alpha 38 of 255 (about 15%),
        // so the box outline does not change on focus. This applies in every appearance, because
        // it comes before the early return.
        val inputStrokeColorStates = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_focused)
            ),
            intArrayOf(focusStrokeColor, focusStrokeColor)
        )
        for (textInputView in textInputViews) {
            textInputView.setBoxStrokeColorStateList(inputStrokeColorStates)
        }

        // In the Default appearance, everything below is skipped and the layout's own colours
        // stay.
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) return

        // Whole background view
        Themer.applyBackground(
            view?.findViewById<View>(R.id.scroller),
            NullNode.instance,
            ContrastModeColor.Background3
        )

        // Text inputs
        for (textInputView in textInputViews) {
            // Icons and hints use the secondary foreground, while typed text uses the primary
            // foreground on Background3. Each edit text is null-checked because a TextInputLayout
            // may have none.
            textInputView.setStartIconTintList(
                ColorStateList.valueOf(
                    contrastModeHelper.getColor(ContrastModeColor.Foreground2)
                )
            )
            textInputView.setHintTextColor(
                ColorStateList.valueOf(
                    contrastModeHelper.getColor(ContrastModeColor.Foreground2)
                )
            )
            textInputView.editText?.setTextColor(
                contrastModeHelper.getColor(ContrastModeColor.Foreground1)
            )
            textInputView.editText?.setBackgroundColor(
                contrastModeHelper.getColor(ContrastModeColor.Background3)
            )
        }

        // Location
        locationTextInput.setBoxBackgroundColor(
            contrastModeHelper.getColor(ContrastModeColor.Background1)
        )

        // The location section sits on Background1, one level apart from the Background3 used for
        // the scroller and the inputs.
        locationsBg.setBackgroundColor(
            contrastModeHelper.getColor(ContrastModeColor.Background1)
        )

        locationsHeaderTv.setTextColor(
            contrastModeHelper.getColor(ContrastModeColor.Foreground1)
        )

        alternativeTimeslotsLabelTv.setTextColor(
            contrastModeHelper.getColor(ContrastModeColor.Foreground2)
        )

        customLocationLabelTv.setTextColor(
            contrastModeHelper.getColor(ContrastModeColor.Foreground1)
        )
    }

    /**
     * GONE rather than INVISIBLE, so the label takes no space when external invites are off.
     */
    fun showExternalInvitesEnabled(enabled: Boolean) {
        externalInvitesAllowedLabelTv.visibility = if (enabled) (View.VISIBLE) else (View.GONE)
    }

    /**
     * A trailing " *" marks the five required fields; notes is the only field without it.
     */
    private fun setFormHints(trHelper: Translator) {
        // required nodes
        titleTextInput.hint = "${trHelper.translate("newmeeting_nav.title_placeholder")} *"
        participantsContainerView.hint = "${trHelper.translate("newmeeting_nav.participants_placeholder")} *"
        locationTextInput.hint = "${trHelper.translate("newmeeting_nav.location_placeholder")} *"
        dateTextInput.hint = "${trHelper.translate("newmeeting_nav.date")} *"
        durationTextInput.hint = "${trHelper.translate("newmeeting_nav.duration")} *"
        // optional nodes
        notesTextInput.hint = trHelper.translate("newmeeting_nav.notes_placeholder")
    }

    private fun setFormTexts(trHelper: Translator) {
        createButton.text = trHelper.translate("general.create")
        deleteMeeting.text = trHelper.translate("newmeeting_nav.delete")
        // The room booking header gets the same required marker as the form fields.
        locationsHeaderTv.text = "${trHelper.translate("newmeeting_nav.booking_title")} *"
        noLocationsErrorTv.text = trHelper.translate("newmeeting_nav.no_locations_available")
        showMoreLocationsTv.text = trHelper.translate("newmeeting_nav.show_more")
        customLocationLabelTv.text = trHelper.translate("newmeeting_nav.booking_disclaimer")
        alternativeTimeslotsLabelTv.text = trHelper.translate("newmeeting_nav.time_slots_available")
        externalInvitesAllowedLabelTv.text = trHelper.translate("newmeeting_nav.external_invitee_suggestion")
    }

    private fun setAutoCompleteFieldMinNumOfCharToType() {
        // With a threshold of 1, the dropdown may open after a single typed character.
        // RecipientAdapter's filter leaves the list as the presenter filled it.
        participantsAutoComplete.threshold = 1
    }

    /**
     * Order: build the row, wire its delete icon, then insert it at the top and clear the typed
     * query.
     */
    fun addRecipientRowView(recipient: RecipientItem) {
        val newRecipientRowView = createRecipientRowView(recipient)
        addRecipientRowViewListeners(newRecipientRowView, recipient)
        updateAutocompleteField(newRecipientRowView)
    }

    /**
     * Create a new recipient row view (The "duplicated" TextInputLayout)
     */
    fun createRecipientRowView(recipient: RecipientItem): ViewGroup {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so the row is not added to participantsContainerView.
        // updateAutocompleteField adds it to participantsContainerList instead.
        val newRecipientRowView = inflater.inflate(R.layout.autocomplete_view, participantsContainerView, false) as ViewGroup

        val textView = newRecipientRowView.findViewById<TextView>(R.id.text)
        // This when has no else branch, so it compiles only while these two cases cover every
        // RecipientItem. A new subtype needs a case here.
        textView.text = when (recipient) {
            is ExternalItem -> recipient.email
            is ParticipantItem -> recipient.recipient.token
        }

        // A holder of just the row view can read its RecipientItem back through the tag.
        newRecipientRowView.tag = recipient

        return newRecipientRowView
    }

    /**
     * Add click listeners to delete the recipient from the list
     */
    fun addRecipientRowViewListeners(newRecipientRowView: ViewGroup, recipient: RecipientItem) {
        val deleteRecipientView = newRecipientRowView.findViewById<View>(R.id.icon)
        // The lambda captures this row and this recipient, so each delete icon removes exactly its
        // own entry, first from the presenter and then from the list.
        deleteRecipientView.setOnClickListener {
            presenter.removeRecipient(recipient)
            participantsContainerList.removeView(newRecipientRowView)
        }
    }

    fun updateAutocompleteField(newRecipientRowView: ViewGroup?) {
        // Index 0 puts the newest recipient above the earlier ones.
        participantsContainerList.addView(newRecipientRowView, 0)
        participantsAutoComplete.setText("")
    }

    /**
     * Only the "edit_meeting" action gets the presenter's parameters merged in. Other keys and a
     * null map leave params untouched after the base call.
     */
    override fun addParamsToNavigationAction(actionKey: String?, params: Map<String, Any>?) {
        super.addParamsToNavigationAction(actionKey, params)

        if ("edit_meeting" == actionKey) {
            @Suppress("UNCHECKED_CAST")
            (params as? MutableMap<String, Any>)?.putAll(presenter.buildParams())
        }
    }

    /**
     * Called on every start. initListeners first removes the watchers from the previous start, so
     * they do not stack up.
     */
    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        // This overload returns the watcher it adds. It is kept so onDestroyView, or the next start
        // on the same view, can remove the same instance. Null text is reported as an empty string.
        titleTextInput.editText?.removeTextChangedListener(titleTextWatcher)
        titleTextWatcher = titleTextInput.editText?.addTextChangedListener {
            presenter.onTitleChanged(it?.toString() ?: "")
        }

        locationTextInput.editText?.removeTextChangedListener(locationTextWatcher)
        locationTextWatcher = locationTextInput.editText?.addTextChangedListener {
            presenter.onLocationChanged(it?.toString() ?: "")
        }

        notesTextInput.editText?.removeTextChangedListener(notesTextWatcher)
        notesTextWatcher = notesTextInput.editText?.addTextChangedListener {
            presenter.meetingNotes = it?.toString() ?: ""
        }

        participantsContainerView.editText?.removeTextChangedListener(paxTextWatcher)
        // Unlike the three watchers above, this one goes through the imported debouncedTextWatcher
        // helper. The watcher it returns is stored and removed the same way.
        paxTextWatcher = participantsContainerView.editText?.addDebouncedTextChangedListener { text ->
            presenter.onParticipantsTextChanged(text)
        }

        // The item comes from recipientAdapter, so it is cast to RecipientItem. The presenter
        // decides what happens next; no row is added here.
        participantsAutoComplete.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            val recipient = parent?.getItemAtPosition(position) as RecipientItem
            presenter.addRecipient(recipient)
        }

        // All four buttons use the helper imported as setOnSingleClickListener. Delete asks for
        // confirmation first, while the other three go straight to the presenter.
        deleteMeeting.setOnSingleClickListener {
            showDeleteAlertDialog()
        }

        createButton.setOnSingleClickListener {
            presenter.createMeeting()
        }

        selectDateButton.setOnSingleClickListener {
            presenter.onDateClicked()
        }

        selectDurationButton.setOnSingleClickListener {
            presenter.onDurationClicked()
        }
    }

    /**
     * Detaches every watcher and listener so that no view calls the presenter after its view is
     * gone. The lateinit fields still hold the old views until the next onViewCreated reassigns
     * them.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        titleTextInput.editText?.removeTextChangedListener(titleTextWatcher)
        locationTextInput.editText?.removeTextChangedListener(locationTextWatcher)
        notesTextInput.editText?.removeTextChangedListener(notesTextWatcher)
        participantsContainerView.editText?.removeTextChangedListener(paxTextWatcher)

        participantsAutoComplete.onItemClickListener = null
        deleteMeeting.setOnClickListener(null)
        createButton.setOnClickListener(null)
        selectDateButton.setOnClickListener(null)
        selectDurationButton.setOnClickListener(null)
    }

    /**
     * A reload trigger has no effect on this form.
     */
    override fun onReloadTriggered() {
    }

    /**
     * Callback from DurationSelectDialog. durationText is treated as a translation key, and a null
     * duration reaches the presenter as 0.
     */
    override fun onDurationSelected(duration: Int?, durationText: String) {
        durationTextInput.editText?.setText(trHelper.translate(durationText))
        presenter.onDurationSelected(duration ?: 0)
    }

    fun showDurationText(durationText: String?) {
        durationTextInput.editText?.setText(trHelper.translate(durationText))
    }

    override fun onStop() {
        // The keyboard is hidden before super.onStop, while the activity and view are still
        // available.
        updateContextInPlugins.hideSoftInput(activity, view)
        super.onStop()
    }

    /**
     * The timestamp is read in the JVM default zone, so the text shows local wall time in the
     * pattern above.
     */
    fun showDateAndTime(timestamp: Long) {
        val dateString = DateTimeFormat.forPattern(DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE).print(
            DateTime(timestamp, DateTimeZone.forID(TimeZone.getDefault().id))
        )
        dateTextInput.editText?.setText(dateString)
    }

    /**
     * Passing this fragment as the listener routes the user's choice back through
     * onDurationSelected.
     */
    fun showDurationDialog(durationsAdapter: ArrayAdapter<NewMeetingNavUi.TemplateValues>) {
        val durationSelectDialog = DurationSelectDialog().apply {
            setDurationSelectDialogListener(this@NewMeetingNavUi)
            setDurationsAdapter(durationsAdapter)
        }

        durationSelectDialog.show(childFragmentManager, "duration_picker")
    }

    fun showDatePickerDialog(initialDateMillis: Long, endDateTimeMillis: Long) {
        // The picker's days are UTC midnights: the local day of initialDateMillis is handed on as
        // one.
        val initialDay = DateTime(initialDateMillis).withZoneRetainFields(DateTimeZone.UTC).millis
        // setStart and setOpenAt both use the month of initialDay, so the calendar opens there and
        // cannot scroll to earlier months.
        val constraintsBuilderOneDate = CalendarConstraints.Builder().apply {
            setStart(initialDay)
            setOpenAt(initialDay)
        }

        // Today in the default zone, as the picker's UTC midnight, so today stays selectable even
        // after the current time has passed. The backward validator caps selection at
        // endDateTimeMillis.
        val startDate = with(DateTime.now().withZoneRetainFields(DateTimeZone.UTC)) { withTimeAtStartOfDay() }
        val validators = listOf<CalendarConstraints.DateValidator>(
            DateValidatorPointForward.from(startDate.millis),
            DateValidatorPointBackward.before(endDateTimeMillis)
        )
        // allOf requires both checks to pass. A day must be no earlier than today's UTC-midnight
        // start and must also pass the backward check against endDateTimeMillis.
        constraintsBuilderOneDate.setValidator(CompositeDateValidator.allOf(validators))

        val builder: MaterialDatePicker.Builder<Long> = MaterialDatePicker.Builder.datePicker()
            .setSelection(initialDay)
            .setCalendarConstraints(constraintsBuilderOneDate.build())
            .setTheme((R.style.MaterialCalendarThemeNeutral))
        val dateRangePicker = builder.build()
        // Joda months run 1 to 12, so the presenter receives a 1-based month, the year and the day
        // of month.
        dateRangePicker.addOnPositiveButtonClickListener {
            // The picked day comes as its UTC midnight, so it is read in UTC.
            val selectedDate = DateTime(it, DateTimeZone.UTC)
            presenter.onDateSelected(selectedDate.year, selectedDate.monthOfYear, selectedDate.dayOfMonth)
        }
        // The picker's own toString serves as the fragment tag, which differs for each instance.
        dateRangePicker.show(childFragmentManager, dateRangePicker.toString())
    }

    /**
     * incrementSize is handed to the dialog as its minute step. The chosen hour and minute go to
     * the presenter, not into a view here.
     */
    fun showTimePickerDialog(hour: Int, minute: Int, is24HourView: Boolean, incrementSize: Int) {
        MinuteIntervalTimePickerDialog(
            requireContext(), { _, hr, mnt -> presenter.onTimeSelected(hr, mnt) }, hour, minute, is24HourView, incrementSize
        ).show()
    }

    fun showNoInternetConnectionDialog() {
        val dialog = NoInternetDialog()
        // Uses the activity's fragment manager and throws if it is null.
        dialog.show(activityFragmentManager!!, "no_internet_dialog")
    }

    /**
     * Dismiss has no listener and only closes the dialog; only the positive button calls
     * presenter.deleteMeeting.
     */
    fun showDeleteAlertDialog() {
        Builder(requireContext()).setMessage(trHelper.translate("newmeeting_nav.delete_alert.message")).setNegativeButton(
            trHelper.translate("general.dismiss"), null
        ).setPositiveButton(trHelper.translate("newmeeting_nav.delete_button")) { _, _ ->
            presenter.deleteMeeting()
        }.create().show()
    }

    /**
     * Loading state for the booking section: the spinner, header, list and background are shown.
     * The free-text location field and its disclaimer appear only when custom locations are
     * enabled. The show-more controls are left as they were.
     */
    fun showLocationSuggestionsLoading(customLocationsEnabled: Boolean) {
        locationsProgressBar.visibility = View.VISIBLE
        locationsHeaderTv.visibility = View.VISIBLE
        locationTextInput.visibility = if (customLocationsEnabled) View.VISIBLE else View.GONE
        customLocationLabelTv.visibility = if (customLocationsEnabled) View.VISIBLE else View.GONE
        locationsContainerList.visibility = View.VISIBLE
        locationsBg.visibility = View.VISIBLE

        alternativeTimeslotsLabelTv.visibility = View.GONE
        noLocationsErrorTv.visibility = View.GONE
    }

    /**
     * The list is rebuilt on every call. The chevron is rotated 180° while collapsed and 0° when
     * everything is shown. For example, hasShowMore true with allElementsShown false shows the
     * "show_more" text and a chevron turned by 180°.
     */
    fun showLocationSuggestions(locations: List<RoomSuggestion>, hasShowMore: Boolean, allElementsShown: Boolean) {
        locationsContainerList.removeAllViews()

        noLocationsErrorTv.visibility = View.GONE
        locationsProgressBar.visibility = View.GONE
        showMoreLocationsTv.visibility = if (hasShowMore) View.VISIBLE else View.GONE
        showMoreChevron.visibility = if (hasShowMore) View.VISIBLE else View.GONE
        showMoreLocationsTv.text = trHelper.translate(
            if (!allElementsShown) "newmeeting_nav.show_more" else "newmeeting_nav.show_less"
        )
        showMoreChevron.rotation = if (allElementsShown) 0f else 180f
        showMoreLocationsTv.setOnClickListener { presenter.toggleAllRooms() }
        showMoreChevron.setOnClickListener { presenter.toggleAllRooms() }

        val newRows = locations.map(::createLocationRowView)
        newRows.forEach(locationsContainerList::addView)

        // Clearing this field also fires locationTextWatcher once listeners are attached, so the
        // presenter receives onLocationChanged("").
        if (locations.any { it.isSelected }) {
            // a suggested location is selected, so clear the manual location text input
            locationTextInput.editText?.text?.clear()
        }
    }

    /**
     * Shares locationsContainerList and the show-more controls with the room list, but the
     * controls toggle time slots here. The alternative time slots label stays visible until
     * showLocationSuggestionsLoading hides it; showLocationSuggestions does not touch it.
     */
    fun showDifferentTimeSlotsSuggestions(timeslots: List<String>, hasShowMore: Boolean, allElementsShown: Boolean) {
        locationsContainerList.removeAllViews()
        alternativeTimeslotsLabelTv.visibility = View.VISIBLE

        noLocationsErrorTv.visibility = View.GONE
        locationsProgressBar.visibility = View.GONE
        showMoreLocationsTv.visibility = if (hasShowMore) View.VISIBLE else View.GONE
        showMoreChevron.visibility = if (hasShowMore) View.VISIBLE else View.GONE
        showMoreLocationsTv.text = trHelper.translate(
            if (!allElementsShown) "newmeeting_nav.show_more" else "newmeeting_nav.show_less"
        )
        showMoreChevron.rotation = if (allElementsShown) 0f else 180f
        showMoreLocationsTv.setOnClickListener { presenter.toggleAllTimeSlots() }
        showMoreChevron.setOnClickListener { presenter.toggleAllTimeSlots() }

        val newRows = timeslots.map(::createTimeslotRowView)
        newRows.forEach(locationsContainerList::addView)
    }

    private fun createTimeslotRowView(timeSlot: String): TextView = TextView(context).apply {
        // 8 dp turned into pixels with the system display density; a density of 2.75 gives (2.75 *
        // 8).toInt() = 22 px.
        val paddingVertical = (Resources.getSystem().displayMetrics.density * 8).toInt()
        setPadding(0, paddingVertical, 0, paddingVertical)
        // Used in ContrastMode
        setTextColor(
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                contrastModeHelper.getColor(ContrastModeColor.Foreground1)
            } else {
                // Outside contrast mode, every time slot row uses this fixed dark text colour.
                Color.parseColor("#18191A")
            }
        )
        text = timeSlot
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    private fun createLocationRowView(location: RoomSuggestion): ViewGroup {
        val inflater = LayoutInflater.from(context)
        val newLocationRowView = inflater.inflate(R.layout.location_view, locationsContainerList, false) as ViewGroup

        // The whole row is clickable. The selection change comes back through a later
        // showLocationSuggestions call, which redraws the strokes.
        newLocationRowView.setOnClickListener {
            presenter.onRoomClicked(location)
        }

        val cardView = newLocationRowView.findViewById<MaterialCardView>(R.id.locationCardView)
        val locationNameTv = newLocationRowView.findViewById<TextView>(R.id.locationNameTv)
        val locationCapacityTv = newLocationRowView.findViewById<TextView>(R.id.locationCapacityTv)
        val locationDetailsTv = newLocationRowView.findViewById<TextView>(R.id.locationDetailsTv)

        // A selected room gets a stroke in the navigation bar theme colour, with white as the
        // fallback. Any other room gets an opaque light grey.
        val strokeColor = if (location.isSelected) {
            val themeHelper = ThemeHelper.getInstance()
            themeHelper.parseColor(
                themeHelper.getThemeDoc().getDefault().path("navigation_bar").path("background_color").asText(),
                Color.WHITE
            )
        } else Color.parseColor("#FFDDDDDD")
        cardView.setStrokeColor(strokeColor)
        locationNameTv.text = location.name
        locationCapacityTv.text =
            String.format(" \u00B7 %1s %2s", location.capacity, trHelper.translate("newmeeting_nav.capacity"))
        locationDetailsTv.text = location.details

        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            cardView.setCardBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3))
            locationNameTv.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
            locationCapacityTv.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
            locationDetailsTv.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
        }

        return newLocationRowView
    }

    /**
     * When nothing is set up, the error stays hidden and the section's header, background and
     * disclaimer are removed. The location input remains on a transparent box. Otherwise only the
     * error text appears.
     */
    fun showNoLocationsAvailable(hasNoLocationsSetUp: Boolean) {
        showMoreLocationsTv.visibility = View.GONE
        showMoreChevron.visibility = View.GONE
        locationsProgressBar.visibility = View.GONE
        locationsContainerList.removeAllViews()

        noLocationsErrorTv.visibility = if (hasNoLocationsSetUp) View.GONE else View.VISIBLE

        if (hasNoLocationsSetUp) {
            listOf(
                locationsBg, locationsHeaderTv, customLocationLabelTv
            ).forEach {
                it.visibility = View.GONE
            }

            locationTextInput.setBoxBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun showToastMessage(message: String?) {
        // Uses the context from the ContextProvider alias, not this fragment's context, with the
        // short toast duration.
        Toast.makeText(ContextProvider.current(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only the enabled flag changes here, and the tint list from onViewCreated then switches to
     * its full-opacity colour.
     */
    fun enableCreateMeetingButton(buttonBackgroundColor: Int) {
        createButton.isEnabled = true
    }

    /**
     * Disabling switches the button to the alpha-50 tint from onViewCreated.
     */
    fun disableCreateMeetingButton() {
        createButton.isEnabled = false
    }

    fun showCreateButton() {
        createButton.visibility = View.VISIBLE
    }

    fun hideCreateButton() {
        createButton.visibility = View.GONE
    }

    fun showCreateProgressBar() {
        createProgressBar.visibility = View.VISIBLE
    }

    fun hideCreateProgressBar() {
        createProgressBar.visibility = View.GONE
    }

    fun showDeleteButton() {
        deleteMeeting.visibility = View.VISIBLE
    }

    fun hideDeleteButton() {
        deleteMeeting.visibility = View.GONE
    }

    fun showDropDown() {
        // Opens the dropdown with whatever items recipientAdapter currently holds.
        participantsAutoComplete.showDropDown()
    }

    fun showTitleText(titleText: String?) {
        // After onStart, this setText fires titleTextWatcher, and the presenter's onTitleChanged
        // receives the same text. The location and notes setters below behave the same way.
        titleTextInput.editText?.setText(titleText)
    }

    fun showLocationText(locationText: String?) {
        locationTextInput.editText?.setText(locationText)
    }

    fun showNotesText(notesText: String?) {
        notesTextInput.editText?.setText(notesText)
    }

    fun showLoadingParticipantsProgressBar() {
        // Visibility is the only state here; the presenter pairs these show and hide calls around
        // its participant search.
        participantsSearchProgress.visibility = View.VISIBLE
    }

    fun hideLoadingParticipantsProgressBar() {
        participantsSearchProgress.visibility = View.GONE
    }

    /**
     * ArrayAdapter used to fill participants autoComplete field
     */
    private inner class RecipientAdapter(context: Context, layout: Int) :
        ArrayAdapter<RecipientItem>(context, layout, R.id.text) {

        // Keeps the adapter's items as they are
        private val filterHolder = object : Filter() {
            // Returns empty results, and publishResults below does nothing. Typing therefore never
            // drops or reorders items, and the dropdown lists exactly what the presenter put in
            // the adapter.
            override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults()

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {}
        }

        /**
         * The same filter instance is returned each time; AutoCompleteTextView asks its adapter
         * for this filter when the text changes.
         */
        override fun getFilter(): Filter = filterHolder
    }

    class TemplateValues private constructor(
        original: Map<String, Any?>,
        mustacheTemplates: Map<String, Any?>,
        val values: MutableMap<String, Any>
    ) {
        /**
         * The constructor's maps are kept privately here, only for data, equals and hashCode.
         */
        private var original = original
        private var mustacheTemplates = mustacheTemplates

        /**
         * Public entry point; the public values map starts as an empty HashMap that init fills.
         */
        constructor(original: Map<String, Any?>, mustacheTemplates: Map<String, Any?>) :
            this(original, mustacheTemplates, HashMap())

        /**
         * For each template key, renders the template against RenderValues(original), runs the
         * result through Translator, and stores it under the same key. A template value that is
         * null or not a String makes the cast throw during construction.
         */
        init {
            val templateWithValues = RenderValues(original)
            mustacheTemplates.keys.forEach {
                val compiled = MustacheHelper.render(mustacheTemplates[it] as String, templateWithValues)
                val rendered = Translator.instance.translate(compiled)
                values[it] = rendered
            }
        }

        /** The row with its rendered templates over it (its duration and title, as the duration dialog reads them). */
        val data: Map<String, Any?> get() = original + values

        /**
         * ArrayAdapter displays items by their toString, so durationsAdapter rows show the
         * rendered title. The text is empty when there is no "title" template or its value is not
         * a String.
         */
        override fun toString(): String {
            return (values["title"] as? String) ?: ""
        }

        /**
         * Two instances are equal only when the original row, the templates and the rendered
         * values all match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TemplateValues) return false

            if (original != other.original) return false
            if (mustacheTemplates != other.mustacheTemplates) return false
            if (values != other.values) return false

            return true
        }

        /**
         * Combines the same three maps that equals compares with the usual multiplier of 31, so
         * equal instances get equal hash codes.
         */
        override fun hashCode(): Int {
            var result = original.hashCode()
            result = 31 * result + mustacheTemplates.hashCode()
            result = 31 * result + values.hashCode()
            return result
        }
    }
}

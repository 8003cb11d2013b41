/*
 * Drives the conversation details screen: a rename field, an autocomplete field for adding
 * participants, a leave button and one row per participant. populateParticipants rebuilds all of
 * these from the participants map and the document. It runs once from init, when the map is still
 * empty, and again for each batch that clearAndLoad collects. Every user action (add, kick, view
 * profile, leave) goes through executeParticipantInteraction into executeAction. executeAction
 * runs the document's participant-interaction script with a parameter map.
 */
package app

import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.acura.travelhq.R
import com.prirero.android.fragments.conversation.ConversationDetailsNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import androidx.appcompat.app.AlertDialog.Builder
import common.ColorPalette
import o.AppLogger
import o.ImageLoader
import o.TextDrawable
import o.AppServices
import o.BaseNavPresenter
import o.Translator
import o.ViewUtils
import o.NavPageBase
import o.LeaveButton

/***
 * Presenter for the conversation details that takes care of showing the list of participants,
 * kicking users, adding users, leaving the conversation and allow changing the conversation name.
 */
class ConversationDetailsPresenter(
    frg: ConversationDetailsNavFragment,
    navDoc: MessageNavDoc,
    view: View
) : BaseNavPresenter<MessageNavDoc, ConversationDetailsNavFragment>(frg, navDoc, view) {

    private val contrastModeHelper = AppServices.contrastModeHelper()
    /**
     * Receives onFocus(true) when the rename field's text becomes modified and onFocus(false) when
     * it returns to unchanged.
     */
    var listener: Listener? = null
    private var recipientAdapter: ArrayAdapter<Recipient>? = null

    private lateinit var watcher: TextWatcher
    /**
     * Keyed by participant pid. Filled only by clearAndLoad and iterated by populateParticipants
     * to build the rows and the member count.
     */
    private val participants = mutableMapOf<String, MessageNavDoc.ParticipantDetails>()
    private val currentPid = AppServices.eventRepository().event.pid
    /**
     * Holds the latest recipient search. It is cancelled before each new non-empty query so that
     * an older search does not refill the adapter.
     */
    var participantSearchJob: Job? = null
    val holder: ViewHolder = ViewHolder(view)
    override fun viewHolder(): ViewHolder {
        return holder
    }
    /**
     * Set to the query once its search finishes. Later queries that still contain it skip a new
     * search.
     */
    var lastQuery: String? = null

    init {
        populateParticipants()
    }

    /**
     * Can safely run more than once: it removes the previous text watcher and all participant rows
     * before adding new ones, so nothing is duplicated.
     */
    fun populateParticipants() {

        holder.renameField.setHint(Translator.getString("conversation_nav.details.rename_hint"))
        holder.renameField.contentDescription = getFragment().getString(R.string.chat_group_name)

        holder.renameField.setText(doc!!.chatName)
        holder.renameField.setTextStateListener(object : PrireRoEditText.TextStateListener {
            override fun onModified() {
                AppServices.logEnter()

                listener?.onFocus(true)

                AppServices.logEnter()
            }

            override fun onUnchanged() {
                listener?.onFocus(false)
            }
        })

        // Recipients for the autocomplete
        val context = getFragment().requireContext()
        // Items show through the R.id.text view of the chosen row layout, which ArrayAdapter fills
        // with each Recipient's toString().
        recipientAdapter = ArrayAdapter(
            context,
            if (contrastModeHelper.getAppearance() == ContrastModeHelper.Appearance.Dark)
                R.layout.item_recipient_dark else R.layout.item_recipient,
            R.id.text
        )

        // Only offer adding participants while below the user limit (20 when the doc sets none)
        val maxUsers = doc.maxUsers ?: 20
        // Example: with no maxUsers on the doc and 20 participants loaded, 20 < 20 is false and
        // the add field is deactivated. On the first call from init the map is empty, so the field
        // starts active.
        ViewUtils.setActive(holder.addParticipantField, participants.size < maxUsers)
        holder.addParticipantField.setThreshold(1)
        holder.addParticipantField.setAdapter(recipientAdapter)
        holder.addParticipantField.setHint(Translator.getString("conversation_nav.details.add_participants"))
        // Anchors the suggestion drop-down to the add field itself.
        holder.addParticipantField.setDropDownAnchor(holder.addParticipantField.id)

        holder.addParticipantField.setOnItemClickListener { parent, _, index, _ ->
            val item = parent.getItemAtPosition(index) as Recipient
            onParticipantSelected(item)
        }

        // Delayed text watcher
        if (::watcher.isInitialized) {
            holder.addParticipantField.editText.removeTextChangedListener(watcher)
        }
        // Fires the callback about 1000 ms after typing; empty queries do nothing.
        watcher = ViewUtils.addDelayedTextWatcher(
            holder.addParticipantField.editText as EditText,
            1000L
        ) { query: String ->
            if (!TextUtils.isEmpty(query)) {
                participantSearchJob?.cancel()

                // True only when a previous query exists and the new one does not contain it.
                // Example: lastQuery "ann" then "anna" gives false, so no new search; "bob" gives
                // true.
                val textHasChanged = lastQuery?.let { !query.contains(it) } == true
                if ((lastQuery == null) || textHasChanged) {
                    // Cleared before launching so that, until the search completes, the next query
                    // always starts a fresh search.
                    lastQuery = null
                    participantSearchJob = getFragment().viewLifecycleOwner.lifecycleScope.launch {
                        val recipients = Recipient.search(query)
                        lastQuery = query
                        recipientAdapter?.apply {
                            clear()
                            addAll(recipients)
                        }
                    }
                }
            }
        }

        holder.leaveButton.setText(Translator.getString("conversation_nav.details.leave_group"))
        holder.leaveButton.setOnClickListener { onLeaveClicked() }

        holder.membersLabel.text = Translator.getString("conversation_nav.details.members")

        // Populate participant list
        holder.participantsContainer.removeAllViews()
        holder.membersCount.text = participants.size.toString()

        // On the first call, from init, this loop adds no rows and the count shows 0.
        for ((pid, details) in participants) {
            val name = details.name
            val view = ParticipantInfoView(holder.root.context).apply {
                if (contrastModeHelper.getAppearance() != ContrastModeHelper.Appearance.Default) {
                    nameView.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
                    descriptionView.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
                }
                setName(name)
                if (!TextUtils.isEmpty(details.description)) {
                    setDescription(details.description)
                }
                setOnClickListener { onViewProfile(pid) }

                val avatarView = this.avatarView
                val color = ColorPalette.MATERIAL.colorFor(pid)
                // name must be non-empty, since substring(0, 1) throws on an empty string.
                avatarView.setImageDrawable(participants[pid]?.let {
                    TextDrawable.builder().round(it.name.substring(0, 1), color)
                })
                ImageLoader.loadImage(participants[pid]!!.imageUrl, avatarView)
            }

            view.setDividerVisibility(true)

            // Don't allow kicking yourself
            if (doc.adminPidList.contains(currentPid) && !pid.equals(currentPid, true)) {
                // Add context menu
                PopupMenu(
                    holder.root.context, view.overflowView as View
                ).apply {
                    menu.add(
                        Menu.NONE, Menu.FIRST,
                        Menu.NONE, Translator.getString("conversation_nav.details.kick_participant")
                    )
                    setOnMenuItemClickListener { menuItem ->
                        if (menuItem.itemId == Menu.FIRST) {
                            val participantName = name
                            // The participant name replaces the {0} placeholder in the translated
                            // message.
                            val alertMessage = Translator.getString("conversation_nav.kick_participant_alert.message").replace("{0}", participantName)
                            Builder(getFragment().requireContext())
                                .setMessage(alertMessage)
                                .setNegativeButton(Translator.getString("general.dismiss"), null)
                                .setPositiveButton(Translator.getString("conversation_nav.details.remove")) { _, _ ->
                                    onKickParticipant(pid)
                                }
                                .create().show()
                            // Returning true marks the kick item as handled; any other item falls
                            // through to false.
                            return@setOnMenuItemClickListener true
                        }
                        return@setOnMenuItemClickListener false
                    }
                }.let { view.setOverflowMenu(it) }
            }

            holder.participantsContainer.addView(view)
        }
        if (contrastModeHelper.getAppearance() != ContrastModeHelper.Appearance.Default) {
            holder.renameField.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
            holder.renameField.setHintColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
            holder.membersLabel.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
            holder.membersCount.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
            holder.addParticipantField.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
        }
    }

    private fun onParticipantSelected(item: Recipient) {
        val pid = item.id
        executeParticipantInteraction("add_participant", ArrayList(setOf(pid)))
        holder.addParticipantField.setText("")
    }

    /**
     * Empties the map first, so a reload replaces the list instead of adding to stale data.
     */
    fun clearAndLoad() {
        participants.clear()

        getFragment().viewLifecycleOwner.lifecycleScope.launch {
            // Ends the coroutine quietly when the document has no details source.
            val source = doc?.details?.sourceLoader ?: return@launch
            // Resets the source's consumed flag before loading again.
            source.consumed.set(false)
            source.espressoIdlingResource
            // Errors in the flow are logged rather than thrown. Each emitted batch is merged into
            // the map and the whole screen is rebuilt.
            source.load<MessageNavDoc.ConversationDetails>()
                ?.catch {
                    AppLogger.log(it)
                }?.collect { data ->
                    participants.putAll(data.participants)
                    populateParticipants()
                }
        }
    }

    /**
     * The request is sent as a map that holds conversation_id plus one entry, paramManaging ->
     * paramName, which names the action and its argument.
     */
    fun executeAction(action: AppScriptInfo, paramManaging: String, paramName: Any) {
        AppServices.logEnter()
        val params = HashMap<String, Any>()
        params["conversation_id"] = getFragment().conversationId
        params[paramManaging] = paramName
        try {
            val scriptParams = HashMap<String, Any?>()
            if (action.params != null) {
                scriptParams.putAll(action.params ?: emptyMap())
            }
            // Added after the action's own params, so conversation_id and the managing key
            // overwrite any same-named defaults.
            scriptParams.putAll(params)
            AppServices.appScriptsExecutor().executeAppScript(action.path, scriptParams)
        } catch (e: IOException) {
            AppLogger.log(e)
        } finally {
            AppServices.logEnter()
        }
    }

    /**
     * All user actions share the document's single participantInteractions script; they differ
     * only in the key and value passed.
     */
    private fun executeParticipantInteraction(paramManaging: String, paramName: Any) {
        val action = doc!!.actions.participantInteractions
        executeAction(action, paramManaging, paramName)
    }

    /**
     * The watcher is always initialized here because init has already called populateParticipants.
     */
    override fun detach() {
        holder.leaveButton.setOnClickListener(null)
        holder.addParticipantField.setOnClickListener(null)
        holder.addParticipantField.editText.removeTextChangedListener(watcher)
        super.detach()
    }

    private fun onLeave() {
        // Passes the current user's pid as a plain string, while add and kick wrap a single pid in
        // a list.
        executeParticipantInteraction("leave_conversation", currentPid)
    }

    private fun onViewProfile(pid: String) {
        executeParticipantInteraction("view_profile", pid)
    }

    private fun onKickParticipant(pid: String) {
        executeParticipantInteraction("kick_participant", ArrayList(setOf(pid)))
    }

    interface Listener {
        fun onFocus(gained: Boolean)
    }

    /**
     * Leaving happens only through the dialog's positive button; dismiss just closes the dialog.
     */
    private fun onLeaveClicked() {
        AppServices.logEnter()

        Builder(getFragment().requireContext())
            .setTitle(Translator.getString("conversation_nav.leaving_alert.title"))
            .setMessage(Translator.getString("conversation_nav.leaving_alert.message"))
            .setNegativeButton(Translator.getString("general.dismiss"), null)
            .setPositiveButton(Translator.getString("conversation_nav.details.leave")) { _, _ ->
                onLeave()
            }
            .create().show()

        AppServices.logEnter()

    }

    /**
     * Looks up each child view once by id from the presenter's root view, for reuse across
     * repeated populateParticipants calls.
     */
    inner class ViewHolder (view: View) : NavPageBase.ViewHolder(view) {
        var renameField: PrireRoEditText
        var addParticipantField: PrireRoEditText
        var leaveButton: LeaveButton
        val membersLabel: TextView
        val membersCount: TextView
        val participantsContainer: LinearLayout

        init {
            renameField = view.findViewById(R.id.rename)
            addParticipantField = view.findViewById(R.id.addParticipant)
            leaveButton = view.findViewById(R.id.leave)
            membersLabel = view.findViewById(R.id.membersLabel)
            membersCount = view.findViewById(R.id.membersCount)
            participantsContainer = view.findViewById(R.id.participantsContainer)
        }
    }

}

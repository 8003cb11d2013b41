/*
 * Runs a screen for composing a new message. onCreateView builds navView and wires the recipient
 * field and the send action. Text typed in the recipient field is debounced into server searches
 * that refill recipientAdapter. Sending checks the recipients and the text, then passes them to
 * MessageViewModel, whose LiveData streams call onMessageDispatching and onMessageDispatched to
 * lock and then reset the form. navView must be assigned in onCreateView before any listener,
 * observer or onResume uses it.
 */
package com.prirero.android.fragments.conversation

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull
import o.AppLogger
import o.MessageViewModel
import o.NewMessageNavView
import o.RecipientClickListener
import o.RecipientFocusListener
import o.SearchField
import o.ServiceLocator
import o.sample as PrireRoApplication
import o.updateContextInPlugins
import common.textChanges

open class NewMessageNavFragment : NavFragment<MessageNavDoc, NewMessageNavView>() {

    /**
     * Holds the server search results shown in the recipient dropdown. Its filter never narrows
     * the items, so the dropdown shows exactly what performSearchOnServer adds.
     */
    var recipientAdapter: ArrayAdapter<Recipient>? = null
    private var lastServerSearch: String? = null
    /**
     * The search coroutine that is still running. Each new search cancels it first, so an older
     * query cannot add its results after a newer one has started.
     */
    private var currentTask: Job? = null
    val previousMessageId: String
        get() = PREVIOUS_OF_1ST_MESSAGE
    /**
     * Created lazily on first access, which is in subscribe. The factory casts navDoc to
     * MessageNavDoc, so any other doc type throws a ClassCastException at that point.
     */
    private val viewModel: MessageViewModel by viewModels(
        factoryProducer = { MessageViewModel.Factory(navDoc as MessageNavDoc) }
    )

    override fun onReloadTriggered() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_new_message)

        // Every later step in this method, and subscribe and onResume, use this navView.
        navView = NewMessageNavView(this, navDoc, view)

        val context: Context = requireActivity()
        // Only the Dark appearance gets the contrast-mode row layout; every other appearance uses
        // the standard recipient row.
        val res = when (contrastModeHelper.appearance) {
            ContrastModeHelper.Appearance.Dark -> R.layout.contrast_mode_new_message_dropdown_list_item
            else            -> R.layout.dropdown_recipient_item
        }

        recipientAdapter = RecipientAdapter(context, res)

        navView.apply {
            adapter = this@NewMessageNavFragment.recipientAdapter!!
            composeHolder.autocompleteContainer.setAdapter(recipientAdapter)
            composeHolder.autocompleteContainer.contentDescription = requireContext().getString(R.string.pugmark_identifier_message_to)
            composeHolder.autocompleteContainer.setHint(localized("to"))
            composeHolder.actionEditText.setHint(localized("message_body_placeholder"))
            composeHolder.actionEditText.setEditTextContentDescription(requireContext().getString(R.string.pugmark_identifier_message_text_area))
            composeHolder.actionEditText.setButtonContentDescription(requireContext().getString(R.string.pugmark_identifier_message_send_button))
            // A threshold of 1 lets the dropdown open after a single typed character.
            composeHolder.autocompleteContainer.setThreshold(1)
            composeHolder.autocompleteContainer.setOnItemClickListener(RecipientClickListener(this))
            composeHolder.autocompleteContainer.onFocusChangeListener = RecipientFocusListener(this)

            // First add pre-populated recipients and message
            for (recipient in (navView.navDoc as MessageNavDoc).recipients.orEmpty()) {
                navView.addRecipient(Recipient(recipient, (navView.navDoc as MessageNavDoc).mustacheTemplates))
            }

            doc.message?.let {
                navView.composeHolder.actionEditText.setText(it)
            }

            // Unlike the layout choice above, which checks only Dark, this recoloring runs for
            // every appearance other than Default.
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                Themer.apply(null, composeHolder.scrollView, NullNode.getInstance(), ContrastModeColor.Background3)
                composeHolder.autocompleteContainer.setIconColor(contrastModeHelper.color(ContrastModeColor.Foreground1, -1))
                composeHolder.autocompleteContainer.setTextColor(contrastModeHelper.color(ContrastModeColor.Foreground1, -1))
                composeHolder.actionEditText.applyTheme(contrastModeHelper)
            }
        }

        // Example: typing "a", "an", "ann" within 1000 ms starts one search for "ann", once 1000
        // ms pass without a change. Empty text is dropped, so clearing the field starts no search.
        // The flow stops when the view lifecycle is destroyed.
        this.navView.composeHolder.autocompleteContainer.editText.textChanges()
            .debounce(SEARCH_DELAY_MILLIS)
            .filter { !it.isNullOrEmpty() }
            .onEach { query ->
                performSearchOnServer(query?.toString())
            }
            .launchIn(viewLifecycleOwner.lifecycle.coroutineScope)

        // The send button reports through onClear. The checks run in order: no recipients shows
        // one toast, an empty body shows another, and only otherwise is the message sent with the
        // full participant map.
        this.navView.composeHolder.actionEditText.setListener(object : SearchField.Listener {
            override fun onClear() {
                when {
                    navView.recipients.isEmpty()                          -> Toast.makeText(
                        PrireRoApplication.current().applicationContext,
                        navView.translate("please_add_recipients"),
                        Toast.LENGTH_LONG
                    ).show()
                    TextUtils.isEmpty(navView.composeHolder.actionEditText.editText.text.toString()) -> Toast.makeText(
                        PrireRoApplication.current().applicationContext,
                        navView.translate("no_message_text"),
                        Toast.LENGTH_LONG
                    ).show()
                    else                                                          -> viewModel.sendMessage(navView.composeHolder.actionEditText.editText.text.toString(), getAllParticipants())
                }
            }
        })

        // Must run after navView is assigned, because every observer calls into it.
        subscribe()

        return navView.rootView()
    }

    private fun subscribe() {
        // Observers are bound to the view lifecycle, so a recreated view subscribes again without
        // keeping the old callbacks.
        viewModel.errors.observe(viewLifecycleOwner, { throwable -> navView.onStartConversationError(throwable) })
        viewModel.newMessages.observe(viewLifecycleOwner, { onMessageDispatching() })
        viewModel.sentMessages.observe(viewLifecycleOwner, { onMessageDispatched() })
    }

    override fun onResume() {
        super.onResume()
        // The keyboard goes to the recipient field when it holds typed text, or when there are no
        // chips, the adapter has items and the body is empty. Example: one chip and an empty
        // recipient field sends focus to the body.
        if ((navView.recipients.isEmpty() && !navView.composeHolder.autocompleteContainer.editText.adapter.isEmpty && navView.composeHolder.actionEditText.editText.text.toString()
                .isEmpty()) || !navView.composeHolder.autocompleteContainer.editText.text.toString().isEmpty()
        ) {
            updateContextInPlugins.showSoftInput(navView.getFragment().activity, navView.composeHolder.autocompleteContainer)
        } else {
            updateContextInPlugins.showSoftInput(navView.getFragment().activity, navView.composeHolder.actionEditText)
        }
    }

    /**
     * Keyed by participant id, so duplicates collapse. The current user is keyed by the event pid
     * and uses senderName, or name when senderName is empty. A recipient with the same id as pid
     * overwrites the user's entry. Example: pid "p1" plus chips "p2" and "p3" gives three entries.
     */
    fun getAllParticipants(): Map<String, String> {
        val participants = mutableMapOf<String, String>()
        val user = Recipient(ServiceLocator.eventHolder().currentEvent.user, (navView.navDoc as MessageNavDoc).mustacheTemplates)
        participants[ServiceLocator.eventHolder().currentEvent.pid] = if (!TextUtils.isEmpty(user.senderName)) user.senderName else user.name

        for (recipient in navView.recipients) {
            participants[recipient.id] = recipient.name
        }
        return participants
    }

    /**
     * Hides the keyboard and disables the recipient field while the message is sent.
     * LENGTH_INDEFINITE keeps the snackbar until it is dismissed or replaced.
     */
    fun onMessageDispatching() {
        updateContextInPlugins.hideKeyboard(activity)
        navView.composeHolder.autocompleteContainer.isEnabled = false
        navView.showSnackbar(navView.translate("sending_message"), Snackbar.LENGTH_INDEFINITE)
    }

    /**
     * The recipient list and the chip views are cleared separately: one holds the data, the other
     * holds what is shown.
     */
    fun onMessageDispatched() {
        navView.composeHolder.actionEditText.setText("")
        navView.recipients.clear()
        navView.composeHolder.autocompleteContainer.setText("")
        navView.composeHolder.autocompleteContainer.isEnabled = true
        navView.composeHolder.autocompleteContainer.container.removeAllViews()
        updateContextInPlugins.showSoftInput(navView.getFragment().activity, navView.composeHolder.autocompleteContainer)
        navView.showSnackbar(navView.translate("message_sent"), Snackbar.LENGTH_SHORT)

        // When an onMessageSent script is set, it runs and the fragment stays open. Only without a
        // script does the fragment pop itself. An IOException from the script is logged and not
        // rethrown.
        if ((navDoc as MessageNavDoc).actions.onMessageSent != null) {
            val onMessageSent = (navDoc as MessageNavDoc).actions.onMessageSent
            try {
                ServiceLocator.appScriptsExecutor().executeAppScript(onMessageSent)
            } catch (e: IOException) {
                AppLogger.log(e)
            }
        } else {
            closeFragment()
        }
    }

    private fun closeFragment() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    /**
     * The filter returns empty results and publishes nothing, so typing never shrinks or resets
     * the list. Calling filter(null) only serves to fire the completion callback.
     */
    private inner class RecipientAdapter(context: Context, res: Int) : ArrayAdapter<Recipient>(context, res, R.id.text) {
        private val emptyFilter: EmptyFilter = EmptyFilter()

        override fun getFilter(): Filter {
            return emptyFilter
        }

        private inner class EmptyFilter : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                return FilterResults()
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {}
        }
    }

    /**
     * True when the token contains the last query, e.g. "anna" contains "an". A null on either
     * side gives false.
     */
    fun isOldSearch(token: String?): Boolean {
        return token != null && lastServerSearch != null && token.contains(lastServerSearch!!)
    }

    /**
     * A null or empty token returns at once and leaves the field enabled.
     */
    fun performSearchOnServer(token: String?) {
        if (TextUtils.isEmpty(token)) {
            return
        }
        currentTask?.cancel()
        // The field stays disabled until the search below finishes.
        navView.composeHolder.autocompleteContainer.isEnabled = false
        // launchWhenStarted runs the search only while the lifecycle is at least started.
        currentTask = viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            val info = AppScriptInfo("chats/participants_search", mapOf("searchTerm" to (token ?: "")))
            // The adapter is cleared only when the flow emits, so a failed search keeps the old
            // results. catch logs the error and singleOrNull then yields null, which it also does
            // if the flow emits more than once.
            val participants = ServiceLocator.appScriptsExecutor()
                .executeAppScriptFlow<List<Map<String, Any>>>(info)
                .onEach { recipientAdapter?.clear() }
                .catch { AppLogger.log(it) }
                .singleOrNull()
            if (participants != null) {
                participants.forEach {
                    val recipient = Recipient(it, (navDoc as MessageNavDoc).mustacheTemplates)
                    // Recipients that are already chips are left out of the dropdown.
                    if (!navView.recipientIds().contains(recipient.id)) {
                        recipientAdapter?.add(recipient)
                    }
                }

                recipientAdapter?.notifyDataSetChanged()
                // The dropdown opens in the filter's completion callback, after filtering
                // finishes.
                recipientAdapter?.filter?.filter(null) {
                    navView.composeHolder.autocompleteContainer.editText.showDropDown()
                }
            }
            // Runs whether or not results arrived. A cancelled search stops before this line, and
            // the newer search disables the field anyway.
            navView.composeHolder.autocompleteContainer.isEnabled = true
        }
    }

    override fun onDestroyView() {
        // Removes the listener before teardown, so the send action no longer reaches this fragment
        // once its view is gone.
        navView.composeHolder.actionEditText.setListener(null)
        super.onDestroyView()
    }

    companion object {
        /**
         * A mutable shared var; previousMessageId reads it again on each access.
         */
        var PREVIOUS_OF_1ST_MESSAGE: String = "root"
        val mApp: PrireRoApplication = PrireRoApplication.current()
        /**
         * The debounce window for recipient searches, in milliseconds.
         */
        protected const val SEARCH_DELAY_MILLIS = 1000L
    }
}

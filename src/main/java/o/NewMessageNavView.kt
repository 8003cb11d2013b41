/*
 * Runs a new-message compose screen where recipients are picked through autocomplete and shown as
 * removable chips. When a recipient is picked, addRecipient skips the current event's own pid and
 * any duplicate, inflates a chip into the autocomplete container, records the recipient, drops it
 * from the suggestion adapter and clears the typed text. The adapter is lateinit, so it must be
 * set before the first addRecipient call.
 */
package o

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import com.prirero.android.helpers.ContrastModeHelper
import ui.RemoveRecipientClickListener

open class NewMessageNavView(
    fragment: NewMessageNavFragment,
    doc: MessageNavDoc,
    view: View
) :
    BaseNavPresenter<MessageNavDoc, NewMessageNavFragment>(fragment, doc, view), RecipientAutocomplete.RecipientListener {

    val contrastModeHelper = ContrastModeHelper.instance
    val recipients = mutableListOf<Recipient>()
    val deletedRecipients = mutableListOf<Recipient>()
    lateinit var adapter: ArrayAdapter<Recipient>

    val composeHolder = ComposeHolder(view)

    /**
     * The base theming still runs first; only the log line is added, and final keeps subclasses
     * from changing this.
     */
    final override fun applyTheme() {
        super.applyTheme()
        // This view is not meant to be themed; record the attempt
        AppLog.log(TAG, "Trying to use theming, but expected no theming for : ${javaClass.simpleName}")
    }

    final override fun reload() {
        super.reload()
    }

    /**
     * Builds a fresh set on every call, so each duplicate check walks the whole list.
     */
    fun recipientIds() = recipients.map { it.id }.toSet()

    override fun addRecipient(recipient: Recipient) {
        // The current event's pid is never added as a recipient, and a second pick of the same id
        // returns before any view is inflated.
        if (recipient.id == AppComponents.eventRepository().currentEvent.pid
            || recipient.id in recipientIds()) {
            return
        }

        val chipView = LayoutInflater.from(rootView().context)
            .inflate(2131624406, composeHolder.autocompleteContainer, false) as ViewGroup

        val chipText = chipView.findViewById<TextView>(R.id.text)
        chipText.text = recipient.token
        Themer.applyColor(null, chipText, NullNode.instance, ContrastModeColor.Foreground1)

        val chipIcon = chipView.findViewById<ImageView>(R.id.icon)
        chipIcon.imageTintList = ColorStateList.valueOf(contrastModeHelper.colorFor(ContrastModeColor.Foreground2, -1))
        chipIcon.setOnClickListener(RemoveRecipientClickListener(this@NewMessageNavView, chipView))

        recipients.add(recipient)
        // The chip holds its recipient as its tag, so code given only the chip view can find which
        // recipient it shows.
        chipView.tag = recipient
        // Index 0 puts the newest chip first, the reverse of the order in recipients.
        composeHolder.autocompleteContainer.container.addView(chipView, 0)
        // Removing the pick from the adapter keeps it out of later suggestions.
        adapter.remove(recipient)
        composeHolder.autocompleteContainer.setText("")
    }

    fun onStartConversationError(throwable: Throwable) {
        AppLogger.report(throwable)
        AutoFocusCaptureCallback.log(fragmentManager(), 1281, "conversation_nav.start_conversation_failed", null, null)
    }

    final override fun viewHolder() = composeHolder

    inner class ComposeHolder(view: View) : NavPageBase.ViewHolder(view) {
        val scrollView = view.findViewById<ScrollView>(R.id.newMessageSV)
        val autocompleteContainer = view.findViewById<PrireRoEditText>(R.id.autocompleteContainer)
        val actionEditText = view.findViewById<SearchField>(R.id.action_edit_text)
    }

    companion object {
        private var TAG = "NewMessageFragmentView"
    }
}

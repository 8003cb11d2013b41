/*
 * Presents a conversation screen made of a message list anchored at its bottom and a reply field,
 * both themed from the navigation settings for the doc. Creating the presenter adds version 3 to
 * the data source params before anything loads. Setting up the reply field ties its enabled state
 * to its text and then applies the theme. The caller attaches an adapter, and each item count
 * change scrolls the list toward the newest message.
 */
package o

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc

class ConversationNavPresenter(
    fragment: ConversationNavFragment,
    doc: MessageNavDoc,
    view: View
) : BaseNavPresenter<MessageNavDoc, ConversationNavFragment>(fragment, doc, view), common.NavInteraction {
    private val contrastMode: ContrastModeHelper = ContrastModeHelper.instance

    @JvmField
    var adapter: ConversationAdapter? = null
    private val holder = ConversationViewHolder(view)

    init {
        // Merges in version 3 and replaces any existing version entry; a null params map is
        // treated as empty.
        this.doc.dataSource.params = (this.doc.dataSource.params ?: emptyMap()) + ("version" to 3)
    }

    fun setUpReplyField() {
        holder.replyField.setHint(localized("wv.mail.write_a_reply"))
        holder.replyField.applyTheme(contrastMode)

        holder.replyField.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                // The field is enabled only while the edit text holds at least one character.
                holder.replyField.isEnabled = sequence.isNotEmpty()
            }

        })

        applyTheme()
    }

    fun consumeReplyText(): String {
        // Null text becomes an empty string, and the field is cleared after reading, so each draft
        // is handed out once.
        val s = holder.replyField.editText.text?.toString() ?: ""
        holder.replyField.setText("")
        return s
    }

    fun onSendFailed(e: Throwable) {
        // The error is reported first, then the send failure is logged against this fragment's
        // manager.
        AppLogger.report(e)
        val manager: FragmentManager = fragmentManager()
        AutoFocusCaptureCallback.log(manager, 1282, "conversation_nav.send_message_failed", null, null)
    }

    override fun applyTheme() {
        super.applyTheme()

        // The doc is bound again here so that each theme pass refreshes the displayed content as
        // well as the colours.
        bindNavDoc()

        val nav: JsonNode = ThemeHelper.instance().navigation().getNav(doc)
        // The reply field gets an empty NullNode style, so only the Background3 colour applies;
        // the list is styled from the doc's nav settings.
        Themer.applyStyle(holder.replyField, NullNode.getInstance(), ContrastModeColor.Background3)
        Themer.applyTheme("list", holder.messageList, nav, ContrastModeColor.Background3)
    }

    override fun reload() {
        super.reload()
    }

    fun setAdapter(adapter: ConversationAdapter) {
        this.adapter = adapter

        holder.messageList.setAdapter(adapter)
    }

    // The loaded conversation opens at its newest post.
    override fun onItemCountChanged(count: Int) = scrollTo(count)

    /**
     * Zero or negative positions are ignored, so an empty conversation never triggers a scroll.
     */
    fun scrollTo(position: Int) {
        if (position > 0) {
            holder.messageList.smoothScrollToPosition(position)
        }
    }

    fun setSearchListener(listener: SearchField.Listener) {
        holder.replyField.setListener(listener)
    }

    override fun viewHolder(): NavPageBase.ViewHolder {
        return holder
    }

    /**
     * Finds the list and reply field and stacks the list from its end, so short conversations sit
     * at the bottom, next to the reply field.
     */
    inner class ConversationViewHolder(view: View) : NavPageBase.ViewHolder(view) {
        val messageList: RecyclerView
        val replyField: SearchField

        init {
            messageList = view.findViewById(R.id.list)
            view.findViewById<View>(R.id.image)
            replyField = view.findViewById(R.id.action_edit_text)

            val manager = LinearLayoutManager(view.context)
            manager.setStackFromEnd(true)
            messageList.setLayoutManager(manager)
        }
    }
}

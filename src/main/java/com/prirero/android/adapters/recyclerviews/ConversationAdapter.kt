/*
 * Turns a conversation's rows into chat bubbles, date separators and system or call notices in a
 * RecyclerView. Binding runs from onBindViewHolder to setupViews, which sets the text, sender
 * header, time and mark-as-read, and then to themeView, which sets margins, bubble drawable,
 * colours and the join button. Both steps compare each row with its neighbours. An unread row is
 * moved to an in-progress status and reported through an app script built from the nav doc's
 * markMessageAsRead action. addMessage keeps the list ordered by sortOrder and replaces any row
 * whose messageId is already present.
 */
package com.prirero.android.adapters.recyclerviews

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import com.acura.travelhq.R
import com.google.android.material.button.MaterialButton
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import java.io.IOException
import java.util.HashMap
import java.util.stream.IntStream
import o.AppServices
import o.ColorResolver
import o.ContentLayout
import o.MessageViewModel
import o.AppLogger
import app.EventRepository
import o.ViewUtils

/**
 * participantsPidAndNames supplies the bold sender header shown above other people's messages; a
 * sender PID missing from the map gets no header.
 */
class ConversationAdapter(
    messageNavDoc: MessageNavDoc,
    private val viewModel: MessageViewModel,
    private val participantsPidAndNames: MutableMap<String, String>, // Key: PID, Value: participant name
    private val contrastModeHelper: ContrastModeHelper = AppServices.contrastModeHelper(),
) : RecyclerModelAdapter<MessageNavDoc, RecyclerModelAdapter.ViewHolder, ConversationRowInfo>(messageNavDoc) {

    private val SENDING_KEY: String = "newmessage_nav.sending"
    /**
     * Read again on every access, so it follows the current event; it yields an empty PID when the
     * event repository holds no event.
     */
    private val myPid: String
        get() {
            val userState: EventRepository? = AppServices.eventRepository()
                .takeIf { AppServices.eventRepository().hasEvent() }
            return userState?.event?.pid.orEmpty()
        }

    /**
     * The view is inflated with attachToRoot false, because RecyclerView attaches item views
     * itself.
     */
    override fun createItemViewHolder(parent: ViewGroup, type: Int): ConversationViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(2131624364, parent, false)
        return ConversationViewHolder(inflate)
    }

    /**
     * Bridges the base-class signature; the cast holds because createItemViewHolder only ever
     * creates ConversationViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerModelAdapter.ViewHolder, position: Int) {
        onBindViewHolder(
            viewHolder as ConversationViewHolder,
            position,
        )
    }

    /**
     * At either end of the list a fresh ConversationRowInfo is compared instead of a real
     * neighbour, so the edge rows compare against that object's default fields.
     */
    fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        val current: RowInfo = list[position]
        val previous: RowInfo = if (position != 0) list[position - 1] else ConversationRowInfo()
        val next: RowInfo = if (position != getLastPosition()) list[position + 1] else ConversationRowInfo()

        setupViews(
            holder,
            current as ConversationRowInfo,
            previous as ConversationRowInfo,
            next as ConversationRowInfo,
        )
        // distinctSpacing is true when the sender changes or either row is a notification; it only
        // picks the larger top margin for call notices in themeView.
        themeView(holder, current, current.senderPid != previous.senderPid || isNotification(current) || isNotification(previous))
    }

    fun setupViews(holder: ConversationViewHolder, data: ConversationRowInfo, previousData: ConversationRowInfo, nextData: ConversationRowInfo) {
        // markAsRead sets the status to IN_PROGRESS before the script runs, so rebinding the same
        // row does not send the request again.
        if (data.status == UNREAD) {
            try {
                markAsRead(data)
            } catch (e: IOException) {
                AppLogger.report(e)
            }
        }
        // Holders are recycled, so the join button is reset before themeView decides whether it
        // shows.
        ViewUtils.reset(holder.button)

        val isOwnMessage = isMessageMine(data)
        val showSender = previousData.senderPid != data.senderPid || isNotification(previousData)
        val isAnyNotification = isNotification(data)
        val userName = participantsPidAndNames[data.senderPid]
        // For example, if the previous sender differs and the map has "Ann" for this PID, the text
        // becomes a bold "Ann", a newline and the body. Own messages, unknown senders and
        // notifications skip the header. Date text wins over system text when both are set.
        if (isAnyNotification.not() && isOwnMessage.not() && userName != null) {
            val body = SpannableStringBuilder()

            if (showSender) {
                body.append(userName)
                body.setSpan(StyleSpan(Typeface.BOLD), 0, userName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                body.append("\n")
            }
            body.append(data.body)
            holder.body.text = body
        } else if (isDateNotification(data)) {
            holder.body.text = data.dateText
        } else if (isSystemNotification(data)) {
            holder.body.text = data.systemText
        } else {
            holder.body.text = data.body
        }

        if (!isAnyNotification) {
            if (!data.isSending) {
                holder.time.text = data.time
            } else {
                // When the translation lookup returns the key itself, it is looked up once more
                // and the result is used either way.
                var resource = AppServices.trHelper().translate(SENDING_KEY)
                if (resource == SENDING_KEY) {
                    resource = AppServices.trHelper().translate(SENDING_KEY)
                }
                holder.time.text = resource
            }
        }

        // The time shows only on the last row of a run with equal times. For example, times 10:02,
        // 10:02, 10:03 hide the first and show the second and third. A row that is still sending
        // always shows its label.
        val sameTime = data.time == nextData.time
        ViewUtils.setVisible(holder.time, !isAnyNotification && (!sameTime || data.isSending))
    }

    /**
     * Every property that a branch below may change is reset first, because a recycled holder
     * still carries the previous row's styling.
     */
    fun themeView(holder: ConversationViewHolder, data: ConversationRowInfo, distinctSpacing: Boolean) {
        super.themeView(holder, data)

        val direct = rowDirectives

        val bodyLayout = holder.body.layoutParams as ContentLayout.LayoutParams
        val rowLayout = holder.chatRow.layoutParams as ContentLayout.LayoutParams

        // These values turn dp into pixels with the system density; at density 2.0 they give 32 px
        // and 16 px. Despite the names, they are used as top margins.
        val horizontalLargeMargin = (Resources.getSystem().displayMetrics.density * 16).toInt()
        val horizontalSmallMargin = (Resources.getSystem().displayMetrics.density * 8).toInt()
        rowLayout.topMargin = horizontalSmallMargin

        // The icon, text size and time weight are cleared here so that only the branches below can
        // set them.
        holder.body.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        holder.body.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize)
        holder.body.compoundDrawablePadding = (Resources.getSystem().displayMetrics.density * 8).toInt()
        (holder.time.layoutParams as? ContentLayout.LayoutParams)?.weight = 0f

        // Notification rows get weight 0.5 and 12 sp text; the textSize setter takes sp, whereas
        // the reset above uses pixels.
        if (isNotification(data)) {
            rowLayout.weight = 0.5f
            holder.body.textSize = 12f

            if (isChatNotification(data)) {
                rowLayout.topMargin = if (distinctSpacing) horizontalLargeMargin else horizontalSmallMargin
                // Call notices reuse the message bubble styling, then add a light or dark webcam
                // icon depending on who sent them.
                buildConversationMessage(holder, data, rowLayout)

                if (isMessageMine(data)) {
                    holder.body.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_webcam_white, 0, 0, 0)
                } else {
                    holder.body.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_webcam_black, 0, 0, 0)
                }

                // The button appears only on callstart rows when both the view model and the row
                // allow joining; the click listener is attached in every case.
                val canJoin = isChatStart(data) && viewModel.canJoinButton && data.canJoin
                ViewUtils.setVisible(holder.button, canJoin)
                holder.button.setOnClickListener { viewModel.videoChat.join() }
            } else if (isDateNotification(data)) {
                // A date separator has no bubble, always uses the large top margin and gives the
                // time view weight 0.5.
                holder.chatRow.background = null

                rowLayout.topMargin = horizontalLargeMargin

                (holder.time.layoutParams as? ContentLayout.LayoutParams)?.weight = 0.5f
            } else if (isSystemNotification(data)) {
                // The white text is set before the theme style, so the chat_notifications style
                // can override it.
                holder.body.setTextColor(Color.WHITE)
                holder.chatRow.background = ColorResolver.getDrawable(holder.itemView.context, R.drawable.shape_chat_bubble_notification)
                Themer.applyStyle("chat_notifications", holder.body, direct)
            }
        } else {
            buildConversationMessage(holder, data, rowLayout)
        }
        // Reassigning the same params objects makes the views apply the changed margins and
        // weights.
        holder.body.layoutParams = bodyLayout
        holder.chatRow.layoutParams = rowLayout

        // Cap the width of the message text
        val horizontalItemMargin = getResources(holder).getDimension(2131165475).toInt()
        // The width cap comes from a dimension resource and replaces any earlier maxWidth on the
        // recycled view.
        holder.body.maxWidth = horizontalItemMargin
    }

    /**
     * Applies the bubble background, text colours and row weight for own messages and those of others.
     */
    private fun buildConversationMessage(holder: ConversationViewHolder, info: ConversationRowInfo, rowLayout: ContentLayout.LayoutParams) {
        // Linkify.ALL makes URLs, emails, phone numbers and addresses in the body clickable.
        holder.body.setAutoLinkMask(Linkify.ALL)

        val appearanceMode = contrastModeHelper.appearance
        // Only the Default appearance keeps the fixed resource colours; every other appearance
        // tints the bubble with Background2 and takes text and link colours from the contrast
        // helper.
        val isUsingColorScheme = appearanceMode !== ContrastModeHelper.Appearance.Default

        //Check if the message was mine or from other user
        if (isMessageMine(info)) {
            holder.chatRow.background = ColorResolver
                .getDrawable(holder.itemView.context, R.drawable.shape_chat_bubble_mine)?.apply {
                    if (isUsingColorScheme) {
                        setTint(contrastModeHelper.resolve(ContrastModeColor.Background2))
                    }
                }

            @ColorInt val textColor = if (isUsingColorScheme) contrastModeHelper.resolve(ContrastModeColor.Foreground1) else ColorResolver.getColor(holder.itemView.context, 2131099725)
            holder.body.setTextColor(textColor)
            // Own rows get weight 1.0 in the row layout and other people's rows get 0.0; this is
            // the only difference in layout between them.
            rowLayout.weight = 1.0f

            @ColorInt val textLinkColor = if (isUsingColorScheme) contrastModeHelper.resolve(ContrastModeColor.Primary) else Color.WHITE

            holder.body.setLinkTextColor(textLinkColor)
        } else {
            holder.chatRow.background = ColorResolver
                .getDrawable(holder.itemView.context, R.drawable.shape_chat_bubble_others)?.apply {
                    if (isUsingColorScheme) {
                        setTint(contrastModeHelper.resolve(ContrastModeColor.Background2))
                    }
                }

            @ColorInt val textColor = if (isUsingColorScheme) contrastModeHelper.resolve(ContrastModeColor.Foreground1) else ColorResolver.getColor(holder.itemView.context, 2131099723)
            holder.body.setTextColor(textColor)
            rowLayout.weight = 0.0f

            @ColorInt val textLinkColor = if (isUsingColorScheme) contrastModeHelper.resolve(ContrastModeColor.Primary) else Color.BLACK

            holder.body.setLinkTextColor(textLinkColor)
        }
    }

    fun getResources(holder: ConversationViewHolder): Resources {
        return holder.itemView.context.resources
    }

    /**
     * Caches the row's views once per holder. defaultTextSize is captured in pixels before any
     * theming, so themeView can restore it after a notification has shrunk the text.
     */
    class ConversationViewHolder(itemView: View) : RecyclerModelAdapter.ViewHolder(itemView) {
        val chatRow: ContentLayout = itemView.findViewById(R.id.chat_row)
        val body: TextView = itemView.findViewById(R.id.body)
        val defaultTextSize: Float = body.textSize
        val time: TextView = itemView.findViewById(R.id.time)
        val button: MaterialButton = itemView.findViewById(R.id.join_video_chat)

        init {
            body.setAutoLinkMask(Linkify.ALL)
            // The join label is translated once when the holder is created, not on every bind.
            button.text = AppServices.trHelper().translate("video_calls.labels.join")
        }
    }

    private fun isMessageMine(data: ConversationRowInfo): Boolean {
        return myPid == data.senderPid
    }

    private fun isNotification(data: ConversationRowInfo): Boolean {
        // A row counts as a notification when it has date text or system text; callType alone does
        // not make it one.
        return !data.dateText.isNullOrEmpty() || !data.systemText.isNullOrEmpty()
    }

    private fun isDateNotification(data: ConversationRowInfo): Boolean {
        return !data.dateText.isNullOrEmpty()
    }

    private fun isSystemNotification(data: ConversationRowInfo): Boolean {
        return !data.systemText.isNullOrEmpty()
    }

    /**
     * These four call types mark a row as a call notice; only callstart can show the join button.
     */
    private fun isChatNotification(data: ConversationRowInfo): Boolean {
        return (
            data.callType == "callstart" ||
                data.callType == "callstop" ||
                data.callType == "calljoin" ||
                data.callType == "callpart"
            )
    }

    private fun isChatStart(data: ConversationRowInfo): Boolean {
        return data.callType == "callstart"
    }

    @Throws(IOException::class)
    private fun markAsRead(conversationData: ConversationRowInfo) {
        // The status changes in place on the shared row object before the request, so a failed
        // request leaves the row IN_PROGRESS rather than UNREAD.
        conversationData.status = IN_PROGRESS
        val messageId = conversationData.messageId
        val conversationId = conversationData.conversationId
        markAsRead(messageId, conversationId)
    }

    @Throws(IOException::class)
    private fun markAsRead(messageId: String, conversationId: String) {
        val messageReadInfo = HashMap<String, Any>()
        messageReadInfo["parent_mail"] = messageId
        messageReadInfo["conversation_id"] = conversationId
        runMarkMessageReadAppScript(messageReadInfo)
    }

    private fun runMarkMessageReadAppScript(messageReadInfo: Map<String, Any>) {
        // The existing params are copied, extended and written back onto the nav doc's shared
        // action, so each call replaces the messageReadInfo left by the previous one. Failures are
        // logged and not rethrown.
        val info = (navDoc as MessageNavDoc).actions.markMessageAsRead
        val params = HashMap(info.params ?: emptyMap())
        params["messageReadInfo"] = messageReadInfo
        params["version"] = 4
        info.params = params

        try {
            AppServices.appScriptsExecutor().executeAppScript(info)
        } catch (e: Exception) {
            AppLogger.report(e)
        }
    }

    companion object {
        /**
         * UNREAD_VALUE and the private UNREAD hold the same text, so rows compared with either
         * match.
         */
        const val UNREAD_VALUE = "unread"
        const val READ_VALUE = "read"
        private const val UNREAD = "unread"
        private const val IN_PROGRESS = "in_progress"

        protected val TAG: String = "ConversationAdapter"
    }

    /** Returns the last message-like object in the flow. */
    fun getLastItem(): ConversationRowInfo {
        // On an empty list this throws IllegalStateException with the given message.
        check(isEmpty().not()) {
            "Previous message is required to reply!"
        }
        return getItem(getLastPosition()) as ConversationRowInfo
    }

    /**
     * Rows with a null or empty messageId are ignored. A row with a known id replaces the first
     * row that has that id, in place. Otherwise the new row goes before the first row with a
     * larger sortOrder, or at the end of the list.
     */
    fun addMessage(newRowInfo: ConversationRowInfo) {
        val messageId = newRowInfo.messageId
        if (TextUtils.isEmpty(messageId)) return

        // First position holding a message with the same id, or -1
        val existingMessage = IntStream.range(0, list.size).filter { list[it].messageId == messageId }.findFirst()
        val positionOfExistingMessage = if (existingMessage.isPresent) existingMessage.asInt else -1

        if (positionOfExistingMessage != -1) {
            replaceItem(newRowInfo, positionOfExistingMessage)
        } else {
            // First position holding a later message, or the end of the list
            val laterMessage = IntStream.range(0, list.size).filter { list[it].sortOrder > newRowInfo.sortOrder }.findFirst()
            val indexForInsertion = if (laterMessage.isPresent) laterMessage.asInt else list.size
            addItem(indexForInsertion, newRowInfo)
        }
    }
}

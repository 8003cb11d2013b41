/*
 * Fills one ConversationRowInfo for each row, starting from what the base renderer's
 * preCalculateRow returns and then rendering each conversation and message field by key from the
 * same RenderValues. Text fields keep the rendered string as it is. Timestamp, sent_at and
 * sort_order are converted to longs, and muted, pinned and can_join to booleans, with CouchTyper.
 */
package com.prirero.android.adapters.recyclerviews

import com.prirero.android.helpers.CouchTyper
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.android.utils.RenderValues
import o.AbstractRowRenderer

/**
 * Row infos of a conversation (conversation_row): the conversation's and each message's fields, each rendered from
 * the nav doc's template of that name (ConversationNavFragment.preCalculateRow hands every post through here).
 */
class ConversationRowInfoCalculator : AbstractRowRenderer<ConversationRowInfo>() {

    override fun createInfoObject(): ConversationRowInfo = ConversationRowInfo()

    override fun preCalculateRow(values: RenderValues): ConversationRowInfo {
        // The info from the base renderer is kept and only extended, so fields it sets stay unless
        // one of the lines below assigns the same field.
        val info = super.preCalculateRow(values)
        info.title = renderString(values, "title")
        info.badge = renderString(values, "badge")
        info.name = renderString(values, "name")
        info.date = renderString(values, "date")
        info.img = renderString(values, "img")
        // Some keys differ from their field names: placeholder_img fills placeHolder and
        // background_img fills backgroundImage.
        info.placeHolder = renderString(values, "placeholder_img")
        info.backgroundImage = renderString(values, "background_img")
        info.lastMessage = renderString(values, "last_message")
        info.conversationId = renderString(values, "conversation_id")
        // The rendered text is converted to a long, and 0L is passed as the default value; sent_at
        // and sort_order below work the same way.
        info.timestamp = CouchTyper.asLong(renderString(values, "timestamp"), 0L)
        // Flags are converted the same way with false as the default, as are pinned and can_join.
        info.muted = CouchTyper.asBoolean(renderString(values, "muted"), false)
        info.pinned = CouchTyper.asBoolean(renderString(values, "pinned"), false)
        // Every key, conversation or message, is rendered on each call, whatever kind of row the
        // values describe.
        info.messageId = renderString(values, "message_id")
        info.senderPid = renderString(values, "sender_pid")
        info.body = renderString(values, "body")
        info.time = renderString(values, "time")
        info.sentAt = CouchTyper.asLong(renderString(values, "sent_at"), 0L)
        info.sortOrder = CouchTyper.asLong(renderString(values, "sort_order"), 0L)
        info.status = renderString(values, "status")
        info.dateText = renderString(values, "date_text")
        info.systemText = renderString(values, "system_text")
        info.callType = renderString(values, "call_type")
        info.canJoin = CouchTyper.asBoolean(renderString(values, "can_join"), false)
        return info
    }
}

package common

import android.graphics.Color
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo
import com.prirero.android.utils.RenderValues
import o.RowRenderer

/**
 * Row infos of the mail/message rows (mailmessagerow_nav, conversationmessage_row): the base row fields plus the
 * message's body, time, sender, read state and label, each rendered from the nav doc's template of that name.
 */
class MessageRowInfoCalculator : RowRenderer<MessageRowInfo>() {

    override fun createRowInfo(): MessageRowInfo = MessageRowInfo()

    override fun fillRowInfo(renderValues: RenderValues): MessageRowInfo {
        val info = super.fillRowInfo(renderValues)
        info.body = renderString(renderValues, "body")
        info.text = renderString(renderValues, "text")
        info.time = renderString(renderValues, "time")
        info.sender = renderString(renderValues, "sender")
        info.senderName = renderString(renderValues, "sender_name")
        info.author = renderString(renderValues, "author")
        info.status = renderString(renderValues, "status")
        info.label = renderString(renderValues, "label")
        info.count = CouchTyper.asInt(renderString(renderValues, "count"), 0)
        info.unreadCount = CouchTyper.asInt(renderString(renderValues, "unread_count"), 0)
        val themeHelper = ThemeHelper.getInstance()
        info.labelBackgroundColor = themeHelper.parseColor(renderString(renderValues, "label_background_color"), Color.LTGRAY)
        info.labelTextColor = themeHelper.parseColor(renderString(renderValues, "label_text_color"), Color.BLACK)
        return info
    }
}

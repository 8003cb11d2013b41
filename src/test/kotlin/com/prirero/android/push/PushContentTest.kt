/*
 * Checks that MessageHandler.parseContent reads a push's JSON into the content class its
 * notification_type names. The shared fields (notificationType, eventId) are read straight off the
 * result, and the typed payload is read after a cast to the concrete class. A notification_type it
 * does not know and text that is not JSON both give UndefinedNotificationContent instead of an
 * exception.
 */
package com.prirero.android.push

import com.prirero.android.services.gcm.NotificationType
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.EventRemovalContent
import com.prirero.android.services.gcm.content.InAppNotificationContent
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.services.gcm.content.UndefinedNotificationContent
import core.MessageHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A push's json_content is read into the content class its notification_type names. */
@RunWith(RobolectricTestRunner::class)
class PushContentTest {

    @Test
    fun eachTypeReadsIntoItsContentWithItsData() {
        // The nested post_removal_message object becomes data.postRemovalMessage on the
        // EventRemovalContent.
        val removal = MessageHandler.parseContent("""{"notification_type":"event_removal","event_id":"e1","person_id":"p1",
            "data":{"post_removal_message":{"title":"Gone","body":"The event was removed"}}}""")
        assertTrue(removal is EventRemovalContent)
        // notificationType and eventId are read before any cast, so they are members of the type
        // parseContent returns.
        assertEquals(NotificationType.EVEN_REMOVAL, removal.notificationType)
        assertEquals("e1", removal.eventId)
        assertEquals("Gone", (removal as EventRemovalContent).data.postRemovalMessage.title)

        val script = MessageHandler.parseContent("""{"notification_type":"live_app_script","event_id":"e1","person_id":"p1",
            "data":{"app_script":{"path":"polls/open","params":{"id":"7"}},"non_active_event_message":{"title":"t","body":"b"}}}""")
        // The JSON key app_script is read into data.appScriptInfo.
        assertEquals("polls/open", (script as LiveAppScriptContent).data.appScriptInfo.path)

        val message = MessageHandler.parseContent("""{"notification_type":"display_notification","event_id":"e1","person_id":"p1",
            "data":{"notification_group_id":"g9","ctx":"polls","doc_id":"d1","message":{"title":"New vote","body":"Vote now"}}}""")
        assertEquals(NotificationType.DISPLAY_NOTIFICATION, message.notificationType)
        val messageData = (message as DisplayMessageContent).data
        // The JSON key notification_group_id is read into the property notificationId.
        assertEquals("g9", messageData.notificationId)
        assertEquals("polls", messageData.ctx)
        assertEquals("Vote now", messageData.message.body)

        // This JSON has no event_id or person_id, and it is still read into
        // InAppNotificationContent.
        val inApp = MessageHandler.parseContent("""{"notification_type":"in_app_notification",
            "data":{"notification_name":"agendaChanged","notification_data":{"id":3}}}""")
        // notification_data stays a map. The JSON number 3 must come back as an Int for this to
        // pass, because a boxed Long 3 is not equal to Int 3.
        assertEquals(3, (inApp as InAppNotificationContent).data.notificationData["id"])
    }

    @Test
    fun unknownTypeAndUnreadableJsonGiveUndefinedContent() {
        val unknown = MessageHandler.parseContent("""{"notification_type":"something_new","event_id":"e1"}""")
        assertTrue(unknown is UndefinedNotificationContent)
        assertEquals(NotificationType.UNDEFINED, unknown.notificationType)
        // Malformed JSON is caught inside parseContent and comes back as
        // UndefinedNotificationContent.
        assertTrue(MessageHandler.parseContent("{not json") is UndefinedNotificationContent)
    }
}

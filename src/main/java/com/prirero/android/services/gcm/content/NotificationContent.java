package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.TargetEventInfo;
import com.prirero.android.services.gcm.NotificationType;

/**
 * The JSON content of a push message ("json_content"): the target event and person, the
 * notification type and the type's own data. Jackson picks the subclass by "notification_type".
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "notification_type", visible = true, defaultImpl = UndefinedNotificationContent.class)
@JsonSubTypes({
        @JsonSubTypes.Type(value = EventRemovalContent.class, name = "event_removal"),
        @JsonSubTypes.Type(value = LiveAppScriptContent.class, name = "live_app_script"),
        @JsonSubTypes.Type(value = DisplayMessageContent.class, name = "display_notification"),
        @JsonSubTypes.Type(value = InAppNotificationContent.class, name = "in_app_notification")
})
public abstract class NotificationContent<D extends NotificationContent.NotificationData> extends TargetEventInfo {

    /** Base of the data each notification type carries. */
    public static class NotificationData {
    }

    @JsonProperty("notification_type")
    private String notificationType;

    @JsonProperty("data")
    private D data;

    public NotificationType getNotificationType() {
        return NotificationType.fromValue(notificationType);
    }

    public D getData() {
        return data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{eventId='" + eventId + "', personId='" + personId
                + "', notificationType='" + notificationType + "', data=" + data + '}';
    }
}

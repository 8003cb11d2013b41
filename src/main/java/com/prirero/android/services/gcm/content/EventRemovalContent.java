package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Payload of an event-removal push: the message to show once the event is removed.
 */
public class EventRemovalContent extends NotificationContent<EventRemovalContent.EventRemovalData> {

    public static class EventRemovalData extends NotificationData {

        @JsonProperty("post_removal_message")
        private MessageInfo postRemovalMessage;

        public MessageInfo getPostRemovalMessage() {
            return postRemovalMessage;
        }
    }
}

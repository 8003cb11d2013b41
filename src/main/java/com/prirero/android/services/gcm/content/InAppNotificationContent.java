/*
 * NotificationContent's type info picks this subclass when notification_type is
 * "in_app_notification"; Jackson fills the data's private fields directly.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

/**
 * Payload of an in-app notification push: the notification's name and its data.
 */
public class InAppNotificationContent extends NotificationContent<InAppNotificationContent.InAppNotificationData> {

    public static class InAppNotificationData extends NotificationData {

        @JsonProperty("notification_name")
        private String notificationName;

        /**
         * The values keep Jackson's types for untyped JSON; the field is null when the key is
         * absent.
         */
        @JsonProperty("notification_data")
        private HashMap<String, Object> notificationData;

        public String getNotificationName() {
            return notificationName;
        }

        public HashMap<String, Object> getNotificationData() {
            return notificationData;
        }
    }
}

/*
 * Maps the notification type string from a payload's data to an enum constant, falling back to
 * UNDEFINED for missing or unrecognised values.
 */
package com.prirero.android.services.gcm;

import java.util.Objects;

/**
 * Available notification types, keyed by their value in the notification payload data.
 */
public enum NotificationType {

    EVEN_REMOVAL("event_removal"),

    LIVE_APP_SCRIPT("live_app_script"),
    DISPLAY_NOTIFICATION("display_notification"),

    IN_APP_NOTIFICATION("in_app_notification"),

    UNDEFINED(null);

    private final String value;

    NotificationType(String value) {
        this.value = value;
    }

    /**
     * Case-sensitive scan: a null value matches UNDEFINED's own null, and a string that matches
     * nothing also yields UNDEFINED.
     */
    public static NotificationType fromValue(String value) {
        for(NotificationType type: values()) {
            if(Objects.equals(type.value, value)) {
                return type;
            }
        }
        return UNDEFINED;
    }
}

package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An entry of a nav doc's "on" list: when [type] happens on the screen, the app runs [target]
 * (a prirero:// function URI, a template rendered against the screen's values).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NavEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum NavEventType {
        Tap("tap"), Success("success"), Fail("fail"), LastPageTap("last_page_tap"), Unknown("");

        private final String value;

        NavEventType(String value) {
            this.value = value;
        }

        @JsonCreator
        public static NavEventType from(String value) {
            for (NavEventType type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return Unknown;
        }
    }

    @JsonProperty("type")
    private NavEventType type = NavEventType.Tap;

    @JsonProperty("target")
    private String target;

    public NavEvent() {
    }

    public NavEvent(NavEventType type, String target) {
        this.type = type;
        this.target = target;
    }

    /** The app's mapper reads enums by constant name (bypassing the creator above), so the type is read here. */
    @JsonProperty("type")
    private void setType(String value) {
        this.type = NavEventType.from(value);
    }

    public NavEventType getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return "NavEvent{" + type + " -> " + target + "}";
    }
}

/*
 * Reads one swipe action from JSON: a direction, the AppScriptInfo to run, and the colour, icon
 * and tint strings shown behind the swiped item. A missing or unrecognised direction falls back to
 * ANY, and the other fields stay null when absent.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;

/**
 * An app script run when a row or block is swiped, with the colour and icon shown under it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SwipeAction implements Serializable {

    public enum Direction {
        LEFT, RIGHT, ANY;

        @JsonCreator
        public static Direction fromString(String value) {
            if ("left".equalsIgnoreCase(value)) return LEFT;
            if ("right".equalsIgnoreCase(value)) return RIGHT;
            return ANY;
        }
    }

    @JsonProperty("direction")
    private Direction direction = Direction.ANY;

    @JsonProperty("action")
    private AppScriptInfo action;

    @JsonProperty("background_color")
    private String backgroundColor;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("icon_tint")
    private String iconTint;

    public Direction getDirection() {
        return direction;
    }

    public AppScriptInfo getAction() {
        return action;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconTint() {
        return iconTint;
    }
}

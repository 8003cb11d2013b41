/*
 * Holds one toolbar item as Jackson reads it from a nav doc. The "type" string goes through
 * ToolbarItemType.from, the enum's @JsonCreator, so an unrecognised type gives Unknown and does
 * not fail the read. "elements" are ToolbarItems themselves, so a segmented control forms a tree
 * of items. The list getters never return null.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An item of a nav doc's toolbar: a button (title or image), a fixed or flexible space, or a
 * segmented control whose elements are items too; "on" events run when it is tapped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ToolbarItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum ToolbarItemType {
        Button("button"), ImageButton("image_button"), Space("space"), SegmentedControl("segmented_control"), Unknown("");

        private final String value;

        ToolbarItemType(String value) {
            this.value = value;
        }

        @JsonCreator
        public static ToolbarItemType from(String value) {
            for (ToolbarItemType type : values()) {
                // The match ignores case, so "IMAGE_BUTTON" gives ImageButton; a null value
                // matches nothing and falls through to Unknown.
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return Unknown;
        }
    }

    @JsonProperty("id")
    public int id;

    @JsonProperty("type")
    private ToolbarItemType itemType = ToolbarItemType.Unknown;

    @JsonProperty("title")
    private String title;

    @JsonProperty("image")
    private String image;

    @JsonProperty("width")
    private int width;

    @JsonProperty("on")
    private List<NavEvent> events;

    @JsonProperty("elements")
    private List<ToolbarItem> elements;

    public ToolbarItemType getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public List<NavEvent> getEvents() {
        // When "on" was absent, each call returns a new empty list, so anything added to it is not
        // kept.
        return events == null ? new ArrayList<NavEvent>() : events;
    }

    public List<ToolbarItem> getElements() {
        return elements == null ? new ArrayList<ToolbarItem>() : elements;
    }
}

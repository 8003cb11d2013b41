/*
 * Bound by Jackson from one action's JSON, it turns raw fields into display values for
 * ActionElement. The type string becomes an ActionType, and colour, size and style fall back to
 * defaults when left out. Params are serialised back to a JSON string for the script call.
 */
package com.prirero.android.cardblock.elements.actions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;

import android.graphics.Color;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

import o.AppLogger;

/**
 * An app script a card element runs when tapped: {"path", "params"}; as one of an actions element's
 * actions also how it shows: {"type": label|icon|icon_with_label, "label", "label_color", "label_size",
 * "label_style", "icon"}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionElementImpl implements ActionsElementContract.ActionElement, Serializable {

    /**
     * Handed to ThemeHelper's parseColor as the fallback colour for the label.
     */
    public static final String LABEL_COLOR_DEFAULT = "#000000";
    public static final int LABEL_FONT_SIZE_DEFAULT_SP = 14;

    @JsonProperty("type")
    private String type;

    @JsonProperty("label")
    private String label;

    @JsonProperty("label_color")
    private String labelColor;

    @JsonProperty("label_size")
    private Integer labelSize;

    @JsonProperty("label_style")
    private String labelStyle;

    @JsonProperty("icon")
    private String iconUrl;

    @JsonProperty("path")
    private String actionPath;

    @JsonProperty("params")
    private Map<String, Object> params;

    @Override
    public ActionsElementContract.ActionType getActionType() {
        // A missing or unrecognised type gives UNKNOWN.
        return ActionsElementContract.ActionType.fromString(type);
    }

    @Override
    public String getActionLabelText() {
        return label;
    }

    @Override
    public int getActionLabelColor() {
        return ThemeHelper.read().parseColor(labelColor, Color.parseColor(LABEL_COLOR_DEFAULT));
    }

    @Override
    public int getActionLabelFontSize() {
        // A missing, zero or negative size gives 14 sp. For example, -2 gives 14, and 18 stays 18.
        return labelSize != null && labelSize > 0 ? labelSize : LABEL_FONT_SIZE_DEFAULT_SP;
    }

    /** The label's style; bold when the action names none. */
    @Override
    public TextElementStyleType getActionLabelFontStyle() {
        // An empty string counts as missing; any other string is resolved by
        // TextElementStyleType.fromString.
        return labelStyle != null && !labelStyle.isEmpty() ? TextElementStyleType.fromString(labelStyle) : TextElementStyleType.BOLD;
    }

    @Override
    public String getActionIconUrl() {
        return iconUrl;
    }

    @Override
    public String getActionPath() {
        return actionPath;
    }

    /** The params as JSON ("{}" when there are none). */
    @Override
    public String getActionParams() {
        try {
            // A new ObjectMapper serialises the params on each call. Null params become an empty
            // map, so the result is "{}". For example, {"id": 3} gives {"id":3}.
            return new ObjectMapper().writeValueAsString(params != null ? params : Collections.emptyMap());
        } catch (JsonProcessingException e) {
            AppLogger.warn("Block-Card: action params: " + e.getMessage());
            // Serialisation failure also yields "{}", so callers get JSON text either way.
            return "{}";
        }
    }
}

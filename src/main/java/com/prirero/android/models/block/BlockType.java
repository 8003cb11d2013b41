package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kinds of block a blocks screen shows (the "type" of a block in a data source's answer),
 * each with the layout its creator inflates.
 */
public enum BlockType {
    ATTACHMENT("attachment", "block_attachment_content"),
    BANNER_IMAGE("banner_image", "block_image"),
    CARD("card", "block_card"),
    EMPTY_STATE("empty_state", "block_empty_state"),
    FEED_COMMENT("feed_comment", "block_feed_comment"),
    FEED_INLINE("feed_inline", "block_feed_inline"),
    FEED_TOPIC("feed_topic", "block_feed_topic"),
    HINT_EDIT_TEXT("hint_edit_text", "block_hint_edit_text"),
    IMAGE("image", "block_image"),
    LIST("list", "block_list"),
    LIST_HEADER("list_header", "block_list_header"),
    LIST_ROW("list_row", "block_list_row"),
    MEETING("meeting", "block_meeting"),
    SELECT("select", "block_select"),
    SELECT_LIST("select_list", "block_select_list"),
    SEPARATOR("separator", "block_separator"),
    SLIDER("slider", "block_slider_content"),
    TEXT("text", "block_text"),
    TOGGLE("toggle", "block_toggle"),
    UNKNOWN("unknown", null);

    private final String key;
    private final String layoutName;

    BlockType(String key, String layoutName) {
        this.key = key;
        this.layoutName = layoutName;
    }

    /** The name of the layout a block of this type is drawn with (its elevated form adds "_elevated"). */
    public String getLayoutName() {
        return layoutName;
    }

    @JsonValue
    public String getKey() {
        return key;
    }

    /** The type named [key]; an unknown name gives UNKNOWN. */
    @JsonCreator
    public static BlockType fromKey(String key) {
        for (BlockType type : values()) {
            if (type.key.equalsIgnoreCase(key)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

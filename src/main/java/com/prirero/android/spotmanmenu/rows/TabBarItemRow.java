package com.prirero.android.spotmanmenu.rows;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

/**
 * A bottom-bar item kept as a menu row (type "tab_bar_item"): the bottom bar stores the available ones in the event for
 * the offline home, which lists them and opens their actions.
 */
public class TabBarItemRow extends Row {
    private final String title;
    private final String badge;
    private final String imgUrl;
    private final List<Map<String, Object>> actions;

    @JsonCreator
    public TabBarItemRow(@JsonProperty("title") String title,
                         @JsonProperty("badge") String badge,
                         @JsonProperty("img_url") String imgUrl,
                         @JsonProperty("actions") List<Map<String, Object>> actions,
                         @JsonProperty("id") String id,
                         @JsonProperty("row_theme_override") JsonNode rowThemeOverride,
                         @JsonProperty("enabled") boolean enabled) {
        super("tab_bar_item", id, rowThemeOverride, null, enabled);
        this.title = title;
        this.badge = badge;
        this.imgUrl = imgUrl;
        this.actions = actions;
    }

    public String getTitle() {
        return title;
    }

    public String getBadge() {
        return badge;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /** The bottom-bar item's actions (function maps). */
    public List<Map<String, Object>> getActions() {
        return actions;
    }
}

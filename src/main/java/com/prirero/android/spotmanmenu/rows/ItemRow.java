package com.prirero.android.spotmanmenu.rows;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

/**
 * A menu item row (type "item"): title, badge, icon, and the function URIs a tap runs; the offline home opens its
 * targets, the offline checker asks whether they work offline.
 */
public class ItemRow extends Row {
    private final String title;
    private final String badge;
    private final String imgUrl;
    private final List<String> target;
    private boolean availableOffline;

    @JsonCreator
    public ItemRow(@JsonProperty("title") String title,
                   @JsonProperty("badge") String badge,
                   @JsonProperty("img_url") String imgUrl,
                   @JsonProperty("id") String id,
                   @JsonProperty("target") List<String> target,
                   @JsonProperty("row_theme_override") JsonNode rowThemeOverride) {
        super("item", id, rowThemeOverride, target, true);
        this.title = title;
        this.badge = badge;
        this.imgUrl = imgUrl;
        this.target = target;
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

    @Override
    public List<String> getTarget() {
        return target;
    }

    /** Whether the row's targets work offline (the menu keeps it enabled without a connection). */
    @JsonIgnore
    public boolean getAvailableOffline() {
        return availableOffline;
    }

    /** This row with the menu's offline availability [info] (SpotManMenuViewModel attaches it to each item row). */
    public ItemRow copy(boolean info) {
        ItemRow row = new ItemRow(title, badge, imgUrl, getId(), target, getRowThemeOverride());
        row.availableOffline = info;
        return row;
    }
}

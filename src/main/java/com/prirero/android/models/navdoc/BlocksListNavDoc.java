/*
 * Reads a blocks_list_nav page's list settings from JSON and hands them out with defaults filled
 * in. The padding and parallax header getters never return null; they build an empty object when
 * the key is absent. getListDivider can return null. Both column counts are clamped to at least
 * one, so a zero or negative value from the data source still gives a single column.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A feed of blocks (blocks_list_nav): list layout, padding, divider, parallax header, search and
 * pull-to-refresh.
 */
public class BlocksListNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    @JsonProperty("pull_to_refresh")
    private boolean pullToRefreshEnabled;

    @JsonProperty("searchable")
    private boolean searchable;

    @JsonProperty("list_padding")
    private ListPadding listPadding;

    @JsonProperty("list_divider")
    private ListDivider listDivider;

    @JsonProperty("parallax_header")
    private ParallaxHeader parallaxHeader;

    /**
     * Defaults to 1 when absent, and the getter also lifts an explicit value below 1. For example,
     * -2 or 0 gives 1 and 3 stays 3.
     */
    @JsonProperty("portrait_columns")
    private int portraitColumnCount = 1;

    @JsonProperty("landscape_columns")
    private int landscapeColumnCount = 1;

    @JsonProperty("landscape_column_thin")
    private boolean landscapeColumnThin;

    public boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public ListPadding getListPadding() {
        // When the key is absent, a new ListPadding with both values 0 is built on each call, so
        // callers need no null check.
        return listPadding == null ? new ListPadding() : listPadding;
    }

    public ListDivider getListDivider() {
        // Unlike padding and the header, this returns null when "list_divider" is absent, so
        // callers must handle having no divider.
        return listDivider;
    }

    public ParallaxHeader getParallaxHeader() {
        // When the key is absent, a new ParallaxHeader with a null image URL is returned on each
        // call.
        return parallaxHeader == null ? new ParallaxHeader() : parallaxHeader;
    }

    public int getPortraitColumnCount() {
        return Math.max(1, portraitColumnCount);
    }

    public int getLandscapeColumnCount() {
        return Math.max(1, landscapeColumnCount);
    }

    public boolean isLandscapeColumnThin() {
        return landscapeColumnThin;
    }

    public static class ListPadding implements Serializable {
        private static final long serialVersionUID = 1L;
        @JsonProperty("horizontal")
        private float horizontal;
        @JsonProperty("vertical")
        private float vertical;

        public float getHorizontal() {
            return horizontal;
        }

        public float getVertical() {
            return vertical;
        }
    }

    /** Divider between blocks: "line" draws one of [size] dp in [color], else it is a gap. */
    public static class ListDivider implements Serializable {
        private static final long serialVersionUID = 1L;
        @JsonProperty("type")
        private String type;
        @JsonProperty("color")
        private String color;
        /**
         * A divider without "size" gets 1.
         */
        @JsonProperty("size")
        private float size = 1;

        public String getType() {
            return type;
        }

        public String getColor() {
            return color;
        }

        public float getSize() {
            return size;
        }
    }

    public static class ParallaxHeader implements Serializable {
        private static final long serialVersionUID = 1L;
        @JsonProperty("image_url")
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}

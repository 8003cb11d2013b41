/*
 * Wraps a navigation document whose "render" JSON block decides how its rows are drawn.
 * RowRenderInfo collects the row type name and the theme from several JSON spellings.
 * getRowRenderType maps that name to a RowRenderType, and getInflater and getRowInfoCalculator
 * hand this doc to the instance that type builds. The theme is kept as a plain map for
 * serialization and turned into a JsonNode on first read.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.HashMap;
import java.util.Map;

import o.RowInfoCalculator;
import app.BaseRowInflater;

public class RenderableNavDoc extends NavDoc {

    private static final long serialVersionUID = -7129980483868348038L;

    @JsonProperty("render")
    private RowRenderInfo rowRender;

    @Override
    public RowRenderInfo getRenderInfo() {
        // The fallback is a new object that is never stored, so a doc without a render block
        // yields fresh empty render info on every call, and any change made to it is lost.
        if (rowRender == null) return new RowRenderInfo();
        return rowRender;
    }

    private String getRowRenderTypeString() {
        return getRenderInfo().getRowNavRenderType();
    }

    public RowRenderType getRowRenderType() {
        final String rowRenderType = getRowRenderTypeString();

        // Example: navtype "person_row" on the doc with id "nav_sponsorlist" gives SponsorRow,
        // while the same navtype on any other doc goes through fromString and gives PersonRow.
        final boolean isPersonRowNav = "person_row".equals(rowRenderType);
        final boolean isSponsorNav = "nav_sponsorlist".equals(id); //special case :/

        final RowRenderType result;
        if (isPersonRowNav && isSponsorNav) {
            result = RowRenderType.SponsorRow;
        } else {
            result = RowRenderType.fromString(rowRenderType);
        }

        return result;
    }

    public BaseRowInflater getInflater() {
        return getRowRenderType().getInflater(this);
    }

    public <I extends RowInfo> RowInfoCalculator<I> getRowInfoCalculator() {
        return getRowRenderType().getRowInfoCalculator(this);
    }

    /**
     * The session-status overloads in this class ignore their argument and return the same values
     * as the plain getters.
     */
    public RowRenderType getRowRenderType(String sessionStatus) {
        return getRowRenderType();
    }

    public JsonNode getRowThemeOverride() {
        return getRenderInfo().getRowThemeOverride();
    }

    public RenderInfo getRenderInfo(String sessionStatus) {
        return getRenderInfo();
    }

    public JsonNode getSessionRowThemeOverride(SessionsNavFragment.SessionType sessionStatus) {
        return getRowThemeOverride();
    }

    public static class RowRenderInfo extends RenderInfo {
        private static final long serialVersionUID = -3362539197741511351L;

        private String rowNavRenderType;
        /**
         * Transient, so Java serialization skips it; the map below is what persists, and the node
         * is rebuilt from it on the next getRowThemeOverride call.
         */
        private transient JsonNode rowThemeOverride;
        private Map rowThemeOverrideMap;


        @JsonProperty("navtype")
        public void setRowNavRenderType(String rowNavRenderType) {
            this.rowNavRenderType = rowNavRenderType;
        }

        public String getRowNavRenderType() {
            return rowNavRenderType;
        }

        @JsonIgnore
        public JsonNode getRowThemeOverride() {
            if (rowThemeOverrideMap == null) return MissingNode.getInstance();

            // Converted once and cached; later calls return the same node.
            if (rowThemeOverride == null) {
                rowThemeOverride = ObjectMapperFactory.getMapper().convertValue(rowThemeOverrideMap, JsonNode.class);
            }

            return rowThemeOverride;
        }

        @JsonProperty("theme")
        void setRowThemeOverride(Map theme) {
            rowThemeOverrideMap = theme;
        }

        @JsonProperty("theme")
        Map getRowThemeOverridePersistent() {
            return rowThemeOverrideMap;
        }

        @JsonProperty("row_type")
        public void setRowNavRenderTypeApi(String rowNavRenderType) {
            this.rowNavRenderType = rowNavRenderType;
        }

        /**
         * Takes both maps from params. RowRenderInfoParams defaults each map to empty, so params
         * without a theme leave an empty map here, and getRowThemeOverride then returns an empty
         * object node rather than MissingNode.
         */
        @JsonProperty("params")
        public void setRowNavRenderTypeParams(RowRenderInfoParams params) {
            rowThemeOverrideMap = params.theme;
            mustacheTemplates = params.mapping;
        }
    }

    static class RowRenderInfoParams {
        @JsonProperty("mapping")
        public Map<String, Object> mapping = new HashMap<String, Object>();
        @JsonProperty("theme")
        public Map<String, Object> theme = new HashMap<String, Object>();

        private RowRenderInfoParams() {}
    }
}

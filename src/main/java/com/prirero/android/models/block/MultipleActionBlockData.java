/*
 * Adds to a block's content the buttons and swipe actions read from "actions" and "swipe_actions".
 * NewBlockCreator reads getActions from here, and row creators take the first of its left buttons.
 * Actions is a non-static inner class, so each instance belongs to an enclosing data object. Its
 * lists start empty and are replaced as a whole when the JSON carries the key.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptButton;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.modules.feed.data.FeedToolbarActions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Block data with buttons and swipe actions besides the content: feed posts and list rows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MultipleActionBlockData<C> extends BlockData<C> {

    @JsonProperty("actions")
    private Actions actions = new Actions();

    @JsonProperty("swipe_actions")
    private List<SwipeAction> swipeActions;

    public Actions getActions() {
        return actions;
    }

    public List<SwipeAction> getSwipeActions() {
        return swipeActions;
    }

    /** The block's buttons and the scripts behind its profile picture, links and "load previous". */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class Actions implements Serializable {

        @JsonProperty("feed_toolbar")
        private FeedToolbarActions feedToolbarActions = new FeedToolbarActions();

        @JsonProperty("left")
        private List<AppScriptButton> leftActions = new ArrayList<>();

        @JsonProperty("right")
        private List<AppScriptButton> rightActions = new ArrayList<>();

        @JsonProperty("links")
        private List<AppScriptInfo> links = new ArrayList<>();

        @JsonProperty("feed_profile")
        private AppScriptInfo feedProfile;

        @JsonProperty("load_previous")
        private AppScriptButton loadPrevious;

        /** The moderator bar's buttons, as a moderator button's script answered them. */
        @JsonProperty("moderator")
        private List<AppScriptButton> moderatorActions = new ArrayList<>();

        public FeedToolbarActions getFeedToolbarActions() {
            return feedToolbarActions;
        }

        public List<AppScriptButton> getLeftActions() {
            return leftActions;
        }

        public List<AppScriptButton> getRightActions() {
            return rightActions;
        }

        public List<AppScriptInfo> getLinks() {
            return links;
        }

        public AppScriptInfo getFeedProfile() {
            return feedProfile;
        }

        public AppScriptButton getLoadPrevious() {
            return loadPrevious;
        }

        public List<AppScriptButton> getModeratorActions() {
            return moderatorActions;
        }

        /**
         * Replaces the list as a whole; nothing here copies or checks the argument, so a null
         * passed in is what getModeratorActions then returns.
         */
        public void setModeratorActions(List<AppScriptButton> moderatorActions) {
            this.moderatorActions = moderatorActions;
        }
    }
}

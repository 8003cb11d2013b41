package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.models.navdoc.RenderableNavDoc;

import java.io.Serializable;

/**
 * The new-meeting screen (newmeeting_nav): the meeting to edit (none when a meeting is created), the
 * attendee list (loaded up front, or searched as the user types when search_on_demand is set), the
 * durations offered and the scripts that save and delete the meeting.
 */
public class MeetingNavDoc extends RenderableNavDoc {
    private static final long serialVersionUID = 1L;

    @JsonProperty("meeting_data")
    private MeetingData meetingData;

    @JsonProperty("search_on_demand")
    private boolean searchOnDemand;

    @JsonProperty("participants")
    private NavDoc participants;

    @JsonProperty("durations")
    private NavDoc durationsList;

    @JsonProperty("actions")
    private Actions actions;

    public MeetingData getMeetingData() {
        return meetingData;
    }

    public boolean isSearchOnDemand() {
        return searchOnDemand;
    }

    /** The doc whose data source loads the attendees to choose from. */
    public NavDoc getParticipants() {
        return participants == null ? new NavDoc() : participants;
    }

    /** The doc whose enum source lists the durations ({"duration": minutes, "title": …}) and their templates. */
    public NavDoc getDurationsList() {
        return durationsList == null ? new NavDoc() : durationsList;
    }

    public Actions getActions() {
        return actions == null ? new Actions() : actions;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {
        private static final long serialVersionUID = 1L;
        /** Saves the meeting (creates it, or updates the one in meeting_data). */
        @JsonProperty("action_button")
        private AppScriptInfo actionButton;
        /** Deletes the meeting in meeting_data. */
        @JsonProperty("delete_button")
        private AppScriptInfo deleteButton;

        public AppScriptInfo getActionButton() {
            return actionButton;
        }

        public AppScriptInfo getDeleteButton() {
            return deleteButton;
        }
    }
}

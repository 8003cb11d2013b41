/*
 * Reads the meeting under edit from its nav doc JSON through Jackson and exposes each field.
 * Absent strings and start time stay null. The participant and external lists fall back to
 * immutable empty lists, so callers cannot add to them. Duration reads and writes as a bare
 * number. For example, "duration": 30 becomes Duration(30) and is written back as 30.
 */
package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A meeting being edited, as its nav doc carries it (times in seconds, duration in minutes). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingData implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("meeting_id")
    private String meetingId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("location")
    private String location;
    /** The id of the booked room, if any. */
    @JsonProperty("meeting_location")
    private String meetingLocation;
    /**
     * Boxed, so a missing start time stays null, and unboxing it throws.
     */
    @JsonProperty("start_ts")
    private Long startTime;
    @JsonProperty("duration")
    private Duration duration;
    @JsonProperty("notes")
    private String notes;
    /**
     * Each participant stays a raw JSON map.
     */
    @JsonProperty("participants")
    private List<Map<String, Object>> participants;
    /** E-mail addresses of invitees from outside the event. */
    @JsonProperty("externals")
    private List<String> externals;

    public String getMeetingId() {
        return meetingId;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getMeetingLocation() {
        return meetingLocation;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Duration getDuration() {
        return duration;
    }

    public String getNotes() {
        return notes;
    }

    public List<Map<String, Object>> getParticipants() {
        // A missing key gives an immutable empty list; otherwise the stored list itself is
        // returned.
        return participants == null ? Collections.<Map<String, Object>>emptyList() : participants;
    }

    public List<String> getExternals() {
        return externals == null ? Collections.<String>emptyList() : externals;
    }

    /** A duration in minutes, written as a plain number. */
    public static class Duration implements Serializable {
        private static final long serialVersionUID = 1L;
        private final int value;

        /**
         * The single-int creator lets Jackson build a Duration straight from a JSON number.
         */
        @JsonCreator
        public Duration(int value) {
            this.value = value;
        }

        /**
         * The value alone is written out, for example 45 rather than an object holding 45.
         */
        @JsonValue
        public int getValue() {
            return value;
        }
    }
}

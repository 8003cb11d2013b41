/*
 * Holds a conversation or new-message nav doc as Jackson reads it from JSON, where keys the class
 * does not map are ignored through the base class or the nested classes' annotations. Most getters
 * return the stored field as is, so a missing key comes back as null. The admin list, participant
 * templates and actions fall back to empty defaults instead. ConversationDetails and
 * ParticipantDetails are separate JSON shapes, read from the details source's answer and not from
 * this doc.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A conversation (conversation_nav) or a new message (newmessage_nav): the chat's name, members
 * and admins, the recipients and message to start with, its details source and the scripts its
 * actions run.
 */
public class MessageNavDoc extends RenderableNavDoc {
    private static final long serialVersionUID = 1L;

    @JsonProperty("chat_name")
    private String chatName;

    @JsonProperty("message")
    private String message;

    /**
     * Boxed, so a missing key stays null, and callers must check for null before unboxing.
     */
    @JsonProperty("max_users")
    private Integer maxUsers;

    /**
     * Missing key: the getter returns an immutable empty list, so adding to it throws; when
     * present, the stored list itself is returned.
     */
    @JsonProperty("admin_pids")
    private List<String> adminPidList;

    /**
     * Primitive, so a missing key reads as false.
     */
    @JsonProperty("enable_video_calls")
    private boolean enableVideoCalls;

    /**
     * Each recipient stays a raw JSON map; the getter returns null when the key is missing.
     */
    @JsonProperty("recipients")
    private List<Map<String, Object>> recipients;

    @JsonProperty("participant_list")
    private RenderInfo participantList;

    /**
     * Unlike participantList, no default is given here, so callers must handle null.
     */
    @JsonProperty("details")
    private NavDoc details;

    @JsonProperty("actions")
    private Actions actions;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getMessage() {
        return message;
    }

    public Integer getMaxUsers() {
        return maxUsers;
    }

    public List<String> getAdminPidList() {
        return adminPidList == null ? Collections.<String>emptyList() : adminPidList;
    }

    public boolean getEnableVideoCalls() {
        return enableVideoCalls;
    }

    public List<Map<String, Object>> getRecipients() {
        return recipients;
    }

    /** Templates of the participant rows found by a search. */
    public RenderInfo getParticipantList() {
        // A new RenderInfo is built on each call when the key is missing and is not stored, so
        // changes to it are lost.
        return participantList == null ? new RenderInfo() : participantList;
    }

    /** The doc whose data source loads the conversation's details. */
    public NavDoc getDetails() {
        return details;
    }

    public Actions getActions() {
        // Missing key: a fresh Actions, not stored, whose getters all return null.
        return actions == null ? new Actions() : actions;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {
        private static final long serialVersionUID = 1L;
        @JsonProperty("on_message_sent")
        private AppScriptInfo onMessageSent;
        @JsonProperty("send_message")
        private AppScriptInfo sendMessage;
        @JsonProperty("participant_interactions")
        private AppScriptInfo participantInteractions;
        @JsonProperty("rename_chat_room")
        private AppScriptInfo renameChatRoom;
        /** Marks a message of the thread as read (ConversationAdapter, once a message is shown). */
        @JsonProperty("mark_message_as_read")
        private AppScriptInfo markMessageAsRead;

        public AppScriptInfo getOnMessageSent() {
            return onMessageSent;
        }

        public AppScriptInfo getSendMessage() {
            return sendMessage;
        }

        public AppScriptInfo getParticipantInteractions() {
            return participantInteractions;
        }

        public AppScriptInfo getRenameChatRoom() {
            return renameChatRoom;
        }

        public AppScriptInfo getMarkMessageAsRead() {
            return markMessageAsRead;
        }
    }

    /** What the details source answers: the members by person id. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ConversationDetails implements Serializable {
        private static final long serialVersionUID = 1L;
        @JsonProperty("participants")
        private Map<String, ParticipantDetails> participants;

        public Map<String, ParticipantDetails> getParticipants() {
            // A new, unstored HashMap on each call when the key is missing, so entries put into it
            // are not kept.
            return participants == null ? new HashMap<String, ParticipantDetails>() : participants;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParticipantDetails implements Serializable {
        private static final long serialVersionUID = 1L;
        @JsonProperty("pid")
        private String pid;
        @JsonProperty("name")
        private String name;
        @JsonProperty("image_url")
        private String imageUrl;
        @JsonProperty("description")
        private String description;
        /**
         * Starts as an empty map, so a missing "fields" key leaves it empty rather than null.
         */
        @JsonProperty("fields")
        private Map<String, Object> fields = new HashMap<>();

        public String getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDescription() {
            return description;
        }

        public Map<String, Object> getFields() {
            return fields;
        }
    }
}

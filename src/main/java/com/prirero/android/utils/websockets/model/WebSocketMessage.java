/*
 * Base for web socket messages that serialize themselves to JSON, with each subclass naming its
 * type through getType. A reply id can be attached so the server answers, and toString renders the
 * message with one mapper shared by every instance.
 */
package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;

import o.AppLogger;

public abstract class WebSocketMessage implements Serializable {

    private static ObjectMapper objectMapper = ObjectMapperFactory.getMapper();

    protected String type;

    @JsonProperty("replyId")
    protected String replyId;

    /**
     * Returns the same message so the call can be chained where the message is built or sent.
     */
    public WebSocketMessage expectResponseFromServer(String replyId) {
        this.replyId = replyId;
        return this;
    }

    @JsonProperty("type")
    public abstract String getType();

    // Serializes the message as JSON; falls back to the default representation on failure
    @Override
    public String toString() {
        try {
            return objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            // The error is logged and swallowed, so toString never throws a
            // JsonProcessingException.
            AppLogger.logException(e);
            return super.toString();
        }
    }
}

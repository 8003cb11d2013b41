package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/** Sends a signal (a map with at least a "type") to the sockets registered for its type. */
public class SendSignalMessage extends WebSocketMessage {

    @JsonProperty("signal")
    private final Map<?, ?> signal;

    public SendSignalMessage(Map<?, ?> signal) {
        this.signal = signal;
    }

    @Override
    public String getType() {
        return "sendSignal";
    }
}

package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Asks the server to stop forwarding the signals of one type to this socket. */
public class UnregisterFromSignalMessage extends WebSocketMessage {

    @JsonProperty("signalType")
    private final String signalType;

    public UnregisterFromSignalMessage(String signalType) {
        this.signalType = signalType;
    }

    @Override
    public String getType() {
        return "unregisterFromSignal";
    }
}

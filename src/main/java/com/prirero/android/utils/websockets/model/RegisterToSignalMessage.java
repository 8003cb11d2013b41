package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Asks the server to forward the signals of one type to this socket. */
public class RegisterToSignalMessage extends WebSocketMessage {

    @JsonProperty("signalType")
    private final String signalType;

    public RegisterToSignalMessage(String signalType) {
        this.signalType = signalType;
    }

    @Override
    public String getType() {
        return "registerToSignal";
    }
}

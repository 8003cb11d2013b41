/*
 * Stand-in (LIVE): the OpenTok media engine (com.opentok.android.v3, the native WebRTC engine the served
 * OpenTok 2.15.3 wrapper hands every call to) is not served and can't run here. This package holds only what the
 * wrapper's com.opentok.android.Session calls, so a video call's session can be made; it reaches no media server.
 */
package com.opentok.android.v3;

/** An engine error: its code and message, as the wrapper hands them on as an OpentokError. */
public class OpentokException extends Exception {

    private final int errorCode;

    public OpentokException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

/* Stand-in (LIVE): see OpentokException. A published stream, known by its id. */
package com.opentok.android.v3;

public class Stream {

    public enum VideoType { Camera, Screen }

    private final String streamId;

    public Stream(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }
}

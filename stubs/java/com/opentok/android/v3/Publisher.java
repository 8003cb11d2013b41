/* Stand-in (LIVE): see OpentokException. The engine's publisher, as a session publishes it. */
package com.opentok.android.v3;

public class Publisher {

    public static class PublisherException extends OpentokException {
        public PublisherException(int errorCode, String message) {
            super(errorCode, message);
        }
    }
}

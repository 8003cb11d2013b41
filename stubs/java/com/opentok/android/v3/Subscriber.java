/* Stand-in (LIVE): see OpentokException. The engine's subscriber, as a session subscribes it. */
package com.opentok.android.v3;

public class Subscriber {

    public static class SubscriberException extends OpentokException {
        public SubscriberException(int errorCode, String message) {
            super(errorCode, message);
        }
    }
}

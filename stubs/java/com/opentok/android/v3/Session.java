/*
 * Stand-in (LIVE): see OpentokException. A session of the OpenTok engine as the wrapper drives it: built with
 * its listeners, then connect(token). There is no media server here: connect reports that through the session
 * listener's onError, so the call screen stays up with nobody connected; what is published, subscribed or signalled
 * is only kept.
 */
package com.opentok.android.v3;

import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokException exception);
    }

    public interface ReconnectionListener {
        void onReconnecting(Session session);

        void onReconnected(Session session);
    }

    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    public interface ConnectionListener {
        void onConnectionCreated(Session session, Connection connection);

        void onConnectionDestroyed(Session session, Connection connection);
    }

    public interface StreamPropertiesListener {
        void onStreamHasAudioChanged(Session session, Stream stream, boolean hasAudio);

        void onStreamHasVideoChanged(Session session, Stream stream, boolean hasVideo);

        void onStreamVideoDimensionsChanged(Session session, Stream stream, int width, int height);

        void onStreamVideoTypeChanged(Session session, Stream stream, Stream.VideoType videoType);
    }

    public interface ArchiveListener {
        void onArchiveStarted(Session session, String id, String name);

        void onArchiveStopped(Session session, String id);
    }

    /** What this session may do: publish once connected. */
    public static class Capabilities {
        public boolean canPublish;
    }

    public static class SessionException extends OpentokException {

        public enum Error {
            PUBLISHER_NOT_FOUND(1),
            SUBSCRIBER_NOT_FOUND(2);

            public final int errno;

            Error(int errno) {
                this.errno = errno;
            }
        }

        public SessionException(Error error, String message) {
            super(error.errno, message);
        }
    }

    public static class Builder {

        public enum TransportPolicy { All, Relay }

        public enum IncludeServers { All, Custom }

        public static class IceServer {
            final String url;
            final String user;
            final String credential;

            public IceServer(String url, String user, String credential) {
                this.url = url;
                this.user = user;
                this.credential = credential;
            }
        }

        private final String apiKey;
        private final String sessionId;
        private SessionListener sessionListener;

        public Builder(Context context, String apiKey, String sessionId) {
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        public Builder setSessionListener(SessionListener listener) {
            this.sessionListener = listener;
            return this;
        }

        /**
         * This stub keeps only the session listener; this and the other setters below ignore their
         * argument and just return the builder.
         */
        public Builder setReconnectionListener(ReconnectionListener listener) {
            return this;
        }

        public Builder setSignalListener(SignalListener listener) {
            return this;
        }

        public Builder setConnectionListener(ConnectionListener listener) {
            return this;
        }

        public Builder setStreamListener(StreamPropertiesListener listener) {
            return this;
        }

        public Builder setArchiveListener(ArchiveListener listener) {
            return this;
        }

        public Builder setIceRouting(TransportPolicy policy) {
            return this;
        }

        public Builder setCustomIceServers(List<IceServer> servers, IncludeServers include) {
            return this;
        }

        public Builder setIpWhitelist(boolean whitelist) {
            return this;
        }

        public Builder setApiUrl(URL url) {
            return this;
        }

        public Builder connectionEventsSuppressed(Boolean suppressed) {
            return this;
        }

        public Session build() {
            return new Session(apiKey, sessionId, sessionListener);
        }
    }

    /** No media server answers here: the code a connect attempt fails with. */
    public static final int NO_MEDIA_SERVER = 1006;

    private final String apiKey;
    private final String sessionId;
    private final SessionListener sessionListener;
    private final Capabilities capabilities = new Capabilities();
    private final List<Publisher> published = new ArrayList<>();
    private final List<Subscriber> subscribed = new ArrayList<>();
    private final List<String> signals = new ArrayList<>();
    private final List<String> issues = new ArrayList<>();
    private String token;
    private boolean paused;

    Session(String apiKey, String sessionId, SessionListener sessionListener) {
        this.apiKey = apiKey;
        this.sessionId = sessionId;
        this.sessionListener = sessionListener;
    }

    /**
     * Unlike the engine, which reaches a media server and calls onConnected, this stub keeps the
     * token and at once reports NO_MEDIA_SERVER through onError, and does nothing when no session
     * listener is set.
     */
    public void connect(String token) {
        this.token = token;
        if (sessionListener != null) {
            sessionListener.onError(this, new OpentokException(NO_MEDIA_SERVER,
                    "no OpenTok media server for session " + sessionId + " in this build"));
        }
    }

    public void disconnect() {
        token = null;
        published.clear();
        subscribed.clear();
    }

    public Capabilities getCapabilities() {
        return capabilities;
    }

    /** Never connected here, so no connection of its own. */
    public Connection getConnection() {
        return null;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Publishing and subscribing only edit a list here; nothing is sent or received.
     */
    public void publish(Publisher publisher) {
        published.add(publisher);
    }

    public void unpublish(Publisher publisher) {
        published.remove(publisher);
    }

    public void subscribe(Subscriber subscriber) {
        subscribed.add(subscriber);
    }

    public void unsubscribe(Subscriber subscriber) {
        subscribed.remove(subscriber);
    }

    /**
     * The id is the session id plus a running count, e.g. the second report on session s gives
     * s/issue/2; no report is sent.
     */
    public String reportIssue(String description) {
        issues.add(description);
        return sessionId + "/issue/" + issues.size();
    }

    /**
     * Only the type is recorded; nothing reaches anyone.
     */
    public void sendSignal(String type, String data) {
        signals.add(type);
    }

    public void sendSignal(String type, String data, Connection connection) {
        signals.add(type);
    }

    public void sendSignal(String type, String data, boolean retryAfterReconnect) {
        signals.add(type);
    }

    public void sendSignal(String type, String data, Connection connection, boolean retryAfterReconnect) {
        signals.add(type);
    }
}

package common;

import okhttp3.OkHttpClient;

/**
 * The replication of the event's documents with its node: whether it runs (flushreplications stops
 * it) and the HTTP client the document requests (httpreq, saveattach) go through.
 */
public final class ReplicationManager {

    private static final ReplicationManager INSTANCE = new ReplicationManager();
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    private volatile boolean enabled = true;

    private ReplicationManager() {
    }

    public static ReplicationManager getInstance() {
        return INSTANCE;
    }

    public static OkHttpClient getHttpClient() {
        return HTTP_CLIENT;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

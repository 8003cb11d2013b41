package o;

import java.util.List;
import java.util.Map;

/**
 * Listener of the app's video player (home of PlayerEventListener in o/shared, NdkCrashLog.PlayerEventListener and
 * app.PlaybackListener): the player controller (NdkCrashLogDeserializer.PlayerController) calls each listener in its
 * set on these events. Its map and list arguments are raw, as each listener reads them in its own form.
 */
@SuppressWarnings("rawtypes")
public interface PlayerEventListener {
    void onMutedStateChanged(boolean muted);

    void onRenderedFirstFrame();

    void onLoadingChanged(boolean isLoading);

    /** The JSON map of a timed ID3 metadata frame whose tag_id is "prirero_metadata". */
    void onMetaData(Map metaData);

    /** The selectable subtitle tracks (NdkUserInfoDataWriter) of the current media. */
    void onSubtitlesTracksInfoChanged(List tracks);

    /** A playback report, sent when playback starts or seeks and every 30 seconds while it plays. */
    void sendStatistics(String identifier, String stream, String url, String containerMimeType, String codec,
            String resolution, int bitrate, int rebufferCount, long duration, String host);
}

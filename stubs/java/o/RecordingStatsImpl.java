/* Stand-in for a renamed camera-video internal (the value class behind o/RecordingStats.java, AutoValue-generated in
 * camera-video and not public there): it keeps the values it is made with. */
package o;

import androidx.camera.video.AudioStats;

/** A recording's duration, size and audio statistics. */
final class RecordingStatsImpl extends RecordingStats {
    private final long durationNanos;
    private final long bytes;
    private final AudioStats source;

    RecordingStatsImpl(long durationNanos, long bytes, AudioStats source) {
        this.durationNanos = durationNanos;
        this.bytes = bytes;
        this.source = source;
    }

    @Override
    public long getBytes() {
        return bytes;
    }

    @Override
    public long getDurationNanos() {
        return durationNanos;
    }

    @Override
    public AudioStats getSource() {
        return source;
    }
}

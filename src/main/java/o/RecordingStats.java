/*
 * Immutable record of a recording's duration in nanoseconds, its size in bytes and its audio
 * stats. create rejects negative duration or bytes and accepts zero.
 */
package o;

import androidx.camera.video.AudioStats;

public abstract class RecordingStats {

    public static RecordingStats create(long durationNanos, long bytes, AudioStats source) {
        if (!(durationNanos >= 0)) {
            throw new IllegalArgumentException("duration must be positive value.");
        } else if (!(bytes >= 0)) {
            throw new IllegalArgumentException("bytes must be positive value.");
        } else {
            return new RecordingStatsImpl(durationNanos, bytes, source);
        }
    }


    public abstract long getBytes();

    
    public abstract long getDurationNanos();

    
    public abstract AudioStats getSource();

    
    /**
     * Package-private, so only classes in this package can subclass it.
     */
    RecordingStats() {
    }
}

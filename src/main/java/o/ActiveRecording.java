/*
 * Wraps one recording built from a pending recording and makes sure the recorder's
 * RemoteActionCompatParcelizer is called with it at most once, whichever of stop(), close() or
 * finalization comes first. An atomic closed flag picks the single caller. The leak guard is
 * opened at construction unless the recording starts closed, and each of those paths closes it.
 */
package o;

import androidx.camera.video.Recorder;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ActiveRecording implements AutoCloseable {

    /**
     * Read and set with getAndSet, so only the first of stop, close and finalize reaches the
     * recorder, even across threads.
     */
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private final LeakGuard tracker = LeakGuard.create();
    private final Recorder recorder;
    final RecordingOutput owner;
    public final long recordingId;


    private ActiveRecording(Recorder recorder, long recordingId,
                            RecordingOutput owner, boolean alreadyClosed) {
        this.recorder = recorder;
        this.recordingId = recordingId;
        this.owner = owner;
        // A recording built closed never opens the guard, and every later stop or close returns
        // without calling the recorder.
        if (alreadyClosed) {
            closed.set(true);
        } else {
            // Track the open recording until stop() or close() is called.
            tracker.impl.open("stop");
        }
    }


    public static ActiveRecording create(Recordings.PendingRecording pendingRecording,
                                         long recordingId) {
        if (pendingRecording == null) {
            throw new NullPointerException("The given PendingRecording cannot be null.");
        }
        return new ActiveRecording(pendingRecording.recorder,
                recordingId, pendingRecording.output, false);
    }


    public static ActiveRecording createClosed(Recordings.PendingRecording pendingRecording,
                                               long recordingId) {
        if (pendingRecording == null) {
            throw new NullPointerException("The given PendingRecording cannot be null.");
        }
        return new ActiveRecording(pendingRecording.recorder,
                recordingId, pendingRecording.output, true);
    }


    public final void stop() {
        tracker.impl.close();
        if (closed.getAndSet(true)) {
            return;
        }
        recorder.RemoteActionCompatParcelizer(this);
    }


    @Override
    protected final void finalize() throws Throwable {
        try {
            // Warns only when neither stop nor close closed the guard before collection.
            tracker.impl.warnIfOpen();
            tracker.impl.close();
            if (!closed.getAndSet(true)) {
                recorder.RemoteActionCompatParcelizer(this);
            }
        } finally {
            // Runs in finally so an exception from the guard or the recorder still lets superclass
            // finalization run.
            super.finalize();
        }
    }


    @Override
    public final void close() {
        tracker.impl.close();
        if (!closed.getAndSet(true)) {
            recorder.RemoteActionCompatParcelizer(this);
        }
    }
}

/* Stand-in for the monitoring SDK's tracer (com.datadog.opentracing, Datadog Android SDK v1, not served): the span model that
 * o/TraceSpan.java (the tracer's span) and o/ErrorDetailsLogger.java use, with only what they call. Nothing is sent. */
package com.datadog.opentracing;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One trace: the spans of one trace id under way and finished. Its fields keep the (obfuscated) names the span reads
 * them under: the clock start (AudioAttributesImplBaseParcelizer ticks at System.nanoTime() = read), the trace id
 * (MediaBrowserCompat$ItemReceiver), the root span (IconCompatParcelizer), the live span references
 * (MediaBrowserCompat$CustomActionResultReceiver, queued on AudioAttributesCompatParcelizer when collected) and their
 * count (RemoteActionCompatParcelizer); write_3 tells that the trace was written (all its spans finished).
 */
public class PendingTrace {
    public final long AudioAttributesImplBaseParcelizer;
    public final long read;
    public final BigInteger MediaBrowserCompat$ItemReceiver;
    public final AtomicReference<WeakReference<?>> IconCompatParcelizer = new AtomicReference<>();
    public final ReferenceQueue<Object> AudioAttributesCompatParcelizer = new ReferenceQueue<>();
    public final Set<WeakReference<?>> MediaBrowserCompat$CustomActionResultReceiver =
            ConcurrentHashMap.newKeySet();
    public final AtomicInteger RemoteActionCompatParcelizer = new AtomicInteger();
    public final AtomicBoolean write_3 = new AtomicBoolean();
    private final List<Object> finishedSpans = new CopyOnWriteArrayList<>();

    public PendingTrace(BigInteger traceId) {
        this.MediaBrowserCompat$ItemReceiver = traceId;
        this.AudioAttributesImplBaseParcelizer = System.currentTimeMillis() * 1_000_000L;
        this.read = System.nanoTime();
    }

    /** Keeps a finished span of this trace. */
    public void IconCompatParcelizer(Object span) {
        finishedSpans.add(span);
    }

    /** A span of this trace is done (finished, or discarded when finished is false): its reference is let go. */
    public void RemoteActionCompatParcelizer(Object span, boolean finished) {
        for (WeakReference<?> reference : MediaBrowserCompat$CustomActionResultReceiver) {
            if (reference.get() == span && MediaBrowserCompat$CustomActionResultReceiver.remove(reference)) {
                if (RemoteActionCompatParcelizer.decrementAndGet() == 0 && !finishedSpans.isEmpty()) {
                    write_3.set(true);
                }
            }
        }
        if (!finished) {
            finishedSpans.remove(span);
        }
    }

    public List<Object> getFinishedSpans() {
        return finishedSpans;
    }
}

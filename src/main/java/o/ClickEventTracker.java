/*
 * Turns bound view interactions into JSON events for an EventSink, each carrying the view's text,
 * a binding flag and the time in seconds. Plain clicks are sent at once. Change events wait in
 * pendingEvents, keyed by view and event name, so a newer change replaces an older one. FlushTask
 * runs on the given Handler, sends entries older than a second and reposts itself until the map is
 * empty; onClick and the flush both lock pendingEvents.
 */
package o;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ClickEventTracker implements ViewCallback.ClickListener {

    final Handler handler;

    final EventSink sink;

    /**
     * Holds at most one waiting change per key; while the map is non-empty, a flush is already
     * scheduled.
     */
    final Map<EventKey, PendingEvent> pendingEvents;

    private final Runnable flushRunnable;

    public ClickEventTracker(EventSink sink, Handler handler) {
        this.sink = sink;
        pendingEvents = new HashMap<>();
        flushRunnable = new FlushTask();
        this.handler = handler;
    }

    @Override
    public final void onClick(View view, String eventName, boolean isChangeEvent) {
        long timestamp = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            // When extractText returns null, org.json drops the $text key instead of storing a
            // value.
            data.put("$text", extractText(view));
            data.put("$from_binding", true);
            data.put("time", timestamp / 1000L);
        } catch (JSONException ex) {
            Feedback.logError();
        }
        if (isChangeEvent) {
            EventKey key = new EventKey(view, eventName);
            PendingEvent pendingEvent = new PendingEvent(eventName, data, timestamp);
            synchronized (pendingEvents) {
                boolean wasEmpty = pendingEvents.isEmpty();
                // Replacing the entry means a burst of changes sends only the last payload, and
                // its age counts from its own timestamp.
                pendingEvents.put(key, pendingEvent);
                if (wasEmpty) {
                    // Posting only when the map was empty keeps a single flush chain running.
                    handler.postDelayed(flushRunnable, 1000L);
                }
            }
        } else {
            sink.sendEvent(eventName, data);
        }
    }

    /**
     * A TextView gives its text, and a ViewGroup gives its descendants' non-empty texts joined
     * with ", " and cut to 128 characters, e.g. "OK, Cancel"; any other view gives null.
     */
    private static String extractText(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null) {
                return null;
            } else {
                return text.toString();
            }
        } else if (view instanceof ViewGroup) {
            StringBuilder builder = new StringBuilder();
            boolean foundText = false;
            ViewGroup parent = (ViewGroup) view;
            int childCount = parent.getChildCount();
            // The length test only stops further children from being visited, so the child that
            // crosses 128 is appended whole and trimmed below.
            for (int i = 0; i < childCount && builder.length() < 128; i++) {
                String text = extractText(parent.getChildAt(i));
                if (text != null && text.length() > 0) {
                    if (foundText) {
                        builder.append(", ");
                    }
                    builder.append(text);
                    foundText = true;
                }
            }
            if (builder.length() > 128) {
                return builder.substring(0, 128);
            } else if (foundText) {
                return builder.toString();
            }
        }
        return null;
    }

    final class FlushTask implements Runnable {

        private ClickEventTracker owner;

        private FlushTask() {
            owner = ClickEventTracker.this;
        }

        @Override
        public final void run() {
            long now = System.currentTimeMillis();
            synchronized (owner.pendingEvents) {
                Iterator<Map.Entry<EventKey, PendingEvent>> iter = owner.pendingEvents.entrySet().iterator();
                while (iter.hasNext()) {
                    PendingEvent e = iter.next().getValue();
                    // An entry's age must exceed one second. A change replaced at t=800 ms is
                    // skipped at t=1000 (age 200) and at t=1500 (age 700), and is sent at t=2000
                    // (age 1200).
                    if (now - e.timestamp > 1000L) {
                        owner.sink.sendEvent(e.name, e.data);
                        iter.remove();
                    }
                }
                if (!owner.pendingEvents.isEmpty()) {
                    owner.handler.postDelayed(this, 500L);
                }
            }
        }
    }

    /**
     * Equality rests solely on the XOR of the view's hash and the event name's hash.
     */
    static final class EventKey {

        private final int hash;

        public EventKey(View view, String eventName) {
            hash = view.hashCode() ^ eventName.hashCode();
        }

        @Override
        public final boolean equals(Object o) {
            return o instanceof EventKey
                    && hash == o.hashCode();
        }

        @Override
        public final int hashCode() {
            return hash;
        }

    }

    static final class PendingEvent {

        public final String name;

        public final JSONObject data;

        public final long timestamp;

        public PendingEvent(String name, JSONObject data, long timestamp) {
            this.name = name;
            this.data = data;
            this.timestamp = timestamp;
        }

    }

}

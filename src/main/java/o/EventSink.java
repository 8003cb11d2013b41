package o;

import org.json.JSONObject;

/** Where o.ClickEventTracker sends the events of tracked views. */
public interface EventSink {
    void sendEvent(String eventName, JSONObject properties);
}

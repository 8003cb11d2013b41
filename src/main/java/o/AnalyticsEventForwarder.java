/*
 * Turns an analytics event name and its Bundle into one JSON string and hands it to the delegate
 * set through write. Events that arrive before a delegate is set are dropped.
 */
package o;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsEventForwarder implements notifyItemRangeInserted, onAttachedToRecyclerView {
    public onBindViewHolder delegate;

    /**
     * Builds {"name": name, "parameters": {...}} with one parameter entry per bundle key. Values
     * are put as Bundle.get returns them.
     */
    private static String toJson(String name, Bundle bundle) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    @Override
    public final void read(String name, Bundle bundle) {
        onBindViewHolder holder = this.delegate;
        if (holder != null) {
            try {
                holder.IconCompatParcelizer("" + AnalyticsEventForwarder.toJson(name, bundle));
            } catch (JSONException e) {
                CrashlyticsLogger.getInstance();
            }
        }
    }

    @Override
    public final void write(onBindViewHolder holder) {
        // Replaces any earlier delegate, and passing null stops forwarding.
        this.delegate = holder;
        CrashlyticsLogger.getInstance();
    }
}

package common;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import o.MustacheHelper;

/**
 * Runs the nav events of one type (a function's "on" list: success, fail …; a null type: all of them, as a sessions row's tap): each target, rendered
 * against the values, goes out as an EXECUTE_PRIRERO_FUNCTION broadcast, which the activity runs.
 */
public final class NavEventDispatcher {

    public static final String ACTION = "com.prirero.android.EXECUTE_PRIRERO_FUNCTION";

    private NavEventDispatcher() {
    }

    public static void dispatch(List<NavEvent> events, NavEvent.NavEventType type, RenderValues values, Context context) {
        if (events == null || context == null) {
            return;
        }
        for (NavEvent event : events) {
            if (event != null && (type == null || event.getType() == type)) {
                Intent intent = new Intent(ACTION);
                intent.putExtra("target", MustacheHelper.render(event.getTarget(), values));
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }
}

package o;

import android.view.View;

/** The view-crawler's callbacks on the views it tracks (o.ClickEventTracker is a ClickListener). */
public interface ViewCallback {
    interface ClickListener {
        void onClick(View view, String eventName, boolean isChangeEvent);
    }
}

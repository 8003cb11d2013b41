package o;

import android.os.Bundle;

/** Receives analytics events (name, parameters); o.AnalyticsEventForwarder is one. */
public interface notifyItemRangeInserted {
    void read(String name, Bundle bundle);
}

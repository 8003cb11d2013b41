package o;

import com.mixpanel.android.util.MPLog;

/** The log notes of the Mixpanel view-crawler pieces (o.StepDetector, o.ClickEventTracker), through the served MPLog. */
final class Feedback {
    private static final String TAG = "MixpanelAPI.ViewCrawler";

    private Feedback() {
    }

    static void recordStep() {
        MPLog.v(TAG, "flip gesture step");
    }

    static void logError() {
        MPLog.e(TAG, "could not build the tracked event's data");
    }
}

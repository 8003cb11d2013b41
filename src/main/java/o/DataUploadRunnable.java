/*
 * Callback that casts each received object to PageTrackerHost.Page and passes it with the
 * constructor's index to PageTracker.applyPage.
 */
package o;

import com.pspdfkit.internal.je;

public final class DataUploadRunnable implements je.a {
    private int index;

    public DataUploadRunnable(PageOwner owner, int index) {
        this.index = index;
    }

    @Override
    public final void apply(Object obj) {
        // A received object that is not a PageTrackerHost.Page throws ClassCastException here.
        PageTracker.applyPage(this.index, (PageTrackerHost.Page) obj);
    }
}

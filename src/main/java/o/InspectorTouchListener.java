/*
 * On any touch, if the upload status has a current value, passes the status to ce.e and calls its
 * listener with true.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

import com.pspdfkit.internal.ce;

public final class InspectorTouchListener implements View.OnTouchListener {
    private UploadStatus status;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        UploadStatus uploadStatus = this.status;
        if (uploadStatus.current != null) {
            ce.e(uploadStatus);
            uploadStatus.listener.a(true);
        }
        // Returning false leaves the touch unconsumed, so the view still gets its normal handling.
        return false;
    }

    public InspectorTouchListener(UploadStatus uploadStatus) {
        this.status = uploadStatus;
    }
}

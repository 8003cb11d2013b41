/*
 * When the flag is true, the property inspector has no focused child and the upload status has a
 * current value, passes the status to ce.e and calls the status listener with false.
 */
package o;

import com.pspdfkit.internal.ce;
import com.pspdfkit.ui.inspector.PropertyInspector;

public final class InspectorFocusListener implements ce.e {
    private UploadStatus status;
    private PropertyInspector inspector;

    @Override
    public final void a(boolean focused) {
        UploadStatus uploadStatus = this.status;
        if (focused && this.inspector.findFocus() == null && uploadStatus.current != null) {
            ce.e(uploadStatus);
            uploadStatus.listener.a(false);
        }
    }

    public InspectorFocusListener(UploadStatus uploadStatus, PropertyInspector propertyInspector) {
        this.status = uploadStatus;
        this.inspector = propertyInspector;
    }
}

/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.view.View;

/** A view shown in the property inspector. */
public interface UploadStatus$WhenMappings {
    View getView();
}

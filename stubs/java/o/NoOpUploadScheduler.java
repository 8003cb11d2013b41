/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.content.Context;
import android.view.View;

/** The view the thumbnail bar's drawables are shown in. */
public class NoOpUploadScheduler extends View {
    public NoOpUploadScheduler(Context context) {
        super(context);
    }
}

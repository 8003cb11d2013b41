/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.view.View;
import java.util.List;

/** Supplies views. */
public interface ViewSource {
    List<View> getViews();
}

/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.os.Bundle;
import android.os.Parcelable;

/** View state of inspector views that keep none. */
public final class ViewStateSupport {
    private ViewStateSupport() {
    }

    public static void checkState() {
    }

    public static Parcelable createState() {
        return new Bundle();
    }
}

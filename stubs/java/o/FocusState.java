/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.view.View;

/** A view's focus as last recorded. */
public abstract class FocusState {
    public boolean focused;
    public View view;

    public abstract boolean checkFocus();

    public abstract void requestFocus(boolean show);
}

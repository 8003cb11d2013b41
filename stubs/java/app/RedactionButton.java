/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package app;

import android.view.View;

/** The redaction button: a panel that slides out when expanded. */
public abstract class RedactionButton {
    public boolean expanded;
    public Listener listener;
    public View panel;

    public abstract void collapse(boolean animate);

    public interface Listener {
        void onRedactionButtonExpanding();

        void onRedactionButtonCollapsing();
    }
}

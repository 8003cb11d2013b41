/*
 * When run, requests focus on the given view's RemoteActionCompatParcelizer member.
 */
package common;

import com.pspdfkit.ui.inspector.views.TextInputInspectorView;

public final class FocusRequester implements Runnable {
    private TextInputInspectorView view;

    public FocusRequester(TextInputInspectorView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.RemoteActionCompatParcelizer.requestFocus();
    }
}

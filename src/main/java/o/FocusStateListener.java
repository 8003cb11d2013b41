/*
 * Focus listener that reconciles a view's focus change with the FocusState it holds, and does
 * nothing when the new focus matches the recorded flag.
 */
package o;

import android.view.View;

import com.pspdfkit.internal.ce;

public final class FocusStateListener implements View.OnFocusChangeListener {
    private FocusState focusState;

    public FocusStateListener(FocusState focusState) {
        this.focusState = focusState;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus != this.focusState.focused) {
            // Requests focus when the state is not recorded as focused or when checkFocus fails;
            // otherwise it passes the view to ce.c.
            if (this.focusState.focused ? !this.focusState.checkFocus() : true) {
                this.focusState.requestFocus(true);
            } else {
                ce.c(this.focusState.view);
            }
        }
    }
}

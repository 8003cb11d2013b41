/*
 * Toggles a RedactionButton on click: when collapsed it notifies the optional listener, marks it
 * expanded and slides its panel to translationX 0 over 250 ms, then runs ExpandEndAction; when
 * expanded it notifies the listener and calls collapse(true).
 */
package app;

import android.view.View;

public final class RedactionButtonClickListener implements View.OnClickListener {
    private RedactionButton redactionButton;

    public RedactionButtonClickListener(RedactionButton redactionButton) {
        this.redactionButton = redactionButton;
    }

    @Override
    public final void onClick(View view) {
        if (!this.redactionButton.expanded) {
            if (this.redactionButton.listener != null) {
                this.redactionButton.listener.onRedactionButtonExpanding();
            }
            // Set before the animation starts, so a second click during the slide collapses the
            // button.
            this.redactionButton.expanded = true;
            this.redactionButton.panel.animate().setDuration(250).translationX(0.0f).withStartAction(null).withEndAction(new ExpandEndAction(this.redactionButton));
            return;
        }
        if (this.redactionButton.listener != null) {
            this.redactionButton.listener.onRedactionButtonCollapsing();
        }
        this.redactionButton.collapse(true);
    }
}

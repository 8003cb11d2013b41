/*
 * Turns each view click into an onEditClicked call on the listener held by the given
 * EditActionHolder.
 */
package o;

import android.view.View;

public final class EditClickListener implements View.OnClickListener {
    private EditActionHolder dropped;

    @Override
    public final void onClick(View view) {
        this.dropped.listener.onEditClicked();
    }

    public EditClickListener(EditActionHolder dropped) {
        this.dropped = dropped;
    }
}

/*
 * Click listener that passes its stored title TextView to AccountsDialog.toggleVisibility on every
 * click, ignoring the clicked view.
 */
package o;

import android.view.View;
import android.widget.TextView;

public final class TitleClickListener implements View.OnClickListener {
    private TextView titleView;

    public TitleClickListener(TextView textview) {
        titleView = textview;
    }

    @Override
    public final void onClick(View view) {
        AccountsDialog.toggleVisibility(titleView);
    }
}

/*
 * Forwards each view click to the ClickTarget given at construction by calling its handleClick.
 */
package o;

import android.view.View;

public final class RatingClickListener implements View.OnClickListener {
    private ClickTarget source;
    public RatingClickListener(ClickTarget view) {
        source = view;
    }

    @Override
    public final void onClick(View v) {
        source.handleClick();
    }
}

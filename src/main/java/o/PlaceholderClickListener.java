/*
 * Click listener bound to one handler and one placeholder at construction; each click forwards
 * that placeholder to the handler's onPlaceholderClick and ignores the clicked view.
 */
package o;

import android.view.View;

import com.prirero.android.models.NoDataPlaceholder;

public final class PlaceholderClickListener implements View.OnClickListener {
    private PlaceholderHandler handler;
    private NoDataPlaceholder placeholder;

    public PlaceholderClickListener(PlaceholderHandler placeholderHandler, NoDataPlaceholder noDataPlaceholder) {
        this.handler = placeholderHandler;
        this.placeholder = noDataPlaceholder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.handler.onPlaceholderClick(this.placeholder);
    }
}

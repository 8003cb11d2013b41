package common;

import android.view.View;

/** The PDF toolbar's search button: tells the viewer (ToolbarButtons.commands), read at click time. */
public final class SearchClickListener implements View.OnClickListener {
    private final ToolbarButtons holder;

    public SearchClickListener(ToolbarButtons holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.commands.onSearchClicked();
    }
}

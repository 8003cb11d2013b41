package common;

import android.view.View;

/** The PDF toolbar's share button: tells the viewer (ToolbarButtons.commands), read at click time. */
public final class ShareClickListener implements View.OnClickListener {
    private final ToolbarButtons holder;

    public ShareClickListener(ToolbarButtons holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.commands.onShareClicked();
    }
}

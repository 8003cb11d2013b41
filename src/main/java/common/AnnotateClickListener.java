package common;

import android.view.View;

/** The PDF toolbar's annotate button: tells the viewer (ToolbarButtons.commands), read at click time. */
public final class AnnotateClickListener implements View.OnClickListener {
    private final ToolbarButtons holder;

    public AnnotateClickListener(ToolbarButtons holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.commands.onEditClicked();
    }
}

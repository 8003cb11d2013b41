/*
 * Forwards each click to onQnAClicked on the ActionButtons' listener, which is read at click time.
 */
package o;

import android.view.View;

public final class QnAClickListener implements View.OnClickListener {
    private ActionButtons holder;

    @Override
    public final void onClick(View view) {
        holder.listener.onQnAClicked();
    }

    public QnAClickListener(ActionButtons actionButtons) {
        holder = actionButtons;
    }
}

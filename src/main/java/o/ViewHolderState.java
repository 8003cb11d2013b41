/*
 * Holds a view plus a dirty flag and a position, both starting cleared.
 */
package o;

import android.view.View;

public final class ViewHolderState {
    public final View itemView;
    public boolean dirty = false;
    public int position = 0;

    public ViewHolderState(HolderView view) {
        // The HolderView must itself be a View, or this cast fails.
        this.itemView = (View) view;
    }
}

/*
 * On every click, passes its fixed action to NavigationBarController.access$5500, whatever view
 * was clicked.
 */
package o;

import android.view.View;

import com.prirero.android.models.actions.NavigationBarAction;

public final class NavActionClickListener implements View.OnClickListener {

    private NavigationBarAction action;

    public NavActionClickListener(final NavigationBarAction action) {
        this.action = action;
    }

    @Override
    public void onClick(final View v) {
        NavigationBarController.access$5500(action);
    }
}

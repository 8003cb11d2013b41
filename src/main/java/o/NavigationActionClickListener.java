/*
 * Click handler that disables the clicked view. It then asks the fragment behind a
 * BlocksFragmentView to handle a stored navigation bar action. With that action it passes a
 * callback that hands the view to BlocksFragmentView.onNavigationActionHandled, and a
 * NoOpWindowCallback wrapping the view.
 */
package o;

import android.view.View;

import com.prirero.android.fragments.BlocksNavFragment;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.ui.views.BlocksFragmentView;

public final class NavigationActionClickListener implements View.OnClickListener {
    private BlocksFragmentView fragmentView;
    private NavigationBarAction action;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The fragment must be a BlocksNavFragment, or the cast below throws ClassCastException.
        BaseFragmentView baseView = this.fragmentView;
        NavigationBarAction action = this.action;
        // Blocks repeated clicks while the navigation action is being handled
        view.setEnabled(false);
        ((BlocksNavFragment) baseView.fragment)
                .handleNavigationAction(action, () -> BlocksFragmentView.onNavigationActionHandled(view),
                new NoOpWindowCallback(view));
    }

    public NavigationActionClickListener(BlocksFragmentView fragmentView, NavigationBarAction navigationBarAction) {
        this.fragmentView = fragmentView;
        this.action = navigationBarAction;
    }
}

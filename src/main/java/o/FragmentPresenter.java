/*
 * Base presenter for a CoreFragment and its root view, giving subclasses theme, router and
 * fragment-manager access, snackbar display and execution of navigation events. showSnackbar
 * routes to the bottom navigation fragment when allowed and otherwise shows a snackbar on this
 * view. executeNavEvents renders each event target with MustacheHelper, parses it with
 * FunctionParser and runs it against the fragment. release clears the fragment and view, so
 * methods that use them must not run afterwards.
 */
package o;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.prirero.android.bottombar.BottomNavigationNavFragment;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

public abstract class FragmentPresenter {

    protected static final String TAG = "CoreFragmentView";
    public final ThemeHelper themeHelper =
            ThemeHelper.getInstance();
    protected final Router router = RouterProvider.getRouter();
    private CoreFragment fragment;
    public View view;

    public FragmentPresenter(CoreFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
        // A clickable root view consumes touches, so they do not pass through to views beneath it.
        if (view != null) {
            view.setClickable(true);
        }
    }

    public final void showSnackbar(String text, int length) {
        show(text, length, null);
    }

    /**
     * Shows the snackbar through the visible bottom navigation fragment, unless the policy keeps
     * snackbars local or this fragment is a fullscreen navigation fragment; otherwise it is shown
     * on this presenter's view.
     */
    private void show(String text,
                      int length,
                      BaseTransientBottomBar.BaseCallback<Snackbar> callback) {
        // Nothing is shown while the fragment is not visible, so hidden fragments drop the
        // message.
        if (!fragment.isVisible()) {
            return;
        }

        // Delegation is skipped when the snackbar policy is local-only or when this is a
        // NavFragment whose nav document is fullscreen; any other fragment type qualifies.
        if (!SnackbarPolicy.current.isLocalOnly() &&
                (!(getFragment() instanceof NavFragment) || !((NavFragment) getFragment()).getNavDoc().isFullscreen())) {
            BottomNavigationNavFragment bottomNav = (BottomNavigationNavFragment) getFragment()
                    .getActivityFragmentManager().findFragmentByTag(
                            "bottom_navigation");
            // If the bottom navigation fragment is missing or hidden, control falls through to the
            // local snackbar below.
            if (bottomNav != null && bottomNav.isVisible()) {
                bottomNav.displaySnackbar(text, length, callback);
                return;
            }
        }

        Snackbar bar = Snackbar.make(view, text, length);
        if (callback != null) {
            bar.addCallback(callback);
        }

        bar.show();
    }

    protected final void executeNavEvents(List<NavEvent> navEvents, RenderValues renderValues) {
        // Each event runs on its own: a failure in rendering, parsing or executing one is logged
        // and the loop goes on with the next.
        for (NavEvent event : navEvents) {
            try {
                FunctionParser.fromUri(MustacheHelper.render(
                        event.getTarget(),
                        renderValues))
                        .build()
                        .execute(fragment);
            } catch (Exception e) {
                AppLogger.error(TAG, "Unable to execute nav event: " + event.getTarget(), e);
            }
        }
    }

    public final ThemeHelper getThemeHelper() {
        return themeHelper;
    }

    public final Router getRouter() {
        return router;
    }

    public final View getView() {
        return view;
    }

    public CoreFragment getFragment() {
        return fragment;
    }

    protected final FragmentManager getParentManager() {
        return fragment.getParentFragmentManager();
    }

    protected final FragmentManager getChildManager() {
        return fragment.getChildFragmentManager();
    }

    /**
     * After this, show and the manager getters dereference a null fragment, so they must not be
     * called.
     */
    public void release() {
        fragment = null;
        view = null;
    }

    protected void onReady() {
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public static abstract class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}

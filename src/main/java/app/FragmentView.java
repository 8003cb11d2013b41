package app;

import android.view.View;

import com.prirero.android.fragments.CoreFragment;

import o.FragmentPresenter;

/**
 * A presenter of a CoreFragment screen with a theme and a loading state (written from its subclass app.NavView), on
 * the first commit's presenter base o.FragmentPresenter.
 */
public abstract class FragmentView extends FragmentPresenter {

    public FragmentView(CoreFragment fragment, View view) {
        super(fragment, view);
    }

    /** Themes the screen's views; subclasses add theirs. */
    public void applyTheme() {
    }

    public abstract void showLoading();

    /** The screen's views, looked up in its root view. */
    public static class ViewState {
        protected final View rootView;

        public ViewState(View view) {
            this.rootView = view;
        }
    }
}

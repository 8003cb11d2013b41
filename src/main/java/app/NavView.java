/*
 * Base for fragment views that display a navigation document: the constructor links view, fragment
 * and document, and registers itself with the fragment. The document supplies the nav string and
 * translations used by localize and unlocalize. Subclasses return a ViewState holding the loading
 * bar and toolbar, which applyTheme, showLoading and themeToolbar style or reveal and release
 * clears. showView and hideView fade views over the platform's short animation time.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;

public abstract class NavView<ND extends NavDoc, F extends NavFragment> extends FragmentView {
    public ND doc;
    public F fragment;
    /**
     * Milliseconds read from config_shortAnimTime, used for both fades.
     */
    private int animationDuration;

    public static class ViewState extends FragmentView.ViewState {
        public ProgressBar loadingBar;
        protected ViewGroup toolbar;

        public ViewState(View view) {
            super(view);
            // May be null when the layout lacks this id; showLoading and applyTheme check for
            // that.
            this.loadingBar = ((ProgressBar) rootView.findViewById(com.acura.travelhq.R.id.loading_progressBar));
            view.findViewById(com.acura.travelhq.R.id.button_container);
            this.toolbar = (ViewGroup) view.findViewById(com.acura.travelhq.R.id.toolbar);
        }
    }

    public NavView(F fragment, ND doc, View view) {
        super(fragment, view);
        this.doc = doc;
        this.fragment = fragment;
        // Registers this view with the fragment before any subclass constructor has run, so
        // subclass fields are not yet set at this point.
        fragment.setNavView(this);
        this.animationDuration = o.sample.instance.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public final String localize(String str) {
        return I18nHelper.localize(str, this.doc.getNavDirectionsType().getNavString(), this.doc.getI18n());
    }

    public final String unlocalize(String str) {
        return I18nHelper.unlocalize(str, this.doc.getNavDirectionsType().getNavString());
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (getViewState() != null) {
            if (getViewState().loadingBar != null) {
                JsonNode nav = ThemeHelper.getInstance().getTheme().getDefault();
                Themer.themeView("navigation_bar", getViewState().loadingBar, nav);
            }
        }
    }

    @Override
    public final void showLoading() {
        if (getViewState().loadingBar != null) {
            // 0 is View.VISIBLE.
            getViewState().loadingBar.setVisibility(0);
        }
    }

    protected final void showView(View view) {
        // Only animates a non-null view that is not already VISIBLE. Clearing the listener first
        // stops a pending hideView listener from setting the view GONE after this fade-in ends.
        if (!(view == null || view.getVisibility() == 0)) {
            view.animate().setListener(null);
            view.setAlpha(0.0f);
            view.setVisibility(0);
            view.animate().alpha(1.0f).setDuration((long) this.animationDuration);
        }
    }

    protected final void hideView(final View view) {
        // The listener stays on the view's animator until showView clears it, so it fires at the
        // end of this fade.
        view.animate().alpha(0.0f).setDuration((long) this.animationDuration).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // 8 is View.GONE.
                view.setVisibility(8);
            }
        });
    }

    protected final void themeToolbar() {
        ViewGroup viewGroup = getViewState().toolbar;
        if (viewGroup != null) {
            Themer.themeView("tool_bar", getViewState().toolbar, ThemeHelper.getInstance().getTheme().getNav(this.doc), ContrastModeColor.Background3);
            // Toolbar instances get extra toolbar theming on top of the generic view theming.
            if (viewGroup instanceof Toolbar) {
                Themer.themeToolbar((Toolbar) viewGroup);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // References, the fragment included, are cleared only when a view state exists.
        if (getViewState() != null) {
            getViewState().loadingBar = null;
            getViewState();
            getViewState().toolbar = null;
            this.fragment = null;
        }
    }

    public F getFragment() {
        return this.fragment;
    }

    public abstract ViewState getViewState();
}

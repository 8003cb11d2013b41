package o;

import android.view.View;

import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.helpers.ThemeHelper;

/**
 * The controller of a CoreFragment screen's views (written from its subclass o.LoadingScreen, the sync screen's):
 * the screen, its root view, its translator and theme, and the theme/progress/reload steps a screen takes.
 */
public abstract class ScreenController {
    private final CoreFragment fragment;
    protected final View rootView;

    protected ScreenController(CoreFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    public CoreFragment getFragment() {
        return fragment;
    }

    public Translator getTranslator() {
        return fragment.getTrHelper();
    }

    public ThemeHelper getThemeHelper() {
        return fragment.getThemeHelper();
    }

    public abstract void applyTheme();

    public abstract void showProgress();

    /** Draws the screen again in the current theme. */
    public void reload() {
        applyTheme();
    }

    /** Holds a screen's views, looked up in its root. */
    public static class ViewHolder {
        protected final View root;

        public ViewHolder(View root) {
            this.root = root;
        }
    }
}

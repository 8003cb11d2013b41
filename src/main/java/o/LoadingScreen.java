/*
 * Controller for the loading screen. The constructor creates a single-thread scheduler, binds the
 * views, sets the translated loading title, starts the background image load and themes the
 * screen. Themes come from the "instantiation_nav" section. When the background image arrives, its
 * callback themes the screen again and reveals the horizontal progress view. The loading view's
 * height is set from the display height. reload runs the base reload and then repeats the
 * background load, so the same theming happens again.
 */
package o;

import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.acura.travelhq.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;

import common.HorizontalProgressView;
import common.SplashView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class LoadingScreen extends ScreenController {

    /**
     * A single-thread scheduler, created once for each screen in the constructor.
     */
    public ScheduledExecutorService executor;
    protected LoadingViews views;

    /**
     * This runs after the super constructor and before the constructor body, so getFragment() must
     * already return a fragment attached to an activity.
     */
    private Display display = getFragment().getActivity().getWindowManager().getDefaultDisplay();

    public LoadingScreen(CoreFragment fragment, View inflater) {
        super(fragment, inflater);

        executor = Executors.newSingleThreadScheduledExecutor();

        // If no one else made the 'views', then make ours
        if (views == null) {
            views = new LoadingViews(rootView);
        }

        // The title shows the translated "general.loading_data" text until setTitle replaces it.
        views.titleText.setText(getTranslator().translate("general.loading_data"));
        loadBackground();
        applyTheme();
    }

    /**
     * Called from the background-load callback, after theming has run again.
     */
    @Override
    public final void showProgress() {
        views.progressView.setVisibility(View.VISIBLE);
    }

    public final void setTitle(String title) {
        views.titleText.setText(title);
    }

    @Override
    public final void applyTheme() {
        // Theme the Loading screen
        JsonNode nav = getThemeHelper().getThemeConfig().getNav("instantiation_nav");

        // Reset already rendered
        views.splash.setAlreadyRendered(false);

        // Title
        Themer.themeText("title", views.titleText, nav, null);
        // Progress View
        Themer.themeProgressView("progress_view", views.progressView, nav);
        // Loading View
        Themer.themeLayout("loading_view", views.loadingView, nav);
        // Fine Progress Bar
        Themer.themeProgressBar("activity_indicator", views.progressBar, nav);

        // Runs after the general layout theming, so the height based on the screen is applied
        // last.
        loadLoadingView();

        // Loading View
        views.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void reload() {
        super.reload();

        loadBackground();
    }

    private void loadBackground() {
        String imageKey = sample.instance.isTablet() ? "background_tablet.png" : "background_phone.png";

        views.splash.setTag(R.id.animate_image, 200);
        ThemeHelper themeHelper = getThemeHelper();
        themeHelper.loadImage(imageKey, null, views.splash, themeHelper.imageOptions, () -> {

            // The load may finish after the fragment has left its activity; theming then would
            // reach for a missing activity, so the callback stops.
            if (getFragment().getActivity() == null) return;

            applyTheme();

            showProgress();
        });
    }

    private void loadLoadingView() {
        JsonNode nav = getThemeHelper().getThemeConfig().getNav("instantiation_nav");

        Point point = new Point();
        // getSize fills point with the display size in pixels for the current orientation, and y
        // is the height.
        display.getSize(point);
        Themer.themeLayoutHeight("loading_view", views.loadingView, nav, point.y);
    }


    /**
     * Holds all our Loading Screen views
     */
    public final class LoadingViews extends ViewHolder {
        protected final LinearLayout loadingView;
        public final SplashView splash;
        public final ImageView sponsors;
        protected final ProgressBar progressBar;
        protected final TextView titleText;
        protected final HorizontalProgressView progressView;

        /**
         * Each view is found by id and cast. A missing id leaves that field null, and a view of
         * another type throws ClassCastException.
         */
        public LoadingViews(View root) {
            super(root);

            // Root View
            loadingView = (LinearLayout) root.findViewById(R.id.loading_view);
            splash = (SplashView) root.findViewById(R.id.splash);
            sponsors = (ImageView) root.findViewById(R.id.sponsors);

            // Loading Indicator
            progressBar = (ProgressBar) root.findViewById(R.id.progress_loading);
            titleText = (TextView) root.findViewById(R.id.text_loading);

            // Horizontal progress animation
            progressView = (HorizontalProgressView) root.findViewById(R.id.activation_horizontal_progress);
        }
    }
}

/*
 * Presents a paged list of sessions for a SessionsNavFragment. The constructor looks up the views
 * through SessionsNavHolder and themes the title indicator; pagerAdapter is a public field set
 * from outside, and setupPager then joins it to the pager, the indicator and this page listener.
 * Search and filter requests pass straight to the adapter, and a page selection sets the
 * indicator's content description to that page's title. When loading ends, showContent hides the
 * loading bar and, with no pages, fills the nothing-found texts and button from the doc's
 * placeholder or from localized defaults; the button dispatches the placeholder's nav events when
 * tapped.
 */
package o;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.acura.travelhq.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.ui.views.agenda.TitlePageIndicator;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import common.NavEventDispatcher;

public final class SessionsNavPresenter extends BaseNavPresenter<SessionsNavDoc, SessionsNavFragment> implements ViewPager.OnPageChangeListener {

    private static String TAG = "SessionsFragmentView";

    /**
     * Typed copy of the doc given to the superclass, used for the toolbar theme and the
     * nothing-found placeholder.
     */
    private SessionsNavDoc doc;
    public SessionsNavHolder holder;
    /**
     * Must be set before setupPager, search, applyFilters or a page selection, all of which
     * dereference it directly; showContent alone treats null as having no pages.
     */
    public SessionsViewPagerAdapter pagerAdapter;

    public SessionsNavPresenter(SessionsNavFragment fragment, SessionsNavDoc doc, View view) {
        super(fragment, doc, view);

        this.doc = doc;
        holder = new SessionsNavHolder(view);

        // Runs after holder is built, because setupToolbar themes holder.indicator.
        setupToolbar();
    }

    public void setupPager() {
        holder.pager.setAdapter(pagerAdapter);
        // With saving disabled, a restored view hierarchy does not bring back the pager's current
        // page.
        holder.pager.setSaveEnabled(false);
        holder.indicator.setViewPager(holder.pager);
        holder.indicator.setTitlePadding(5f);
        holder.indicator.setTextColor(Color.BLACK);
        if (null != holder.indicator) {
            // Page changes reach onPageSelected through the indicator's listener rather than
            // through the pager.
            holder.indicator.setOnPageChangeListener(this);
        }
    }

    protected void setupToolbar() {
        JsonNode theme = ThemeHelper.getInstance().getThemeDoc().getNav(doc);
        bindNavDoc();

        Themer.themeView("tool_bar", holder.indicator, theme, null);

        // The footer colour and indicator style are cleared, leaving the selected colour to mark
        // the current page.
        holder.indicator.setFooterColor(Color.TRANSPARENT);
        holder.indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.None);

        // Example: a title font_color of "#FFCC00" colours the selected title; a missing key gives
        // an empty string from asText(), and white is passed to parseColor as its fallback.
        int color = ThemeHelper.getInstance().parseColor(theme.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE);
        holder.indicator.setSelectedColor(color);
    }

    public void refresh() {
        reload();
    }

    public void showPager() {
        hideLoading();
        holder.pager.setVisibility(View.VISIBLE);
    }

    /** The strip over the pages: its queue item is the loading bar, hidden once the rows are in. */
    public SessionsNavHolder header() {
        return holder;
    }

    /** The nothing-found views, hidden while there are rows. */
    public kotlin.Triple<View, View, View> getFilterViews() {
        return new kotlin.Triple<View, View, View>(holder.noDataTitle, holder.noDataDescription, holder.noDataButton);
    }

    /** The rows are in (or failed): the loading bar goes, and with no page the nothing-found texts show. */
    public void showContent() {
        hideLoading();
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            showNoData();
        }
    }

    public void search(String query) {
        AppLogger.debug(TAG, "Searching for: " + query);
        pagerAdapter.search(query);
    }

    public void applyFilters(FiltersDocument filters) {
        AppLogger.debug(TAG, "Filtering : " + filters);
        pagerAdapter.filter(filters);
    }

    /**
     * Each text is picked field by field: the placeholder's value when it has one, the localized
     * default otherwise. Example: a placeholder with only a title shows that title with the
     * default description and button caption.
     */
    public void showNoData() {
        // if JSON doesn't contain the given keys, we'll use the translation
        String defaultTitle = localized("list_nav.nocontents.title");
        String defaultDescription = localized("list_nav.nocontents.subtitle");
        String defaultButtonCaption = localized("list_nav.nocontents.button");

        NoDataPlaceholder configuredPlaceholder = doc.getNothingFoundPlaceholder();

        String title = configuredPlaceholder != null && configuredPlaceholder.getTitle() != null
                ? configuredPlaceholder.getTitle() : defaultTitle;
        holder.noDataTitle.setText(title);

        String description = configuredPlaceholder != null && configuredPlaceholder.getDescription() != null
                ? configuredPlaceholder.getDescription() : defaultDescription;
        holder.noDataDescription.setText(description);

        String buttonCaption = configuredPlaceholder != null && configuredPlaceholder.getButtonCaption() != null
                ? configuredPlaceholder.getButtonCaption() : defaultButtonCaption;
        holder.noDataButton.setText(buttonCaption);

        // The listener is attached only when there are events to dispatch; a listener set by an
        // earlier call stays on the button.
        if (configuredPlaceholder != null && !configuredPlaceholder.getNavEventSpecs().isEmpty()) {
            holder.noDataButton.setOnClickListener(new NoDataClickListener(this,
                    configuredPlaceholder));
        }

        holder.noDataTitle.setVisibility(View.VISIBLE);
        holder.noDataDescription.setVisibility(View.VISIBLE);

        // the button is either shown or kept invisible, never gone
        NoDataPlaceholder placeholder = doc.getNothingFoundPlaceholder();
        // Uses the same test as the listener above; INVISIBLE keeps the button's space, so the
        // title and description do not shift.
        if (placeholder != null && !placeholder.getNavEventSpecs().isEmpty()) {
            holder.noDataButton.setVisibility(View.VISIBLE);
        } else {
            holder.noDataButton.setVisibility(View.INVISIBLE);
        }
    }

    /* package */ void openPlaceholderEvents(NoDataPlaceholder placeholder) {
        // Dispatches the placeholder's events as a tap, with empty render values and the
        // fragment's context.
        NavEventDispatcher.dispatch(placeholder.getNavEventSpecs(), NavEvent.NavEventType.Tap, new RenderValues(), getFragment().getContext());
    }

    @Override
    public void onPageSelected(int position) {
        updatePageDescription(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void updatePageDescription(int selected) {
        // Skips positions past the adapter's current page list; e.g. selected 3 with three pages
        // leaves the description unchanged.
        if (pagerAdapter.getSessionPages().size() > selected) {
            String title = pagerAdapter.getSessionPages().get(selected).title;
            holder.indicator.setContentDescription(title);
        }

    }

    @Override
    public NavPageBase.ViewHolder viewHolder() {
        return holder;
    }

    /** The nothing-found button: opens the placeholder's nav events. */
    static final class NoDataClickListener implements View.OnClickListener {
        private final SessionsNavPresenter presenter;
        private final NoDataPlaceholder placeholder;

        NoDataClickListener(SessionsNavPresenter presenter, NoDataPlaceholder placeholder) {
            this.presenter = presenter;
            this.placeholder = placeholder;
        }

        @Override
        public void onClick(View view) {
            presenter.openPlaceholderEvents(placeholder);
        }
    }

    /**
     * Views of the sessions page, each looked up once by id in the constructor; queueItem is the
     * loading progress bar.
     */
    public final class SessionsNavHolder extends NavPageBase.ViewHolder {
        public final ViewPager pager;
        public final TitlePageIndicator indicator;
        public final TextView noDataTitle;
        public final TextView noDataDescription;
        public final Button noDataButton;
        public final View queueItem;

        public SessionsNavHolder(final View rootView) {
            super(rootView);

            pager = (ViewPager) rootView.findViewById(R.id.sessions_pager);
            indicator = (TitlePageIndicator) rootView.findViewById(R.id.indicator);
            noDataTitle = (TextView) rootView.findViewById(R.id.no_data_title);
            noDataDescription = (TextView) rootView.findViewById(R.id.no_data_description);
            noDataButton = (Button) rootView.findViewById(R.id.no_data_button);
            queueItem = rootView.findViewById(R.id.loading_progressBar);
        }
    }
}

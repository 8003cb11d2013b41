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
import com.prirero.android.utils.RenderValues;

/**
 * Drives the sessions pager and its title indicator, forwards search and filters to the adapter,
 * and shows a placeholder when nothing is found.
 */
public final class SessionsNavPresenter extends BasePresenter<SessionsNavDoc, SessionsNavFragment> implements ViewPager.OnPageChangeListener {

    private static String TAG = "SessionsFragmentView";

    private SessionsNavDoc doc;
    public SessionsNavHolder holder;
    public SessionsViewPagerAdapter pagerAdapter;

    public SessionsNavPresenter(SessionsNavFragment fragment, SessionsNavDoc doc, View view) {
        super(fragment, doc, view);

        this.doc = doc;
        holder = new SessionsNavHolder(view);

        // This runs after holder is assigned because setupToolbar dereferences holder.indicator.
        setupToolbar();
    }

    /**
     * pagerAdapter is not set by the constructor and must be assigned before this runs. Disabling
     * save keeps the pager's state out of view-hierarchy save and restore.
     */
    public void setupPager() {
        holder.pager.setAdapter(pagerAdapter);
        holder.pager.setSaveEnabled(false);
        holder.indicator.setViewPager(holder.pager);
        holder.indicator.setTitlePadding(5f);
        holder.indicator.setTextColor(Color.BLACK);
        if (null != holder.indicator) {
            holder.indicator.setOnPageChangeListener(this);
        }
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        JsonNode theme = ThemeHelper.getInstance().getThemeDoc().getNav(screenId);
        styleToolbar();

        // The toolbar theme is applied first, so the footer calls after it win. The indicator
        // underline then stays hidden whatever the theme sets.
        Themer.themeView("tool_bar", holder.indicator, theme, null);

        holder.indicator.setFooterColor(Color.TRANSPARENT);
        holder.indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.None);

        // The selected title uses the navigation bar title font color, with white passed as the
        // fallback.
        int color = ThemeHelper.getInstance().parseColor(theme.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE);
        holder.indicator.setSelectedColor(color);
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    public void showPager() {
        onPagerReady(holder.pager);
    }

    public void search(String query) {
        Logger.debug(TAG, "Searching for: " + query);
        // Requires pagerAdapter to have been assigned, as do applyFilters and
        // updatePageDescription.
        pagerAdapter.search(query);
    }

    @Override
    public void applyFilters(FiltersDocument filters) {
        Logger.debug(TAG, "Filtering : " + filters);
        pagerAdapter.filter(filters);
    }

    public void showNoData() {
        // if JSON doesn't contain the given keys, we'll use the translation
        String defaultTitle = strings().getString("list_nav.nocontents.title");
        String defaultDescription = strings().getString("list_nav.nocontents.subtitle");
        String defaultButtonCaption = strings().getString("list_nav.nocontents.button");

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

        // A click listener is attached only when there are navigation events to open. Otherwise
        // the button keeps whatever listener it had.
        if (configuredPlaceholder != null && !configuredPlaceholder.getNavEventSpecs().isEmpty()) {
            holder.noDataButton.setOnClickListener(new NoDataClickListener(this,
                    configuredPlaceholder));
        }

        holder.noDataTitle.setVisibility(View.VISIBLE);
        holder.noDataDescription.setVisibility(View.VISIBLE);

        // the button is either shown or kept invisible, never gone
        NoDataPlaceholder placeholder = doc.getNothingFoundPlaceholder();
        if (placeholder != null && !placeholder.getNavEventSpecs().isEmpty()) {
            holder.noDataButton.setVisibility(View.VISIBLE);
        } else {
            holder.noDataButton.setVisibility(View.INVISIBLE);
        }
    }

    /* package */ void openPlaceholderEvents(NoDataPlaceholder placeholder) {
        openNavEvents(placeholder.getNavEventSpecs(), new RenderValues());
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
        // An index past the last page leaves the content description unchanged.
        if (pagerAdapter.getSessionPages().size() > selected) {
            String title = pagerAdapter.getSessionPages().get(selected).title;
            holder.indicator.setContentDescription(title);
        }

    }

    @Override
    public BaseScreenView.ViewHolder getHolder() {
        return holder;
    }

    public final class SessionsNavHolder extends BaseScreenView.ViewHolder {
        public final ViewPager pager;
        public final TitlePageIndicator indicator;
        public final TextView noDataTitle;
        public final TextView noDataDescription;
        public final Button noDataButton;

        public SessionsNavHolder(final View rootView) {
            super(rootView);

            pager = (ViewPager) rootView.findViewById(R.id.sessions_pager);
            indicator = (TitlePageIndicator) rootView.findViewById(R.id.indicator);
            noDataTitle = (TextView) rootView.findViewById(R.id.no_data_title);
            noDataDescription = (TextView) rootView.findViewById(R.id.no_data_description);
            noDataButton = (Button) rootView.findViewById(R.id.no_data_button);
        }
    }
}

/*
 * Drives a carousel screen: a ViewPager filled by an inner fragment pager adapter, with a circle
 * indicator bound to it, both themed from the nav document's theme directives. The adapter builds
 * one page fragment per entry in its items list, rendering the nav document's templates against
 * that entry, and keeps each live fragment in a position-keyed map until the pager destroys it.
 * Page changes reported by the indicator go to showPage, which records the position on the owning
 * fragment, moves the pager and uses that map to hide every live page's data and show the selected
 * one's.
 */
package o;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.acura.travelhq.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.CarouselNavFragment;
import com.prirero.android.fragments.CarouselPageFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CarouselNavPresenter extends BaseNavPresenter<NavDoc, CarouselNavFragment> {

    public CarouselPagerAdapter adapter;
    private CarouselViews views;

    public CarouselNavPresenter(final CarouselNavFragment fragment, final NavDoc navDoc, final View root) {
        super(fragment, navDoc, root);
        views = new CarouselViews(root);
        adapter = new CarouselPagerAdapter(fragmentManager());
        // The pager keeps no saved state of its own; the current position is recorded on the
        // owning fragment by showPage.
        views.pager.setSaveEnabled(false);
        // With padding and child clipping both off, neighbouring pages may draw outside the
        // current page's bounds, so their edges can show beside it.
        views.pager.setClipToPadding(false);
        views.pager.setAdapter(adapter);
        // This 15 px margin is replaced with 20 dp by applyTheme, which the constructor calls
        // last.
        views.pager.setPageMargin(15);
        views.pager.setClipChildren(false);

        // Once bound, the indicator takes over as the pager's page-change listener, so page
        // callbacks are registered on the indicator rather than the pager.
        views.indicator.setViewPager(views.pager);
        views.indicator.setRadius(DisplayUtils.dpToPx(5.0F));
        final CarouselNavPresenter self = this;
        views.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int i, final float v, final int i2) {

            }

            @Override
            public void onPageSelected(final int i) {
                self.showPage(i);
            }

            @Override
            public void onPageScrollStateChanged(final int i) {

            }
        });

        applyTheme();
    }

    @Override
    public NavPageBase.ViewHolder viewHolder() {
        return views;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        final JsonNode directives = ThemeHelper.getInstance().getTheme().getNav(navDoc);
        bindNavDoc();
        Themer.themeView("view", rootView(), directives, null);
        // Converted from dp, so the gap between pages scales with screen density.
        views.pager.setPageMargin((int) DisplayUtils.dpToPx(20.0F));
        final int imageSize = DisplayUtils.getScreenWidth(getFragment().getActivity());
        Themer.themeView("image_view", views.pager, directives, imageSize);
        Themer.themeView("page_control", views.indicator, directives);
    }

    /** The views of the carousel's layout (read by NavVisibilityCollector). */
    public CarouselViews getBinding() {
        return views;
    }

    public final class CarouselViews extends NavPageBase.ViewHolder {
        protected final CirclePageIndicator indicator;
        protected final ViewPager pager;
        /** The page's badge, where its layout has one (NavVisibilityCollector hides it). */
        public final View badge;

        public CarouselViews(final View root) {
            super(root);
            badge = root.findViewById(R.id.badge);
            pager = (ViewPager)
                    root.findViewById(R.id.pager);
            root.findViewById(R.id.toolbar);
            root.findViewById(R.id.button_container);
            indicator = (CirclePageIndicator)
                    root.findViewById(R.id.circles_indicator);
        }
    }

    public final class CarouselPagerAdapter extends BaseFragmentPagerAdapter {
        CarouselNavPresenter presenter;
        /**
         * Live page fragments by position: getItem adds each fragment it builds and destroyItem
         * removes it, so showPage reaches only pages the pager currently holds.
         */
        Map<Integer, CarouselPageFragment> pages = new HashMap<>();
        /**
         * One map of render values per page; getCount is its size, so an empty list gives an empty
         * carousel.
         */
        public List<Map<String, Object>> items = new ArrayList<>();

        public CarouselPagerAdapter(final FragmentManager fm) {
            super(fm);
            presenter = CarouselNavPresenter.this;
        }

        /**
         * Builds a fresh page: the five templates are rendered against that item's values into the
         * fragment's arguments, and the page gets the carousel's theme directives; a position past
         * the end fails in items.get.
         */
        @Override
        public Fragment getItem(final int position) {
            final Bundle args = new Bundle();
            final Map<String, Object> item = items.get(position);
            final RenderValues renderValues = new RenderValues(item);

            args.putString("title", MustacheHelper.render(presenter.navDoc.getMustacheTemplate("title"), renderValues));
            args.putString("caption_top", MustacheHelper.render(presenter.navDoc.getMustacheTemplate("caption_top"), renderValues));
            args.putString("caption_golden", MustacheHelper.render(presenter.navDoc.getMustacheTemplate("caption_golden"), renderValues));
            args.putString("caption_bottom", MustacheHelper.render(presenter.navDoc.getMustacheTemplate("caption_bottom"), renderValues));
            args.putString("img", MustacheHelper.render(presenter.navDoc.getMustacheTemplate("img"), renderValues));

            final CarouselPageFragment fragment = new CarouselPageFragment();
            fragment.setArguments(args);
            final JsonNode directives = ThemeHelper.getInstance().getTheme().getNav(presenter.navDoc);
            fragment.setDirectives(directives);
            pages.put(position, fragment);

            return fragment;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            pages.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }

    /**
     * Example with three items: showPage(2) records 2 on the fragment, moves the pager, hides
     * every mapped page, then, if page 2 is mapped, shows its data and adds the tap action because
     * 2 + 1 equals the count of 3.
     */
    public void showPage(final int index) {
        ((CarouselNavFragment) getFragment()).setPosition(index);
        views.pager.setCurrentItem(index);

        final CarouselPagerAdapter adapter = (CarouselPagerAdapter) views.pager.getAdapter();
        for (final Map.Entry<Integer, CarouselPageFragment> entry : adapter.pages.entrySet()) {
            // Each hide is guarded separately, so one failing page is reported and the rest are
            // still hidden.
            try {
                entry.getValue().hideData();
            } catch (Exception e) {
                AppLogger.report(e);
            }
        }
        final Map<Integer, CarouselPageFragment> pages = adapter.pages;
        // The selected page may not have been built yet; then nothing is shown.
        if (pages != null && pages.get(index) != null) {
            adapter.pages.get(index).showData();

            // The last page gets the tap action
            if (index + 1 == adapter.presenter.adapter.getCount()) {
                adapter.pages.get(index).addOnTapAction(adapter.presenter.getFragment(), adapter.presenter.navDoc);
            }
        }
    }
}

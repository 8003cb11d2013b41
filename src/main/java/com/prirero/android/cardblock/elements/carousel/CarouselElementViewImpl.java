/*
 * Builds the view for a card carousel element: an optional header row with a single-line title on
 * the left and a detail label on the right, above an optional paged strip that shows one child
 * card block per page. The constructor builds a presenter holding this view, and setupView hands
 * it the element config. The enable, disable and setter methods of the view contract only store
 * fields. getView reads those fields once to build the whole tree, so setupView and all the
 * setters must run first; values changed after the first getView call never reach the built views.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.acura.travelhq.R;
import com.prirero.android.cardblock.CardBlockCreator;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.models.block.BlockCreator;

import java.util.ArrayList;
import java.util.List;

import o.CardUtils;
import o.PagerContainer;

public class CarouselElementViewImpl extends CardElementImpl<CarouselElementConfig> implements CarouselElementContract.CarouselElementView {
    /**
     * All sizes below are in dp and go through CardUtils.dpToPx when the views are built.
     */
    private static final int PAGE_MARGIN_DP = 8;
    /**
     * Margins around the view pager inside its container. The 8 dp top and bottom leave room above
     * and below the pages, and the left and right values are zero.
     */
    private static final int CARD_PAGE_MARGIN_TOP_DP = 8;
    private static final int CARD_PAGE_MARGIN_BOTTOM_DP = 8;
    private static final int CARD_PAGE_MARGIN_LEFT_DP = 0;
    private static final int CARD_PAGE_MARGIN_RIGHT_DP = 0;
    private static final int PAGER_TOP_PADDING_DP = 0;
    private static final int PAGER_BOTTOM_PADDING_DP = 0;
    /**
     * The 8 dp left and right padding, together with setClipToPadding(false) on the container,
     * leaves a strip where parts of the neighbouring pages can be drawn.
     */
    private static final int PAGER_RIGHT_PADDING_DP = 8;
    private static final int PAGER_LEFT_PADDING_DP = 8;
    private static final int PAGER_TOP_MARGIN_DP = 0;
    private static final int PAGER_BOTTOM_MARGIN_DP = 0;
    private static final int PAGER_RIGHT_MARGIN_DP = 0;
    private static final int PAGER_LEFT_MARGIN_DP = 0;

    /**
     * Only the title's right margin is non-zero. With the detail label's 8 dp left margin, this
     * keeps a gap between the two texts when both are shown.
     */
    private static final int TITLE_TOP_MARGIN_DP = 0;
    private static final int TITLE_BOTTOM_MARGIN_DP = 0;
    private static final int TITLE_LEFT_MARGIN_DP = 0;
    private static final int TITLE_RIGHT_MARGIN_DP = 8;

    private static final int DETAIL_LABEL_TOP_MARGIN_DP = 0;
    private static final int DETAIL_LABEL_BOTTOM_MARGIN_DP = 0;
    private static final int DETAIL_LABEL_LEFT_MARGIN_DP = 8;
    private static final int DETAIL_LABEL_RIGHT_MARGIN_DP = 0;

    /**
     * The 8 dp bottom margin separates the header row from the pager placed below it.
     */
    private static final int TITLE_DETAIL_CONTAINER_LEFT_MARGIN_DP = 8;
    private static final int TITLE_DETAIL_CONTAINER_RIGHT_MARGIN_DP = 8;
    private static final int TITLE_DETAIL_CONTAINER_TOP_MARGIN_DP = 0;
    private static final int TITLE_DETAIL_CONTAINER_BOTTOM_MARGIN_DP = 8;

    /**
     * Created once in the constructor and given this view; setupView passes it the element config.
     */
    private CarouselElementContract.CarouselElementPresenter carouselPresenter;

    private CarouselElementPagerAdapter carouselElementPagerAdapter;
    /**
     * Child block infos set through setChilds. initBlockCreators turns each of them into one pager
     * page, in list order.
     */
    private List<CardBlockInfo> cardBlockInfos = new ArrayList<>();
    /**
     * Rebuilt from cardBlockInfos on each initBlockCreators call and handed to the pager adapter.
     */
    private ArrayList<CardBlockCreator> blockCreators = new ArrayList<>();

    private RelativeLayout titleAndDetailContainer;
    /**
     * Root of the built tree. A null value means getView has not yet built it; once set, later
     * getView calls reuse it.
     */
    private RelativeLayout mainContainer;

    private boolean isPagerContainerEnabled;
    private boolean isTitleEnabled;
    private boolean isDetailEnabled;
    private boolean isDetailActionEnabled;

    private String title;
    private int titleFontSize;
    private int titleFontColor;
    private TextElementStyleType titleFontStyle;

    private int detailLabelFontSize;
    private String detailLabel;
    private int detailLabelFontColor;
    private TextElementStyleType detailLabelFontStyle;
    private CarouselElementContract.CarouselDetailAction detailAction;

    private double childWeight;
    private int childHeight;

    private int backgroundColor;

    private CardElementMargin cardElementMargin;

    /**
     * The presenter gets a reference to this view before any config exists. Nothing is configured
     * until setupView runs.
     */
    public CarouselElementViewImpl() {
        carouselPresenter = new CarouselElementPresenterImpl(this);
    }

    @Override
    public void setupView(View parentView) {
        setParent(parentView);
        // setParent runs first so that parent, which every add step uses for its Context, is set
        // before any build.
        CarouselElementConfig config = getCardElementConfig();
        carouselPresenter.setup(config);
    }

    @Override
    public View getView() {

        // On later calls the same tree is returned, detached from its old parent so the caller can
        // add it to a new one without an exception for a view that already has a parent.
        if (null != mainContainer) {
            removeViewFromParentEventually();

        } else {
            // Build order matters. The root must exist before any add step, the header container
            // before the title and detail label, and the pager before setAdapterEventually, which
            // looks the pager up by id in the root.
            initContainer();
            setContainerMarginEventually();

            addTitleAndDetailContainerEventually();
            addTitleEventually();
            addDetailEventually();

            addPagerContainerEventually();
            setAdapterEventually();
        }

        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        if (null != mainContainer.getParent()) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    /**
     * The fixed id lets findViewById locate this root, and lets RelativeLayout rules refer to it.
     */
    public void initContainer() {
        mainContainer = new RelativeLayout(parent.getContext());
        mainContainer.setId(R.id.cb_carousel_container);
    }

    public void setContainerMarginEventually() {
        Context context = parent.getContext();

        LinearLayout.LayoutParams mainContainerLayoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins come from the config and must be set before this runs, because
        // cardElementMargin is read without a null check. Each value goes through intValue, which
        // drops any fraction, so 4.7 becomes 4 dp before dpToPx.
        mainContainerLayoutParams.setMargins(
                CardUtils.dpToPx(cardElementMargin.getLeftMargin().intValue()),
                CardUtils.dpToPx(cardElementMargin.getTopMargin().intValue()),
                CardUtils.dpToPx(cardElementMargin.getRightMargin().intValue()),
                CardUtils.dpToPx(cardElementMargin.getBottomMargin().intValue()));

        mainContainer.setLayoutParams(mainContainerLayoutParams);
    }

    public void addTitleAndDetailContainerEventually() {
        Context context = parent.getContext();

        // The header container is created when either text is enabled. When both are disabled, the
        // field is never assigned and the title and detail steps skip their additions.
        if (isTitleEnabled || isDetailEnabled) {
            titleAndDetailContainer = new RelativeLayout(context);
            titleAndDetailContainer.setId(R.id.cb_carousel_title_detail_container);

            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.setMargins(
                    CardUtils.dpToPx(TITLE_DETAIL_CONTAINER_LEFT_MARGIN_DP),
                    CardUtils.dpToPx(TITLE_DETAIL_CONTAINER_TOP_MARGIN_DP),
                    CardUtils.dpToPx(TITLE_DETAIL_CONTAINER_RIGHT_MARGIN_DP),
                    CardUtils.dpToPx(TITLE_DETAIL_CONTAINER_BOTTOM_MARGIN_DP));

            titleAndDetailContainer.setLayoutParams(layoutParams);

            // The container is added to the root here; the title and detail label are added into
            // it later.
            mainContainer.addView(titleAndDetailContainer);
        }

    }

    public void addTitleEventually() {
        Context context = parent.getContext();

        if (isTitleEnabled) {
            TextView titleTextView = new TextView(context);

            titleTextView.setId(R.id.cb_carousel_title);
            titleTextView.setTextColor(titleFontColor);
            titleTextView.setTextSize(titleFontSize);
            titleTextView.setSingleLine(true);
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);

            // titleFontStyle must be set before this runs, since a switch on a null enum throws
            // NullPointerException. Any style not matched falls through to bold, so bold is the
            // title's default.
            switch (titleFontStyle) {
                case NORMAL:
                    titleTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
                case ITALIC:
                    titleTextView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;
                case BOLD_ITALIC:
                    titleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;
                case BOLD:
                default:
                    titleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;
            }

            RelativeLayout.LayoutParams layoutParams
                    =new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(
                    CardUtils.dpToPx(TITLE_LEFT_MARGIN_DP),
                    CardUtils.dpToPx(TITLE_TOP_MARGIN_DP),
                    CardUtils.dpToPx(TITLE_RIGHT_MARGIN_DP),
                    CardUtils.dpToPx(TITLE_BOTTOM_MARGIN_DP));

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            // The title is kept left of the detail label so a long title ends with an ellipsis
            // before the label instead of overlapping it. The rule names the label's id before the
            // label is added; RelativeLayout resolves it at layout time.
            if (isDetailEnabled) {
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.cb_carousel_detail_lable);
            }
            titleTextView.setLayoutParams(layoutParams);
            titleTextView.setText(title);

            // This relies on addTitleAndDetailContainerEventually having created the container,
            // which it does whenever the title is enabled.
            titleAndDetailContainer.addView(titleTextView);
        }
    }



    public void addDetailEventually() {
        Context context = parent.getContext();

        if (isDetailEnabled) {
            TextView detailLabelTextView = new TextView(context);
            detailLabelTextView.setId(R.id.cb_carousel_detail_lable);
            detailLabelTextView.setTextSize(detailLabelFontSize);
            detailLabelTextView.setSingleLine(true);

            // Unlike the title, the detail label defaults to the normal style, and the label is
            // single-line but not ellipsized.
            switch (detailLabelFontStyle) {
                case ITALIC:
                    detailLabelTextView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;
                case BOLD_ITALIC:
                    detailLabelTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;
                case BOLD:
                    detailLabelTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;
                case NORMAL:
                default:
                    detailLabelTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
            }

            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(
                    CardUtils.dpToPx(DETAIL_LABEL_LEFT_MARGIN_DP),
                    CardUtils.dpToPx(DETAIL_LABEL_TOP_MARGIN_DP),
                    CardUtils.dpToPx(DETAIL_LABEL_RIGHT_MARGIN_DP),
                    CardUtils.dpToPx(DETAIL_LABEL_BOTTOM_MARGIN_DP));

            // The label is pinned to the right edge and centred vertically, matching the title's
            // vertical centring on the left.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            detailLabelTextView.setLayoutParams(layoutParams);
            detailLabelTextView.setText(detailLabel);
            detailLabelTextView.setTextColor(detailLabelFontColor);

            // A click handler is attached only when the action is enabled. The detail action must
            // then be set, because it is read when the user taps.
            if (isDetailActionEnabled) {
                setActionClickListener(detailLabelTextView, detailAction);
            }

            titleAndDetailContainer.addView(detailLabelTextView);
        }
    }

    private void setActionClickListener(View view, final CarouselElementContract.CarouselDetailAction action) {
        view.setOnClickListener(v -> {
            ArrayList<String> intents = new ArrayList<>();
            String spintent = "prirero://runscript?{\"path\":\"" + action.getActionPath() +
                    "\",\"params\":" + action.getActionParams() + "}";

            intents.add(spintent);
            // The single-element list is passed to CardUtils.runScript.
            CardUtils.runScript(intents);
        });
    }

    public void addPagerContainerEventually() {
        Context context = parent.getContext();

        if (isPagerContainerEnabled) {

            PagerContainer pagerContainer = new PagerContainer(context);
            pagerContainer.setId(R.id.cb_carousel_pager_container);
            RelativeLayout.LayoutParams pagerContainerLayoutParams;

            // A positive childHeight fixes the container height. For 200, the container gets
            // dpToPx(200) and the pager fills it, less its own 8 dp top and bottom margins. Zero
            // or a negative value lets the height follow the content.
            if (childHeight > 0) {
                pagerContainerLayoutParams =
                        new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                CardUtils.dpToPx(childHeight));
            } else {
                pagerContainerLayoutParams =
                        new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
            }


            // The pager sits below the header row. If that container was never added, the anchor
            // id is absent from the layout and the pager starts at the top of the root.
            pagerContainerLayoutParams.addRule(RelativeLayout.BELOW,
                    R.id.cb_carousel_title_detail_container);
            pagerContainerLayoutParams.setMargins(
                    CardUtils.dpToPx(PAGER_LEFT_MARGIN_DP),
                    CardUtils.dpToPx(PAGER_TOP_MARGIN_DP),
                    CardUtils.dpToPx(PAGER_RIGHT_MARGIN_DP),
                    CardUtils.dpToPx(PAGER_BOTTOM_MARGIN_DP));
            pagerContainer.setLayoutParams(pagerContainerLayoutParams);
            pagerContainer.setClipToPadding(false);
            pagerContainer.setPadding(
                    CardUtils.dpToPx(PAGER_LEFT_PADDING_DP),
                    CardUtils.dpToPx(PAGER_TOP_PADDING_DP),
                    CardUtils.dpToPx(PAGER_RIGHT_PADDING_DP),
                    CardUtils.dpToPx(PAGER_BOTTOM_PADDING_DP)
            );

            WrapContentHeightViewPager viewPager = new WrapContentHeightViewPager(context);
            FrameLayout.LayoutParams viewPagerLayoutParams;

            // This follows the same childHeight split as the container. With a fixed height, the
            // pager fills its parent and height wrapping is turned off. Otherwise the pager wraps
            // its content, and enableHeightWrapContent is turned on so the pager measures a height
            // from its pages.
            if (childHeight > 0) {
                viewPager.disableHeightWrapContent();
                viewPagerLayoutParams =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                viewPager.enableHeightWrapContent();
                viewPagerLayoutParams =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            viewPager.setId(R.id.cb_carousel_view_pager);
            viewPagerLayoutParams.setMargins(
                    CardUtils.dpToPx(CARD_PAGE_MARGIN_LEFT_DP),
                    CardUtils.dpToPx(CARD_PAGE_MARGIN_TOP_DP),
                    CardUtils.dpToPx(CARD_PAGE_MARGIN_RIGHT_DP),
                    CardUtils.dpToPx(CARD_PAGE_MARGIN_BOTTOM_DP)
            );
            viewPager.setLayoutParams(viewPagerLayoutParams);

            // The container is given the pager and also gets it as a child view.
            pagerContainer.setViewPager(viewPager);
            pagerContainer.addView(viewPager);

            mainContainer.addView(pagerContainer);
        }
    }

    public void setAdapterEventually() {
        // The lookup returns null when the pager was not added, so both conditions below guard
        // against a missing pager.
        ViewPager viewPager = mainContainer.findViewById(R.id.cb_carousel_view_pager);

        if (isPagerContainerEnabled && null != viewPager) {

            // The block creators must exist before the adapter is built, because the adapter takes
            // the list when constructed.
            initBlockCreators();

            carouselElementPagerAdapter = new CarouselElementPagerAdapter(blockCreators);
            carouselElementPagerAdapter.setCardWeight(childWeight);
            carouselElementPagerAdapter.setCardHeight(childHeight);

            viewPager.setAdapter(carouselElementPagerAdapter);
            // The offscreen limit equals the page count, so the pager keeps all pages created
            // instead of recycling them. ViewPager raises any value below 1, including an empty
            // child list, to 1.
            viewPager.setOffscreenPageLimit(carouselElementPagerAdapter.getCount());
            // This 8 dp gap between pages works with the container's side padding and with
            // setClipChildren(false) to let the edges of neighbouring cards be drawn.
            viewPager.setPageMargin(CardUtils.dpToPx(PAGE_MARGIN_DP));
            viewPager.setClipChildren(false);
        }
    }

    public void initBlockCreators() {
        // Clearing first keeps a repeated call from adding a second set of pages.
        blockCreators.clear();

        // getView here only supplies a Context. During the first build mainContainer is already
        // set and has no parent yet, so the call returns it without rebuilding or detaching
        // anything.
        LayoutInflater layoutInflater = LayoutInflater.from(getView().getContext());
        for (CardBlockInfo childInfo : cardBlockInfos) {
            // Each child gets its own freshly inflated container. With a null root, the layout's
            // root layout params are not applied.
            ViewGroup container = (ViewGroup) layoutInflater
                    .inflate(R.layout.fragment_container_view, null);
            // Each child block gets a new unique view id from generateViewId, so sibling pages do
            // not collide on ids. Its block info is attached to the resulting creator.
            BlockCreator blockCreator =
                    childInfo.getNewBlockCreator().createNewBlockView(container, View.generateViewId())
                    .withUpdatedBlockInfo(childInfo);

            // The cast requires each child's creator to be a CardBlockCreator; any other kind
            // throws ClassCastException here.
            blockCreators.add((CardBlockCreator) blockCreator);
        }
    }

    @Override
    public void disableTitle() {
        isTitleEnabled = false;
    }

    @Override
    public void enableTitle() {
        isTitleEnabled = true;
    }

    @Override
    public void enablePagerContainer() {
        isPagerContainerEnabled = true;
    }

    @Override
    public void disablePagerContainer() {
        isPagerContainerEnabled = false;
    }

    @Override
    public void setChildWeight(double childWeight) {
        this.childWeight = childWeight;
    }

    @Override
    public void setChildHeight(int childHeight) {
        this.childHeight = childHeight;
    }

    @Override
    public void enableDetail() {
        isDetailEnabled = true;
    }

    @Override
    public void disableDetail() {
        isDetailEnabled = false;
    }

    @Override
    public void setDetailLabel(String detailLabel) {
        this.detailLabel = detailLabel;
    }

    @Override
    public void setDetailLabelColor(int detailLabelColor) {
        this.detailLabelFontColor = detailLabelColor;
    }

    @Override
    public void setDetailLabelFontSize(int detailLabelFontSize) {
        this.detailLabelFontSize = detailLabelFontSize;
    }

    @Override
    public void setDetailLabelFontStyle(TextElementStyleType detailLabelFontStyle) {
        this.detailLabelFontStyle = detailLabelFontStyle;
    }

    @Override
    public void enableDetailAction() {
        isDetailActionEnabled = true;
    }

    @Override
    public void disableDetailAction() {
        isDetailActionEnabled = false;
    }

    @Override
    public void setDetailAction(CarouselElementContract.CarouselDetailAction action) {
        detailAction = action;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setTitleColor(int titleColor) {
        titleFontColor = titleColor;
    }

    @Override
    public void setTitleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    @Override
    public void setTitleFontStyle(TextElementStyleType titleFontStyle) {
        this.titleFontStyle = titleFontStyle;
    }

    @Override
    public void setChilds(List<CardBlockInfo> blockInfos) {
        cardBlockInfos = blockInfos;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setMargin(CardElementMargin margin) {
        this.cardElementMargin = margin;
    }
}

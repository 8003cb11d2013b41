/*
 * Resolves a carousel config into view calls in order: title, detail label and its tap action, the
 * children pager, child width and height, then margin. Colour, size and style resolution goes
 * through three shared helpers. Colours pass through the ThemeHelper, which is read once at
 * construction and reused on every setup.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.graphics.Color;

import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.actions.ActionElementImpl;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;

import java.util.List;

/**
 * Turns a CarouselElementConfig into view state, as the other element presenters do: a part with text
 * or children is shown, a missing or non-positive value gets its default.
 */
public class CarouselElementPresenterImpl implements CarouselElementContract.CarouselElementPresenter {

    public static final String TITLE_COLOR_DEFAULT = "#000000";
    public static final String DETAIL_LABEL_COLOR_DEFAULT = "#808080";
    public static final int TITLE_FONT_SIZE_DEFAULT_SP = 16;
    public static final int DETAIL_LABEL_FONT_SIZE_DEFAULT_SP = 14;
    /**
     * A weight of 1.0 makes a child take the pager's full width.
     */
    public static final double CHILD_WEIGHT_DEFAULT = 1.0;
    public static final int MARGIN_DEFAULT_DP = 8;

    private final CarouselElementContract.CarouselElementView view;
    private final ThemeHelper themeHelper;

    public CarouselElementPresenterImpl(CarouselElementContract.CarouselElementView view) {
        this.view = view;
        this.themeHelper = ThemeHelper.read();
    }

    @Override
    public void setup(CarouselElementConfig config) {
        if (config == null) {
            // A null config throws a RuntimeException before any view call.
            throw new RuntimeException("Block-Card: Carousel configuration is NULL!");
        }
        String title = config.getTitle();
        if (title != null && !title.isEmpty()) {
            view.enableTitle();
            view.setTitle(title);
            view.setTitleColor(color(config.getTitleColor(), TITLE_COLOR_DEFAULT));
            view.setTitleFontSize(positiveOr(config.getTitleSize(), TITLE_FONT_SIZE_DEFAULT_SP));
            // The title defaults to BOLD, while the detail label below defaults to NORMAL.
            view.setTitleFontStyle(style(config.getTitleStyle(), TextElementStyleType.BOLD));
        } else {
            view.disableTitle();
        }
        String detail = config.getDetailLabel();
        if (detail != null && !detail.isEmpty()) {
            view.enableDetail();
            view.setDetailLabel(detail);
            view.setDetailLabelColor(color(config.getDetailLabelColor(), DETAIL_LABEL_COLOR_DEFAULT));
            view.setDetailLabelFontSize(positiveOr(config.getDetailLabelSize(), DETAIL_LABEL_FONT_SIZE_DEFAULT_SP));
            view.setDetailLabelFontStyle(style(config.getDetailLabelStyle(), TextElementStyleType.NORMAL));
            // The detail action is considered only when a detail label shows; with no label, the
            // branch below disables the action too.
            ActionElementImpl action = config.getDetailAction();
            if (action != null) {
                view.enableDetailAction();
                // The wrapper exposes only the action's path and params to the view, reading them
                // from the action each time they are asked for.
                view.setDetailAction(new CarouselElementContract.CarouselDetailAction() {
                    @Override
                    public String getActionPath() {
                        return action.getActionPath();
                    }

                    @Override
                    public String getActionParams() {
                        return action.getActionParams();
                    }
                });
            } else {
                view.disableDetailAction();
            }
        } else {
            view.disableDetail();
            view.disableDetailAction();
        }
        List<CardBlockInfo> children = config.getChildren();
        // A null or empty children list hides the whole pager container.
        if (children != null && !children.isEmpty()) {
            view.enablePagerContainer();
            view.setChilds(children);
        } else {
            view.disablePagerContainer();
        }
        Double weight = config.getChildWeight();
        // For example, 0.85 is kept, while null, 0 or -1 give 1.0.
        view.setChildWeight(weight != null && weight > 0 ? weight : CHILD_WEIGHT_DEFAULT);
        // For example, 200 stays 200, while null or -5 give 0.
        view.setChildHeight(positiveOr(config.getChildHeight(), 0));
        // A margin from the config is filled in place, so its null sides become 8 dp on the
        // config's own object.
        CardElementMargin margin = config.getCardElementMargin() != null ? config.getCardElementMargin() : new CardElementMargin();
        if (margin.getLeftMargin() == null) margin.setLeftMargin(MARGIN_DEFAULT_DP);
        if (margin.getTopMargin() == null) margin.setTopMargin(MARGIN_DEFAULT_DP);
        if (margin.getRightMargin() == null) margin.setRightMargin(MARGIN_DEFAULT_DP);
        if (margin.getBottomMargin() == null) margin.setBottomMargin(MARGIN_DEFAULT_DP);
        view.setMargin(margin);
    }

    private int color(String value, String fallback) {
        // A null or empty value skips ThemeHelper and uses the default directly. Otherwise the
        // default is passed to parseColor as its fallback.
        return value != null && !value.isEmpty()
                ? themeHelper.parseColor(value, Color.parseColor(fallback))
                : Color.parseColor(fallback);
    }

    private static TextElementStyleType style(String value, TextElementStyleType fallback) {
        // A null or empty style gives the caller's fallback; any other string goes through
        // TextElementStyleType.fromString.
        return value != null && !value.isEmpty() ? TextElementStyleType.fromString(value) : fallback;
    }

    private static int positiveOr(Integer value, int fallback) {
        // For example, positiveOr(16, 14) gives 16, while positiveOr(0, 14) and positiveOr(null,
        // 14) give 14.
        return value != null && value > 0 ? value : fallback;
    }
}

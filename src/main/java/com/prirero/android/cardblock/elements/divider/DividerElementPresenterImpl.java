/*
 * Fills a divider's color, thickness and margins from a DividerConfig. Grey, a thickness of 1 and
 * 8 dp on each side stand in for missing values. setup rejects a null config, then calls the
 * color, thickness and margin steps in that order. Each step only hands a value to the view
 * through a setter; nothing is drawn here. A missing color or thickness also logs a warning
 * through AppLogger. A margin object that comes with the config is filled in place, so the config
 * holds the defaults afterwards.
 */
package com.prirero.android.cardblock.elements.divider;

import android.graphics.Color;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.helpers.ThemeHelper;

import o.AppLogger;
import o.DividerConfig;

/**
 * Turns a DividerConfig into view state, using a default for every missing or non-positive
 * value. It only passes values to the view. The view applies them when it builds its View.
 */
public class DividerElementPresenterImpl implements DividerElementContract.DividerPresenter {

    /**
     * Passed to the view as is; the view converts it from dp to pixels when it sizes its layout
     * params.
     */
    public static final int DIVIDER_DEFAULT_THICKNESS = 1;
    public static final String DIVIDER_DEFAULT_COLOR = "#808080";

    /**
     * Each default is applied only to a side that is null, so an explicit 0 in the config is kept.
     */
    public static final int DIVIDER_MARGIN_LEFT_DP = 8;
    public static final int DIVIDER_MARGIN_TOP_DP = 8;
    public static final int DIVIDER_MARGIN_RIGHT_DP = 8;
    public static final int DIVIDER_MARGIN_BOTTOM_DP = 8;

    private DividerElementContract.DividerElementView dividerElementView;
    private ThemeHelper themeHelper;

    public DividerElementPresenterImpl(DividerElementContract.DividerElementView dividerElementView){
        // The theme helper is read at construction. Only setDividerColor uses it, so a replacement
        // from setThemeHelper must come before setup.
        themeHelper = ThemeHelper.read();
        this.dividerElementView = dividerElementView;
    }

    @Override
    public void setup(DividerConfig config) {
        // A null config is rejected outright instead of being defaulted the way individual fields
        // are.
        if (config == null) {
            throw new RuntimeException("Divider config is NULL!");
        }

        setDividerColor(config);
        setDividerThickness(config);
        setDividerMargin(config);
    }

    public void setDividerColor (DividerConfig cardDataElement) {
        String color = cardDataElement.getColor();
        // Null and empty both count as missing and get the grey default plus a warning. A
        // non-empty string goes to parseColor with the same grey as its fallback.
        if (color != null && !color.isEmpty()) {
            dividerElementView.setBackgroundColor(themeHelper.parseColor(color, Color.parseColor(DIVIDER_DEFAULT_COLOR)));
        } else {
            dividerElementView.setBackgroundColor(Color.parseColor(DIVIDER_DEFAULT_COLOR));
            this.showWarningLog("Block-Card: Divider color configuration is missing, set default value");
        }
    }

    public void setDividerThickness(DividerConfig cardDataElement) {
        Integer thickness = cardDataElement.getThickness();
        // Zero and negative values fall back too and log the same warning as a missing value, e.g.
        // -3 becomes 1.
        if (thickness != null && thickness > 0) {
            dividerElementView.setThickness(thickness);
        } else {
            dividerElementView.setThickness(DIVIDER_DEFAULT_THICKNESS);
            this.showWarningLog("Block-Card: Divider thickness configuration is missing, set default value");
        }
    }

    public void setDividerMargin(DividerConfig cardDataElement) {
        CardElementMargin cardElementMargin = cardDataElement.getCardElementMargin();
        // Only the null sides of the config's own margin object are filled. For example, left 0
        // and top null end as left 0, top 8, right 8, bottom 8.
        if (cardElementMargin != null) {
            if (cardElementMargin.getLeftMargin() == null) {
                cardElementMargin.setLeftMargin(DIVIDER_MARGIN_LEFT_DP);
            }
            if (cardElementMargin.getTopMargin() == null) {
                cardElementMargin.setTopMargin(DIVIDER_MARGIN_TOP_DP);
            }
            if (cardElementMargin.getRightMargin() == null) {
                cardElementMargin.setRightMargin(DIVIDER_MARGIN_RIGHT_DP);
            }
            if (cardElementMargin.getBottomMargin() == null) {
                cardElementMargin.setBottomMargin(DIVIDER_MARGIN_BOTTOM_DP);
            }
        } else {
            // With no margin object, a new one gets all four defaults and the config itself is
            // left unchanged.
            cardElementMargin = new CardElementMargin();
            cardElementMargin.setLeftMargin(DIVIDER_MARGIN_LEFT_DP);
            cardElementMargin.setTopMargin(DIVIDER_MARGIN_TOP_DP);
            cardElementMargin.setRightMargin(DIVIDER_MARGIN_RIGHT_DP);
            cardElementMargin.setBottomMargin(DIVIDER_MARGIN_BOTTOM_DP);
        }
        // The view keeps this reference; it does not copy the values here.
        dividerElementView.setMargin(cardElementMargin);
    }

    public void showWarningLog(String message) {
        AppLogger.warn(message);
    }

    public void setThemeHelper (ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }
}

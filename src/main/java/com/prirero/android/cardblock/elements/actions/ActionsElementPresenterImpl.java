/*
 * Applies a config to the view in a fixed order: left side, right side, then margin. Each side is
 * enabled before its actions are set, or disabled when its list is null or empty.
 */
package com.prirero.android.cardblock.elements.actions;

import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.List;

/**
 * Turns an ActionsElementConfig into view state: each side with actions is shown, a side of the
 * margin left out gets its default.
 */
public class ActionsElementPresenterImpl implements ActionsElementContract.ActionsElementPresenter {

    public static final int ACTIONS_DEFAULT_MARGIN_DP = 8;

    private final ActionsElementContract.ActionsElementView view;

    public ActionsElementPresenterImpl(ActionsElementContract.ActionsElementView view) {
        this.view = view;
    }

    @Override
    public void setup(ActionsElementConfig config) {
        // A null config throws a RuntimeException before anything on the view is touched.
        if (config == null) {
            throw new RuntimeException("Block-Card: Actions configuration is NULL!");
        }
        List<ActionElementImpl> left = config.getLeftActions();
        if (left != null && !left.isEmpty()) {
            view.enableLeftActions();
            view.setLeftActions(left);
        } else {
            view.disableLeftActions();
        }
        List<ActionElementImpl> right = config.getRightActions();
        if (right != null && !right.isEmpty()) {
            view.enableRightActions();
            view.setRightActions(right);
        } else {
            view.disableRightActions();
        }
        // A margin from the config is filled in place, so its null sides become 8 on the config's
        // own object. For example, {"left": 0} gives 0, 8, 8 and 8 for left, top, right and
        // bottom.
        CardElementMargin margin = config.getCardElementMargin() != null ? config.getCardElementMargin() : new CardElementMargin();
        if (margin.getLeftMargin() == null) margin.setLeftMargin(ACTIONS_DEFAULT_MARGIN_DP);
        if (margin.getTopMargin() == null) margin.setTopMargin(ACTIONS_DEFAULT_MARGIN_DP);
        if (margin.getRightMargin() == null) margin.setRightMargin(ACTIONS_DEFAULT_MARGIN_DP);
        if (margin.getBottomMargin() == null) margin.setBottomMargin(ACTIONS_DEFAULT_MARGIN_DP);
        view.setMargin(margin);
    }
}

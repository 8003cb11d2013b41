/*
 * Applies a TagElementConfig to a TagElementView in one setup call. The title, the tag list and
 * selectability are each switched on or off from the config, and then the margin is set with
 * per-side defaults.
 */
package com.prirero.android.cardblock.elements.tag;

import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.List;

import o.AppLogger;

/**
 * Turns a TagElementConfig into view state, as the other element presenters do: the title and the list
 * are shown when the config has them, a side of the margin left out gets its default.
 */
public class TagElementPresenterImpl implements TagElementContract.TagElementPresenter {

    /**
     * Left and right default to 0 dp and top and bottom to 8 dp, unlike the media-text element's 8
     * dp on all sides.
     */
    public static final int TAG_DEFAULT_LEFT_MARGIN_DP = 0;
    public static final int TAG_DEFAULT_TOP_MARGIN_DP = 8;
    public static final int TAG_DEFAULT_RIGHT_MARGIN_DP = 0;
    public static final int TAG_DEFAULT_BOTTOM_MARGIN_DP = 8;

    private final TagElementContract.TagElementView view;

    public TagElementPresenterImpl(TagElementContract.TagElementView view) {
        this.view = view;
    }

    @Override
    public void setup(TagElementConfig config) {
        // Only a null config throws; every missing field has a fallback.
        if (config == null) {
            throw new RuntimeException("Block-Card: Tag configuration is NULL!");
        }
        String title = config.getTitle();
        if (title != null && !title.isEmpty()) {
            view.enableTitle();
            view.setTitle(title);
        } else {
            view.disableTitle();
        }
        List<TagElementImpl> tags = config.getTags();
        if (tags != null && !tags.isEmpty()) {
            view.enableList();
            view.setList(tags);
        } else {
            view.disableList();
            // A missing or empty list is logged but does not stop setup.
            AppLogger.warn("Block-Card: Tag list configuration is empty or missing!");
        }
        // Boolean.TRUE.equals treats null as false without unboxing.
        if (Boolean.TRUE.equals(config.getSelectable())) {
            view.enableSelectable();
        } else {
            view.disableSelectable();
        }
        // The config's own margin is filled in place when present. Example: a margin with only top
        // 4 becomes 0, 4, 0, 8.
        CardElementMargin margin = config.getCardElementMargin() != null ? config.getCardElementMargin() : new CardElementMargin();
        if (margin.getLeftMargin() == null) margin.setLeftMargin(TAG_DEFAULT_LEFT_MARGIN_DP);
        if (margin.getTopMargin() == null) margin.setTopMargin(TAG_DEFAULT_TOP_MARGIN_DP);
        if (margin.getRightMargin() == null) margin.setRightMargin(TAG_DEFAULT_RIGHT_MARGIN_DP);
        if (margin.getBottomMargin() == null) margin.setBottomMargin(TAG_DEFAULT_BOTTOM_MARGIN_DP);
        view.setMargin(margin);
    }
}

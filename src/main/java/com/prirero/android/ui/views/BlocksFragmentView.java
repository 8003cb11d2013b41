/*
 * Builds and lays out a navigation page's content blocks inside a RelativeLayout and shows a post
 * button when the NavDoc carries a create-post navigation action. rebuildBlocks resets the column
 * state, strips old position rules from views that may be reused, and inserts an anchor view.
 * Then, for each BlockInfo, it reuses or creates a BlockCreator, positions the creator's view, and
 * adds it to the container. On devices where isTabletOrFoldable() is true, blocks fill two columns
 * balanced by summed height multipliers; otherwise they stack full width. The column state lives
 * in BlocksLayout and is shared by placeLeft, placeRight and placeFullWidth. Afterwards, creators
 * that were not reused are unregistered and the fragment's creator list is replaced.
 */
package com.prirero.android.ui.views;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.acura.travelhq.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.prirero.android.fragments.BlocksNavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.common.HintEditTextBlockCreator;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import common.ActionClickListener;
import common.DeviceInfo;
import o.BaseNavPresenter;
import o.ServiceLocator;
import kotlin.collections.CollectionsKt;
import o.NavPageBase;
import o.AppLogger;
import o.ScrollContainer;

/**
 * Presenter for a NavDoc page owned by a BlocksNavFragment; rebuildBlocks does nothing until
 * blockInfos is set.
 */
public final class BlocksFragmentView extends BaseNavPresenter<NavDoc, BlocksNavFragment> {
    /**
     * Field initializers run after the superclass constructor, so rootView() is already available
     * when the view holder looks up its child views.
     */
    private BlocksLayout layout = new BlocksLayout(rootView());
    public List<BlockInfo<?, ?>> blockInfos;

    /**
     * The theme is applied at once so that the scroller and container are styled before any blocks
     * are built.
     */
    public BlocksFragmentView(BlocksNavFragment fragment, NavDoc navDoc, View container) {
        super(fragment, navDoc, container);
        applyTheme();
    }

    public final void rebuildBlocks() {
        // Locking on this serializes concurrent rebuilds, and blockInfos is read once into a local
        // so that one rebuild sees a single list throughout.
        synchronized (this) {
            List<BlockInfo<?, ?>> safeBlockInfos = this.blockInfos;
            if (safeBlockInfos != null) {
                // All column bookkeeping is reset; otherwise heights and last-block references
                // from the previous build would steer where the new blocks go.
                layout.blocksContainer.removeAllViews();
                layout.scroller.reset();
                layout.lastLeftBlock = null;
                layout.lastRightBlock = null;
                layout.leftHeight = 0;
                layout.rightHeight = 0;
                layout.pendingSide = GroupBelowPrevious.NONE;

                // Views of existing creators may be reused, and addRule only accumulates, so every
                // rule the place methods can add is removed first; a stale BELOW rule would
                // otherwise point at a view from the old layout.
                for (BlockCreator creator : getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList()) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) creator.viewHolder.getBlockView().getLayoutParams();
                    for (HomePositionRules rule : HomePositionRules.values()) {
                        layoutParams.removeRule(rule.value);
                    }
                }

                LayoutInflater layoutInflater = getFragment().requireActivity().getLayoutInflater();
                // The anchor is added first; half-width blocks are positioned LEFT_OF or RIGHT_OF
                // its id, so it acts as the divider between the two columns.
                layout.anchorView = layoutInflater.inflate(R.layout.gravity_fake_view, layout.blocksContainer, false);
                layout.blocksContainer.addView(layout.anchorView);

                List<BlockCreator> newBlockCreators = new ArrayList<>();
                // Incremented before use, so the first block gets id 1; a block that throws still
                // uses up its id.
                int viewId = 0;
                JsonNode navTheme = ThemeHelper.getInstance().getTheme().getNav(navDoc);

                for (BlockInfo<?, ?> blockInfo : safeBlockInfos) {
                    viewId++;
                    BlockCreator<?, ?, ?> blockCreator = findCreator(blockInfo);

                    try {
                        // A creator is built only when no creator from the previous build matches;
                        // building it means creating the view, applying the nav theme, registering
                        // reload triggers and adjusting the height.
                        if (blockCreator == null) {
                            // No existing creator for this block
                            blockCreator = blockInfo
                                .getNewBlockCreator()
                                .createNewBlockView(layout.blocksContainer, viewId)
                                .withNavThemeDirectives(navTheme)
                                .registerReloadTriggers()
                                .adjustViewHeight();
                        } else {
                            // Reuse the existing creator with the updated block info
                            blockCreator = blockCreator.withUpdatedBlockInfo(blockInfo).withNewViewId(viewId);
                        }

                        final BlockCreator<?, ?, ?> finalBlockCreator = blockCreator;
                        // The copy is needed because blockCreator is reassigned and a lambda may
                        // only capture effectively final locals; view setup and theming run from
                        // the lazy-data callback.
                        blockCreator.loadLazyBlockData(() -> finalBlockCreator.setupBlockView().themeBlockView());

                        ViewGroup blockView = blockCreator.viewHolder.getBlockView();
                        BlockInfo.UiInfo uiInfo = blockCreator.getUiInfo();
                        // The label lets the block-type switch below leave the whole placement
                        // step, skipping setLayoutParams and the next-below check for those types.
                        // The params object comes from the view itself, so rule and margin changes
                        // are made on it directly.
                        placement:
                        if (uiInfo != null) {
                            BlockInfo.UiInfo.Width width = uiInfo.getWidth();
                            int heightMultiplier = uiInfo.getHeight().getHeightMultiplier();

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) blockView.getLayoutParams();
                            if (DeviceInfo.INSTANCE.isTabletOrFoldable()) {
                                // Layout the block on the right side or the left side depending on the
                                // heights of the left side and the right side
                                if (layout.pendingSide != GroupBelowPrevious.NONE) {
                                    if (width == BlockInfo.UiInfo.Width.FULL) {
                                        placeFullWidth(layoutParams, blockView, heightMultiplier);
                                    } else if (layout.pendingSide == GroupBelowPrevious.LEFT) {
                                        placeLeft(layoutParams, blockView, heightMultiplier);
                                    } else {
                                        placeRight(layoutParams, blockView, heightMultiplier);
                                    }
                                    layout.pendingSide = GroupBelowPrevious.NONE;
                                } else if (layout.leftHeight == layout.rightHeight) {
                                    if (width != BlockInfo.UiInfo.Width.FULL) {
                                        placeLeft(layoutParams, blockView, heightMultiplier);
                                    } else {
                                        placeFullWidth(layoutParams, blockView, heightMultiplier);
                                    }
                                } else if (layout.leftHeight > layout.rightHeight) {
                                    if (width == BlockInfo.UiInfo.Width.HALF) {
                                        placeRight(layoutParams, blockView, heightMultiplier);
                                    } else {
                                        placeFullWidth(layoutParams, blockView, heightMultiplier);
                                    }
                                } else if (layout.leftHeight < layout.rightHeight) {
                                    // Right is taller: a HALF block fills the left gap; other
                                    // widths span both.
                                    if (width == BlockInfo.UiInfo.Width.HALF) {
                                        placeLeft(layoutParams, blockView, heightMultiplier);
                                    } else {
                                        placeFullWidth(layoutParams, blockView, heightMultiplier);
                                    }
                                }
                            } else {
                                // Outside tablet or foldable mode, every block spans the full
                                // width and the blocks form a single column.
                                placeFullWidth(layoutParams, blockView, heightMultiplier);
                            }

                            BlockInfo<?, ?> info = blockCreator.getBlockInfo();
                            // The margin overrides follow the block info as updated by
                            // withUpdatedBlockInfo, not the incoming blockInfo.
                            if (info != null) { // according to updated block info
                                switch (info.getBlockType()) {
                                    // Banner images run edge to edge horizontally but keep their
                                    // vertical margins.
                                    case BANNER_IMAGE:
                                        layoutParams.leftMargin = 0;
                                        layoutParams.rightMargin = 0;
                                        break placement;
                                    // These types lose all four margins so that they sit flush
                                    // with their neighbours.
                                    case SEPARATOR:
                                    case TOGGLE:
                                    case LIST_HEADER:
                                        layoutParams.leftMargin = 0;
                                        layoutParams.rightMargin = 0;
                                        layoutParams.topMargin = 0;
                                        layoutParams.bottomMargin = 0;
                                        break placement;
                                    default:
                                        break;
                                }
                            }
                            blockView.setLayoutParams(layoutParams);
                            // A full-width block is both lastLeftBlock and lastRightBlock, so it
                            // records RIGHT, and a following half block then goes to the right
                            // column under it. A left-placed block records LEFT.
                            if (uiInfo.isNextBlockBelowRequired()) {
                                if (blockView == layout.lastRightBlock) {
                                    layout.pendingSide = GroupBelowPrevious.RIGHT;
                                } else {
                                    layout.pendingSide = GroupBelowPrevious.LEFT;
                                }
                            }
                        }

                        // A ViewGroup refuses a child that already has a parent, so a reused view
                        // is detached from wherever it still sits.
                        if (blockCreator.viewHolder.getBlockView().getParent() != null) {
                            ((ViewGroup) blockCreator.viewHolder.getBlockView().getParent()).removeView(blockCreator.viewHolder.getBlockView());
                        }

                        layout.blocksContainer.addView(blockCreator.viewHolder.getBlockView());

                        // Only creators whose view was added successfully are kept; a reused
                        // creator that throws is left out and is unregistered below.
                        newBlockCreators.add(blockCreator);

                    } catch (Exception e) {
                        // A failing block is logged and skipped, so one malformed block does not
                        // abort the rest of the page.
                        AppLogger.logError(e, "Malformed block's data found for: " + (blockInfo != null ? blockInfo.getId() : null));
                    }

                    // The create-post search runs on every block iteration, and when several
                    // actions match, the last one wins.
                    NavigationBarAction navAction = null;

                    for (NavigationBarAction action : navDoc.getNavigationBarActions()) {
                        String path = action.getPath();
                        if ("feed-ui/create-post".equals(path)) {
                            navAction = action;
                        }
                    }

                    layout.postContainer.setVisibility(navAction != null ? View.VISIBLE : View.GONE);

                    if (navAction != null) {
                        ContrastModeHelper cmh = ServiceLocator.getContrastModeHelper();
                        JsonNode theme = ThemeHelper.getInstance().getThemeConfig().getDefault().path("navigation_bar");
                        // Any appearance other than Default takes its colours from the
                        // contrast-mode helper. Otherwise colours come from the default
                        // navigation_bar theme, with white as the fallback when a colour cannot be
                        // parsed.
                        final boolean isUsingDarkMode = cmh.appearance != ContrastModeHelper.Appearance.Default;

                        // Background Color
                        final int background = isUsingDarkMode ? cmh.colorFor(ContrastModeColor.Background3, Color.WHITE) : ThemeHelper.getInstance().parseColor(theme.path("background_color").asText(), Color.WHITE);
                        layout.postContainer.setBackgroundColor(background);

                        // Title Color
                        final int fontColor = isUsingDarkMode ? cmh.colorFor(ContrastModeColor.Primary, Color.WHITE) : ThemeHelper.getInstance().parseColor(theme.path("title").path("font_color").asText(), Color.WHITE);

                        // ColorStateList uses the first state set that matches, so an enabled
                        // button gets fontColor and a disabled one gets light grey.
                        final int[][] states = new int[][]{
                            new int[]{android.R.attr.state_enabled}, // enabled
                            new int[]{-android.R.attr.state_enabled}, // disabled
                        };

                        final int[] colors = new int[]{
                            fontColor,
                            Color.LTGRAY // disabled color
                        };

                        ColorStateList colorStateList = new ColorStateList(states, colors);
                        layout.postButton.setTextColor(colorStateList);
                        final String text = navAction.getTitle();
                        layout.postButton.setText(text);
                        // The listener holds this presenter; detach clears it.
                        layout.postButton.setOnClickListener(new ActionClickListener(this, navAction));
                    }
                }
                // Keep track of all creators
                (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList()).removeAll(newBlockCreators);
                for (BlockCreator creator : getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList()) {
                    creator.unregisterFromChanges();
                }
                (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList()).clear();
                (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList()).addAll((java.util.List) newBlockCreators);

                // This runs after the list is replaced, so it only sees creators from this build.
                focusHintBlock();
            }
        }
    }

    // Re-enables the given view
    public static Unit enableView(View view) {
        view.setEnabled(true);
        return null;
    }

    // Re-enables the given view
    public static Unit reEnableView(View view) {
        view.setEnabled(true);
        return null;
    }

    /**
     * Does a linear scan and returns the first previous creator that reports it came from this
     * BlockInfo. It returns null when there is no fragment or no match, and rebuildBlocks then
     * builds a new creator.
     */
    private BlockCreator<?, ?, ?> findCreator(BlockInfo<?, ?> blockInfo) {
        for (BlockCreator creator : getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList()) {
            if (creator.isFromBlockInfo(blockInfo)) {
                return creator;
            }
        }
        return null;
    }

    private void focusHintBlock() {
        // Focus and the soft keyboard are given only when exactly one hint edit-text block exists;
        // with zero or several, nothing is focused.
        List<HintEditTextBlockCreator> hintEditTextBlockCreators = CollectionsKt.filterIsInstance(
            getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList(), HintEditTextBlockCreator.class);

        if (hintEditTextBlockCreators.size() == 1) {
            hintEditTextBlockCreators.get(0).focusEditTextAndShowSoftKeyboard();
        }
    }

    /**
     * Lists every RelativeLayout rule the place methods add, so rebuildBlocks can strip them all
     * from reused views; a rule newly used in placement must also be added here.
     */
    public enum HomePositionRules {
        ALIGN_PARENT_LEFT(RelativeLayout.ALIGN_PARENT_LEFT),
        ALIGN_PARENT_RIGHT(RelativeLayout.ALIGN_PARENT_RIGHT),
        LEFT_OF(RelativeLayout.LEFT_OF),
        RIGHT_OF(RelativeLayout.RIGHT_OF),
        ALIGN_PARENT_TOP(RelativeLayout.ALIGN_PARENT_TOP),
        BELOW(RelativeLayout.BELOW);
        final int value;

        HomePositionRules(int value) {
            this.value = value;
        }
    }

    /**
     * Records which column the next block must join because the previous block required something
     * below it.
     */
    public enum GroupBelowPrevious {
        NONE,
        LEFT,
        RIGHT
    }

    /**
     * Holds the page's views together with the column state that rebuildBlocks resets and the
     * place methods update. Heights are sums of height multipliers, not pixels, and the last-block
     * fields are the targets for BELOW rules.
     */
    public final class BlocksLayout extends NavPageBase.ViewHolder {
        protected final ScrollContainer scroller;
        protected final RelativeLayout blocksContainer;
        protected final ViewGroup postContainer;
        protected final MaterialButton postButton;
        View anchorView;
        ViewGroup lastLeftBlock;
        ViewGroup lastRightBlock;
        GroupBelowPrevious pendingSide = GroupBelowPrevious.NONE;
        int leftHeight = 0;
        int rightHeight = 0;

        public BlocksLayout(View container) {
            super(container);
            scroller = container.findViewById(R.id.scroller);
            blocksContainer = container.findViewById(R.id.blocks_container);
            postContainer = container.findViewById(R.id.post_container);
            postButton = container.findViewById(R.id.post_button);
        }
    }

    /**
     * Sits between the parent's left edge and the anchor. Only half the column padding goes on the
     * inner edge, so the two columns share one padding of gap. Example: 16px of padding gives 8px
     * on each side of the anchor.
     */
    private void placeLeft(RelativeLayout.LayoutParams params, ViewGroup blockView, int heightMultiplier) {
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.LEFT_OF, layout.anchorView.getId());
        params.rightMargin = (int) blockView.getContext().getResources().getDimension(R.dimen.one_column_padding_horizontal) / 2;
        alignBelowLeft(params);
        layout.lastLeftBlock = blockView;
        layout.leftHeight += heightMultiplier;
    }

    /**
     * The first block in a column is pinned to the top of the container; each later one goes below
     * the column's previous block.
     */
    private void alignBelowLeft(RelativeLayout.LayoutParams params) {
        if (layout.lastLeftBlock != null) {
            params.addRule(RelativeLayout.BELOW, layout.lastLeftBlock.getId());
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
    }

    /**
     * Mirrors placeLeft for the right column: the block goes between the anchor and the right
     * edge, with half padding on its inner side.
     */
    private void placeRight(RelativeLayout.LayoutParams params, ViewGroup blockView, int heightMultiplier) {
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.RIGHT_OF, layout.anchorView.getId());
        params.leftMargin = (int) blockView.getContext().getResources().getDimension(R.dimen.one_column_padding_horizontal) / 2;
        alignBelowRight(params);
        layout.lastRightBlock = blockView;
        layout.rightHeight += heightMultiplier;
    }

    private void alignBelowRight(RelativeLayout.LayoutParams params) {
        if (layout.lastRightBlock != null) {
            params.addRule(RelativeLayout.BELOW, layout.lastRightBlock.getId());
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
    }

    /**
     * Spans both edges with full padding and goes below the last block of the taller column, ties
     * going to the left. Both heights then become equal. Example: left=3, right=1 and multiplier 2
     * put the block below lastLeftBlock, leaving left=5 and right=5.
     */
    private void placeFullWidth(RelativeLayout.LayoutParams params, ViewGroup blockView, int heightMultiplier) {
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.leftMargin = params.rightMargin = (int) blockView.getContext().getResources().getDimension(R.dimen.one_column_padding_horizontal);
        if (layout.leftHeight >= layout.rightHeight) {
            alignBelowLeft(params);
            layout.leftHeight += heightMultiplier;
            layout.rightHeight = layout.leftHeight;
        } else {
            alignBelowRight(params);
            layout.rightHeight += heightMultiplier;
            layout.leftHeight = layout.rightHeight;
        }
        // Both columns now continue under this block, so the next half block in either column is
        // placed below it.
        layout.lastLeftBlock = blockView;
        layout.lastRightBlock = blockView;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        JsonNode navTheme = ThemeHelper.getInstance().getTheme().getNav(navDoc);
        // The blocks container gets the Background4 contrast colour as its fallback, while the
        // scroller gets none.
        Themer.applyTheme("view", layout.blocksContainer, navTheme, ContrastModeColor.Background4);
        Themer.applyTheme("view", layout.scroller, navTheme, null);
    }

    /**
     * Pushes the current nav theme into each creator and re-themes its view, then restyles the
     * page containers.
     */
    public final void reTheme() {
        JsonNode navTheme = ThemeHelper.getInstance().getTheme().getNav(navDoc);
        for (BlockCreator blockCreator : getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList()) {
            blockCreator.withNavThemeDirectives(navTheme).reThemeBlockView();
        }
        applyTheme();
    }

    @Override
    public final NavPageBase.ViewHolder viewHolder() {
        return layout;
    }

    /**
     * Removes the views, including the anchor, but does not unregister creators or reset the
     * column state; rebuildBlocks resets that state itself.
     */
    public final void clearBlocks() {
        layout.blocksContainer.removeAllViews();
        layout.scroller.reset();
    }

    @Override
    public final void detach() {
        super.detach();
        // Clearing the listener drops the button's reference to this presenter and its navigation
        // action.
        layout.postButton.setOnClickListener(null);
    }
}

/*
 * Maps one MediaTextElementConfig onto a MediaTextView in a single setup pass. The image, title,
 * subtitle and side title are each disabled when their source string is null or empty; otherwise
 * they are enabled and given every property. Missing or non-positive numbers and empty colors or
 * styles are replaced by the constants below. The margin is applied last. The view and the
 * ThemeHelper are fixed at construction, and setup keeps no other state.
 */
package com.prirero.android.cardblock.elements.mediatext;

import android.graphics.Color;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.cardblock.elements.CardElementShape;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.AppScriptInfo;

import o.AppLogger;

/**
 * Turns a MediaTextElementConfig into view state, as the image and divider presenters do: each part
 * with text is enabled, a missing or non-positive value gets its default.
 */
public class MediaTextElementPresenterImpl implements MediaTextElementContract.MediaTextPresenter {

    /**
     * Fallback colors as hex strings, parsed with Color.parseColor each time a text part needs
     * one.
     */
    public static final String TITLE_COLOR_DEFAULT = "#000000";
    public static final String SUBTITLE_COLOR_DEFAULT = "#666666";
    public static final String SIDE_TITLE_COLOR_DEFAULT = "#000000";
    public static final int TITLE_FONT_SIZE_DEFAULT_SP = 16;
    public static final int SUBTITLE_FONT_SIZE_DEFAULT_SP = 14;
    public static final int SIDE_TITLE_FONT_SIZE_DEFAULT_SP = 14;
    /**
     * Used both when max lines are missing and when they are 0 or negative.
     */
    public static final int TEXT_MAX_LINES_DEFAULT = 0;
    public static final int IMAGE_SIZE_DEFAULT_DP = 48;
    public static final int MARGIN_DEFAULT_DP = 8;

    private final MediaTextElementContract.MediaTextView view;
    private final ThemeHelper themeHelper;

    public MediaTextElementPresenterImpl(MediaTextElementContract.MediaTextView view) {
        this.view = view;
        this.themeHelper = ThemeHelper.read();
    }

    @Override
    public void setup(MediaTextElementConfig config) {
        // A null config is a hard failure, unlike null fields, which all have fallbacks.
        if (config == null) {
            throw new RuntimeException("Block-Card: Media-text configuration is NULL!");
        }
        setupImage(config);
        setupTitle(config);
        setupSubtitle(config);
        setupSideTitle(config);
        // Runs after every part, so the margin is set whether or not any part is enabled.
        view.setMargin(margin(config.getCardElementMargin()));
    }

    private void setupImage(MediaTextElementConfig config) {
        String src = config.getImageSrc();
        if (src == null || src.isEmpty()) {
            view.disableImage();
            return;
        }
        view.enableImage();
        view.setImageSrc(src);
        // Example: an absent image_width and an image_height of -5 both fall back, giving a 48 by
        // 48 image.
        view.setImageWidth(positiveOr(config.getImageWidth(), IMAGE_SIZE_DEFAULT_DP));
        view.setImageHeight(positiveOr(config.getImageHeight(), IMAGE_SIZE_DEFAULT_DP));
        view.setImageCornerRadius(positiveOr(config.getImageCornerRadius(), 0));
        // The shape is set even when the config leaves it out, so fromString decides what null
        // maps to; the position below is left untouched when absent.
        view.setImageShape(CardElementShape.fromString(config.getImageShape()));
        if (config.getImagePosition() != null) {
            view.setImagePosition(CardElementPosition.fromString(config.getImagePosition()));
        }
    }

    private void setupTitle(MediaTextElementConfig config) {
        String title = config.getTitle();
        if (title == null || title.isEmpty()) {
            view.disableTitle();
            return;
        }
        view.enableTitle();
        view.setTitle(title);
        view.setTitleColor(color(config.getTitleColor(), TITLE_COLOR_DEFAULT));
        view.setTitleFontSize(positiveOr(config.getTitleSize(), TITLE_FONT_SIZE_DEFAULT_SP));
        // Only the title defaults to BOLD; the subtitle and side title default to NORMAL.
        view.setTitleFontStyle(style(config.getTitleStyle(), TextElementStyleType.BOLD));
        view.setTitleMaxNumOfLines(positiveOr(config.getTitleMaxLines(), TEXT_MAX_LINES_DEFAULT));
    }

    private void setupSubtitle(MediaTextElementConfig config) {
        String subtitle = config.getSubtitle();
        if (subtitle == null || subtitle.isEmpty()) {
            view.disableSubtitle();
            return;
        }
        view.enableSubtitle();
        view.setSubTitle(subtitle);
        view.setSubTitleColor(color(config.getSubtitleColor(), SUBTITLE_COLOR_DEFAULT));
        view.setSubTitleFontSize(positiveOr(config.getSubtitleSize(), SUBTITLE_FONT_SIZE_DEFAULT_SP));
        view.setSubTitleFontStyle(style(config.getSubtitleStyle(), TextElementStyleType.NORMAL));
        view.setSubTitleMaxNumOfLines(positiveOr(config.getSubtitleMaxLines(), TEXT_MAX_LINES_DEFAULT));
    }

    private void setupSideTitle(MediaTextElementConfig config) {
        String sideTitle = config.getSideTitle();
        if (sideTitle == null || sideTitle.isEmpty()) {
            view.disableSideTitle();
            // Disabling the action here as well means that an absent side title never leaves the
            // action enabled by this call.
            view.disableSideTitleAction();
            return;
        }
        view.enableSideTitle();
        view.setSideTitle(sideTitle);
        view.setSideTitleColor(color(config.getSideTitleColor(), SIDE_TITLE_COLOR_DEFAULT));
        view.setSideTitleFontSize(positiveOr(config.getSideTitleSize(), SIDE_TITLE_FONT_SIZE_DEFAULT_SP));
        view.setSideTitleFontStyle(style(config.getSideTitleStyle(), TextElementStyleType.NORMAL));
        if (config.getSideTitlePosition() != null) {
            view.setSideTitlePosition(CardElementPosition.fromString(config.getSideTitlePosition()));
        }
        AppScriptInfo action = config.getSideTitleAction();
        if (action == null) {
            view.disableSideTitleAction();
            return;
        }
        view.enableSideTitleAction();
        // The anonymous action captures the local AppScriptInfo, so later reads still go to that
        // same object.
        view.setSideTitleAction(new MediaTextElementContract.MediaTextSideTitleAction() {
            @Override
            public String getActionPath() {
                return action.getPath();
            }

            @Override
            public String getActionParams() {
                try {
                    // A fresh ObjectMapper serializes cloneParams() on every call. On failure the
                    // error is logged and an empty JSON object is returned instead of an exception
                    // being thrown.
                    return new ObjectMapper().writeValueAsString(action.cloneParams());
                } catch (JsonProcessingException e) {
                    AppLogger.warn("Block-Card: media-text side title params: " + e.getMessage());
                    return "{}";
                }
            }
        });
    }

    private int color(String value, String fallback) {
        // A null or empty value uses the fallback directly; otherwise the value is passed to
        // ThemeHelper.parseColor together with the parsed fallback.
        return value != null && !value.isEmpty()
                ? themeHelper.parseColor(value, Color.parseColor(fallback))
                : Color.parseColor(fallback);
    }

    private static TextElementStyleType style(String value, TextElementStyleType fallback) {
        return value != null && !value.isEmpty() ? TextElementStyleType.fromString(value) : fallback;
    }

    private static int positiveOr(Integer value, int fallback) {
        // Example: null gives the fallback, 0 gives the fallback, and 12 gives 12.
        return value != null && value > 0 ? value : fallback;
    }

    /** The config's margins, each side left out at its default. */
    private static CardElementMargin margin(CardElementMargin margin) {
        // A config's margin is filled in place, so a second setup with the same config finds every
        // side already set. With no margin, all four sides are 8 dp.
        CardElementMargin result = margin != null ? margin : new CardElementMargin();
        if (result.getLeftMargin() == null) result.setLeftMargin(MARGIN_DEFAULT_DP);
        if (result.getTopMargin() == null) result.setTopMargin(MARGIN_DEFAULT_DP);
        if (result.getRightMargin() == null) result.setRightMargin(MARGIN_DEFAULT_DP);
        if (result.getBottomMargin() == null) result.setBottomMargin(MARGIN_DEFAULT_DP);
        return result;
    }
}

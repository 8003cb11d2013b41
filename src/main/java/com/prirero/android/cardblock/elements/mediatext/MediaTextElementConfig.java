/*
 * Holds one media-text element's settings exactly as Jackson reads them from the card block's
 * JSON, with no setters and no checks. MediaTextElementPresenterImpl reads it through the getters
 * and decides the defaults and fallbacks. Numbers are boxed so that an absent key stays null
 * instead of becoming 0, and unknown keys are skipped rather than failing the parse.
 */
package com.prirero.android.cardblock.elements.mediatext;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;

/**
 * The config of a card block's media-text element as the block's JSON gives it: an image ("image_src",
 * "image_width", "image_height", "image_corner_radius", "image_shape", "image_position"), a "title" and a
 * "subtitle", each with "_color", "_size", "_style", "_max_lines", a "side_title" with its
 * "side_title_color", "_size", "_style", "_position" and "side_title_action", and the "margin". A value left
 * out is null and gets the presenter's default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaTextElementConfig implements Serializable {

    /**
     * A null or empty value here makes the presenter disable the image and ignore every other
     * image_ field.
     */
    @JsonProperty("image_src") private String imageSrc;
    /**
     * The presenter treats a width or height of 0 or below like null, so a value of 0 becomes 48
     * dp.
     */
    @JsonProperty("image_width") private Integer imageWidth;
    @JsonProperty("image_height") private Integer imageHeight;
    @JsonProperty("image_corner_radius") private Integer imageCornerRadius;
    /**
     * Shape and position stay raw strings. The presenter maps them with
     * CardElementShape.fromString and CardElementPosition.fromString, and calls the latter only
     * when the value is non-null.
     */
    @JsonProperty("image_shape") private String imageShape;
    @JsonProperty("image_position") private String imagePosition;
    @JsonProperty("title") private String title;
    /**
     * The presenter parses color strings through ThemeHelper and handles an empty string as
     * absent.
     */
    @JsonProperty("title_color") private String titleColor;
    @JsonProperty("title_size") private Integer titleSize;
    /**
     * Style names go through TextElementStyleType.fromString, which matches either the key or the
     * enum name while ignoring case, so "Bold" and "BOLD" both give BOLD.
     */
    @JsonProperty("title_style") private String titleStyle;
    @JsonProperty("title_max_lines") private Integer titleMaxLines;
    @JsonProperty("subtitle") private String subtitle;
    @JsonProperty("subtitle_color") private String subtitleColor;
    @JsonProperty("subtitle_size") private Integer subtitleSize;
    @JsonProperty("subtitle_style") private String subtitleStyle;
    @JsonProperty("subtitle_max_lines") private Integer subtitleMaxLines;
    @JsonProperty("side_title") private String sideTitle;
    @JsonProperty("side_title_color") private String sideTitleColor;
    @JsonProperty("side_title_size") private Integer sideTitleSize;
    @JsonProperty("side_title_style") private String sideTitleStyle;
    @JsonProperty("side_title_position") private String sideTitlePosition;
    /**
     * Read only when side_title is non-empty; the presenter wraps it so that its path and params
     * reach the view.
     */
    @JsonProperty("side_title_action") private AppScriptInfo sideTitleAction;
    /**
     * The presenter fills this object's null sides with its defaults in place instead of copying
     * it.
     */
    @JsonProperty("margin") private CardElementMargin cardElementMargin;

    public String getImageSrc() { return imageSrc; }
    public Integer getImageWidth() { return imageWidth; }
    public Integer getImageHeight() { return imageHeight; }
    public Integer getImageCornerRadius() { return imageCornerRadius; }
    public String getImageShape() { return imageShape; }
    public String getImagePosition() { return imagePosition; }
    public String getTitle() { return title; }
    public String getTitleColor() { return titleColor; }
    public Integer getTitleSize() { return titleSize; }
    public String getTitleStyle() { return titleStyle; }
    public Integer getTitleMaxLines() { return titleMaxLines; }
    public String getSubtitle() { return subtitle; }
    public String getSubtitleColor() { return subtitleColor; }
    public Integer getSubtitleSize() { return subtitleSize; }
    public String getSubtitleStyle() { return subtitleStyle; }
    public Integer getSubtitleMaxLines() { return subtitleMaxLines; }
    public String getSideTitle() { return sideTitle; }
    public String getSideTitleColor() { return sideTitleColor; }
    public Integer getSideTitleSize() { return sideTitleSize; }
    public String getSideTitleStyle() { return sideTitleStyle; }
    public String getSideTitlePosition() { return sideTitlePosition; }
    public AppScriptInfo getSideTitleAction() { return sideTitleAction; }
    public CardElementMargin getCardElementMargin() { return cardElementMargin; }
}

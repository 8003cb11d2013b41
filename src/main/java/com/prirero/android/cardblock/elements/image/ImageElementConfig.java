/*
 * Jackson-bound, read-only holder of an image element's settings. CardBlockCreator converts the
 * element's map into it with a mapper that reads private fields and ignores unknown keys, such as
 * the element's own "type". Numbers are boxed types, so a value absent from the JSON stays null
 * rather than 0 and can be told apart from an explicit zero.
 */
package com.prirero.android.cardblock.elements.image;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementMargin;

import java.io.Serializable;

/**
 * The config of a card block's image element as the block's JSON gives it: {"url", "width", "height",
 * "max_width", "corner_radius", "title", "title_color", "title_size", "title_style", "title_max_lines",
 * "subtitle", "subtitle_color", "subtitle_size", "subtitle_style", "overlay_color", "overlay_opacity",
 * "margin"}; a value left out is null and gets the presenter's default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageElementConfig implements Serializable {

    /**
     * Each field binds from the key named in its annotation. The getters below only return fields,
     * so nothing in this class validates or defaults a value.
     */
    @JsonProperty("url") private String url;
    @JsonProperty("width") private Integer width;
    @JsonProperty("height") private Integer height;
    @JsonProperty("max_width") private Integer maxWidth;
    @JsonProperty("corner_radius") private Integer cornerRadius;
    @JsonProperty("title") private String title;
    /**
     * Colours are kept as the raw strings from JSON; this class does not turn them into colour
     * ints.
     */
    @JsonProperty("title_color") private String titleColor;
    @JsonProperty("title_size") private Integer titleSize;
    @JsonProperty("title_style") private String titleStyle;
    @JsonProperty("title_max_lines") private Integer titleMaxLines;
    @JsonProperty("subtitle") private String subtitle;
    @JsonProperty("subtitle_color") private String subtitleColor;
    @JsonProperty("subtitle_size") private Integer subtitleSize;
    @JsonProperty("subtitle_style") private String subtitleStyle;
    @JsonProperty("overlay_color") private String overlayColor;
    /**
     * The only fractional field, read as a Float; this class does not check its range.
     */
    @JsonProperty("overlay_opacity") private Float overlayOpacity;
    /**
     * Null when "margin" is absent. A partial margin object binds with its missing sides null.
     */
    @JsonProperty("margin") private CardElementMargin cardElementMargin;

    public String getUrl() { return url; }
    public Integer getWidth() { return width; }
    public Integer getHeight() { return height; }
    public Integer getMaxWidth() { return maxWidth; }
    public Integer getCornerRadius() { return cornerRadius; }
    public String getTitle() { return title; }
    public String getTitleColor() { return titleColor; }
    public Integer getTitleSize() { return titleSize; }
    public String getTitleStyle() { return titleStyle; }
    public Integer getTitleMaxLines() { return titleMaxLines; }
    public String getSubtitle() { return subtitle; }
    public String getSubtitleColor() { return subtitleColor; }
    public Integer getSubtitleSize() { return subtitleSize; }
    public String getSubtitleStyle() { return subtitleStyle; }
    public String getOverlayColor() { return overlayColor; }
    public Float getOverlayOpacity() { return overlayOpacity; }
    public CardElementMargin getCardElementMargin() { return cardElementMargin; }
}

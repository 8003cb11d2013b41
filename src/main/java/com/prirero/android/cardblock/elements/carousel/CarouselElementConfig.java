package com.prirero.android.cardblock.elements.carousel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.actions.ActionElementImpl;

import java.io.Serializable;
import java.util.List;

/**
 * The config of a card block's carousel element: a "title" ("title_color", "title_size", "title_style"),
 * a "detail_label" ("detail_label_color", "detail_label_size", "detail_label_style", "detail_action"),
 * the child cards ("children": card blocks), how much of the width one child takes ("child_weight") and
 * its height in dp ("child_height", 0 = as tall as its content), and the "margin".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarouselElementConfig implements Serializable {

    @JsonProperty("title") private String title;
    @JsonProperty("title_color") private String titleColor;
    @JsonProperty("title_size") private Integer titleSize;
    @JsonProperty("title_style") private String titleStyle;
    @JsonProperty("detail_label") private String detailLabel;
    @JsonProperty("detail_label_color") private String detailLabelColor;
    @JsonProperty("detail_label_size") private Integer detailLabelSize;
    @JsonProperty("detail_label_style") private String detailLabelStyle;
    @JsonProperty("detail_action") private ActionElementImpl detailAction;
    @JsonProperty("children") private List<CardBlockInfo> children;
    @JsonProperty("child_weight") private Double childWeight;
    @JsonProperty("child_height") private Integer childHeight;
    @JsonProperty("margin") private CardElementMargin cardElementMargin;

    public String getTitle() { return title; }
    public String getTitleColor() { return titleColor; }
    public Integer getTitleSize() { return titleSize; }
    public String getTitleStyle() { return titleStyle; }
    public String getDetailLabel() { return detailLabel; }
    public String getDetailLabelColor() { return detailLabelColor; }
    public Integer getDetailLabelSize() { return detailLabelSize; }
    public String getDetailLabelStyle() { return detailLabelStyle; }
    public ActionElementImpl getDetailAction() { return detailAction; }
    public List<CardBlockInfo> getChildren() { return children; }
    public Double getChildWeight() { return childWeight; }
    public Integer getChildHeight() { return childHeight; }
    public CardElementMargin getCardElementMargin() { return cardElementMargin; }
}

/*
 * Jackson-bound holder of an actions element's two action lists and its margin. CardBlockCreator
 * fills it through its field-reading mapper, and ActionsElementPresenterImpl reads it.
 */
package com.prirero.android.cardblock.elements.actions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementMargin;

import java.io.Serializable;
import java.util.List;

/** The config of a card block's actions element: {"left_actions": [action…], "right_actions": [action…], "margin"}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionsElementConfig implements Serializable {

    /**
     * Either list may be null when the JSON leaves it out; the presenter hides a side whose list
     * is null or empty.
     */
    @JsonProperty("left_actions") private List<ActionElementImpl> leftActions;
    @JsonProperty("right_actions") private List<ActionElementImpl> rightActions;
    /**
     * May be null; the presenter then uses a new margin with every side set to the default.
     */
    @JsonProperty("margin") private CardElementMargin cardElementMargin;

    public List<ActionElementImpl> getLeftActions() { return leftActions; }
    public List<ActionElementImpl> getRightActions() { return rightActions; }
    public CardElementMargin getCardElementMargin() { return cardElementMargin; }
}

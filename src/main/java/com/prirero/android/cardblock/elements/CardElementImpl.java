package com.prirero.android.cardblock.elements;

import android.view.View;

/**
 * One element of a card block (image, text with media, tags, divider, actions, carousel): it is
 * given its config, then {@link #setupView(View)} with the card's layout as parent runs its
 * presenter, and {@link #getView()} builds (once) the view the card adds.
 */
public abstract class CardElementImpl<C> {

    protected View parent;

    private C cardElementConfig;

    public C getCardElementConfig() {
        return cardElementConfig;
    }

    public void setCardElementConfig(C cardElementConfig) {
        this.cardElementConfig = cardElementConfig;
    }

    public void setParent(View parent) {
        this.parent = parent;
    }

    /** The element's kind; elements that tell none are UNKNOWN. */
    public CardElementType getElementType() {
        return CardElementType.UNKNOWN;
    }

    public abstract void setupView(View parent);

    public abstract View getView();
}

package com.prirero.android.cardblock.elements.divider;

import com.prirero.android.cardblock.elements.CardElementMargin;

import o.DividerConfig;

/** The divider element of a card block: its presenter reads the config, its view shows a line. */
public interface DividerElementContract {

    interface DividerPresenter {
        void setup(DividerConfig config);
    }

    interface DividerElementView {
        void setBackgroundColor(int backgroundColor);

        void setThickness(int thickness);

        void setMargin(CardElementMargin margin);
    }
}

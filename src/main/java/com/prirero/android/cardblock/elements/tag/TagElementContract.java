package com.prirero.android.cardblock.elements.tag;

import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.List;

/** The tag element of a card block: an optional title over a row of tags, one selectable at a time. */
public interface TagElementContract {

    interface TagElementPresenter {
        void setup(TagElementConfig config);
    }

    interface TagElementView {
        void enableTitle();

        void disableTitle();

        void setTitle(String title);

        void enableList();

        void disableList();

        void setList(List<TagElementImpl> tags);

        void enableSelectable();

        void disableSelectable();

        void setBackgroundColor(int color);

        void setMargin(CardElementMargin margin);
    }
}

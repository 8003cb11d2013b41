/*
 * Declares how the carousel presenter drives its view. Separate enable and disable calls show or
 * hide the title, the detail label, its tap action and the pager container. Colours arrive as
 * already resolved ints, sizes as plain ints and styles as TextElementStyleType values.
 */
package com.prirero.android.cardblock.elements.carousel;

import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.List;

/** The carousel element of a card block: a title and a detail label over a pager of child cards. */
public interface CarouselElementContract {

    interface CarouselElementPresenter {
        void setup(CarouselElementConfig config);
    }

    /** The app script a tap on the detail label runs. */
    interface CarouselDetailAction {
        /**
         * Read from the detail action at call time; getActionParams gives a JSON string, "{}" when
         * there are none.
         */
        String getActionPath();

        String getActionParams();
    }

    interface CarouselElementView {
        void disableTitle();

        void enableTitle();

        void enablePagerContainer();

        void disablePagerContainer();

        /**
         * The presenter always passes a positive value, 1.0 when the config's weight is missing or
         * not positive.
         */
        void setChildWeight(double childWeight);

        /**
         * The presenter passes 0 when the config's height is missing or not positive.
         */
        void setChildHeight(int childHeight);

        void enableDetail();

        void disableDetail();

        void setDetailLabel(String detailLabel);

        void setDetailLabelColor(int detailLabelColor);

        void setDetailLabelFontSize(int detailLabelFontSize);

        void setDetailLabelFontStyle(TextElementStyleType detailLabelFontStyle);

        void enableDetailAction();

        void disableDetailAction();

        /**
         * The presenter calls this only right after enableDetailAction.
         */
        void setDetailAction(CarouselDetailAction action);

        void setTitle(String title);

        void setTitleColor(int titleColor);

        void setTitleFontSize(int titleFontSize);

        void setTitleFontStyle(TextElementStyleType titleFontStyle);

        /**
         * The presenter calls this only with a non-empty list, right after enablePagerContainer.
         */
        void setChilds(List<CardBlockInfo> blockInfos);

        void setBackgroundColor(int backgroundColor);

        void setMargin(CardElementMargin margin);
    }
}

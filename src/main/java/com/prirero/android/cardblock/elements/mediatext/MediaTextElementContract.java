/*
 * Declares the media-text element's presenter, view and side-title action. Setup hands a
 * MediaTextElementConfig to the presenter, which calls the view's enable or disable method for
 * each part and, for each enabled part, its setters. The action interface exposes a tap target's
 * path and JSON parameters as two strings.
 */
package com.prirero.android.cardblock.elements.mediatext;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.cardblock.elements.CardElementShape;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

/** The media-text element of a card block: an image beside a title, a subtitle and a side title. */
public interface MediaTextElementContract {

    interface MediaTextPresenter {
        void setup(MediaTextElementConfig config);
    }

    /** The app script a tap on the side title runs. */
    interface MediaTextSideTitleAction {
        /**
         * In MediaTextElementPresenterImpl this returns the AppScriptInfo's path unchanged.
         */
        String getActionPath();

        /**
         * In the presenter this returns the parameters serialized as a JSON string, rebuilt on
         * each call, or "{}" when serialization fails.
         */
        String getActionParams();
    }

    /**
     * Color arguments are packed ARGB ints as produced by Color.parseColor. When a part is
     * disabled, the presenter sets none of that part's other properties.
     */
    interface MediaTextView {
        void setBackgroundColor(int backgroundColor);

        void setMargin(CardElementMargin elementMargin);

        void enableImage();

        void disableImage();

        void setImageSrc(String imageSrc);

        void setImagePosition(CardElementPosition imagePosition);

        void setImageShape(CardElementShape imageshape);

        void setImageWidth(int imageWidth);

        void setImageHeight(int imageHeight);

        void setImageCornerRadius(int imageCornerRadius);

        void enableTitle();

        void disableTitle();

        void setTitle(String title);

        void setTitleColor(int titleColor);

        void setTitleFontSize(int titleFontSize);

        void setTitleFontStyle(TextElementStyleType titleStyleType);

        void setTitleMaxNumOfLines(int titleMaxNumOfLines);

        void setSideTitle(String sideTitle);

        void setSideTitleFontStyle(TextElementStyleType sideTitleStyleType);

        void enableSideTitle();

        void disableSideTitle();

        void setSideTitleColor(int sideTitleColor);

        void setSideTitleFontSize(int sideTitleFontSize);

        void setSideTitlePosition(CardElementPosition sideTitlePosition);

        /**
         * The presenter enables the action right before passing it to setSideTitleAction, and
         * disables it whenever the side title itself is disabled.
         */
        void enableSideTitleAction();

        void disableSideTitleAction();

        void setSideTitleAction(MediaTextElementContract.MediaTextSideTitleAction sideTitleAction);

        void enableSubtitle();

        void disableSubtitle();

        void setSubTitle(String subTitle);

        void setSubTitleColor(int subTitleColor);

        void setSubTitleFontSize(int subTitleFontSize);

        void setSubTitleFontStyle(TextElementStyleType subTitleStyleType);

        void setSubTitleMaxNumOfLines(int subTitleMaxNumOfLines);
    }
}

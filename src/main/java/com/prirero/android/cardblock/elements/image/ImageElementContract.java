/*
 * Declares the image element's presenter and view. The presenter receives an ImageElementConfig
 * through its single setup call and turns it into calls on the view. The view offers on and off
 * switches for the image, the overlay title and the overlay subtitle, plus one setter for each
 * visual property.
 */
package com.prirero.android.cardblock.elements.image;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

/** The image element of a card block: an image with an optional overlay, title and subtitle. */
public interface ImageElementContract {

    interface ImageElementPresenter {
        void setup(ImageElementConfig config);
    }

    /**
     * Colors and sizes arrive as plain ints. The overlay title has a line-limit setter, but the
     * overlay subtitle has none.
     */
    interface ImageElementView {
        void enableImage();

        void disableImage();

        void setImageSrc(String imageSrc);

        void setImageWidth(int width);

        void setImageHeight(int height);

        void setImageMaxWidth(int maxWidth);

        void setImageCornerRadius(int cornerRadius);

        void setOverlayTitle(String overlayTitle);

        void setOverlayTitleFontSize(int fontSize);

        void setOverlayTitleFontStyle(TextElementStyleType fontStyle);

        void setOverlayTitleFontColor(int fontColor);

        void setOverlayTitleMaxNumOfLines(int maxNumOfLines);

        void enableOverlayTitle();

        void disableOverlayTitle();

        void enableOverlaySubtitle();

        void disableOverlaySubtitle();

        void setOverlaySubtitle(String overlaySubtitle);

        void setOverlaySubtitleFontSize(int fontSize);

        void setOverlaySubtitleFontStyle(TextElementStyleType fontStyle);

        void setOverlaySubtitleFontColor(int fontColor);

        void setOverlayColorAndOpacity(int colorAndOpacity);

        void setBackgroundColor(int backgroundColor);

        /**
         * Takes the whole margin object rather than four separate sides.
         */
        void setMargin(CardElementMargin margin);
    }
}

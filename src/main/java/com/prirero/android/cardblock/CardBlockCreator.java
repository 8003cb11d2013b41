package com.prirero.android.cardblock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.acura.travelhq.R;
import com.prirero.android.cardblock.data.CardBlockContent;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.divider.DividerElementViewImpl;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockData;

import java.util.Map;

import o.AppLogger;
import o.DividerConfig;

/**
 * Draws a card block: the card (block_card) with one view per element, in order, built by the
 * element's {@link CardElementImpl}; the placeholder shows while the card has no element to show.
 */
public class CardBlockCreator extends BlockCreator<CardBlockContent, BlockData<CardBlockContent>, CardBlockCreator.CardViewHolder> {

    @Override
    public CardBlockCreator setupBlockView() {
        super.setupBlockView();
        LinearLayout layout = viewHolder.blockCardLayout;
        layout.removeAllViews();
        CardBlockContent content = getBlockContent();
        if (content != null) {
            for (Map<String, Object> element : content.getElements()) {
                CardElementType type = CardElementType.fromKey(String.valueOf(element.get("type")));
                CardElementImpl<?> cardElement = createElement(type, element);
                if (cardElement == null) {
                    AppLogger.warn("Card block " + getId() + ": no element view for type " + type);
                    continue;
                }
                cardElement.setupView(layout);
                layout.addView(cardElement.getView());
            }
        }
        viewHolder.cardBlockPlaceholder.setVisibility(layout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Reads an element's config from its JSON map (configs keep their fields private). */
    private static final ObjectMapper ELEMENT_READER = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * The element view for an element of the given type, holding its config, or null for a type
     * whose element view this build lacks (the image, media-text, tag, actions and carousel
     * element views still wait for their presenters and configs, see the README).
     */
    protected CardElementImpl<?> createElement(CardElementType type, Map<String, Object> element) {
        switch (type) {
            case DIVIDER:
                DividerElementViewImpl divider = new DividerElementViewImpl();
                divider.setCardElementConfig(ELEMENT_READER.convertValue(element, DividerConfig.class));
                return divider;
            default:
                return null;
        }
    }

    public static class CardViewHolder extends BlockCreator.BlockViewHolder {
        public final LinearLayout blockCardLayout;
        public final ImageView cardBlockPlaceholder;

        public CardViewHolder(ViewGroup blockView) {
            super(blockView);
            blockCardLayout = blockView.findViewById(R.id.blockCardLayout);
            cardBlockPlaceholder = blockView.findViewById(R.id.cardBlockPlaceholder);
        }
    }
}

package com.prirero.android.cardblock.data;

import com.prirero.android.cardblock.CardBlockCreator;
import com.prirero.android.models.block.BlockData;
import com.prirero.android.models.block.BlockInfo;

/**
 * A card block ("type": "card"): a card made of elements (see {@link CardBlockContent}); the
 * scanner shows one as the header of a scan result, card carousels hold them as children.
 */
public class CardBlockInfo extends BlockInfo<CardBlockContent, BlockData<CardBlockContent>> {

    @Override
    public CardBlockCreator getNewBlockCreator() {
        CardBlockCreator creator = new CardBlockCreator();
        creator.withBlockInfo(this);
        return creator;
    }
}

package com.prirero.android.modules.feed;

import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.modules.feed.data.InlineContent;

/**
 * An inline reply under a feed post ("type": "feed_inline"), drawn by {@link InlineBlockCreator};
 * "blocks:insert" messages and "load previous" answers bring new ones.
 */
public class InlineBlockInfo extends AdjustableSizeBlockInfo<InlineContent> {

    @Override
    public InlineBlockCreator getNewBlockCreator() {
        InlineBlockCreator creator = new InlineBlockCreator();
        creator.withBlockInfo(this);
        return creator;
    }
}

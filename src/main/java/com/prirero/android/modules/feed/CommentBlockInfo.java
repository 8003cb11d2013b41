package com.prirero.android.modules.feed;

import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.modules.feed.data.CommentContent;

/**
 * A post of a feed ("type": "feed_comment"), drawn by {@link TopLevelFeedBlockCreator} with its
 * inline replies under it.
 */
public class CommentBlockInfo extends AdjustableSizeBlockInfo<CommentContent> {

    @Override
    public TopLevelFeedBlockCreator getNewBlockCreator() {
        TopLevelFeedBlockCreator creator = new TopLevelFeedBlockCreator();
        creator.withBlockInfo(this);
        return creator;
    }
}

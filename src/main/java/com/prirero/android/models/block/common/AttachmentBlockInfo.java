package com.prirero.android.models.block.common;

import com.prirero.android.models.block.AdjustableSizeBlockInfo;

/** The post editor's photo/video block ("type": "attachment"), drawn by {@link AttachmentBlockCreator}. */
public class AttachmentBlockInfo extends AdjustableSizeBlockInfo<AttachmentContent> {

    @Override
    public AttachmentBlockCreator getNewBlockCreator() {
        AttachmentBlockCreator creator = new AttachmentBlockCreator();
        creator.withBlockInfo(this);
        return creator;
    }
}

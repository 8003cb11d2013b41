package com.prirero.android.modules.meeting;

import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.modules.meeting.data.MeetingContent;

/** A meeting of the user's ("type": "meeting") in a blocks screen, drawn by {@link MeetingBlockCreator}. */
public class MeetingBlockInfo extends AdjustableSizeBlockInfo<MeetingContent> {

    @Override
    public MeetingBlockCreator getNewBlockCreator() {
        MeetingBlockCreator creator = new MeetingBlockCreator();
        creator.withBlockInfo(this);
        return creator;
    }
}

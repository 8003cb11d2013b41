package com.prirero.android.models.block;

/**
 * A creator of blocks whose data carries buttons and swipe actions ({@link MultipleActionBlockData}).
 */
public abstract class NewBlockCreator<C, H extends BlockCreator.BlockViewHolder>
        extends BlockCreator<C, MultipleActionBlockData<C>, H> {

    public MultipleActionBlockData<C>.Actions getActions() {
        MultipleActionBlockData<C> data = getBlockData();
        return data != null ? data.getActions() : null;
    }
}

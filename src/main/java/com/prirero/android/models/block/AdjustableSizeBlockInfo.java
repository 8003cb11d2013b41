package com.prirero.android.models.block;

/**
 * A block whose data carries actions ({@link MultipleActionBlockData}: left/right/footer actions,
 * links, "load previous"), the kind feed posts and their inline replies are read as.
 */
public abstract class AdjustableSizeBlockInfo<C> extends BlockInfo<C, MultipleActionBlockData<C>> {
}

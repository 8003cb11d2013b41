package com.prirero.android.models.block;

import android.os.Bundle;
import com.prirero.android.utils.RenderValues;
import o.MustacheHelper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.acura.travelhq.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.prirero.android.appreload.AppReloadFilter;
import com.prirero.android.appreload.BaseAppReloadReceiver;
import com.prirero.android.utils.ReloadTriggers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.jvm.functions.Function0;

/**
 * Draws one block ({@link BlockInfo}) into a view and keeps it up to date: createNewBlockView
 * inflates the layout of the block's type and makes the view holder (the subclass's holder type,
 * built from the block view), setupBlockView fills it from the block's data, themeBlockView applies
 * the nav theme's directives for the block, and registerReloadTriggers has the block reload when
 * one of its triggers fires. A rebuild of the screen reuses a creator for the same block
 * (isFromBlockInfo) with withUpdatedBlockInfo.
 */
public abstract class BlockCreator<C, D extends BlockData<C>, H extends BlockCreator.BlockViewHolder> {

    /** Set by createNewBlockView. */
    public H viewHolder;

    private BlockInfo<C, D> blockInfo;
    private JsonNode navThemeDirectives = MissingNode.getInstance();
    private BaseAppReloadReceiver reloadReceiver;

    public BlockInfo<C, D> getBlockInfo() {
        return blockInfo;
    }

    /** Gives the creator its block; BlockInfo.getNewBlockCreator hands each new creator its block. */
    public BlockCreator<C, D, H> withBlockInfo(BlockInfo<C, D> blockInfo) {
        this.blockInfo = blockInfo;
        return this;
    }

    @SuppressWarnings("unchecked")
    public BlockCreator<C, D, H> withUpdatedBlockInfo(BlockInfo<?, ?> blockInfo) {
        this.blockInfo = (BlockInfo<C, D>) blockInfo;
        return this;
    }

    public D getBlockData() {
        return blockInfo != null ? blockInfo.getEmbeddedBlockData() : null;
    }

    public C getBlockContent() {
        D data = getBlockData();
        return data != null ? data.getContent() : null;
    }

    public String getId() {
        return blockInfo != null ? blockInfo.getId() : null;
    }

    public BlockInfo.UiInfo getUiInfo() {
        return blockInfo != null ? blockInfo.getUiInfo() : null;
    }

    public Context getContext() {
        return viewHolder.getBlockView().getContext();
    }

    /** True when this creator draws the same block (same type and id) as the given one. */
    public boolean isFromBlockInfo(BlockInfo<?, ?> other) {
        return blockInfo != null && blockInfo.isSameBlock(other);
    }

    public BlockCreator<C, D, H> withNavThemeDirectives(JsonNode navThemeDirectives) {
        this.navThemeDirectives = navThemeDirectives != null ? navThemeDirectives : MissingNode.getInstance();
        return this;
    }

    /** The nav theme's directives for blocks of this type ("blocks" → type), else the nav theme's own. */
    public JsonNode getBlockDirectives() {
        JsonNode forType = blockInfo != null
                ? navThemeDirectives.path("blocks").path(blockInfo.getBlockType().getKey())
                : MissingNode.getInstance();
        return forType.isMissingNode() ? navThemeDirectives : forType;
    }

    /** Inflates the block's layout into a new view with the given id (not yet added to the container). */
    public BlockCreator<C, D, H> createNewBlockView(ViewGroup container, int viewId) {
        Context context = container.getContext();
        View view = LayoutInflater.from(context).inflate(getLayoutId(context), container, false);
        view.setId(viewId);
        viewHolder = createViewHolder((ViewGroup) view);
        return this;
    }

    /** The layout of the block's type; the elevated form ("…_elevated") when the block asks for it and has one. */
    protected int getLayoutId(Context context) {
        String name = blockInfo.getBlockType().getLayoutName();
        if (name == null) {
            throw new IllegalStateException("No layout for block type " + blockInfo.getBlockType());
        }
        if (blockInfo.getUiInfo() != null && blockInfo.getUiInfo().isElevated()) {
            int elevated = context.getResources().getIdentifier(name + "_elevated", "layout", context.getPackageName());
            if (elevated != 0) return elevated;
        }
        int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
        if (id == 0) {
            throw new IllegalStateException("Missing layout " + name);
        }
        return id;
    }

    /** A holder of the subclass's holder type H, made with its (ViewGroup blockView) constructor. */
    @SuppressWarnings("unchecked")
    protected H createViewHolder(ViewGroup blockView) {
        Class<?> type = getClass();
        while (type != null) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                Type last = arguments[arguments.length - 1];
                if (last instanceof Class && BlockViewHolder.class.isAssignableFrom((Class<?>) last)) {
                    try {
                        return (H) ((Class<?>) last).getConstructor(ViewGroup.class).newInstance(blockView);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot create the view holder of " + getClass().getName(), e);
                    }
                }
            }
            type = type.getSuperclass();
        }
        return (H) new BlockViewHolder(blockView);
    }

    public BlockCreator<C, D, H> withNewViewId(int viewId) {
        viewHolder.getBlockView().setId(viewId);
        return this;
    }

    /** Sizes the block view by its height (single, double …) in the blocks grid. */
    public BlockCreator<C, D, H> adjustViewHeight() {
        BlockInfo.UiInfo uiInfo = getUiInfo();
        if (uiInfo != null) {
            ViewGroup blockView = viewHolder.getBlockView();
            ViewGroup.LayoutParams params = blockView.getLayoutParams();
            if (params != null) {
                params.height = (int) (blockView.getResources().getDimension(R.dimen.block_height_single)
                        * uiInfo.getHeight().getHeightMultiplier());
                blockView.setLayoutParams(params);
            }
        }
        return this;
    }

    /** Loads what the block fetches apart from its data, then runs onLoaded; blocks without such data run it at once. */
    public void loadLazyBlockData(Function0<?> onLoaded) {
        onLoaded.invoke();
    }

    public BlockCreator<C, D, H> setupBlockView() {
        setupActions();
        return this;
    }

    /** Wires the block's own actions; subclasses with buttons override it. */
    public BlockCreator<?, ?, ?> setupActions() {
        return this;
    }

    public BlockCreator<C, D, H> themeBlockView() {
        return this;
    }

    public BlockCreator<C, D, H> reThemeBlockView() {
        return themeBlockView();
    }

    /** Fills and themes the view again from the current block. */
    public BlockCreator<C, D, H> updateView() {
        return setupBlockView().themeBlockView();
    }

    public ReloadTriggers getReloadTriggers() {
        ReloadTriggers triggers = blockInfo != null ? blockInfo.getReloadOn() : null;
        return triggers != null ? triggers : new ReloadTriggers();
    }

    public BaseAppReloadReceiver getBlockReloadReceiver() {
        return new BaseAppReloadReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReloadTriggered();
            }
        };
    }

    /** A trigger of the block fired: its data is loaded and its view filled again. */
    public void onReloadTriggered() {
        loadLazyBlockData(this::updateView);
    }

    public BlockCreator<C, D, H> registerReloadTriggers() {
        unregisterFromChanges();
        ReloadTriggers triggers = getReloadTriggers();
        if (!triggers.all().isEmpty()) {
            reloadReceiver = getBlockReloadReceiver();
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(reloadReceiver, new AppReloadFilter(triggers));
        }
        return this;
    }

    public void unregisterFromChanges() {
        if (reloadReceiver != null && viewHolder != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(reloadReceiver);
        }
        reloadReceiver = null;
    }

    /** The values a block's templates are rendered with. */
    public RenderValues getRenderValues() {
        return new RenderValues();
    }

    /** [template] rendered with the block's values; null stays null. */
    public String optionalRender(String template) {
        return template == null ? null : MustacheHelper.render(template, getRenderValues());
    }

    /** The key of the block's input (its id): its saved state sits under "blocks_nav_" + key. */
    public String getBlockInputKey() {
        return getId();
    }

    /** What the block keeps when the screen is saved (null: nothing); restoreFromBundle reads it back. */
    public Bundle getBundleToRestore() {
        return null;
    }

    /** Restores what getBundleToRestore kept, from the screen's saved state. */
    public void restoreFromBundle(Bundle bundle) {
    }

    public void onBlockVisible() {
    }

    public void onBlockHidden() {
    }

    /** The views of one block; also the recycler holder when blocks are shown in a list. */
    public static class BlockViewHolder extends RecyclerView.ViewHolder {

        private final ViewGroup blockView;

        public BlockViewHolder(@NonNull ViewGroup blockView) {
            super(blockView);
            this.blockView = blockView;
        }

        public ViewGroup getBlockView() {
            return blockView;
        }

        /** The id of the view showing the block's title, or View.NO_ID. */
        public int getBlockTitleId() {
            return View.NO_ID;
        }

        /** What the block gives a page's send_data action (an input block's entry), or null when it takes no input. */
        public Object getInputValue() {
            return null;
        }
    }
}

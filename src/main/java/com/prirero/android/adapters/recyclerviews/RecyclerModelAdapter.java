/*
 * Base RecyclerView adapter that keeps row models in list and a nav document for theming.
 * RecyclerView's untyped create and bind callbacks forward to the typed abstract methods that
 * subclasses implement, and each mutator notifies the view after changing list.
 */
package com.prirero.android.adapters.recyclerviews;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerModelAdapter<ND extends RenderableNavDoc, VH extends RecyclerModelAdapter.ViewHolder, I extends RowInfo> extends RecyclerView.Adapter {
    public static String IMG = "img";
    protected List<I> list = new ArrayList();
    protected ND navDoc;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Unchecked cast: holders must come from createItemViewHolder, so their type matches VH.
        onBindViewHolder((VH) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public RecyclerModelAdapter(ND navDoc) {
        this.navDoc = navDoc;
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public void replaceItem(I item, int position) {
        this.list.set(position, item);
        notifyItemChanged(position);
        // The row above is rebound as well: changing position 3 also refreshes 2, while position 0
        // has no row above.
        notifyPreviousItemChanged(position);
    }

    public void addItem(int position, I item) {
        this.list.add(position, item);
        notifyItemInserted(position);
        notifyPreviousItemChanged(position);
    }

    public void notifyPreviousItemChanged(int position) {
        if (position - 1 >= 0) {
            notifyItemChanged(position - 1);
        }
    }

    public I getItem(int position) {
        return this.list.get(position);
    }

    /**
     * Leaves navDoc null; getRowDirectives calls methods on it, so themeView needs navDoc set
     * before use.
     */
    public RecyclerModelAdapter() {
    }

    public List<I> getList() {
        return this.list;
    }

    public void setList(List<I> list) {
        // The existing list object is refilled rather than replaced, so a reference obtained from
        // getList stays current.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    protected JsonNode getNavThemeDirectives() {
        return ThemeHelper.getInstance().getThemeDirectives().getNav(this.navDoc);
    }

    protected JsonNode getRowDirectives() {
        // Row directives combine the document's row render type, the nav-level directives and the
        // document's row override.
        return ThemeHelper.getInstance().getThemeDirectives().getRow(this.navDoc.getRowRenderType(), getNavThemeDirectives(), this.navDoc.getRowThemeOverride());
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public int getLastPosition() {
        // Returns -1 when the list is empty.
        return getItemCount() - 1;
    }

    public void themeView(VH holder, I rowInfo) {
        Themer.themeRowBackground(holder.itemView, getRowDirectives(), ContrastModeColor.Background3);
    }

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);
}

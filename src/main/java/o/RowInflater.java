package o;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

/** Makes the view of a row type (createView) and fills it from a row (bindRow), for the rows of its nav doc. */
public abstract class RowInflater {

    private NavDoc navDoc;

    public NavDoc getNavDoc() {
        return navDoc;
    }

    public void setNavDoc(NavDoc navDoc) {
        this.navDoc = navDoc;
    }

    protected abstract View createView(int viewType, ViewGroup viewGroup);

    public abstract void bindRow(ViewHolder holder, BaseRowInfo baseRowInfo);

    /** The views of one row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

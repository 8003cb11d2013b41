/*
 * Inflates each row as a plain empty View whose only bound property is its height, taken from the
 * row nav doc.
 */
package o;

import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.models.navdoc.RowNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public class AppLaunchRowScope extends RowInflater
{
    public final RowNavDoc getRowNavDoc() {
        return (RowNavDoc)super.getNavDoc();
    }

    @Override
    protected View createView(final int viewType, final ViewGroup viewGroup) {
        return new View(viewGroup.getContext());
    }

    @Override
    public void bindRow(final ViewHolder holder, final BaseRowInfo baseRowInfo) {
        final int rowHeight = ((RowNavDoc)super.getNavDoc()).getRowHeight();
        // Zero or negative heights keep the layout's own height; positive heights are converted
        // from points to pixels and truncated to int.
        if (rowHeight > 0) {
            holder.itemView.getLayoutParams().height = (int)DisplayUtils.pointsToPixels(rowHeight);
        }
    }
}

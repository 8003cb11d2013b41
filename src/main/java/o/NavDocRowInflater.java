/*
 * Row inflater for navigation document rows. It writes a log line before handing each inflate call
 * and each bind call on to BaseRowInflater.
 */
package o;

import android.view.View;
import android.view.ViewGroup;

import app.BaseRowInflater;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class NavDocRowInflater extends BaseRowInflater<BaseRowInflater.RowHolder, BaseRowInfo> {
    @Override
    protected final View inflateLayout(int layoutId, ViewGroup parent) {
        // This message is logged on every call with the layout id, even when the inflation done by
        // the superclass succeeds.
        AppLogger.log(new StringBuilder("Unable to inflation the row, layout id: : ").append(layoutId).toString(), new Object[0]);
        return super.inflateLayout(layoutId, parent);
    }

    @Override
    public final void bindRow(BaseRowInflater.RowHolder holder, BaseRowInfo baseRowInfo) {
        // The message includes the nav document and its row render type, which comes from a second
        // call to renderableNavDoc.
        AppLogger.log(new StringBuilder("Unable to setup the row for navDoc: ").append(this.renderableNavDoc()).append(", Unknown row type").append(this.renderableNavDoc().getRowRenderType()).toString(), new Object[0]);
        super.bindRow(holder, baseRowInfo);
    }
}

package o;

import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class NavDocRowInflater extends BaseRowInflater {
    @Override
    protected final View inflateRow(int layoutId, ViewGroup parent) {
        AppLogger.log(new StringBuilder("Unable to inflation the row, layout id: : ").append(layoutId).toString(), new Object[0]);
        return super.inflateRow(layoutId, parent);
    }

    @Override
    public final void setupRow(RowAdapter.ViewHolder holder, BaseRowInfo baseRowInfo) {
        AppLogger.log(new StringBuilder("Unable to setup the row for navDoc: ").append(this.getNavDoc()).append(", Unknown row type").append(this.getNavDoc().getRowRenderType()).toString(), new Object[0]);
        super.setupRow(holder, baseRowInfo);
    }
}

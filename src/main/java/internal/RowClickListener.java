/*
 * Click listener that captures a holder and row info when built, then passes both to the static
 * row-click handler on every click.
 */
package internal;

import android.view.View;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class RowClickListener implements View.OnClickListener {

    public RowClickListener(RowInfoBinder.Holder holder, BaseRowInfo baseRowInfo) {
        this.companion = holder;
        this.rowInfo = baseRowInfo;
    }

    @Override
    public final void onClick(View view) {
        RowInfoBinder.handleRowClick(this.companion, this.rowInfo);
    }

    private RowInfoBinder.Holder companion;
    private BaseRowInfo rowInfo;
}

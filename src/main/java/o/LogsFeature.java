/*
 * Click listener for one list row that passes the row info it was built with, plus the clicked
 * view, to the adapter's row-click handler.
 */
package o;

import android.view.View;

import com.prirero.android.eventlist.data.EventRowInfo;

public final class LogsFeature implements View.OnClickListener {
    private EventListAdapter adapter;
    private int position;
    private EventRowInfo rowInfo;

    /**
     * Values are fixed when the listener is built, so a click reports the row info captured then.
     */
    public LogsFeature(EventListAdapter adapter, int position, EventRowInfo rowInfo) {
        this.adapter = adapter;
        this.position = position;
        this.rowInfo = rowInfo;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.onRowClicked(this.rowInfo, v);
    }
}

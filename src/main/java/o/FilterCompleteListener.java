/*
 * Refreshes the owner's filter results through FilterResultsJob.update whenever an Android Filter
 * run completes, ignoring the result count.
 */
package o;

import android.widget.Filter;

public final class FilterCompleteListener implements Filter.FilterListener {
    private FilterOwner source;

    public FilterCompleteListener(FilterOwner filterOwner) {
        this.source = filterOwner;
    }

    @Override
    public final void onFilterComplete(int i) {
        FilterResultsJob.update(this.source);
    }
}

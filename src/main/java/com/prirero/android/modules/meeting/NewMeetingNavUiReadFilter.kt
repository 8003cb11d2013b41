/*
 * A Filter subclass, constructible only within its module, that leaves any adapter using it
 * unchanged.
 */
package com.prirero.android.modules.meeting

import android.widget.Filter

// Filters nothing: always yields empty results.
class NewMeetingNavUiReadFilter internal constructor() : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        return FilterResults()
    }
    /**
     * Publishing ignores the results.
     */
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {}
}

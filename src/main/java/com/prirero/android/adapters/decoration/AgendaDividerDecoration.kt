package com.prirero.android.adapters.decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter

/** The thin line between the rows of an agenda day. */
class AgendaDividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)

/**
 * The id of the session running now, else of the next one to start (by the rows' timestamps), among the rows
 * loaded so far; null when every loaded session has ended or none has times.
 */
fun AgendaDayRecyclerAdapter.findCurrentOrNextSessionId(now: Long = System.currentTimeMillis() / 1000): String? =
    snapshot().items.firstOrNull { row -> row.endTimestamp?.let { it > now } ?: false }?.id

/*
 * Content-type lambda for the lazy list: it reads the row at the given index, so an out-of-range
 * index throws, and then returns null for every row.
 */
package com.prirero.android.offline

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class OfflineHomeRowIndexMapper(
    private val rows: List<*>,
) : Lambda<Any?>(1), Function1<Int, Any?> {

    override fun invoke(p1: Int): Any? {
        val localRows = rows
        val value = ((p1))
        localRows[value]
        return null
    }
}

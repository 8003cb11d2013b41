/*
 * Supplies the state's navigationElements as an untyped value; it serves as the calculation for
 * the derived row state.
 */
package com.prirero.android.offline

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import o.OfflineHomeState

internal class OfflineHomeRowsProvider(
    private val source: OfflineHomeState,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        val source = source
        return source.navigationElements
    }
}

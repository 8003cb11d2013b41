/*
 * Reports the given throwable to AppLogger and emits nothing to the collector.
 */
package com.prirero.android.fragments

import o.AppLogger
import kotlinx.coroutines.flow.FlowCollector

class ErrorLogCoroutine {

    suspend operator fun invoke(collector: FlowCollector<Any?>, throwable: Throwable) {

        AppLogger.report(throwable)

    }

}

package com.prirero.android.fragments

import o.AppLogger as ErrorReporter
import kotlinx.coroutines.flow.FlowCollector

class ErrorLogCoroutine {

    /**
     * Only reports the throwable; nothing is emitted to the collector.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, throwable: Throwable) {

        ErrorReporter.report(throwable)

    }

}

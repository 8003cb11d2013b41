/*
 * Passes any flow error to AppLogger.report and emits nothing to the collector.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class ErrorReportLambda {
    suspend operator fun invoke(collector: FlowCollector<Any?>, throwable: Throwable) {
        AppLogger.report(throwable)
    }
}

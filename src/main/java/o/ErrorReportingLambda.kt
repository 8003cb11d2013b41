package o

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorReportingLambda : suspend (FlowCollector<*>, Throwable) -> Unit {

    /**
     * Reports the cause through AppLogger.error and does not rethrow it.
     */
    override suspend fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        AppLogger.error(cause)
    }
}

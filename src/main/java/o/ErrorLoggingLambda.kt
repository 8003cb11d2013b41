/*
 * Has the shape of a flow catch action: it logs the cause's text and emits nothing.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorLoggingLambda : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        AppLogger.log("Error $cause")
    }
}

/*
 * Runs each submitted task immediately on the calling thread, never asynchronously.
 */
package o

import java.util.concurrent.Executor

class LinkifyExecutor: Executor {
    override fun execute(runnable: Runnable) {
        runnable.run()
    }
}

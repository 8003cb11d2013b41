/*
 * Makes a plain Runnable usable as a BackgroundRunnable by delegating onRun to it.
 */
package o

internal class RunnableWrapper(private val asyncCustomMetric: Runnable) : BackgroundRunnable() {

    override fun onRun() = asyncCustomMetric.run()
}

/*
 * A Runnable that, when run, calls startWork on the runtime's processor, passing the stored string
 * and extras.
 */
package o

import androidx.work.WorkerParameters

public class Pager(
    private val menu: WorkRuntime,
    private val s: String?,
    private val parcelizer: WorkerParameters.RuntimeExtras?
) : Runnable {
    override fun run() {
        menu.processor.startWork(s, parcelizer)
    }
}

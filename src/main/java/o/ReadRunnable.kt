/*
 * Cancellable whose write call simply forwards to the handle's read.
 */
package o

class ReadRunnable(private val parcelizer: ParentScope.Handle) : Cancellable {
    override fun write() {
        parcelizer.read()
    }
}

package o

class ControllerDetacher(private val writer: NdkNetworkInfoDataWriter) : Disposable {
    /**
     * Disposing clears the writer's controller first, then its listener, both to null.
     */
    override fun write() {
        writer.setController(null)
        writer.setListener(null)
    }
}

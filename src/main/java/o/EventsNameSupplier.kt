/*
 * Supplies a fixed event-stream name string, and nests a Task that hands the work to its source's
 * worker.
 */
package o

class EventsNameSupplier : ProvidedValues.ValueSupplier<String> {

    class EventsRunner(private val source: EventsSource): Task {
        companion object {
            @JvmField
            val instance = EventsNameSupplier()
        }

        override fun run() {
            source.worker.process()
        }
    }

    override fun get(): String {
        return "com.google.android.datatransport.events"
    }

}

/*
 * Two-argument callback that ignores its text and extra arguments entirely.
 */
package o

object NoOpStringConsumer : Function2<String, Any?, Unit> {
    override fun invoke(text: String, extra: Any?) {
        // do nothing
    }
}

/*
 * Forwards each emitted value to the loader on the main thread. Emit switches to the given context
 * plus Dispatchers.Main.immediate, waits for the loader, and only then stores the value.
 */
package o

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class TypefaceResultReader<T>(
    @JvmField var loader: TypefaceLoader<T>,
    context: CoroutineContext
) :
    ResultSink<T> {
    private val mainContext = context + Dispatchers.Main.immediate
    override suspend fun emit(value: T) = withContext(mainContext) {
        loader.await()
        loader.store(value)
    }
}

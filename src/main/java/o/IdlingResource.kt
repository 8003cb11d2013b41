package o

import java.util.concurrent.atomic.AtomicInteger

/**
 * The loaders' busy counter (what a UI test waits on): each load acquires it once and releases it when its first
 * value is out ([IdlingResourceUtils.decrement]); idle while the count is 0.
 */
class IdlingResource {

    private val count = AtomicInteger(0)

    fun acquire() {
        count.incrementAndGet()
    }

    fun increment() = acquire()

    fun release() {
        count.updateAndGet { if (it > 0) it - 1 else 0 }
    }

    val isIdle: Boolean get() = count.get() == 0
}

object IdlingResourceUtils {

    @JvmStatic
    fun decrement(resource: IdlingResource) = resource.release()
}

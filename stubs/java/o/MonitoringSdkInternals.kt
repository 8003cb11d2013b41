// Stand-in for internal types of the monitoring SDK (not served) that its bundled pieces in this tree
// (part L-DD: type filters, loading functions, counters, thread helpers) name. Each holds only what those
// pieces call; most are named only as types. Nothing here records or sends anything.
package o

import androidx.compose.ui.graphics.Color

interface ActionTrackingStrategy

interface AnrDetector

interface AnrDetectorExecutorService

interface AnrDetectorInitializer

interface AnrExecutor

interface BackgroundEvent

interface RumResourceKindCompanion

class RumResourceKind private constructor() {
    companion object
}

interface UnregisterTracking

interface UnregisterTrackingStrategies

interface VitalMonitors

interface VitalReaders

interface SessionStarted

interface SpanEvent

interface RumEvent

interface ViewTrackingSource

interface PluginProvider

open class BaseMetric

open class RenderMetric

open class TimeCounterBase

open class BaseState

/** A span of positions from [start] to [end]. */
interface LoadingTimer {
    fun start(): Int

    fun end(): Int
}

interface ViewLoadingTimer {
    /** The size [write] of what is laid out inside a [LoadingTimer]'s span. */
    interface ViewLoadingInfo {
        fun write(): Int
    }
}

/** A runnable whose work is [onRun]. */
abstract class BackgroundRunnable : Runnable {
    abstract fun onRun()

    final override fun run() = onRun()
}

/** Colors packed in a Long, compared, hashed and shown as the UI toolkit's [Color] does. */
object ColorSupport {
    fun equalsColor(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())

    fun hashColor(color: Long): Int = Color(color.toULong()).hashCode()

    fun displayColor(color: Long): String = Color(color.toULong()).toString()
}

/** A typed key of a [VitalDataAccess]. */
class VitalData<T>

interface VitalDataAccess {
    fun <T> read(key: VitalData<T>): T?

    fun <T> readOrDefault(key: VitalData<T>, defaultValue: T?): T?

    fun <T> write(key: VitalData<T>, value: T?)
}

interface Monitor

class EventStorage

class DefaultMonitor(val eventStorage: EventStorage) : Monitor

/** The monitoring SDK's raw events; only the resource-timing wait its loading-type piece extends. */
abstract class RumRawEvent {
    open class WaitForResourceTiming : RumRawEvent()
}

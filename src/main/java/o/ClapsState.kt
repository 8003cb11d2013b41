package o

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.State

/** Posts and cancels runnables after a delay (o.MainThreadScheduler: on the main looper). */
interface Scheduler {
    fun cancel(runnable: Runnable)

    fun postDelayed(delay: Long, runnable: Runnable)
}

/** Makes the handler of a looper (o.MainThreadScheduler's main-looper handler). */
object HandlerFactory {
    @JvmStatic
    fun create(looper: Looper): Handler = Handler(looper)
}

/**
 * What the live-stream screen tells the clapping box (o.MainThreadScheduler.clappingBox) about the panel below it:
 * shown in full ([expandedState]) or in part ([partlyExpandedState]); the box keeps its claps clear of it.
 */
class ClapsState(
    @JvmField val expandedState: State<Boolean>,
    @JvmField val partlyExpandedState: State<Boolean>,
)

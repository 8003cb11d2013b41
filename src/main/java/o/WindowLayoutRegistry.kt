/*
 * Fans window layout updates from the extensions component out to observers grouped by activity.
 * Each activity gets at most one bridging listener registered with the component, and observers
 * attach to that bridge. A reverse map from observer to activity lets removal find the right
 * bridge. The registry lock guards both maps, while each bridge's own lock guards its observer set
 * and cached snapshot. The component registration is dropped once an activity's last observer is
 * removed.
 */
package o

import android.app.Activity
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer
import kotlin.concurrent.withLock

/**
 * Manages window layout listeners for activities.
 */
class WindowLayoutRegistry(
    private val component: WindowLayoutComponent
) : WindowBackend {

    private val lock = ReentrantLock()
    /**
     * A bridge's presence here means the component already holds a registration for that activity.
     */
    private val activityListeners = mutableMapOf<Activity, ActivityWindowLayoutListener>()
    /**
     * Reverse index used by removal, since the observer alone does not name its activity.
     */
    private val observerActivities = mutableMapOf<androidx.core.util.Consumer<androidx.window.layout.WindowLayoutInfo>, Activity>()

    /**
     * Adds a listener for window layout changes.
     *
     * @param activity The activity to monitor
     * @param executor Not used
     * @param observer Callback to receive layout updates
     */
    override fun addWindowLayoutInfoListener(
        activity: Activity,
        executor: Executor,
        observer: androidx.core.util.Consumer<androidx.window.layout.WindowLayoutInfo>
    ) {
        lock.withLock {
            // An activity that already has a bridge only gains the observer; the component is not
            // registered a second time.
            val listener = activityListeners[activity]
            if (listener != null) {
                listener.addObserver(observer)
                observerActivities[observer] = activity
                return
            }

            val newListener = ActivityWindowLayoutListener(activity)
            activityListeners[activity] = newListener
            observerActivities[observer] = activity
            // The observer is attached before the component registration, so an update the
            // component delivers right away is not missed.
            newListener.addObserver(observer)
            component.addWindowLayoutInfoListener(activity, newListener)
        }
    }

    /**
     * Removes a previously registered listener.
     *
     * @param observer The callback to remove
     */
    override fun removeWindowLayoutInfoListener(observer: androidx.core.util.Consumer<androidx.window.layout.WindowLayoutInfo>) {
        lock.withLock {
            // An unknown observer, or one whose activity has no bridge, returns without any
            // change.
            val activity = observerActivities[observer] ?: return
            val listener = activityListeners[activity] ?: return

            // The bridge's lock is also taken because accept iterates the observer set under it.
            listener.observersLock.withLock {
                listener.observers.remove(observer)
            }
            observerActivities.remove(observer)

            // Stop listening for the activity once no observers remain
            if (listener.observers.isEmpty()) {
                component.removeWindowLayoutInfoListener(listener)
                activityListeners.remove(activity)
            }
        }
    }

    /**
     * Internal listener that bridges the extensions API with our observer pattern.
     */
    private class ActivityWindowLayoutListener(
        private val activity: Activity
    ) : Consumer<WindowLayoutInfo> {

        internal val observersLock = ReentrantLock()
        internal val observers = mutableSetOf<androidx.core.util.Consumer<androidx.window.layout.WindowLayoutInfo>>()
        /**
         * Last mapped layout, kept so an observer added later receives the current state
         * immediately.
         */
        private var lastSnapshot: androidx.window.layout.WindowLayoutInfo? = null

        override fun accept(info: WindowLayoutInfo) {
            observersLock.withLock {
                // Mapping and fan-out both run under the lock, so observers are called while it is
                // held, on whichever thread invoked accept.
                val mappedSnapshot = WindowLayoutInfoMapper.snapshot(activity, info)
                lastSnapshot = mappedSnapshot
                observers.forEach { it.accept(mappedSnapshot) }
            }
        }

        fun addObserver(observer: androidx.core.util.Consumer<androidx.window.layout.WindowLayoutInfo>) {
            observersLock.withLock {
                // A late observer first gets the cached snapshot, then joins the set; while no
                // update has arrived the snapshot is null and nothing is replayed.
                lastSnapshot?.let { snapshot ->
                    observer.accept(snapshot)
                }
                observers.add(observer)
            }
        }
    }
}

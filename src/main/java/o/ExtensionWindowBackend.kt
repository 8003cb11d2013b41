@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import android.app.Activity
import android.content.Context
import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.adapter.sidecar.ExtensionInterfaceCompat
import androidx.window.layout.adapter.sidecar.SidecarCompat
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A [WindowBackend] that forwards listeners to an [ExtensionInterfaceCompat], or reports an empty
 * [WindowLayoutInfo] when no adapter is available.
 */
class ExtensionWindowBackend internal constructor(
    private val extensionAdapter: ExtensionInterfaceCompat?
) : WindowBackend {

    /**
     * Copy-on-write, so the adapter callback can iterate while listeners are added or removed on
     * other threads.
     */
    private val listeners: CopyOnWriteArrayList<ListenerRecord> = CopyOnWriteArrayList()

    /**
     * Registered once per backend. Each layout change from the adapter goes to the records of the
     * reported activity.
     */
    init {
        extensionAdapter?.setExtensionCallback(LayoutChangeListener())
    }

    override fun addWindowLayoutInfoListener(
        activity: Activity,
        executor: Executor,
        consumer: Consumer<WindowLayoutInfo>
    ) {
        lock.withLock {
            // With no adapter the consumer gets one empty layout and is not stored, so a later
            // removal has nothing to undo.
            if (extensionAdapter == null) {
                consumer.accept(WindowLayoutInfo(emptyList()))
                return@withLock
            }

            // Checked before the new record is added, so the adapter is told about an activity
            // only for its first listener.
            val activityAlreadyRegistered = listeners.any { it.activity == activity }
            val record = ListenerRecord(activity, executor, consumer)
            listeners.add(record)

            if (activityAlreadyRegistered) {
                // firstOrNull finds an older record, since the new one is last. A later listener
                // gets the last known layout at once; if none was reported yet, it waits for the
                // next change.
                val lastWindowLayoutInfo = listeners.firstOrNull { activity == it.activity }
                    ?.lastReportedInfo
                if (lastWindowLayoutInfo != null) {
                    record.lastReportedInfo = lastWindowLayoutInfo
                    record.executor.execute {
                        record.consumer.accept(lastWindowLayoutInfo)
                    }
                }
            } else {
                extensionAdapter.onWindowLayoutChangeListenerAdded(activity)
            }
        }
    }

    override fun removeWindowLayoutInfoListener(
        consumer: Consumer<WindowLayoutInfo>
    ) {
        lock.withLock {
            if (extensionAdapter == null) {
                // Without an adapter no listeners are kept; adding one only reports an empty
                // layout.
                return
            }
            // Matched by identity, so a consumer registered for several activities is removed from
            // all of them.
            val recordsToRemove = listeners
                .filter { it.consumer === consumer }
            listeners.removeAll(recordsToRemove)
            // Runs after removeAll, so the adapter hears of an activity only once no record for it
            // remains.
            recordsToRemove.forEach { record ->
                removeActivity(record.activity)
            }
        }
    }

    private fun removeActivity(activity: Activity) {
        if (listeners.any { it.activity == activity }) {
            return
        }
        extensionAdapter?.onWindowLayoutChangeListenerRemoved(activity)
    }

    /**
     * A listener registered at the adapter that passes each [WindowLayoutInfo] on to the
     * records of the same activity.
     */
    inner class LayoutChangeListener : ExtensionInterfaceCompat.ExtensionCallbackInterface {
        override fun onWindowLayoutChanged(
            activity: Activity,
            windowLayoutInfo: WindowLayoutInfo
        ) {
            // Each record keeps the info before dispatch, so listeners added later for this
            // activity can be sent it.
            listeners
                .filter { it.activity == activity }
                .forEach { recordToNotify ->
                    recordToNotify.lastReportedInfo = windowLayoutInfo
                    recordToNotify.executor.execute {
                        recordToNotify.consumer.accept(windowLayoutInfo)
                    }
                }
        }
    }

    /**
     * An object to hold a [Executor] and [Consumer] pair for notifying of updates to
     * [WindowLayoutInfo].
     */
    class ListenerRecord(
        val activity: Activity,
        val executor: Executor,
        val consumer: Consumer<WindowLayoutInfo>
    ) {
        var lastReportedInfo: WindowLayoutInfo? = null
    }

    companion object {
        @Volatile
        private var instance: ExtensionWindowBackend? = null
        private val lock = ReentrantLock()

        fun getOrCreate(context: Context): ExtensionWindowBackend {
            // The volatile read skips the lock once an instance exists. The second check under the
            // lock stops two threads from each creating a backend.
            if (instance == null) {
                lock.withLock {
                    if (instance == null) {
                        val adapter = createAdapter(context)
                        instance = ExtensionWindowBackend(adapter)
                    }
                }
            }

            return instance!!
        }

        /**
         * Returns a [SidecarCompat] adapter when the sidecar version is at least the minimum
         * version and the adapter accepts it, else null.
         */
        private fun createAdapter(context: Context): ExtensionInterfaceCompat? =
            try {
                // A null version compares as -1 and takes the same path as a version below the
                // minimum.
                when (
                    SidecarCompat.sidecarVersion
                        ?.let { if (SidecarWindowBackend.isSidecarVersionSupported(it)) 0 else -1 } ?: -1
                ) {
                    in Int.MIN_VALUE..-1 -> {
                        // No sidecar version, or one below the minimum.
                        null
                    }

                    in 0..Int.MAX_VALUE -> {
                        val instance = SidecarCompat(context)
                        // The adapter is kept only if read() passes. Otherwise null makes the
                        // backend report empty layouts.
                        if (instance.validateExtensionInterface()) instance else null
                    }
                    else -> {
                        null
                    }
                }
            } catch (throwable: Throwable) {
                // Any failure while creating the sidecar adapter means no adapter.
                null
            }
    }
}

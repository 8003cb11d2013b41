@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import android.app.Activity
import android.content.Context
import androidx.window.core.ConsumerAdapter
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.layout.SafeWindowLayoutComponentProvider
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowInfoTrackerDecorator
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.Flow

/**
 * Provides the [WindowLayoutInfo] of an activity.
 */
interface WindowLayoutProvider {

    /**
     * Returns a [Flow] intended for a screen to observe its [WindowLayoutInfo].
     * @see [WindowLayoutInfo]
     */
    fun windowLayoutInfoFlow(activity: Activity): Flow<WindowLayoutInfo>

    companion object Holder {
        private val TAG = WindowLayoutProvider::class.simpleName
        private var decorator: WindowInfoTrackerDecorator = object : WindowInfoTrackerDecorator {
            override fun decorate(tracker: WindowInfoTracker): WindowInfoTracker = tracker
        }

        /**
         * Returns a backend on the window layout component when one is available, else the
         * shared [ExtensionWindowBackend].
         */
        fun windowBackend(context: Context): WindowBackend {
            // Any Throwable while looking up or wrapping the component counts as no component, so
            // this call falls back instead of throwing.
            val backend = try {
                val component: WindowLayoutComponent? =
                    WindowLayoutProvider::class.java.classLoader?.let { loader ->
                        SafeWindowLayoutComponentProvider(loader, ConsumerAdapter(loader)).windowLayoutComponent
                    }
                if (component != null) WindowLayoutRegistry(component) else null
            } catch (e: Throwable) {
                null
            }
            // The fallback is one process-wide instance shared by every caller.
            return backend ?: ExtensionWindowBackend.getOrCreate(context)
        }
    }
}

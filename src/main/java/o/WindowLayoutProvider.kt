package o

import android.app.Activity
import android.content.Context
import androidx.window.extensions.layout.WindowLayoutComponent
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
        private var decorator: WindowInfoDecorator = DefaultWindowInfoDecorator

        /**
         * Returns a backend on the window layout component when one is available, else the
         * shared [ExtensionWindowBackend].
         */
        fun windowBackend(context: Context): WindowBackend {
            // Any Throwable while looking up or wrapping the component counts as no component, so
            // this call falls back instead of throwing.
            val backend = try {
                val component: WindowLayoutComponent? =
                    WindowLayoutComponentProvider.windowLayoutComponent
                if (component != null) WindowLayoutComponentBackend(component) else null
            } catch (e: Throwable) {
                null
            }
            // The fallback is one process-wide instance shared by every caller.
            return backend ?: ExtensionWindowBackend.getOrCreate(context)
        }
    }
}

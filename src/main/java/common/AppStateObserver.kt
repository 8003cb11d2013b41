package common

import androidx.lifecycle.Observer
import com.prirero.android.di.ComponentManager

/** Watches the app's event state for [ComponentManager]: once an event is shown in the foreground, its "on show" app scripts run. */
class AppStateObserver(private val manager: ComponentManager) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) ComponentManager.onShowAppScripts(manager)
    }
}

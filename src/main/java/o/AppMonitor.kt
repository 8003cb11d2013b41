package o

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver

/**
 * The app's monitoring entry: the Application hands itself over at start, and registers the
 * process-lifecycle observer this gives on the process lifecycle.
 */
object AppMonitor {

    @Volatile
    @JvmStatic
    var application: Application? = null
        private set

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    private val observer = object : DefaultLifecycleObserver {}

    @JvmStatic
    fun lifecycleObserver(): Any = observer
}

package o

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.prirero.android.di.ComponentManager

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

    private var observer: ComponentManager? = null

    /** The running app's [ComponentManager]; the one of an earlier Application of this process leaves the process lifecycle. */
    @JvmStatic
    fun lifecycleObserver(): Any {
        observer?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        return ComponentManager().also { observer = it }
    }
}

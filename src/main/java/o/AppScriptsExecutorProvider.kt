package o

import com.prirero.android.appscripts.AppScriptsExecutor

/** The app's app-script executor under the name o.NoteParentInfoLoader asks it by. */
object AppScriptsExecutorProvider {
    @JvmStatic
    fun getAppScriptsExecutor(): AppScriptsExecutor = ServiceLocator.appScriptsExecutor()
}


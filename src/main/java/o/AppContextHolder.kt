package o

import android.content.Context

/** The application context under the name o.InterceptRequestLambda calls (home: o.sample). */
object AppContextHolder {
    @JvmStatic
    fun getAppContext(): Context = sample.current()
}

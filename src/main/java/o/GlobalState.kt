package o

import com.prirero.android.appscripts.AppScriptsExecutor
import okhttp3.OkHttpClient

/** The app-wide HTTP client and app-script runner under the names o.InterceptRequestLambda calls (homes: o.HttpClientHolder, o.AppComponents). */
object GlobalState {
    @JvmStatic
    fun getHttpClient(): OkHttpClient = HttpClientHolder.getClient()

    @JvmStatic
    fun getAppScriptsExecutor(): AppScriptsExecutor = AppComponents.appScriptsExecutor()
}

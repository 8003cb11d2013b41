package o

import android.content.Context
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException

/**
 * Where the activation info comes from: the platform (GET `<api>/activation_info`), or, offline, the copy last
 * loaded from it (kept in the app's preferences). Blocking: callers run it off the main thread.
 */
object ActivationInfoSource {
    private const val PREFS_NAME = "ActivationInfoSource"
    private const val INFO_KEY = "activation_info"

    /** The platform's activation info; when the platform can't be reached, the copy last loaded. */
    @JvmStatic
    fun loadOnline(): ActivationInfo {
        val json = try {
            JsonApiClient(ApiConfig.baseUrl() + "/activation_info").get().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body.isNullOrEmpty()) throw IOException("activation info: HTTP " + response.code)
                body
            }
        } catch (e: IOException) {
            AppLogger.error(e, "activation info not loaded, the last copy is used")
            return loadOffline()
        }
        val info = parse(json)
        preferences().edit().putString(INFO_KEY, json).apply()
        return info
    }

    /** The activation info last loaded from the platform (empty when it was never loaded). */
    @JvmStatic
    fun loadOffline(): ActivationInfo =
        preferences().getString(INFO_KEY, null)?.let { parse(it) } ?: ActivationInfo()

    private fun parse(json: String): ActivationInfo =
        ObjectMapperFactory.getMapper().readValue(json, ActivationInfo::class.java)

    private fun preferences() = sample.current().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}

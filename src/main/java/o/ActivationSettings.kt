package o

import android.content.Context

/**
 * The activation server setting: the server the activation info is loaded from (preference `activation_server` of
 * `activation_settings`); empty means the app's own API server (AppContext.getDefaultServer()).
 */
object ActivationSettings {
    @JvmStatic
    fun getActivationServer(): String =
        sample.current().getSharedPreferences("activation_settings", Context.MODE_PRIVATE)
            .getString("activation_server", "") ?: ""
}

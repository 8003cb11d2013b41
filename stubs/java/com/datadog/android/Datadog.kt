// Stand-in for the monitoring SDK (Datadog Android SDK v1, not served on Maven Central): a plain local
// monitoring service. It keeps what the app hands it (credentials, configuration, consent, user info)
// and starts the configured view tracking; it sends nothing anywhere.
package com.datadog.android

import android.app.Application
import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent

object Datadog {
    @Volatile
    var credentials: Credentials? = null
        private set

    @Volatile
    var configuration: Configuration? = null
        private set

    @Volatile
    var trackingConsent: TrackingConsent? = null
        private set

    @Volatile
    var userId: String? = null
        private set

    @Volatile
    var userExtraInfo: Map<String, Any?> = emptyMap()
        private set

    /** True once [initialize] has run; later calls are ignored, as a second start of the SDK would be. */
    val isInitialized: Boolean
        get() = credentials != null

    @JvmStatic
    @Synchronized
    fun initialize(context: Context, credentials: Credentials, configuration: Configuration, trackingConsent: TrackingConsent) {
        if (isInitialized) return
        this.credentials = credentials
        this.configuration = configuration
        this.trackingConsent = trackingConsent
        val app = context.applicationContext as? Application ?: return
        configuration.viewTrackingStrategy?.register(app)
    }

    @JvmStatic
    fun setUserInfo(id: String? = null, extraInfo: Map<String, Any?> = emptyMap()) {
        userId = id
        userExtraInfo = extraInfo.toMap()
    }
}

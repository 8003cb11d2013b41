package shared

import o.AppComponents

/** Makes sure the app's components are started when a service runs without the app having been opened. */
class ServiceInitializer private constructor() {

    fun initialize() {
        val components = AppComponents.getInstance()
        if (!components.started) components.start()
    }

    companion object {
        @JvmStatic
        val instance = ServiceInitializer()
    }
}

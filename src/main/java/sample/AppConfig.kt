package sample

/** The running app's brand, scheme and device id under the name the request helpers give them (home: o.sample). */
class AppConfig private constructor() {
    fun getBranding(): String = o.sample.current().branding()

    fun getScheme(): String = o.sample.current().scheme()

    fun getDeviceId(): String = o.sample.current().getUdidOrKey()

    companion object {
        private val instance = AppConfig()

        @JvmStatic
        fun getInstance(): AppConfig = instance
    }
}

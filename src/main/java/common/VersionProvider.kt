package common

import o.sample

/** The app's version as the platform is told it (versionName of the installed package). */
class VersionProvider private constructor() {

    fun appVersion(): String = try {
        val app = sample.instance
        app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    companion object {
        @JvmStatic
        val instance = VersionProvider()
    }
}

package o

import common.DeviceInfo

/** The app's language as the request helpers send it (home: common.DeviceInfo). */
object LocaleHelper {
    @JvmStatic
    fun getLanguage(): String = DeviceInfo.languageCode()
}

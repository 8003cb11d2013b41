package common

import android.content.res.Resources
import android.os.Build
import java.util.Locale

/** What the app tells the platform about the device: model, OS and languages (home of the `DeviceInfo` helper names). */
object DeviceInfo {

    @JvmStatic
    fun platform(): String = "android"

    @JvmStatic
    fun getOsName(): String = "Android"

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getDeviceName(): String = Build.DEVICE ?: ""

    /** Maker and model, e.g. "Google Pixel 8"; the model alone when it already starts with the maker. */
    @JvmStatic
    fun getDeviceLongName(): String {
        val maker = Build.MANUFACTURER ?: ""
        val model = Build.MODEL ?: ""
        return if (model.startsWith(maker, ignoreCase = true)) model else "$maker $model".trim()
    }

    @JvmStatic
    fun getSystemLocale(): Locale = Resources.getSystem().configuration.locales[0]

    @JvmStatic
    fun currentLocale(): Locale = Locale.getDefault()

    @JvmStatic
    fun languageCode(): String = currentLocale().language

    @JvmStatic
    fun getSystemLanguage(): String = getSystemLocale().language

    @JvmStatic
    fun getSystemIso639Language(): String = getSystemLocale().isO3Language

    @JvmStatic
    fun getSystemDefaultLocaleString(): String = getSystemLocale().toString()

    /** A tablet, or a foldable's unfolded screen: the smallest screen side is 600dp or more. */
    fun isTabletOrFoldable(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}

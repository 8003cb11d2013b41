package o

import java.util.Locale

/** The device's language. */
object LocaleProvider {

    @JvmStatic
    fun defaultLanguage(): String = Locale.getDefault().language
}

package o

import android.os.LocaleList
import android.text.style.LocaleSpan
import java.util.Locale

object LocaleSpanFactory {
    fun create(value: LocaleWrapperList): Any {
        val locales = collectLocales(value)
        return LocaleSpan(LocaleList(*locales))
    }

    fun applyLocales(target: LocaleTarget, value: LocaleWrapperList) {
        val locales = collectLocales(value)
        target.setTextLocales(LocaleList(*locales))
    }

    /**
     * Throws if any element's localeValue is null or not a LocaleHolder; list order is kept.
     */
    private fun collectLocales(value: LocaleWrapperList): Array<Locale> =
        value.map { (it.localeValue!! as LocaleHolder).locale }.toTypedArray()
}

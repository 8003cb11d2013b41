/*
 * Converts a Compose locale list into a platform LocaleList, either wrapped in a LocaleSpan or set
 * as a Paint's text locales. Both paths share one conversion that keeps the list order.
 */
package o

import android.graphics.Paint
import androidx.compose.ui.text.intl.LocaleList
import android.text.style.LocaleSpan
import java.util.Locale

object LocaleSpanFactory {
    /**
     * The span is returned typed as Any.
     */
    fun create(value: LocaleList): Any {
        val locales = collectLocales(value)
        return LocaleSpan(android.os.LocaleList(*locales))
    }

    fun applyLocales(target: Paint, value: LocaleList) {
        val locales = collectLocales(value)
        target.setTextLocales(android.os.LocaleList(*locales))
    }

    /**
     * Each element's platform locale, in list order.
     */
    private fun collectLocales(value: LocaleList): Array<Locale> =
        value.map { it.platformLocale }.toTypedArray()
}

package app

import o.Translator

/** Texts of a nav screen's keys (written from app.NavView): scoped by the screen's nav type, as o.BaseNavPresenter.localized. */
object I18nHelper {
    /** The text of [key] in the doc's own [i18n], else under "<navType>.<key>", else the event's. */
    @JvmStatic
    fun localize(key: String, navType: String, i18n: Map<String, Any?>?): String {
        val translator = Translator.instance
        val own = translator.lookup(key, i18n)
        if (own != key) return own
        val scoped = translator.translate("$navType.$key")
        if (scoped != "$navType.$key") return scoped
        return translator.translate(key)
    }

    /** The key of a nav-type-scoped key "<navType>.<key>", without its scope. */
    @JvmStatic
    fun unlocalize(key: String, navType: String): String = key.removePrefix("$navType.")
}

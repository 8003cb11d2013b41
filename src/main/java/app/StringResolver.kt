package app

import android.text.TextUtils
import android.util.Pair
import common.DeviceInfo
import java.util.Locale

/**
 * Resolves string translations.
 */
class StringResolver : StringLookup {

    private var data: Map<String, Any?> = HashMap()

    override fun setData(data: Map<String, Any?>) {
        this.data = data
    }

    override fun getString(key: String?): String {
        return format(key, arrayOf<Any>())
    }

    override fun format(key: String?, vararg params: Any?): String {
        // A null key yields an empty string without any lookup.
        if (key == null) return ""
        val template = discoverString(key)
        // Every parameter reaches the template.
        return String.format(template, *params)
    }

    /**
     * Runs searches over the loaded and the default translations to discover a string.
     *
     *
     * The call *should* return a valid string.
     */
    private fun discoverString(key: String?): String {
        // resolvePath signals failure by returning the key itself, so equality with the key means
        // not found. The defaults are searched with isInternal true, so their language comes from
        // the device locale rather than the event's languages.
        var template = resolvePath(key, getTranslations(), null, false)
        // If our search failed, we can try again with the default translations
        if (template == key) template = resolvePath(key, TranslationDefaults.defaultTranslations(), null, true)
        return template
    }

    /**
     * Resolves a path by searching a language stack until a path can be discovered.
     */
    private fun resolvePath(path: String?,
                            languageStack: Map<String, Any?>,
                            language: String?,
                            isInternal: Boolean): String {
        // A null or empty path returns "", so path is non-null below and the final result!! always
        // has a value.
        if (TextUtils.isEmpty(path)) return ""
        // With no translations the path itself comes back, which callers read as not found.
        if (languageStack.isEmpty()) return path ?: ""

        var data: Map<String, Any?> = languageStack
        // The dot is escaped because split takes a regex here.
        val pathKeys = path?.split("\\.".toRegex())?.toTypedArray() ?: emptyArray()

        // Walk down the hierarchy of keys given by the dotted path until a lookup fails.
        // For example, 'Contacts.Details.Header' looks up 'Contacts', then 'Details' inside it,
        // then 'Header' inside that.
        var discovered: Pair<Map<String, Any?>?, String?>? = null
        // deep counts down, so pathKeys.size - deep walks the indices forward: three keys give
        // indices 0, 1, 2.
        for (deep in pathKeys.size downTo 1) {
            // if the key cannot be found, bail
            if (!data.containsKey(pathKeys[pathKeys.size - deep])) break
            val result = data[pathKeys[pathKeys.size - deep]]
            // A String anywhere on the path ends the walk and is returned even if keys remain: for
            // 'A.B', a String under 'A' is the result. Any other non-map value leaves nothing
            // discovered.
            if (result !is Map<*, *>) {
                // set the final string
                if (result is String) {
                    discovered = Pair(null, result)
                }
                break
            }

            // at the last key, this map holds the translations per language
            data = result as Map<String, Any?>
            // Only the map under the last key becomes a candidate; a walk that stops earlier
            // discovers nothing.
            if (deep == 1) {
                discovered = Pair(result, null)
            }
        }

        // if discovered is null at this point, we have no chance of finding the path
        if (discovered == null) return path ?: ""

        // At this point, we either have a string, or we have a set of
        // translations keyed by language code.
        //
        // First is automatic, second requires language processing
        var result = if (discovered.second != null) {
            discovered.second // this is automatic
        } else {

            // if a language is given, it is looked up directly, then without its
            // region, then by its first two letters; otherwise the language is
            // resolved from the preferred languages or the device locale
            (if (language != null) lookupKey(language, discovered.first!!)
            else lookup(discovered.first!!, isInternal))
        }

        // if we have a valid result here, we use it, otherwise the path itself.
        if (result == null) result = path
        return result!!
    }

    /**
     * Searches a map of languages for a translation.
     */
    override fun lookup(keys: Map<String, Any?>, isInternal: Boolean): String? {
        // Internal lookups and an empty preferred-language list both resolve by the device locale.
        return if (preferredLanguages().isEmpty() || isInternal) resolveLocale(keys)
        else findLanguageKey(keys)
    }

    /**
     * Automatic language resolver
     */
    override fun getStringForLocale(key: String): String {
        var string: String?
        val locale = currentLocaleTag().lowercase(Locale.getDefault())
        // Order: loaded translations in the current locale, defaults in that locale, defaults in
        // English, then loaded translations through the preferred-language lookup. The tag is
        // lowercased, e.g. "en-us", and matching ignores case.
        string = resolvePath(key, getTranslations(), locale, false)
        if (string == key) string = resolvePath(key, TranslationDefaults.defaultTranslations(), locale, false)
        if (string == key) string = resolvePath(key, TranslationDefaults.defaultTranslations(), Locale.ENGLISH.language, false)
        if (string == key) string = resolvePath(key, getTranslations(), null, false)
        return string!!
    }

    override fun getString(key: String, data: Map<String, Any?>): String {
        val locale = currentLocaleTag().lowercase(Locale.getDefault())
        // The given map is tried in the current locale, then in English, before the loaded and
        // default translations.
        var string: String? = resolvePath(key, data, locale, false)
        if (string == key) { // try again with English
            string = resolvePath(key, data, Locale.ENGLISH.language, false)
        }
        if (string == key) { // search the loaded and the default translations
            string = getStringForLocale(key)
        }
        return string!!
    }

    /**
     * With isInternal true, the language comes from the device locale and the event's languages
     * are ignored.
     */
    override fun resolveNested(path: String, data: Map<String, Any?>): String {
        return resolvePath(path, data, null, true)
    }

    /**
     * Looks up a key within a category of the translations.
     */
    @Deprecated("Use find", ReplaceWith("find"))
    override fun translate(key: String, category: String): String {
        // The category must exist and hold a map, otherwise the cast throws.
        return resolvePath(key, getTranslations()[category] as Map<String, Any?>, null, false)
    }

    /**
     * Method should not be used.
     */
    @Deprecated("Use find", ReplaceWith("find"))
    override fun translate(key: String, category: String, initial: Map<String, Any?>?): String {
        // A null or empty initial map is skipped; otherwise it is searched directly, then under
        // the category, before the loaded translations.
        initial?.takeIf { it.isNotEmpty() }?.let {
            val initialPath = resolvePath(key, it, null, false)
            if (initialPath != key) return initialPath
            val categoryPath = resolvePath(key, it[category] as? Map<String, Any?> ?: emptyMap(), null, false)
            if (categoryPath != key) return categoryPath
        }
        return translate(key, category)
    }

    override fun translate(key: String): String {
        // Keys resolve under the "static" category of the loaded translations.
        return resolvePath(key, getTranslations()["static"] as Map<String, Any?>, null, false)
    }

    private fun lookupKey(language: String?, data: Map<String, Any?>): String? {
        language ?: return null
        // Tries the exact tag, then for tags longer than six characters drops the last three, then
        // the first two letters. "zh-hant-tw" (10) tries "zh-hant-tw", "zh-hant", "zh"; "en-us"
        // (5) tries "en-us", then "en". A language shorter than two characters throws at substring
        // once the earlier tries fail.
        val lookup = findKeyIgnoreCase(language, data)
                ?: (if (language.length > 6) findKeyIgnoreCase(language.substring(0, language.length - 3), data) else null)
                ?: findKeyIgnoreCase(language.substring(0, 2), data)
        // Non-string values come back through toString; a missing key gives null.
        return data[lookup]?.toString() ?: return null
    }

    /**
     * Returns the first case-insensitive match in the map's iteration order, keeping the map's own
     * spelling.
     */
    private fun findKeyIgnoreCase(compare: String, data: Map<String, Any?>): String? {
        for (set in data.keys) {
            if (set.equals(compare, ignoreCase = true)) {
                return set
            }
        }
        return null
    }

    private fun findLanguageKey(data: Map<String, Any?>): String? {
        // Preferred languages are tried in order; the first one present in the map wins.
        for (i in preferredLanguages().indices) {
            val current = preferredLanguages()[i]
            for (set in data.keys) {
                if (set.equals(current, ignoreCase = true)) {
                    return lookupKey(current, data)
                }
            }
        }
        return null
    }

    private fun resolveLocale(languages: Map<String, Any?>): String? {
        // Example: tag "de-AT" with only "de" and "en" keys; the full tag is missing so "en" is
        // chosen, then the language code "de" overrides it because it is present.
        val locale = currentLocaleTag()
        val language = DeviceInfo.languageCode()
        val fallback = Locale.US.language

        // attempt the full locale
        var resolved = locale

        // fall back to English when the locale is missing
        if (findKeyIgnoreCase(resolved, languages) == null) resolved = fallback

        // prefer the language if provided
        if (findKeyIgnoreCase(language, languages) != null) resolved = language

        // return whatever result
        return lookupKey(resolved, languages)
    }

    /**
     * Returns the language, "-" and the device country, e.g. "en-US"; an empty country leaves a
     * trailing "-". Chinese first becomes "zh-Hant" or "zh-Hans", giving e.g. "zh-Hant-TW".
     */
    private fun currentLocaleTag(): String {
        var language = DeviceInfo.languageCode()

        if (language.equals("zh", ignoreCase = true)) {
            val locale = Locale.getDefault()
            val region = locale.country
            val tag = locale.toLanguageTag()

            // check the script in the language tag
            language = when {
                // A script in the tag wins; otherwise HK, TW and MO map to zh-Hant and any other
                // region to zh-Hans.
                tag.lowercase(Locale.getDefault()).contains("Hant".lowercase(Locale.getDefault())) -> "zh-Hant"
                tag.lowercase(Locale.getDefault()).contains("Hans".lowercase(Locale.getDefault())) -> "zh-Hans"
                else -> {

                    // look for regional properties
                    if ("HK".equals(region, ignoreCase = true) ||
                            "TW".equals(region, ignoreCase = true) ||
                            "MO".equals(region, ignoreCase = true)) "zh-Hant"
                    else "zh-Hans"
                }
            }
        }

        return language + "-" + Locale.getDefault().country
    }

    /**
     * Returns the event's languages with the one matching the current locale first,
     * a single language as is, or an empty list if none matches.
     */
    private fun preferredLanguages(): List<String> {
        // Without an event there are no preferred languages, so lookups use the device locale.
        if (!SdkRuntime.initialize.hasEvent) return emptyList()
        val initialLanguage = SdkRuntime.initialize.event.languages
        val languages = initialLanguage.map { it.lowercase(Locale.getDefault()) }.toMutableList()
        val locale = currentLocaleTag().lowercase(Locale.getDefault())
        // A single event language is returned even when it does not match the locale.
        if (languages.size == 1) return languages
        // The match moves to the front; the other languages keep their order.
        if (languages.contains(locale)) {
            languages.remove(locale)
            languages.add(0, locale)
            return languages
        } else if (locale.startsWith("zh")) {
            // Chinese tags only try dropping the region, e.g. "zh-hant-tw" to "zh-hant"; no
            // English fallback applies.
            if (locale.length > 6) {
                val trimmed = locale.substring(0, locale.length - 3)
                if (languages.contains(trimmed)) {
                    languages.remove(trimmed)
                    languages.add(0, trimmed)
                    return languages
                }
            }
        } else {
            // Otherwise the two-letter language moves first, or failing that English.
            if (languages.contains(locale.substring(0, 2))) {
                languages.remove(locale.substring(0, 2))
                languages.add(0, locale.substring(0, 2))
                return languages
            } else if (languages.contains(Locale.ENGLISH.language)) {
                languages.remove(Locale.ENGLISH.language)
                languages.add(0, Locale.ENGLISH.language)
                return languages
            }
        }
        // No match returns an empty list, which sends lookup to the device locale.
        return emptyList()
    }

    override fun getTranslations(): Map<String, Any?> {
        // An empty map from setData means the defaults are used.
        return if (data.isEmpty()) TranslationDefaults.defaultTranslations() else data
    }

}

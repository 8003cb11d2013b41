package util

import kotlinx.coroutines.CoroutineScope
import o.AppCoroutines
import o.Translator

/** The app-wide translations and coroutine scope, under the names the post editor's blocks use. */
object AppGlobals {
    /** The app's scope (main thread). */
    val lifecycle: CoroutineScope get() = AppCoroutines.scope

    @JvmStatic
    fun getTranslations(): Translator.Companion = Translator
}

/*
 * Picks a typeface loader by Android version. API 26 and later pass the whole descriptor, while
 * older versions pass only its source and throw if the result is null.
 */
package o

import android.content.Context
import android.graphics.Typeface
import android.os.Build

class TypefaceLoader(private val state: TypefaceLoaderConfig) {
    companion object {
        @JvmStatic
        fun load(font: FontDescriptor, context: Context): Typeface {
            return if (Build.VERSION.SDK_INT >= 26) {
                FontLoaderApi26.load(context, font)
            } else {
                LegacyFontLoader.load(context, font.source)!!
            }
        }
    }
}

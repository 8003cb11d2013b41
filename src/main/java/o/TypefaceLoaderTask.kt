/*
 * Wraps one font and context as a suspend function of a CoroutineScope that loads the typeface
 * through TypefaceLoader.load when invoked.
 */
package o

import android.content.Context
import android.graphics.Typeface
import kotlinx.coroutines.CoroutineScope

class TypefaceLoaderTask(private val font: FontDescriptor, private val context: Context) : suspend (CoroutineScope) -> Typeface {
    override suspend fun invoke(scope: CoroutineScope): Typeface {
        return TypefaceLoader.load(font, context)
    }
}

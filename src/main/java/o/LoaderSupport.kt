package o

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** Helpers of the file loaders (PdfLoader): the loader's scope and the cached files they hand out. */
object LoaderSupport {

    /** The loader's own scope: its work is cancelled when the loader is cleared. */
    @JvmStatic
    fun scopeOf(model: ViewModel): CoroutineScope = model.viewModelScope

    /** Marks a cached file as just used (its time is what a cache clean-up goes by). */
    @JvmStatic
    fun markUsed(file: File) {
        file.setLastModified(System.currentTimeMillis())
    }
}

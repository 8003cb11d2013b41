package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The app-wide coroutine scope for work that outlives a screen (branding refresh); it runs on the main thread. */
object AppCoroutines {
    @JvmStatic
    val scope: CoroutineScope = MainScope()
}

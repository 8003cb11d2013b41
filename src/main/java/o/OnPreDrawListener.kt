/*
 * Waits until a view has a usable width and height, checking both on every pre-draw pass through
 * ViewSizeProvider.Link. Once both resolve, it unregisters itself and resumes the continuation
 * with that size.
 */
package o

import android.view.ViewTreeObserver
import o.ViewSizeProvider.Link
import kotlinx.coroutines.CancellableContinuation
import coil.size.Size

class OnPreDrawListener internal constructor(
    private val sizeProvider: ViewSizeProvider<*>,
    private val viewTreeObserver: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size>,
) : ViewTreeObserver.OnPreDrawListener {
    private var done = false
    override fun onPreDraw(): Boolean {
        val sizePair = Link.widthSpec(sizeProvider)?.let { width ->
            Link.heightSpec(sizeProvider)?.let {
                Size(
                    width = width,
                    height = it,
                )
            }
        }

        if (sizePair != null) {
            Link.removePreDrawListener(
                sizeProvider = sizeProvider,
                viewTreeObserver = viewTreeObserver,
                listener = this,
            )
            // The flag stops the continuation from being resumed twice, which
            // CancellableContinuation rejects by throwing.
            if (done.not()) {
                done = true
                continuation.resumeWith(Result.success(sizePair))
            }
        }
        // True lets the pending draw go ahead.
        return true
    }
}

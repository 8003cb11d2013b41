/*
 * Unregisters the given pre-draw listener whenever it is invoked; the throwable argument is
 * ignored, so the same cleanup runs whatever value is passed.
 */
package o

import android.view.ViewTreeObserver
import o.ViewSizeProvider.Link

class RemoveListenerAction(
    private val sizeProvider: ViewSizeProvider<*>,
    private val viewTreeObserver: ViewTreeObserver,
    private val listener: OnPreDrawListener,
) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        Link.removePreDrawListener(
            sizeProvider = sizeProvider,
            viewTreeObserver = viewTreeObserver,
            listener = listener,
        )
    }
}

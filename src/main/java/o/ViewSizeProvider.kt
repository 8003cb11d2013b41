/*
 * Turns a view's layout and measured size into coil dimensions, and removes the pre-draw listener
 * used while waiting for them. Width and height follow the same path: read the layout parameter,
 * treat missing parameters as MATCH_PARENT, subtract padding when includePadding() says so, then
 * resolve. A null dimension means there is no usable size yet, which keeps OnPreDrawListener
 * waiting.
 */
package o

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import coil.size.Dimension
import coil.size.SizeResolver

interface ViewSizeProvider<T: View> : SizeResolver {
    val view: T

    fun includePadding(): Boolean

    class Link(@JvmField val previous: Any?, @JvmField val next: Any?) {
        // Slots that are not given hold the shared NoValue marker.
        constructor(): this(NoValue, NoValue)
        constructor(previous: Any?): this(previous, NoValue)

        companion object {
            fun <T : View> widthSpec(sizeProvider: ViewSizeProvider<T>): Dimension? {
                // Missing layout params become MATCH_PARENT (-1), so the layout test in resolve
                // fails and the measured width decides.
                val barcodeSize = sizeProvider.view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
                return resolve(
                    barcodeSize,
                    sizeProvider.view.width,
                    if (sizeProvider.includePadding()) {
                        sizeProvider.view.run {
                            paddingLeft + paddingRight
                        }
                    } else 0
                )
            }

            fun <T : View> heightSpec(sizeProvider: ViewSizeProvider<T>): Dimension? {
                val barcodeSize = sizeProvider.view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
                return resolve(
                    size = barcodeSize,
                    measured = sizeProvider.view.height,
                    padding = if (sizeProvider.includePadding()) {
                        sizeProvider.view.run {
                            paddingTop + paddingBottom
                        }
                    } else 0
                )
            }

            // WRAP_CONTENT stays unspecified; otherwise the layout size, then the measured size, is used without padding.
            private fun resolve(size: Int, measured: Int, padding: Int): Dimension? = when(size) {
                ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Undefined
                else -> when {
                    // Example: a layout width of 200 with 16 padding per side gives Pixels(168),
                    // while a layout of 0 with a measured width of 120 gives Pixels(88).
                    size - padding > 0 -> Dimension.Pixels(size - padding)
                    measured - padding > 0 -> Dimension.Pixels(measured - padding)
                    else -> {
                        // Reached when neither value leaves positive room, such as an unmeasured
                        // view with width 0.
                        null
                    }
                }
            }

            fun removePreDrawListener(
                sizeProvider: ViewSizeProvider<*>,
                viewTreeObserver: ViewTreeObserver,
                listener: ViewTreeObserver.OnPreDrawListener,
           ) {
                // The observer saved at registration may no longer be alive, so removal then goes
                // through the view's current observer.
                when (viewTreeObserver.isAlive) {
                    true -> {
                        viewTreeObserver.removeOnPreDrawListener(listener)
                    }

                    else -> {
                        sizeProvider.view.viewTreeObserver.removeOnPreDrawListener(listener)
                    }
                }
            }
        }
    }
}

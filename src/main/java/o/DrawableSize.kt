package o

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

internal fun Drawable.getSize(): Size {
  return if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
    // Both intrinsic dimensions are known, so they form the size.
    Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
  } else {
    // Without an intrinsic size, the size is unspecified.
    Size.Unspecified
  }
}

/**
 * NONE mode does no locking, so first access should come from a single thread.
 */
private val mainHandlerLazy = lazy(LazyThreadSafetyMode.NONE) {
  Handler(Looper.getMainLooper())
}

internal val mainHandler by mainHandlerLazy

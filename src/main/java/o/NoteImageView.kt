package o

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

/**
 * An image of a note (NoteNavUi): the picture, a progress spinner while it loads, and [contentView], the
 * selection overlay shown while its long-press menu is open. Focusable, so backspace can remove it.
 */
class NoteImageView(context: Context) : FrameLayout(context) {

    val image: ImageView = ImageView(context).apply {
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    val progress: ProgressBar = ProgressBar(context).apply { visibility = View.GONE }

    val contentView: View = View(context).apply {
        setBackgroundColor(Color.WHITE)
        alpha = 0.4f
        visibility = View.GONE
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}

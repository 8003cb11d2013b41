/*
 * Builds a frame that inflates a layout and keeps its image, overlay and progress bar views for
 * callers to show an image with a loading state.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.acura.travelhq.R

class LoadingImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    val imageView: ImageView
    val overlay: View
    val progressBar: ProgressBar

    init {
        // The views must be looked up after inflation, since the ids exist only once the layout is
        // attached to this frame.
        inflate(context, 2131624210, this)
        imageView = findViewById<View>(R.id.image) as ImageView
        overlay = findViewById(R.id.overlay)
        progressBar = findViewById<View>(R.id.progressBar) as ProgressBar
    }
}

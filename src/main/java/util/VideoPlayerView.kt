package util

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.widget.FrameLayout

/**
 * The view a feed post's or an attachment's video plays in (layout id pvVideo): the frames of its controller's player,
 * 16:9 across its width; it takes no height while it has no controller.
 */
open class VideoPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val surface = TextureView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var controller: VideoPlayer.Controller? = null

    fun setController(controller: VideoPlayer.Controller?) {
        this.controller = controller
        controller?.player?.setVideoTextureView(surface)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = if (controller == null) 0 else width * 9 / 16
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}

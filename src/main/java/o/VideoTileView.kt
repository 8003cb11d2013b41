package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The tile a video-call participant's OpenTok video view is put into (RowVideoCallSingleBinding, RowVideoCallActiveSpeakerBinding; VideoCallItem.attachVideo). */
class VideoTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)

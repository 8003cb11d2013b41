package com.prirero.android.ui.livestream

import android.app.PictureInPictureParams
import android.util.Rational
import o.PipActivity

/**
 * Enters picture-in-picture mode with a 16:9 aspect ratio when the host activity is a [PipActivity].
 */
internal class EnterPipModeAction(
    private val fragment: LiveStreamComposeFragment,
) : () -> Unit {
    /**
     * Any other activity type, or a null activity when the fragment is detached, makes this a
     * no-op.
     */
    override fun invoke() {
        (fragment.activity as? PipActivity)?.apply {
            // Rational(16, 9) is about 1.78, inside the aspect-ratio range the platform accepts
            // for picture-in-picture.
            enterPictureInPictureMode(
                PictureInPictureParams.Builder()
                    .setAspectRatio(Rational(16, 9))
                    .build()
            )
        }
    }
}

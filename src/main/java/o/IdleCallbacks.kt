/*
 * Declares callback contracts: a text source and a text writer, a digits listener told of each
 * change and of completion, and acquire, which may throw InvalidConfigException when given an
 * executor and ImageProcessingUtil.
 */
package o

import androidx.camera.video.internal.encoder.InvalidConfigException
import java.util.concurrent.Executor
import androidx.camera.core.CameraControl
import androidx.camera.core.ImageProcessingUtil

interface IdleCallbacks {
    interface TextSource {
        fun accept(text : CharSequence)

        fun read() : Int
    }

    interface TextWriter {
        fun write(source: CharSequence?)
    }

    @Throws(InvalidConfigException::class)
    fun acquire(executor: Executor, imageProcessingUtil: ImageProcessingUtil): CameraControl.OperationCanceledException

    interface DigitsListener {
        fun onDigitsChange(digits: CharSequence)
        fun onDigitsComplete(digits: CharSequence)
    }
}

/*
 * Declares a closeable view of one MediaCodec output chunk that exposes its buffer, size,
 * presentation time, end-of-stream flag and BufferInfo, and callers release it through close. The
 * same interface also nests two UI contracts: a text view and a PIN-entry screen with resend
 * countdown and email-opening actions.
 */
package o

import android.media.MediaCodec
import java.nio.ByteBuffer

/**
 * Represents a chunk of output data of a [MediaCodec].
 */
interface CodecOutput : AutoCloseable {

    fun buffer(): ByteBuffer?
    fun size(): Long
    fun presentationTimeUs(): Long
    fun isEndOfStream(): Boolean
    fun bufferInfo(): MediaCodec.BufferInfo

    override fun close()


    interface MessageView : BaseContract.ComponentView {
        fun clearText()
        fun showText()
        fun setText(text: CharSequence)

        fun refresh()
    }

    interface PinView : BaseContract.ScreenView {
        fun displayQuestionText(question: String)

        fun displayResendText(resend: String)
        fun displayInvalidCodeText(invalidMessage: String)
        fun displayOpenEmailText(open: String)

        fun showInvalidCodeLayout()
        fun hideResendText()
        fun showResendText()
        fun showPinLayout()
        fun clearPinFields(millisBeforeExecution: Long)
        fun startResendCountDown(label: String, countDownStartSecond: Int)
        fun openEmailApp()
    }
}

package app

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.prirero.android.databinding.DigitLayoutBinding
import kotlinx.android.extensions.LayoutContainer

/**
 * A six-box digit entry view: typing goes into one hidden text field, and the six visible boxes
 * only display what it holds. The view inflates its layout and binds it, then gathers the six
 * boxes in display order. Tapping anywhere on the root focuses the hidden field and raises the
 * keyboard. Every text change in the hidden field goes to the presenter, which is built from this
 * view and the listener. showDigits writes a sequence into the boxes, one character each. The
 * companion also holds two standalone decoding routines for character and byte input.
 */
class DigitInputView(val context: Context, listener: DigitInputContract.Listener) : DigitInputContract.DigitsView, LayoutContainer {

    // inflated by name: its number (0x7f0d006f) is in this build's interpolator type
    val rootView: View = LayoutInflater.from(context).inflate(com.acura.travelhq.R.layout.digit_layout, null)
    /**
     * Properties initialize in declaration order, so the binding must come after rootView and
     * before digits and presenter, which both read it.
     */
    var binding: DigitLayoutBinding = DigitLayoutBinding.bind(rootView)

    /**
     * The list position is the box index that showDigits writes to, so this order decides which
     * box shows which character.
     */
    val digits: List<EditText> = listOf(
        binding.digit0,
        binding.digit1,
        binding.digit2,
        binding.digit3,
        binding.digit4,
        binding.digit5
    )

    /**
     * The presenter is built before the init block runs, so it already exists when the text
     * watcher starts forwarding to it.
     */
    private val presenter: o.DigitsEntry.DigitsListener = o.DigitsInputWatcher(this, listener)

    init {
        // The hidden field is not tapped directly, so this click handler is what moves input focus
        // into it.
        rootView.setOnClickListener { focusHiddenDigit(this) }
        binding.hiddenDigitText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                sequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The whole current text is passed, not just the changed range, so the presenter
                // always sees the full entered sequence.
                presenter.onTextChanged(sequence)
            }

            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

        })
    }

    override val containerView: View
        get() = rootView

    override fun digitCount(): Int {
        return digits.size
    }

    /**
     * For "12", box 0 gets "1", box 1 gets "2", and takeLast(4) clears boxes 2 to 5; an empty
     * sequence clears all six. A sequence longer than six makes digits[i] throw.
     */
    override fun showDigits(sequence: CharSequence) {
        sequence.forEachIndexed { i, char ->
            digits[i].setText(char.toString())
        }
        // Setting the remaining to empty
        digits.takeLast(digits.size - sequence.length).forEach {
            it.setText("")
        }
    }

    companion object {
        @JvmField
        val bytes = byteArrayOf()

        private const val keyA = '\u31bc'
        private const val keyB = '\u81fd'
        private const val keyC = '\u4974'
        private const val keyD = '\uc7bb'

        /**
         * The source is read in pairs of chars, so its size must be even. Each pair goes through
         * 16 rounds: the second char is updated from the first, then the first from the updated
         * second. The running sum starts at 58224 and drops by 40503 each round. Char minus Int
         * wraps within 16 bits.
         */
        @JvmStatic
        fun decryptChars(
            length: Int,
            source: CharArray,
            out: Array<Any>
        ) {
            // TEA-style decryption of char pairs
            var x: Int
            val buffer = CharArray(2)
            val result = CharArray(source.size)
            var startPos = 0
            while (startPos < source.size) {
                buffer[0] = source[startPos]
                buffer[1] = source[startPos + 1]
                var sum = 58224
                for (i in 0..15) {
                    x = buffer[0].code + sum
                    x = x xor ((buffer[0].code shl 4) + (keyD.code.toLong() xor -0x335199e30c4270f8L).toInt().toChar().code)
                    x = x xor ((buffer[0].code ushr 5) + (keyB.code.toLong() xor -0x335199e30c4270f8L).toInt().toChar().code)
                    buffer[1] -= x
                    x = buffer[1].code + sum
                    x = x xor ((buffer[1].code shl 4) + (keyC.code.toLong() xor -0x335199e30c4270f8L).toInt().toChar().code)
                    x = x xor ((buffer[1].code ushr 5) + (keyA.code.toLong() xor -0x335199e30c4270f8L).toInt().toChar().code)
                    buffer[0] -= x
                    sum -= 40503
                }

                result[startPos] = buffer[0]
                result[startPos + 1] = buffer[1]
                startPos += 2
            }
            // Only the first length chars of the decoded buffer become the output string.
            out[0] = String(result, 0, length)
        }

        /**
         * The output is built one byte at a time: each byte is the previous value plus the next
         * source byte minus 4. For lengthFactor 1, size = 23 - 7 = 16, so 16 bytes are produced.
         */
        @JvmStatic
        fun decodeBytes(
            lengthFactor: Byte,
            offset: Short,
            start: Byte,
            out: Array<Any?>
        ) {
            var index = 40 - offset
            var value = 106 - start
            val source = bytes
            val size = 23 - lengthFactor * 7
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            if (source == null) {
                position = 0
                value = last + value - 4
            } else {
                position = 0
            }
            while (true) {
                // The index is raised before each read, so the first byte read is source[41 -
                // offset].
                index++
                result[position] = value.toByte()
                if (position == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string length equals
                    // size.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val next = source[index]
                position++
                value = value + next - 4
            }
        }

        const val SEED: Int = 198

        /**
         * Focus is requested before the keyboard call so that the soft keyboard opens against the
         * hidden field.
         */
        fun focusHiddenDigit(digitInputView: DigitInputView) {
            val binding = digitInputView.binding
            binding.hiddenDigitText.requestFocus()
            o.updateContextInPlugins.showSoftInput(
                binding.hiddenDigitText.context,
                binding.hiddenDigitText
            )
        }
    }
}

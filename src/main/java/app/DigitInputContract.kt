package app

import o.DigitsEntry

/** app.DigitInputView's contract: its boxes are the digit entry's field (o.DigitsEntry), its listener hears the digits. */
interface DigitInputContract {

    interface Listener : DigitsEntry.Callback

    interface DigitsView : DigitsEntry.Field {
        fun digitCount(): Int

        fun showDigits(sequence: CharSequence)

        override fun setText(digits: CharSequence) = showDigits(digits)

        override fun expectedLength(): Int = digitCount()
    }
}

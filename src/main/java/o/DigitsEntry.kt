package o

/** A digit entry (app.DigitInputView): the field that shows the digits, who hears them, and the watcher of the typed text. */
interface DigitsEntry {

    interface Field {
        fun setText(digits: CharSequence)

        fun expectedLength(): Int
    }

    interface Callback {
        fun onDigitsChange(digits: CharSequence)

        fun onDigitsComplete(digits: CharSequence)
    }

    interface DigitsListener {
        fun onTextChanged(digits: CharSequence?)
    }
}

/*
 * Copies each digit change into the field, with null shown as empty text, then reports it to the
 * callback. A value of exactly the expected length counts as complete; empty or null input
 * triggers no callback.
 */
package o

public class DigitsInputWatcher public constructor(private val digitsInput: DigitsEntry.Field, private val digitsCallbacks: DigitsEntry.Callback) : DigitsEntry.DigitsListener {

    public override fun onTextChanged(digits: CharSequence?) {
        val localDigitsInput = digitsInput
        localDigitsInput.setText(digits ?: "")
        if (digits != null && digits.length != 0) {
            if (digits.length == localDigitsInput.expectedLength()) {
                digitsCallbacks.onDigitsComplete(digits)
                return
            }
            digitsCallbacks.onDigitsChange(digits)
        }
    }

}

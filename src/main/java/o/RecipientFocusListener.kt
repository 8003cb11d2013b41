package o

import android.view.View

/**
 * Focus on the new-message screen's recipient field: while it has focus and the last search found
 * people, their drop-down shows.
 */
class RecipientFocusListener(private val navView: NewMessageNavView) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val field = navView.composeHolder.autocompleteContainer.editText
        if (hasFocus && field.adapter != null && !field.adapter.isEmpty) {
            field.showDropDown()
        }
    }
}

/*
 * Recolours the search field's clear button after each edit. It is dimmed when the text is empty
 * and highlighted when text is present, and the highlight follows the contrast mode if one is
 * active.
 */
package o

import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

class SearchFieldWatcher internal constructor(private val searchField: SearchField) : TextWatcher {

	override fun afterTextChanged(s: Editable?) {
        // An empty or null text gets a fixed colour resource; any text gets Foreground1 under a
        // non-default appearance, else another fixed resource, and both are applied with SRC_ATOP.
        if (s == null || s.isEmpty()) {
            SearchField.buttonOf(searchField).setColorFilter(ColorResolver.colorOf(searchField.context, 2131099796), PorterDuff.Mode.SRC_ATOP)
        } else {
            val color = if (SearchField.colorHelperOf(searchField).appearance != ContrastModeHelper.Appearance.Default)
				SearchField.colorHelperOf(searchField).resolve(ContrastModeColor.Foreground1)
            else ColorResolver.colorOf(searchField.context, 2131099794)
            SearchField.buttonOf(searchField).setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

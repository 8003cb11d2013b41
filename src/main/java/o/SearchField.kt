/*
 * A search box built from an inflated layout: an edit text and a clear button. Typing is watched
 * by SearchFieldWatcher, which recolours the button through the companion accessors. Pressing the
 * button calls the Listener. Callers may also restyle it for a non-default contrast mode and set
 * its hint, text and accessibility labels.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.acura.travelhq.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

class SearchField @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

	/**
	 * Read once at construction; the watcher uses it to pick the button tint.
	 */
	private val colorHelper: ContrastModeHelper = ContrastModeHelper.instance
	lateinit var editText: EditText
	private lateinit var button: ImageView
	private var listener: Listener? = null

	interface Listener {
		fun onClear()
	}

	init {
		// The layout must contain views with ids edit_text and button, or the lookups below fail.
		inflate(context, 2131623964, this)

		editText = findViewById(R.id.edit_text)
		button = findViewById(R.id.button)

		// Clicking does not clear the text itself; it only calls the listener, and does nothing if
		// none is set.
		button.setOnClickListener { notifyClear() }

		editText.addTextChangedListener(SearchFieldWatcher(this))
	}

	fun setListener(listener: Listener?) {
		this.listener = listener
	}

	fun applyTheme(contrastModeHelper: ContrastModeHelper) {
		// Default appearance keeps the layout's own colours, so only other modes tint the root
		// background and the text.
		if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) return

		findViewById<View>(R.id.rootCL).background.setTint(contrastModeHelper.resolve(ContrastModeColor.Background2))
		editText.setTextColor(contrastModeHelper.resolve(ContrastModeColor.Foreground1))
	}

	/**
	 * GONE also removes the button from layout, and clicks are turned off along with it.
	 */
	fun setButtonEnabled(enabled: Boolean) {
		button.visibility = if (enabled) View.VISIBLE else View.GONE
		button.isClickable = enabled
	}

	fun setHint(hint: String?) {
		editText.hint = hint
	}

	fun setText(text: String?) {
		editText.setText(text)
	}

	// Setters for contentDescription
	fun setEditTextContentDescription(contentDescription: String) {
		editText.contentDescription = contentDescription
	}

	fun setButtonContentDescription(contentDescription: String) {
		button.contentDescription = contentDescription
	}

	private fun notifyClear() {
		listener?.onClear()
	}

	companion object {
		/**
		 * These let SearchFieldWatcher reach the private helper and button.
		 */
		@JvmStatic
		fun colorHelperOf(searchField: SearchField): ContrastModeHelper = searchField.colorHelper

		@JvmStatic
		fun buttonOf(searchField: SearchField): ImageView = searchField.button
	}
}

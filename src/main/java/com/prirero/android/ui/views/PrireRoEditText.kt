/*
 * Provides a text input view that inflates an auto-complete field, icon, divider, picker container
 * and progress bar, then configures them from XML styled attributes. Each setting is kept in a
 * field and mirrored onto its child view. A TextWatcher compares the typed text against a baseline
 * and tells the single TextStateListener only when the state moves between MODIFIED and UNCHANGED.
 * setText replaces that baseline, and the mode read at construction decides whether the picker
 * container starts visible.
 */
package com.prirero.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.acura.travelhq.R
import shared.Styleables

class PrireRoEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val editText: AutoCompleteTextView
    private val icon: ImageView
    private val divider: View
    val container: LinearLayout
    private val progressBar: ProgressBar

    /**
     * A single listener slot, so setting a new listener replaces the previous one.
     */
    private var textStateListener: TextStateListener? = null

    /**
     * The baseline is the text from XML or the last setText call, and typing never changes it.
     * Editing back to exactly this text therefore counts as unchanged.
     */
    private var text: String? = null

    private var hint: String? = null
    private var iconRes: Int = 0
    /**
     * These default colours are packed ARGB ints, and each one stays in effect when its styled
     * attribute is absent.
     */
    private var textColor: Int = -570425344
    private var hintColor: Int = -6579301
    private var iconColor: Int = -11908534
    private var dividerColor: Int = -1644826
    private var progressBarColor: Int = -307435
    private var maxLines: Int = 1
    private var focusableInTouchMode: Boolean = true
    private var imeOptions: Int = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI
    private var inputType: Int = InputType.TYPE_CLASS_TEXT
    private var mode = Mode.EDIT_TEXT
    /**
     * Starts UNCHANGED because the field is filled with the baseline text before the watcher is
     * attached.
     */
    private var textState = TextState.UNCHANGED

    init {
        inflate(context, 2131624051, this)

        editText = findViewById(R.id.edit_text)
        icon = findViewById(R.id.icon)
        divider = findViewById(R.id.divider)
        container = findViewById(R.id.container)
        progressBar = findViewById(R.id.progressBar)

        // The typed array has to be recycled after the reads, and the finally block below does
        // this even if a read throws.
        val styledAttributes = context.getTheme().obtainStyledAttributes(
            attrs,
            Styleables.Views.editTextAttrs,
            0, 0
        )

        // The numbers are indices into the styleable attribute array
        try {
            text = styledAttributes.getString(10)
            hint = styledAttributes.getString(3)
            iconRes = styledAttributes.getResourceId(5, 0)
            textColor = styledAttributes.getColor(11, textColor)
            hintColor = styledAttributes.getColor(4, hintColor)
            iconColor = styledAttributes.getColor(6, iconColor)
            dividerColor = styledAttributes.getColor(9, dividerColor)
            maxLines = styledAttributes.getInt(7, maxLines)
            focusableInTouchMode = styledAttributes.getBoolean(2, focusableInTouchMode)
            imeOptions = styledAttributes.getInt(1, imeOptions)
            inputType = styledAttributes.getInt(0, inputType)

            // The mode attribute is matched against each enum's value, and a value that matches
            // none leaves the mode as EDIT_TEXT.
            if (styledAttributes.hasValue(8)) {
                val mode = styledAttributes.getInt(8, 0)
                Mode.values().forEach {
                    if (mode == it.value) {
                        this.mode = it
                        return@forEach
                    }
                }
            }
        } finally {
            styledAttributes.recycle()
        }

        // No state callback fires for this initial text because the watcher is only added further
        // down.
        editText.setText(text)
        editText.hint = hint
        editText.setTextColor(textColor)
        editText.setHintTextColor(hintColor)
        editText.maxLines = maxLines
        editText.isFocusableInTouchMode = focusableInTouchMode
        editText.imeOptions = imeOptions
        editText.inputType = inputType

        // A resource id of 0 means no icon, so the view is set to GONE and takes up no space.
        if (iconRes != 0) {
            icon.visibility = VISIBLE
            icon.setImageResource(iconRes)
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else
            icon.visibility = GONE

        divider.setBackgroundColor(dividerColor)

        // Reports only transitions. For example, with baseline "abc", typing "abcd" sets MODIFIED
        // and calls onModified once. Typing "abcde" calls nothing. Deleting back to "abc" restores
        // UNCHANGED and calls onUnchanged.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                when (textState) {
                    TextState.UNCHANGED -> {
                        if (s.toString() != text) {
                            textState = TextState.MODIFIED
                            textStateListener?.onModified()
                        }
                    }
                    TextState.MODIFIED -> {
                        if (s.toString() == text) {
                            textState = TextState.UNCHANGED
                            textStateListener?.onUnchanged()
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        progressBar.indeterminateTintList = ColorStateList.valueOf(progressBarColor)

        if (mode == Mode.PICKER)
            container.visibility = VISIBLE
    }

    /**
     * The baseline is updated before the field, so the watcher sees equal text and never reports
     * MODIFIED here. If the state was MODIFIED, the watcher already calls onUnchanged, so a
     * listener may hear onUnchanged twice in a row.
     */
    fun setText(text: String?) {
        this.text = text
        editText.setText(text)
        textState = TextState.UNCHANGED
        textStateListener?.onUnchanged()
    }

    fun setHint(hint: String?) {
        this.hint = hint
        editText.hint = hint
    }

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
        editText.maxLines = maxLines
    }

    /**
     * Repeats the constructor's icon handling and tints the icon with the current iconColor.
     */
    fun setIconRes(iconRes: Int) {
        this.iconRes = iconRes
        if (iconRes != 0) {
            icon.visibility = VISIBLE
            icon.setImageResource(iconRes)
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else
            icon.visibility = GONE
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        editText.setTextColor(textColor)
    }

    fun setHintColor(hintColor: Int) {
        this.hintColor = hintColor
        editText.setHintTextColor(hintColor)
    }

    fun setIconColor(iconColor: Int) {
        this.iconColor = iconColor
        icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
    }

    fun setDividerColor(dividerColor: Int) {
        this.dividerColor = dividerColor
        divider.setBackgroundColor(dividerColor)
    }

    /**
     * This setter is the only way to change the progress bar tint, because no styled attribute is
     * read for it.
     */
    fun setProgressBarColor(progressBarColor: Int) {
        this.progressBarColor = progressBarColor
        progressBar.indeterminateTintList = ColorStateList.valueOf(progressBarColor)
    }

    fun setDropDownAnchor(anchor: Int) {
        editText.setDropDownAnchor(anchor)
    }

    fun setAdapter(adapter: ArrayAdapter<*>?) {
        editText.setAdapter(adapter)
    }

    /**
     * Sets the minimum number of typed characters the inner auto-complete field needs before it
     * shows its suggestion drop-down.
     */
    fun setThreshold(threshold: Int) {
        editText.threshold = threshold
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        editText.onItemClickListener = listener
    }

    fun setContentDescription(description: String) {
        editText.contentDescription = description
    }

    /**
     * The new listener is not called with the current state; it only hears later transitions and
     * setText calls.
     */
    fun setTextStateListener(listener: TextStateListener) {
        textStateListener = listener
    }

    /**
     * Lets callers show or hide the picker container at any time, whatever the mode was at
     * construction.
     */
    fun setContainerVisibility(visibility: Int) = container.setVisibility(visibility)

    /**
     * The value is the integer the mode attribute carries in XML, and the constructor compares
     * against it.
     */
    enum class Mode(val value: Int) {
        EDIT_TEXT(0),
        SUGGESTIONS(1),
        PICKER(2)
    }

    enum class TextState {
        MODIFIED,
        UNCHANGED
    }

    /**
     * onModified fires on the first divergence from the baseline. onUnchanged fires on a return to
     * it, and on every setText call.
     */
    interface TextStateListener {
        fun onModified()
        fun onUnchanged()
    }
}

package common

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.MaterialAutoCompleteTextView

/** The participants field of the new-meeting form, as FragmentNewmeetingNavBinding binds it (NewMeetingNavUi fills its suggestions). */
class AutoCompleteEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialAutoCompleteTextView(context, attrs)

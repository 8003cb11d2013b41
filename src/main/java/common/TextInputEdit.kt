package common

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/** A text field of the new-meeting form (title, location, date, duration, notes), as FragmentNewmeetingNavBinding binds it. */
class TextInputEdit @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputEditText(context, attrs)

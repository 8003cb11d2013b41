package o

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * The conversation details' "leave" control (FragmentConversationDetailsNavBinding's `leave`; the
 * details presenter names it TextButton): a plain text button, its text and click set by the presenter.
 */
class LeaveButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs)

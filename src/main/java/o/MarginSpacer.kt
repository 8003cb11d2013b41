package o

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The spacer under the conversation nav's list (`marginSpacer`, bound as this type by FragmentConversationNavBinding). */
class MarginSpacer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs)

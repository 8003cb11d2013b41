package o

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The row that holds a nav screen's toolbar buttons (`button_container` of the carousel, list and conversation
 * nav layouts, bound as this type by their view bindings).
 */
class ButtonContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)

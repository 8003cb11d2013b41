package o

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A view that stands in a block list where a block has no content yet; list decorations
 * (CardMarginDecoration, DividerDecoration) leave it without margin or divider.
 */
open class PlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs)

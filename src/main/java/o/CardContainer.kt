package o

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/** The card an attachment row (icon, title, description) sits in. */
open class CardContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs)

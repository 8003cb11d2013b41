package o

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/** The card root of an elevated list row or meeting block. */
open class ElevatedCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs)

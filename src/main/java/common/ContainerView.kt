package common

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView

/** The card a card block (and an elevated block) is drawn in. */
class ContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialCardView(context, attrs)

package o

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView

/** The card of a meeting location row (`locationCardView`, a stroked card to NewMeetingNavUi; the root of MeetingLocationItemBinding). */
class CardContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs)

package o

import com.prirero.android.cardblock.elements.CardElementMargin

/** A card element's margins (its configs' "margin"). */
typealias Spacing = CardElementMargin

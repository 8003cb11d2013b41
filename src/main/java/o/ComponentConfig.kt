package o

import com.fasterxml.jackson.annotation.JsonIgnore
import com.prirero.android.cardblock.elements.CardElementMargin

/**
 * The config of one card-block element (divider, carousel …): the element's margins, given to the
 * base and read back with [read]; the element views read them as [getCardElementMargin].
 */
abstract class ComponentConfig(private val spacing: CardElementMargin?) {

    open fun read(): CardElementMargin? = spacing

    @JsonIgnore
    fun getCardElementMargin(): CardElementMargin? = read()
}

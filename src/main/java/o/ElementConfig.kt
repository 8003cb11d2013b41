package o

import com.prirero.android.models.AppScriptInfo

/** The settings every card element has: its margins. */
open class ElementConfig(private val margin: Margin) {
    open fun margin(): Margin = margin
}



/** An image element's config (ImageConfig) keeps its margin as a property. */
abstract class ImageConfigBase(margin: Margin) : ElementConfig(margin) {
    abstract val margin: Margin
}


/** A card element read as properties (id, action) with its config: a feed BlockElement. */
abstract class Element(id: String, action: AppScriptInfo?, config: ElementConfig) : BlockElement(id, action) {
    open val id: String = id
    open val action: AppScriptInfo? = action
}

/** A card element whose action is read through read(); a feed BlockElement. */
abstract class ActionElement(id: String, action: AppScriptInfo?, config: ElementConfig) : BlockElement(id, action) {
    open fun read(): AppScriptInfo? = super.action()

    override fun action(): AppScriptInfo? = read()
}

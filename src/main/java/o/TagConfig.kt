package o

import model.TagElement

// Only the no-arg constructor is public, so every instance starts empty and not selectable.
data class TagConfig private constructor(
    val title: String?,
    val tagElements: List<TagElement>?,
    val selectable: Boolean
) : ElementConfig(Margin()) {

    /**
     * Title and tagElements start as null rather than empty lists, so callers must null-check.
     */
    constructor() : this(null, null, false)
}

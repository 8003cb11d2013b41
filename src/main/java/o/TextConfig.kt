/*
 * Immutable text element settings; the margin and style are private properties, and the margin is
 * exposed only through the ElementConfig margin() override.
 */
package o

data class TextConfig(
    private val margin: Margin,
    val size: Int,
    val color: String,
    private val style: String,
    val alignment: String?,
    val maxNumOfLines: Int
) : ElementConfig(margin) {
    override fun margin() = margin
}

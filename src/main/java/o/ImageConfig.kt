/*
 * Immutable image layout and caption settings; the margin is passed up to ImageConfigBase, and
 * width and height are exposed to Java as plain fields.
 */
package o

data class ImageConfig(
    override val margin: Margin,
    @JvmField val width: Int,
    @JvmField val height: Int,
    val maxWidth: Int,
    val cornerRadius: Int,
    val title: String,
    val titleColor: String,
    val titleSize: Int,
    val titleStyle: String,
    val titleMaxLines: Int,
    val subtitle: String,
    val subtitleColor: String,
    val subtitleSize: Int,
    val subtitleStyle: String,
    val overlayColor: String,
    val overlayOpacity: Float,
) : ImageConfigBase(margin)

package o

/**
 * margin goes to the parent and is also returned by read().
 */
data class CarouselConfig(
    val margin: Spacing,
    val childWeight: Double
) : ComponentConfig(margin) {
    override fun read() = margin
}

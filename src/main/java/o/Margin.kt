package o

/**
 * Top, bottom, start and end margins.
 */
data class Margin(
    val top: Int = 0,
    val bottom: Int = 0,
    val start: Int = 0,
    val end: Int = 0
)

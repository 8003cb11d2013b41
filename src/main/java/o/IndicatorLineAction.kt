package o

/**
 * Holds one fixed label and applies it to every target passed in.
 */
class IndicatorLineAction(private val write: String) : (TouchTargetInfo) -> Unit {
    override fun invoke(target: TouchTargetInfo) {
        LocalTypographyHelper.applyLabel(target, write)
    }
}

package o

object DefaultSizeLambda : Function3<Transition.StatePair<*>, BrandingOptions, Int, SafeSizeOf> {
    override fun invoke(
        statePair: Transition.StatePair<*>,
        options: BrandingOptions,
        int: Int
    ): SafeSizeOf {
        // The group keeps sizeIn() keyed on its own; statePair and int are not used.
        options.startReplaceableGroup(-251233035)
        val spec = sizeIn()
        options.endReplaceableGroup()
        return spec
    }

}

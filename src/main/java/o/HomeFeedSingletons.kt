package o

object HomeFeedSingletons {
    private val lambda: Function4<FEET_PROXIMITY, DpConverter, BrandingOptions, Int, Unit>

    init {
        val trackedLambda = TrackedLambda(967071890, false)
        trackedLambda.update(HomeFeedLambda)
        lambda = (trackedLambda as TrackedLambdaFunction) as Function4<FEET_PROXIMITY, DpConverter, BrandingOptions, Int, Unit>
    }

    /**
     * Always returns the single instance built in init, so every caller shares one lambda.
     */
    fun getLambda(): Function4<FEET_PROXIMITY, DpConverter, BrandingOptions, Int, Unit> {
        return lambda
    }
}

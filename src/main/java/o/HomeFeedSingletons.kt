package o

import androidx.compose.runtime.internal.ComposableLambda as TrackedLambdaFunction
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.Dp as DpConverter
import com.google.accompanist.swiperefresh.SwipeRefreshState as FEET_PROXIMITY

object HomeFeedSingletons {
    private val lambda: Function4<FEET_PROXIMITY, DpConverter, BrandingOptions, Int, Unit>

    init {
        val trackedLambda = composableLambdaInstance(967071890, false, HomeFeedLambda)
        lambda = (trackedLambda as TrackedLambdaFunction) as Function4<FEET_PROXIMITY, DpConverter, BrandingOptions, Int, Unit>
    }

    /**
     * Always returns the single instance built in init, so every caller shares one lambda.
     */
    fun getLambda(): Function4<FEET_PROXIMITY, DpConverter, BrandingOptions, Int, Unit> {
        return lambda
    }
}

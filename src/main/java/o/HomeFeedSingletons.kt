/*
 * Holds one shared composable wrapper around HomeFeedLambda. It is created once when the object
 * initializes, and getLambda hands the same instance to every caller.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshState

object HomeFeedSingletons {
    private val lambda: Function4<SwipeRefreshState, Dp, Composer, Int, Unit>

    init {
        // Tracking is off and the numeric key is passed through unchanged, so the wrapper is built
        // once and reused as is.
        val trackedLambda = composableLambdaInstance(967071890, false, HomeFeedLambda)
        lambda = (trackedLambda as ComposableLambda) as Function4<SwipeRefreshState, Dp, Composer, Int, Unit>
    }

    fun getLambda(): Function4<SwipeRefreshState, Dp, Composer, Int, Unit> {
        return lambda
    }
}

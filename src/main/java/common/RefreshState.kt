/*
 * Holds a refresh indicator's shared state: a float progress starting at 0 that AnimationReset and
 * AnimationStep drive, a crossfade state and two boolean flags.
 */
package common

class RefreshState(isRefreshing: Boolean) {

    @JvmField
    val progress: AnimatedValue<Float, FloatVector> =
        AnimatedValue(0.0f, Converters.forFloat(Float.Companion), 0.01f)
    @JvmField
    val animation: CrossfadeState = CrossfadeState()
    @JvmField
    val isRefreshingState: BooleanState = StateFactory.stateOf(isRefreshing, null)
    @JvmField
    val wasRefreshing: BooleanState = StateFactory.stateOf(false, null)
}

package o

import androidx.compose.runtime.Composer
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.ui.geometry.Size

object DefaultSizeLambda : Function3<Transition.Segment<*>, Composer, Int, FiniteAnimationSpec<Size>> {
    override fun invoke(
        statePair: Transition.Segment<*>,
        options: Composer,
        int: Int
    ): FiniteAnimationSpec<Size> {
        // The group keeps the spring spec keyed on its own; statePair and int are not used.
        options.startReplaceableGroup(-251233035)
        val spec = spring(visibilityThreshold = Size.VisibilityThreshold)
        options.endReplaceableGroup()
        return spec
    }

}

package o

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.ui.geometry.Size

object DefaultSizeLambda : Function3<Transition.Segment<*>, BrandingOptions, Int, FiniteAnimationSpec<Size>> {
    override fun invoke(
        statePair: Transition.Segment<*>,
        options: BrandingOptions,
        int: Int
    ): FiniteAnimationSpec<Size> {
        // The group keeps the spring spec keyed on its own; statePair and int are not used.
        options.startReplaceableGroup(-251233035)
        val spec = spring(visibilityThreshold = Size.VisibilityThreshold)
        options.endReplaceableGroup()
        return spec
    }

}

/*
 * Answers intrinsic-size queries for any MeasurePolicy. Each method wraps the policy in a new
 * policy whose measure delegates to the original, then calls the wrapper's intrinsic methods,
 * which are MeasurePolicy's interface defaults. Those defaults work by running measure, so any
 * intrinsic overrides on the given policy are bypassed.
 */
package app

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.MeasurePolicy

/**
 * A measure policy's default intrinsic sizes, as compiled code calls them (MeasurePolicy's interface
 * defaults, which measure the children through the policy itself).
 */
internal object LayoutPolicyDefaults {
    /**
     * A fresh SAM wrapper is needed because calling the intrinsic methods on policy itself would
     * reach its overrides instead of the defaults.
     */
    private fun defaults(policy: MeasurePolicy) = MeasurePolicy { measurables, constraints ->
        with(policy) { measure(measurables, constraints) }
    }

    /**
     * height is the fixed height the width is asked for; the other three methods follow the same
     * pattern with the axes swapped.
     */
    fun minIntrinsicWidth(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, height: Int) =
        with(defaults(policy)) { scope.minIntrinsicWidth(measurables, height) }

    fun minIntrinsicHeight(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, width: Int) =
        with(defaults(policy)) { scope.minIntrinsicHeight(measurables, width) }

    fun maxIntrinsicWidth(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, height: Int) =
        with(defaults(policy)) { scope.maxIntrinsicWidth(measurables, height) }

    fun maxIntrinsicHeight(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, width: Int) =
        with(defaults(policy)) { scope.maxIntrinsicHeight(measurables, width) }
}

/*
 * Composes one layout node whose children are laid out left to right in rows, starting a new row
 * when the next child would pass the maximum width. FlowLayout works inside a restart group. It
 * merges the modifier and content change flags into changed1 and skips its body when nothing
 * changed and the composer allows skipping. Otherwise it creates or reuses a ComposeUiNode, sets
 * the node's measure policy and ambient values, applies the modifier, and then emits the content
 * as the node's children. FlowMeasurePolicy measures and places those children, and an update
 * scope re-runs FlowLayout with the same arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope as IntrinsicScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope as LayoutScope
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Intrinsics

/**
 * Holds an ActionSchema reference, but the companion's FlowLayout cannot reach the instance and
 * never reads it.
 */
class SessionFlowLayout(
    @JvmField
    val schema: ActionSchema
) : Runnable {
    override fun run() {
    }

    companion object {
        /**
         * Example: with changed = 0 and flags = 1, changed1 becomes 6; if content is unchanged it
         * becomes 6 or 16 = 22.
         */
        @JvmStatic
        fun FlowLayout(
            modifier: Modifier,
            content: Function2<Composer, Int, Unit>,
            composer: Composer,
            changed: Int,
            flags: Int
        ) {
            var changed1: Int
            var modifier2: Modifier = modifier
            // This group must be closed by endRestartGroup below on both the run path and the skip
            // path.
            val startRestartGroup: Composer = composer.startRestartGroup(-618517692)
            // Bit 0 of flags makes the modifier fall back to Modifier; that substitution happens
            // only when the body runs.
            val defaultModifier = flags and 1
            if (defaultModifier != 0) {
                changed1 = changed or 6
            } else if (changed and 14 == 0) {
                // This runs only when the caller's low four bits of changed are zero. It then asks
                // the composer whether modifier differs from the stored value: 4 means changed and
                // 2 means same.
                changed1 = (if (startRestartGroup.changed(modifier)) 4 else 2) or changed
            } else {
                changed1 = changed
            }
            if (flags and 2 != 0) {
                changed1 = changed1 or 48
            } else if (changed and 112 == 0) {
                changed1 = changed1 or if (startRestartGroup.changed(content)) 32 else 16
            }
            // Example: 22 and 91 = 18, so the body is skipped while the composer is skipping. If
            // content changed, changed1 is 38 and 38 and 91 = 2, so the body runs.
            if (changed1 and 91 != 18 || !startRestartGroup.skipping) {
                if (defaultModifier != 0) {
                    modifier2 = Modifier
                }
                if (isTraceInProgress()) {
                    // the inlined trace-event call keeps only its argument check
                    Intrinsics.checkNotNullParameter(
                        "com.example.android.offline.sessiondetails.FlowLayout (SessionDetailsFragment.kt:418)",
                        ""
                    )
                }
                val measurePolicy: MeasurePolicy = FlowMeasurePolicy
                // This group is closed at the end of the run path, after endNode.
                startRestartGroup.startReplaceableGroup(-1323940314)
                // Density, layout direction and view configuration are read from composition
                // locals here and pushed into the node below.
                val current2 =
                    startRestartGroup.consume(LocalDensity) as Density
                val layoutDirection =
                    startRestartGroup.consume(LocalLayoutDirection) as LayoutDirection
                val viewConfiguration =
                    startRestartGroup.consume(LocalViewConfiguration) as ViewConfiguration
                val helper = ComposeUiNode.Constructor
                val updatedContent: Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit> =
                    materializerOf(modifier2) as Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit>
                // Example with changed1 = 38: the inner mask gives 48 or 4 = 52, then 52 shl 9 and
                // 7168 = 2048, or 6 = 2054.
                val i2: Int = (changed1 shl 3 and 112 or (changed1 shr 3 and 14)) shl 9 and 7168 or 6
                // Any other applier cannot host ComposeUiNode, so composition fails here instead.
                if (startRestartGroup.applier is Applier<*>) {
                    // If the composer is inserting, it builds a fresh node from the constructor;
                    // otherwise it reuses the existing node at this position.
                    startRestartGroup.startReusableNode()
                    if (startRestartGroup.inserting) {
                        startRestartGroup.createNode(helper)
                    } else {
                        startRestartGroup.useNode()
                    }
                    // Reusing stays disabled while the four node properties are set, and
                    // enableReusing turns it back on afterward.
                    startRestartGroup.disableReusing()
                    Updater<ComposeUiNode>(startRestartGroup).set(
                        measurePolicy,
                        ComposeUiNode.SetMeasurePolicy
                    )
                    Updater<ComposeUiNode>(startRestartGroup).set(
                        current2,
                        ComposeUiNode.SetDensity
                    )
                    Updater<ComposeUiNode>(startRestartGroup).set(
                        layoutDirection,
                        ComposeUiNode.SetLayoutDirection
                    )
                    Updater<ComposeUiNode>(startRestartGroup).set(
                        viewConfiguration,
                        ComposeUiNode.SetViewConfiguration
                    )
                    startRestartGroup.enableReusing()
                    // The materialized modifier is applied to the node before any children are
                    // emitted. Here 2054 shr 3 and 112 = 0.
                    updatedContent.invoke(
                        SkippableUpdater<ComposeUiNode>(startRestartGroup),
                        startRestartGroup,
                        i2 shr 3 and 112
                    )
                    startRestartGroup.startReplaceableGroup(2058660585)
                    // Children are emitted in their own group between node start and endNode,
                    // which makes them children of this node. Here 2054 shr 9 and 14 = 4.
                    content.invoke(startRestartGroup, i2 shr 9 and 14)
                    startRestartGroup.endReplaceableGroup()
                    startRestartGroup.endNode()
                    startRestartGroup.endReplaceableGroup()
                    isTraceInProgress()
                } else {
                    throw IllegalStateException("Invalid applier")
                }
            } else {
                // The existing node and its children stay as they were.
                startRestartGroup.skipToGroupEnd()
            }
            val endRestartGroup = startRestartGroup.endRestartGroup()
            if (endRestartGroup != null) {
                // The restart lambda passes changed or 1 and the modifier2 value already resolved
                // above.
                endRestartGroup.updateScope { composer: Composer, i: Int ->
                    FlowLayout(modifier2, content, composer, changed or 1, flags)
                }
            }
        }

        /**
         * Stateless singleton, so every composition hands the node the same policy instance.
         */
        object FlowMeasurePolicy : MeasurePolicy {

            override fun LayoutScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                // The reported size is always the full maxWidth by maxHeight, whatever the
                // children need.
                return this.layout(
                    constraints.maxWidth,
                    constraints.maxHeight,
                    emptyMap(),
                    { ->
                        val placementScope = this
                        var x: Int = 0
                        var y = 0
                        var rowHeight = 0
                        // Every child is measured with the parent's own constraints, so one child
                        // may be as wide as the whole layout.
                        for (placeable2 in measurables.map {
                            it.measure(
                                constraints
                            )
                        }) {
                            val placeable = placeable2
                            // wrap to the next row when the item does not fit
                            if (placeable.width + x > constraints.maxWidth) {
                                // Example: with maxWidth 100 and widths 60 then 50, the second
                                // child fails because 50 + 60 = 110 > 100, so it starts a new row
                                // at x = 0 below the first. A child wider than maxWidth is still
                                // placed at x = 0 and overflows.
                                y += rowHeight
                                x = 0
                                rowHeight = 0
                            }
                            with(placementScope) { placeable.place(
                                x,
                                y,
                            ) }
                            x += placeable.width
                            // The row height tracks the tallest child in the current row, and it
                            // sets how far the next row moves down.
                            rowHeight = Math.max(rowHeight, placeable.height)
                        }
                    }
                )
            }

            /**
             * All four intrinsic queries pass this policy, the scope and the arguments to
             * LayoutPolicyDefaults; the wrapping logic in measure is not involved.
             */
            override fun IntrinsicScope.minIntrinsicWidth(
                measurables: List<IntrinsicMeasurable>, height: Int
            ): Int {
                return LayoutPolicyDefaults.minIntrinsicWidth(
                    this@FlowMeasurePolicy,
                    this,
                    measurables,
                    height
                )
            }

            override fun IntrinsicScope.minIntrinsicHeight(
                measurables: List<IntrinsicMeasurable>, width: Int
            ): Int {
                // Width-to-height query, delegated the same way.
                return LayoutPolicyDefaults.minIntrinsicHeight(
                    this@FlowMeasurePolicy,
                    this,
                    measurables,
                    width
                )
            }

            override fun IntrinsicScope.maxIntrinsicWidth(
                measurables: List<IntrinsicMeasurable>, height: Int
            ): Int {
                // Maximum intrinsic width, delegated like the minimum.
                return LayoutPolicyDefaults.maxIntrinsicWidth(
                    this@FlowMeasurePolicy,
                    this,
                    measurables,
                    height
                )
            }

            override fun IntrinsicScope.maxIntrinsicHeight(
                measurables: List<IntrinsicMeasurable>, width: Int
            ): Int {
                // Maximum intrinsic height, delegated the same way.
                return LayoutPolicyDefaults.maxIntrinsicHeight(
                    this@FlowMeasurePolicy,
                    this,
                    measurables,
                    width
                )
            }
        }
    }
}

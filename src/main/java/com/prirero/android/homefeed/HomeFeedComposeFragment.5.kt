package com.prirero.android.homefeed

import androidx.compose.ui.unit.LayoutDirection
import androidx.preference.PreferenceGroup
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlin.jvm.internal.Intrinsics
import runtime.BoxLayoutPolicies
import runtime.ColorValues
import runtime.ComposableLambdaHolder
import runtime.CompositionLocals
import runtime.CompositionWriter
import runtime.ContentAlignment
import runtime.DimensionModifiers
import runtime.Dimensions
import o.FirstLayoutWaiter
import runtime.LazyItemList
import runtime.NodeApplier
import runtime.NodeMaterializer
import runtime.NodeUpdates
import runtime.ObservableValue
import runtime.ProgressIndicators
import runtime.ScreenDensity
import runtime.SizeModifiers
import runtime.SkippableNodeUpdate
import runtime.TraceSettings
import runtime.UiModifier
import runtime.UiNode
import runtime.ViewSettings

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    companion object {
        private var guardFlag = false

        // Counters driving the guard checks below; an even sum makes the guarded path throw.
        @JvmField
        internal var guardCounter = 0

        @JvmField
        internal var guardState = 0

        @JvmStatic
        private fun CollapsingToolbarLambda10(isCollapsed: ObservableValue<Boolean>): Boolean {
            val counter = guardCounter + 45
            guardState = counter % 128
            val value: Boolean
            if (counter % 2 != 0) {
                value = (isCollapsed as FirstLayoutWaiter).currentValue() as Boolean
            } else {
                value = (isCollapsed as FirstLayoutWaiter).currentValue() as Boolean
                (null as HomeFeedComposeFragment?)!!.superHashCode()
            }
            return value
        }
    }

    private fun LazyItemList.loadingIndicator() {
        // Bits 0x51 of changed equal to 16, while the composer is skipping, means the body is
        // skipped and the earlier output is kept.
        val content: (PreferenceGroup.IconCompatParcelizer, CompositionWriter, Int) -> Unit = { _, composer, changed ->
            if ((changed and 0x51) == 16 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val tracer = TraceSettings.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                        "com.prirero.android.homefeed.HomeFeedComposeFragment.loadingIndicator.<anonymous> (HomeFeedComposeFragment.kt:365)",
                        ""
                    )
                }
                val filled = SizeModifiers.fillWidth(UiModifier.EMPTY)
                val maxHeight = Dimensions.dp(64.0f)
                // The box fills the width, and its height is bounded between 0 and 64 dp.
                val modifier = DimensionModifiers.bound(filled, Dimensions.dp(0.0f), maxHeight)
                val alignment = ContentAlignment.center()
                val helperOwner = this@HomeFeedComposeFragment
                composer.startGroup(733328855)
                val policy = BoxLayoutPolicies.rememberPolicy(alignment, false, composer, 6)
                composer.startGroup(-1323940314)
                // The locals are read at this point, so the node takes the current density, layout
                // direction and view settings.
                val density = composer.consume(CompositionLocals.density()) as ScreenDensity
                val layoutDirection = composer.consume(CompositionLocals.layoutDirection()) as LayoutDirection
                val viewSettings = composer.consume(CompositionLocals.viewSettings()) as ViewSettings
                val factory: Function0<UiNode> = UiNode.factory()
                val materialized: Function3<SkippableNodeUpdate<UiNode>, CompositionWriter, Int, Unit> =
                    NodeMaterializer.materialize(modifier)
                // Anything other than a NodeApplier is rejected before a node is created, so no
                // group is left half-built by a bad applier.
                if (composer.applier() !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                // The node is created only on first insertion. On recomposition the existing node
                // is reused.
                if (composer.isInserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Reusing stays off while policy, density, direction and settings are written to
                // the node. It is back on before the modifier is materialized.
                composer.disableReusing()
                NodeUpdates.set(composer, policy, UiNode.policySetter())
                NodeUpdates.set(composer, density, UiNode.densitySetter())
                NodeUpdates.set(composer, layoutDirection, UiNode.directionSetter())
                NodeUpdates.set(composer, viewSettings, UiNode.settingsSetter())
                composer.enableReusing()
                materialized.invoke(SkippableNodeUpdate(composer), composer, 0)
                composer.startGroup(2058660585)
                composer.startGroup(-2137368960)
                val helper: ThemeHelper = helperOwner.themeHelper
                val backgroundColor = helper.parseColor(
                    helper.getTheme().getDefault().path("navigation_bar").path("background_color").asText(),
                    -1
                )
                // The parsed color sits in the upper 32 bits. For example, -1 becomes
                // 0xFFFFFFFF00000000.
                ProgressIndicators.circular(
                    null,
                    ColorValues.of(backgroundColor.toULong() shl 32),
                    0.0f,
                    composer,
                    0,
                    5
                )
                // Groups close in reverse of how they opened: the two inner groups, then the node,
                // then -1323940314 and 733328855. Reordering these unbalances the composer.
                composer.endGroup()
                composer.endGroup()
                composer.endNode()
                composer.endGroup()
                composer.endGroup()
            }
        }
        // The key 1494861145 identifies this lambda across recompositions, so it has to stay
        // fixed.
        val holder = ComposableLambdaHolder(1494861145, true)
        holder.update(content)
        @Suppress("UNCHECKED_CAST")
        val function = holder as Function3<Any?, Any?, Any?, Any?>
        val counter = guardCounter + 17
        guardState = counter % 128
        val shouldFail = counter % 2 == 0
        item(null, null, function)
        if (shouldFail) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val quotient = 33 / 0
        }
        val nextCounter = guardCounter + 39
        guardState = nextCounter % 128
        if (nextCounter % 2 == 0) {
            (null as Array<Any>?)!!.size
        }
    }
}

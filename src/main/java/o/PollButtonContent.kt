package o

import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Intrinsics

internal class PollButtonContent(
    private val multipleChoice: Boolean,
    private val selected: Boolean,
    private val pollSnapshot: PollSnapshot,
    private val changedFlags: Int,
) : (LayoutScope, UiComposer, Int) -> Unit {

    override fun invoke(layoutScope: LayoutScope, composer: UiComposer, changed: Int) {
        // Composition tracing hook
        val tracer = ComposeTracing.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.PollButton.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Polling.kt:311)",
                ""
            )
        }
        val multipleChoice = this.multipleChoice
        val selected = this.selected
        val snapshot = pollSnapshot
        val flags = changedFlags

        // Row holding the choice control followed by a spacer
        composer.startGroup(693286680)
        val modifier: UiModifier = UiModifier
        val measurePolicy = RowLayouts.rowMeasurePolicy(Arrangements.start(), Alignments.top(), composer, 0)
        composer.startGroup(-1323940314)
        val density = composer.consume(UiLocals.localDensity()) as ScreenDensity
        val layoutDirection = composer.consume(UiLocals.localLayoutDirection()) as LayoutDirection
        val viewSettings = composer.consume(UiLocals.localViewSettings()) as ViewSettings
        val factory = UiNode.factory()
        val skippableUpdate = LayoutMaterializer.materializerOf(modifier)
        // A layout node can only be emitted under a NodeApplier; any other applier fails here.
        if (composer.applier() !is NodeApplier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        // Creates the row node on first composition, otherwise reuses the node already at this
        // position.
        if (composer.isInserting()) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        NodeUpdater.set(composer, measurePolicy, UiNode.measurePolicySetter())
        NodeUpdater.set(composer, density, UiNode.densitySetter())
        NodeUpdater.set(composer, layoutDirection, UiNode.layoutDirectionSetter())
        NodeUpdater.set(composer, viewSettings, UiNode.viewSettingsSetter())
        composer.enableReusing()
        skippableUpdate.invoke(SkippableNodeUpdater(composer), composer, 0)
        composer.startGroup(2058660585)
        composer.startGroup(-678309503)
        // Checkbox for multiple choice polls, radio button otherwise
        if (multipleChoice) {
            composer.startGroup(-841055399)
            // Both controls colour from the accent and the first item, so items must not be empty.
            // Bits 13-15 of changedFlags become bits 1-3 here: 0x6000 gives 6, or 0x30 is 0x36.
            CheckboxControl.checkbox(
                selected, null, null, false, null,
                CheckboxColorDefaults.colors(
                    snapshot.accentColor,
                    snapshot.items[0].color, 0L, 0L, 0L, composer, 262144, 28
                ), composer,
                (flags shr 12 and 0xe) or 0x30, 28
            )
            composer.endGroup()
        } else {
            composer.startGroup(-841054952)
            RadioControl.radioButton(
                selected, null, null, false, null,
                RadioColorDefaults.colors(
                    snapshot.accentColor,
                    snapshot.items[0].color, 0L, composer, 4096, 4
                ), composer, (flags shr 12 and 0xe) or 0x30, 28
            )
            composer.endGroup()
        }
        // Gives an 8 dp gap after the control.
        SpacerComposables.spacer(SizeModifiers.width(UiModifier, DpUnits.dp(8.0f)), composer, 6)
        // Groups close in reverse order of opening; every start needs its matching end.
        composer.endGroup()
        composer.endGroup()
        composer.endNode()
        composer.endGroup()
        composer.endGroup()
    }
}

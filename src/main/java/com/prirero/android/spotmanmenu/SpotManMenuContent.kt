package com.prirero.android.spotmanmenu

import androidx.compose.ui.unit.LayoutDirection

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.spotmanmenu.rows.Row

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import o.BackgroundModifiers
import o.BoxLayout
import o.CacheHolder
import o.ColorValue
import o.ColumnLayout
import o.ComposeTraceHolder
import o.ComposerApplier
import o.ComposerLast
import o.CompositionLocals
import o.CornerShapes
import o.DpValue
import o.FirstLayoutWaiter
import o.LayoutAlignment
import o.LayoutArrangement
import o.LoadState
import o.ModifierMaterializer
import o.NodeUpdate
import o.NodeUpdater
import o.PaddingModifiers
import o.ProgressIndicators
import o.ScreenDensity
import o.ShadowDefaults
import o.ShadowModifiers
import o.SizeModifiers
import o.TextComponent
import o.UiModifier
import o.UiNode
import o.ViewSettings

/**
 * Compose content for [SpotManMenuComposeFragment]: the menu rows, a progress indicator while
 * loading and a centered "syncing" card while a sync runs.
 */
internal class SpotManMenuContent(
    private val fragment: SpotManMenuComposeFragment,
    private val scope: CoroutineScope,
    private val cacheHolder: CacheHolder,
    private val firstLayoutWaiter: FirstLayoutWaiter<LoadState<List<Row>>>,
) : (ComposerLast, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: ComposerLast, changed: Int) {
        // The body is recomposed unless the masked change flags equal 2 and the composer allows
        // skipping. When both hold, the whole group is skipped by the else branch.
        if ((changed and 0xb) != 2 || !composer.skipping()) {
            val tracer = ComposeTraceHolder.tracer
            if (tracer != null && tracer.isTracing()) {
                // Composition tracing is on for this group.
            }

            val waiter = firstLayoutWaiter

            // This group is opened and closed whether or not the indicator shows, so the group
            // structure stays the same between the loading and loaded states.
            composer.startReplaceableGroup(1067397845)
            if (waiter.value.isLoading) {
                fragment.CenteredProgressIndicator(composer, 8)
            }
            composer.endReplaceableGroup()

            val rows = waiter.value.data
            // When the data is null nothing is emitted, but the group is still opened and closed
            // so the structure stays balanced.
            composer.startReplaceableGroup(1067398005)
            rows?.let { list ->
                fragment.SpotManList(
                    list,
                    cacheHolder,
                    waiter.value.firstLayoutFinished,
                    waiter.value.viewRenderedCallback,
                    composer,
                    32776,
                )
            }
            composer.endReplaceableGroup()

            // Both branches run the same remembered buffer effect under different group keys. The
            // syncing branch also draws the centered card, and the idle branch draws nothing.
            if (waiter.value.showSyncing) {
                composer.startReplaceableGroup(1067398188)
                val holder = cacheHolder
                // The launched block is remembered per cache holder
                composer.startReplaceableGroup(1157296644)
                val holderChanged = composer.changed(holder)
                var syncEffect = composer.rememberedValue()
                // The lambda is rebuilt only when the holder changed or nothing is remembered yet.
                // Empty is an identity sentinel, so it is compared with ===.
                if (holderChanged || syncEffect === ComposerLast.Companion.empty()) {
                    val bufferCache: suspend CoroutineScope.() -> Unit = { holder.buffer() }
                    syncEffect = bufferCache
                    composer.updateRememberedValue(syncEffect)
                }
                composer.endReplaceableGroup()
                // A new coroutine is launched on every pass that composes this branch. Only the
                // lambda is reused across passes.
                scope.launch(block = syncEffect as suspend CoroutineScope.() -> Unit)

                // Full-size box that centers its content
                val boxAlignment = LayoutAlignment.Companion.center()
                val boxModifier = SizeModifiers.fillMaxSize(UiModifier.EMPTY)
                composer.startReplaceableGroup(733328855)
                val boxPolicy = BoxLayout.rememberMeasurePolicy(boxAlignment, false, composer, 6)
                composer.startReplaceableGroup(-1323940314)
                val boxDensity = composer.consume(CompositionLocals.density()) as ScreenDensity
                val boxLayoutDirection = composer.consume(CompositionLocals.layoutDirection()) as LayoutDirection
                val boxViewSettings = composer.consume(CompositionLocals.viewSettings()) as ViewSettings
                val boxNodeFactory = UiNode.Companion.nodeFactory()
                val boxContent = ModifierMaterializer.materialize(boxModifier)
                // This throws IllegalStateException("Invalid applier") before any node is emitted
                // if the applier is not a ComposerApplier.
                check(composer.applier() is ComposerApplier) { "Invalid applier" }
                composer.startReusableNode()
                // On first insertion a node is created from the factory. On later passes the node
                // already in the slot table is reused.
                if (composer.inserting()) {
                    composer.createNode(boxNodeFactory)
                } else {
                    composer.useNode()
                }
                // Policy, density, layout direction and view settings are written with reusing
                // disabled, then reusing is turned back on before the content runs.
                composer.disableReusing()
                NodeUpdate.set(composer, boxPolicy, UiNode.Companion.measurePolicySetter())
                NodeUpdate.set(composer, boxDensity, UiNode.Companion.densitySetter())
                NodeUpdate.set(composer, boxLayoutDirection, UiNode.Companion.layoutDirectionSetter())
                NodeUpdate.set(composer, boxViewSettings, UiNode.Companion.viewSettingsSetter())
                composer.enableReusing()
                boxContent.invoke(NodeUpdater<UiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)

                // Rounded, shadowed card holding the spinner and the label
                val columnArrangement = LayoutArrangement.center()
                val columnAlignment = LayoutAlignment.Companion.centerHorizontally()
                val cardShadow = ShadowModifiers.shadow(
                    UiModifier.EMPTY,
                    DpValue.of(8.0f),
                    CornerShapes.rounded(DpValue.of(8.0f)),
                    false,
                    ShadowDefaults.color(),
                    ShadowDefaults.color(),
                )
                // In any non-default contrast appearance the card takes the Background2 color.
                // Shifting left by 32 moves the 32-bit color into the upper half, so 0xFF112233
                // becomes 0xFF11223300000000.
                val cardColor = if (fragment.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    ColorValue.of(
                        (fragment.contrastModeHelper.colorFor(ContrastModeColor.Background2).toULong() shl 32).toLong(),
                    )
                } else {
                    // In the default appearance only the 8 dp shadow shows, because the card
                    // background is transparent.
                    ColorValue.transparent()
                }
                // The padding wraps the background modifier, so the 24 dp sits inside the rounded
                // card.
                val columnModifier = PaddingModifiers.padding(
                    BackgroundModifiers.background(cardShadow, cardColor, CornerShapes.rounded(DpValue.of(8.0f))),
                    DpValue.of(24.0f),
                )
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnLayout.measurePolicy(columnArrangement, columnAlignment, composer, 54)
                composer.startReplaceableGroup(-1323940314)
                val columnDensity = composer.consume(CompositionLocals.density()) as ScreenDensity
                val columnLayoutDirection = composer.consume(CompositionLocals.layoutDirection()) as LayoutDirection
                val columnViewSettings = composer.consume(CompositionLocals.viewSettings()) as ViewSettings
                val columnNodeFactory = UiNode.Companion.nodeFactory()
                val columnContent = ModifierMaterializer.materialize(columnModifier)
                check(composer.applier() is ComposerApplier) { "Invalid applier" }
                composer.startReusableNode()
                if (composer.inserting()) {
                    composer.createNode(columnNodeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdate.set(composer, columnPolicy, UiNode.Companion.measurePolicySetter())
                NodeUpdate.set(composer, columnDensity, UiNode.Companion.densitySetter())
                NodeUpdate.set(composer, columnLayoutDirection, UiNode.Companion.layoutDirectionSetter())
                NodeUpdate.set(composer, columnViewSettings, UiNode.Companion.viewSettingsSetter())
                composer.enableReusing()
                columnContent.invoke(NodeUpdater<UiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)

                // The accent color is packed into the upper 32 bits the same way as the card
                // color.
                val accentColor = Themer.accentColor()
                ProgressIndicators.circular(
                    null,
                    ColorValue.of((accentColor.toULong() shl 32).toLong()),
                    0.0f,
                    composer,
                    0,
                    5,
                )
                // The label is looked up by the "sync.syncing" translation key.
                val text = fragment.trHelper.text("sync.syncing")
                val textColor = if (fragment.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    ColorValue.of(
                        (fragment.contrastModeHelper.colorFor(ContrastModeColor.Foreground1).toULong() shl 32).toLong(),
                    )
                } else {
                    // An unspecified color leaves the text color to the surrounding defaults.
                    ColorValue.unspecified()
                }
                TextComponent.text(
                    text,
                    PaddingModifiers.paddingOf(UiModifier.EMPTY, 0.0f, DpValue.of(16.0f), 0.0f, 0.0f, 13),
                    textColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    composer,
                    48,
                    0,
                    65528,
                )

                // Close the column
                composer.endReplaceableGroup()
                // The ends mirror the column's starts in reverse: the two content groups, then the
                // node, then the two layout groups.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // Close the box
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // This closes the branch group opened with the syncing check. Every start above
                // needs a matching end here, or the composer's group stack goes out of balance.
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(1067400467)
                val holder = cacheHolder
                composer.startReplaceableGroup(1157296644)
                val holderChanged = composer.changed(holder)
                var idleEffect = composer.rememberedValue()
                if (holderChanged || idleEffect === ComposerLast.Companion.empty()) {
                    val bufferCache: suspend CoroutineScope.() -> Unit = { holder.buffer() }
                    idleEffect = bufferCache
                    composer.updateRememberedValue(idleEffect)
                }
                composer.endReplaceableGroup()
                scope.launch(block = idleEffect as suspend CoroutineScope.() -> Unit)
                composer.endReplaceableGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

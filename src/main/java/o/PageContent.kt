package o

import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Intrinsics

/**
 * Tab label showing the translated title. A pulsing red dot is added when the tab has new content
 * and is not the current page.
 */
internal class PageContent(
    private val translator: Translator,
    private val tab: PagerTab,
    private val pagerState: PagerState,
    private val index: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        isFloating: Int
    ) {
        // Bits 0xb equal to 2 mean nothing changed, so recomposition may be skipped.
        if ((isFloating and 0xb) == 2 && composer.skipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TraceSupport.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.Pager.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Pager.kt:94)", "")
            }
            composer.startReplaceableGroup(733328855)
            val scale: Modifier = Modifier
            val measurePolicy = BoxLayouts.rememberBoxMeasurePolicy(Alignment.topStart(), false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val incomingKeyframes = composer.consume(LayoutLocals.localDensity()) as Density
            val volatileHistorySet = composer.consume(LayoutLocals.localLayoutDirection()) as LayoutDirection
            val element = composer.consume(LayoutLocals.localViewConfiguration()) as ViewConfiguration
            val invalidModes = UiNode.factory()
            val intrinsicWidth = Materializer.materializerOf(scale)
            if (composer.applier() !is Applier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(invalidModes)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, measurePolicy, UiNode.setMeasurePolicy())
            NodeUpdater.set(composer, incomingKeyframes, UiNode.setDensity())
            NodeUpdater.set(composer, volatileHistorySet, UiNode.setLayoutDirection())
            NodeUpdater.set(composer, element, UiNode.setViewConfiguration())
            composer.enableReusing()
            intrinsicWidth.invoke(SkippableUpdater<UiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-2137368960)
            val boxScope = BoxScopeInstance.instance as BoxScope
            val incomingFadeOut = Paddings.padding(
                Modifier,
                Dps.dp(8.0f),
                Dps.dp(0.0f)
            )
            Texts.text(
                translator.translate(tab.title), incomingFadeOut, 0L, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, null, null, composer, 48, 0, 65532
            )
            val incomingFadeIn = InfiniteTransitions.rememberInfiniteTransition(composer)
            // A 1500 ms linear tween in reverse mode fades the dot one way in 1.5 s and back in
            // the next 1.5 s, a 3 s cycle.
            val infiniteRepeatable = ComposeHelpers.infiniteRepeatable(
                ComposeHelpers.tween(1500, 0, Easings.linear(), 2),
                androidx.compose.animation.core.RepeatMode.Reverse,
                0L,
                4
            )
            val alpha = InfiniteTransitions.animateAlpha(incomingFadeIn, 1.0f, infiniteRepeatable, composer)
            // pulsing dot on tabs with new content that are not selected
            if (((pagerState.currentPage as State<*>).getValue() as Number).toInt() != index && tab.hasNewContent) {
                val dotModifier = SizeModifiers.size(
                    boxScope.align(Modifier, Alignment.bottomCenter()),
                    Dps.dp(8.0f)
                )
                val shape = RoundShapes.circle()
                // The circle shape with clipping set to true makes the rectangle background below
                // draw as a round dot.
                val clippedDot = GraphicsLayers.graphicsLayer(
                    dotModifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, shape, true, null, 0L, 0L, 59391
                )
                BoxLayouts.box(
                    Backgrounds.background(
                        clippedDot,
                        Color.copy(Color.red(), (alpha.getValue() as Number).toFloat()),
                        BasicShapes.rectangle()
                    ),
                    composer, 0
                )
            }
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}

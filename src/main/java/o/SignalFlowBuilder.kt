/*
 * Builds the content-size animation modifier inside composition. It remembers a coroutine scope,
 * then a ContentSizeAnimator bound to that scope, and chains the animator after a graphics layer
 * on the given modifier. The replaceable groups open and close in matching pairs around each
 * remembered value, so slots line up across recompositions.
 */
package o

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope

class SignalFlowBuilder(private val finishedListener: ((SizeValue, SizeValue) -> Unit)?, private val animSpec: SpringAnimSpec<SizeValue>) : Lambda<TextFieldStyle>(3), Function3<TextFieldStyle, Composer, Int, TextFieldStyle> {
    override fun invoke(
        uiState: TextFieldStyle,
        composer: Composer,
        flags: Int,
    ): TextFieldStyle {
        composer.startReplaceableGroup(996776706)
        composer.startReplaceableGroup(-723524056)
        composer.startReplaceableGroup(-3687241)
        var scopeHolder = composer.rememberedValue()
        // The scope is created only on first composition, then read back from the slot.
        if (scopeHolder === Composer.Companion.empty()) {
            val scope: CoroutineScope = ComposeInvoker.createCoroutineScope(EmptyCoroutineContext, composer)
            val holder = CompositionScopeHolder(scope)
            composer.updateRememberedValue(holder)
            scopeHolder = holder
        }
        composer.endReplaceableGroup()
        val coroutineScope: CoroutineScope = (scopeHolder as CompositionScopeHolder).coroutineScope
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-3686930)
        val scopeChanged = composer.changed(coroutineScope)
        var animator = composer.rememberedValue()
        // A new animator is built only when the scope changed or none is stored, so its animation
        // state survives other recompositions.
        if (scopeChanged || animator === Composer.Companion.empty()) {
            animator = ContentSizeAnimator(animSpec, coroutineScope)
            composer.updateRememberedValue(animator)
        }
        composer.endReplaceableGroup()
        val sizeAnimator = animator as ContentSizeAnimator
        // The listener is reassigned on every call, so the latest one applies even when the
        // animator is kept.
        sizeAnimator.listener = finishedListener
        val result = GraphicsLayers.graphicsLayer(uiState, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, null, true, null, 0L, 0L, 61439).then(sizeAnimator)
        composer.endReplaceableGroup()
        return result
    }
}

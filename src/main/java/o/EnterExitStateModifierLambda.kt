/*
 * Adds a slide modifier only while an enter/exit transition needs one. A Boolean state remembered
 * per transition decides this. When it is true, a deferred offset animation is remembered, along
 * with a StreamInfo.StreamState modifier built from that animation and the start and end values,
 * and both are chained after the incoming modifier. Otherwise the modifier is returned unchanged.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.animation.EnterExitState

class EnterExitStateModifierLambda(
    private val transition: Transition<EnterExitState>,
    private val startValue: FirstLayoutWaiter<Recorder.State>,
    private val endValue: FirstLayoutWaiter<Recorder.State>,
    private val label: String
): Function3<ComposeModifier, Composer, Int, ComposeModifier> {

    override fun invoke(
        modifier: ComposeModifier,
        composer: Composer,
        integer: Int
    ): ComposeModifier {
        var result = modifier
        composer.startReplaceableGroup(905898856)

        // Flag remembered per transition
        composer.startReplaceableGroup(-3686930)
        val transitionChanged = composer.changed(transition)
        var rememberedFlag = composer.rememberedValue()
        // A new transition instance discards the old flag, which starts again from false.
        if (transitionChanged || rememberedFlag === Composer.Empty) {
            rememberedFlag = mutableStateOf(false, null)
            composer.updateRememberedValue(rememberedFlag)
        }
        composer.endReplaceableGroup()
        val shouldAnimate = rememberedFlag as MutableFirstLayoutWaiter<Boolean>

        // The rest check comes first: while current and target are the same object and no seeking
        // runs, the flag is false even if start or end is non-null. If neither branch matches, the
        // flag keeps its last value.
        if (transition.transitionState.currentState.value === transition.targetState.value &&
            !(transition.isSeeking.value as Boolean)
        ) {
            shouldAnimate.value = false
        } else if (startValue.value != null || endValue.value != null) {
            shouldAnimate.value = true
        }

        if (shouldAnimate.value as Boolean) {
            val converter = offsetConverter(OffsetValue)

            // Label remembered once, without keys
            composer.startReplaceableGroup(-3687241)
            var slideLabel = composer.rememberedValue()
            // This value is not keyed, so a later label change does not update the remembered
            // text.
            if (slideLabel === Composer.Empty) {
                slideLabel = "$label slide"
                composer.updateRememberedValue(slideLabel)
            }
            composer.endReplaceableGroup()
            val anim = createDeferredAnimation(transition, converter, slideLabel as String, composer)

            // Modifier remembered per transition
            composer.startReplaceableGroup(-3686930)
            val changed = composer.changed(transition)
            var res = composer.rememberedValue()
            if (changed || res === Composer.Empty) {
                res = StreamInfo.StreamState(anim, startValue, endValue)
                composer.updateRememberedValue(res)
            }
            composer.endReplaceableGroup()
            result = result.then(res as StreamInfo.StreamState)
        }
        composer.endReplaceableGroup()
        return result
    }
}

/*
 * Holds a text, padding and size captured at creation and, when AudioAttributesCompatParcelizer
 * runs, applies a new measurement to the helper only if the helper still shows that same text. A
 * task whose text no longer matches the helper's current text does nothing. The companion
 * resolveTarget maps a focus direction code to a target taken from a node's focusMapping.
 */
package o

import android.util.Size
import androidx.camera.core.impl.SessionConfig
import androidx.compose.ui.unit.LayoutDirection

class SizeMeasureTask(
    @JvmField val textLayout: TextLayoutHelper,
    @JvmField val text: String?,
    @JvmField val padding: TextConstraints?,
    @JvmField val size: Size?,
) : SessionConfig.IconCompatParcelizer {

    override fun AudioAttributesCompatParcelizer() {
        val tl = textLayout
        val t = text
        val p = padding
        val s = size
        // Uses equality, not identity; a null captured text matches only a null current text, and
        // nothing happens when the helper's text is null.
        if (tl.text() != null && t == tl.currentText()) {
            // The measured layout is stored before finish is called.
            val result = tl.measure(t, p, s)
            tl.setLayout(result.layout())
            tl.finish()
        }
    }
    companion object {
        /**
         * Directions are tested in order next, previous, left, right, up, down, enter, exit, and
         * the first match wins; any other code throws IllegalStateException.
         */
        @JvmStatic
        fun resolveTarget(
            ownerState: InlineChildrenNode,
            direction: Int,
            focusOrder: LayoutDirection,
        ): FocusTarget? =
            when {
                FocusDirections.matches(direction, FocusDirections.next()) ->
                    ownerState.focusMapping.nextTarget()
                FocusDirections.matches(direction, FocusDirections.previous()) ->
                    ownerState.focusMapping.previousTarget()
                FocusDirections.matches(direction, FocusDirections.left()) ->
                    ownerState.focusMapping.leftTarget()
                FocusDirections.matches(direction, FocusDirections.right()) ->
                    ownerState.focusMapping.rightTarget()
                // Ltr picks startTarget and Rtl picks endTarget; if that equals
                // FocusTarget.none(), firstTarget is used instead. Example: Rtl with endTarget
                // none returns firstTarget.
                FocusDirections.matches(direction, FocusDirections.up()) -> {
                    val orderTarget =
                        when (focusOrder) {
                            LayoutDirection.Ltr -> ownerState.focusMapping.startTarget()
                            LayoutDirection.Rtl -> ownerState.focusMapping.endTarget()
                        }
                    val focusTarget: FocusTarget? =
                        if (orderTarget != FocusTarget.none()) orderTarget else null
                    focusTarget ?: ownerState.focusMapping.firstTarget()
                }
                // Mirrors up: Ltr picks endTarget and Rtl picks startTarget, and
                // FocusTarget.none() falls back to lastTarget.
                FocusDirections.matches(direction, FocusDirections.down()) -> {
                    val orderTarget =
                        when (focusOrder) {
                            LayoutDirection.Ltr -> ownerState.focusMapping.endTarget()
                            LayoutDirection.Rtl -> ownerState.focusMapping.startTarget()
                        }
                    val focusTarget: FocusTarget? =
                        if (orderTarget != FocusTarget.none()) orderTarget else null
                    focusTarget ?: ownerState.focusMapping.lastTarget()
                }
                // enter and exit pass the looked-up direction to a function from focusMapping and
                // return its result unchanged, including null.
                FocusDirections.matches(direction, FocusDirections.enter()) ->
                    ownerState.focusMapping.targetFor().invoke(FocusDirections.lookup(direction))
                FocusDirections.matches(direction, FocusDirections.exit()) ->
                    ownerState.focusMapping.fallbackTarget().invoke(FocusDirections.lookup(direction))
                else -> error("invalid FocusDirection")
            }
    }
}

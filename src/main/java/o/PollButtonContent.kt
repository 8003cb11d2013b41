package o

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Intrinsics

internal class PollButtonContent(
    private val multipleChoice: Boolean,
    private val selected: Boolean,
    private val pollSnapshot: PollInfo,
    private val changedFlags: Int,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    override fun invoke(layoutScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Composition tracing hook
        if (isTraceInProgress()) {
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
        // (compiled Row(Modifier, Arrangement.Start, Alignment.Top) with its node emitted by hand: groups 693286680, -1323940314)
        composer.call {
            Row(Modifier) {
                // Checkbox for multiple choice polls, radio button otherwise
                if (multipleChoice) {
                    // Both controls colour from the accent and the first item, so items must not be empty.
                    // Bits 13-15 of changedFlags become bits 1-3 here: 0x6000 gives 6, or 0x30 is 0x36.
                    // (compiled call: changed flags (flags shr 12 and 0xe) or 0x30, defaults 28)
                    Checkbox(
                        selected, null,
                        colors = CheckboxDefaults.colors(
                            checkedColor = snapshot.color,
                            uncheckedColor = Color(snapshot.colors[0].value.toULong())
                        )
                    )
                } else {
                    RadioButton(
                        selected, null,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = snapshot.color,
                            unselectedColor = Color(snapshot.colors[0].value.toULong())
                        )
                    )
                }
                // Gives an 8 dp gap after the control.
                Spacer(Modifier.width(8.0f.dp))
            }
        }
    }
}

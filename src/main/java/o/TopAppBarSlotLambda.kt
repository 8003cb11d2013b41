package o

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.isTraceInProgress

/**
 * Stateless object, so one instance serves every call of the slot and holds no per-call state.
 */
object TopAppBarSlotLambda : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        parcelizer: RowScope,
        options: Composer,
        flags: Int
    ) {
        // The slot draws nothing; it either skips its group or checks for tracing.
        if ((flags and 0x51) == 16 && options.skipping) {
            // When the group is skipped, nothing else runs in this call.
            options.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Nothing is traced for this empty slot.
            }
        }
    }
}

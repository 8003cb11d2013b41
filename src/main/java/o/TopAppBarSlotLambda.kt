package o

import androidx.fragment.app.strictmode.FragmentStrictMode

/**
 * Stateless object, so one instance serves every call of the slot and holds no per-call state.
 */
object TopAppBarSlotLambda : Function3<FragmentStrictMode.IconCompatParcelizer, BrandingOptions, Int, Unit> {
    override fun invoke(
        parcelizer: FragmentStrictMode.IconCompatParcelizer,
        options: BrandingOptions,
        flags: Int
    ) {
        // The slot draws nothing; it either skips its group or checks for tracing.
        if ((flags and 0x51) == 16 && options.isSkipping()) {
            // When the group is skipped, nothing else runs in this call.
            options.skipToGroupEnd()
        } else {
            val tracer = CompositionTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                // Nothing is traced for this empty slot.
            }
        }
    }
}

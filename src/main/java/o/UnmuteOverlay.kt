package o

import androidx.fragment.app.strictmode.FragmentStrictMode

public object UnmuteOverlay {
    private val lambda: Function3<FragmentStrictMode.IconCompatParcelizer, BrandingOptions, Int, Unit>

    /**
     * This is built once when the object initializes, so content() always returns this same
     * wrapped instance.
     */
    init {
        // Tracked composable lambda wrapping the unmute overlay content
        val tracked = TrackedLambda(-665554563, false)
        tracked.update(UnmuteOverlayContent)
        @Suppress("UNCHECKED_CAST")
        lambda = tracked as Function3<FragmentStrictMode.IconCompatParcelizer, BrandingOptions, Int, Unit>
    }

    @JvmStatic
    public fun content(): Function3<FragmentStrictMode.IconCompatParcelizer, BrandingOptions, Int, Unit> {
        return lambda
    }
}

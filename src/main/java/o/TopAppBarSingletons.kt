package o

import androidx.fragment.app.strictmode.FragmentStrictMode

/**
 * Builds the slot holder once, so every caller shares the same lambda instance.
 */
object TopAppBarSingletons {
    // The top app bar slot, wrapped in a restartable composable lambda.
    @Suppress("UNCHECKED_CAST")
    val topAppBarSlot: Function3<FragmentStrictMode.IconCompatParcelizer, BrandingOptions, Int, Unit> =
        ComposableLambdaHolder(109801797, false).apply { update(TopAppBarSlotLambda) }
            as Function3<FragmentStrictMode.IconCompatParcelizer, BrandingOptions, Int, Unit>
}

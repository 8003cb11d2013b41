package o

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Builds the slot holder once, so every caller shares the same lambda instance.
 */
object TopAppBarSingletons {
    // The top app bar slot, wrapped in a restartable composable lambda.
    @Suppress("UNCHECKED_CAST")
    val topAppBarSlot: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(109801797, false, TopAppBarSlotLambda)
            as Function3<RowScope, Composer, Int, Unit>
}

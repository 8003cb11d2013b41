package com.prirero.android.offline

import o.BooleanState

/**
 * Only ever sets the flag to true; nothing here clears it.
 */
class ToggleFlag(
    private val flag: BooleanState<Boolean>
) : () -> Unit {
    override fun invoke() =
        flag.set(true)
}

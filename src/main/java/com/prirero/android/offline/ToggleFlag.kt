/*
 * Sets the shared flag to true on each call and never clears it.
 */
package com.prirero.android.offline

import androidx.compose.runtime.MutableState

class ToggleFlag(
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}

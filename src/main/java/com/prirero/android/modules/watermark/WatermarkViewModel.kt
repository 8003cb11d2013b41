/*
 * Shows a watermark only for test events whose user email doesn't end with the fixed domain; every
 * other event, or a matching email, gives GONE.
 */
package com.prirero.android.modules.watermark

import androidx.compose.runtime.Stable
import com.prirero.android.domain.data.model.PrireRoEvent

@Stable
class WatermarkViewModel(
    private val event: PrireRoEvent
) {
    private val emailDomain = "@vendor.example"

    val watermarkState: WatermarkState
        get() = when {
            event.isTestEvent && !event.userEmail.endsWith(emailDomain) -> WatermarkState.VISIBLE
            else -> WatermarkState.GONE
        }

    enum class WatermarkState { VISIBLE, GONE }
}

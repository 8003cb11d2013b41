package common

import o.NetworkStatus

/**
 * Whether the scanner screen's compose view (the offline banner, [ScannerComposables.content]) stays off: it does
 * while the device is online, as the agenda's banner does.
 */
class ComposeSettings private constructor() {

    fun isDisabled(): Boolean = NetworkStatus.isOnline()

    companion object {
        private val instance = ComposeSettings()

        @JvmStatic
        fun getInstance(): ComposeSettings = instance
    }
}

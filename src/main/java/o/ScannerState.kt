package o

import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScannerScreen

/**
 * What the scanner screen shows: its title, the user's own QR code and photo, the tabs (scan / my code), the state of
 * the scan-result sheet and whether a scan or dismiss script is running.
 */
data class ScannerState(
    val title: String? = null,
    val qr: String? = null,
    val photoUri: String? = null,
    val list: List<ScannerScreen> = emptyList(),
    val visibility: BottomSheetVisibility = BottomSheetVisibility.HIDDEN,
    val isOnline: Boolean = true,
    val isLoading: Boolean = false,
    val tabsHidden: Boolean = false,
)

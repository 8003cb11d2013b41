package common

import androidx.compose.runtime.Composable
import com.prirero.android.offline.OfflineBanner

/** The content of scanner_nav's top compose view: the offline banner (online/offline state, tap to sync or retry). */
object ScannerComposables {
    val content: @Composable () -> Unit = { OfflineBanner() }
}

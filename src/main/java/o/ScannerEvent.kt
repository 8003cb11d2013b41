package o

/** What the scanner screen hands to [ScannerViewModel.onEvent]. */
sealed class ScannerEvent {
    /** A code was read by the camera. */
    data class ScanSubmitted(val data: String) : ScannerEvent()

    /** The scan-result sheet was closed. */
    object Reset : ScannerEvent()

    object Expand : ScannerEvent()

    object Collapse : ScannerEvent()

    data class SelectTab(val index: Int) : ScannerEvent()
}

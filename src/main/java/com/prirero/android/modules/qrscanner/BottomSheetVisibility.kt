package com.prirero.android.modules.qrscanner

/** State of the scanner's scan-result sheet. */
enum class BottomSheetVisibility {
    HIDDEN,
    COLLAPSED,
    EXPANDED,
}

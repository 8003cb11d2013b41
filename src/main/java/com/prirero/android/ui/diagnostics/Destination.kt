package com.prirero.android.ui.diagnostics

/** Where the diagnostics screen can send the user: the app's system settings, the latest app build or the data-source override dialog. */
enum class Destination {
    Settings,
    LatestApp,
    DsOverride,
}

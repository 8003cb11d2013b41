package com.prirero.android.ui.diagnostics

/** Where the diagnostics screen can send the user: the app's system settings or the latest app build. */
enum class Destination {
    Settings,
    LatestApp,
}

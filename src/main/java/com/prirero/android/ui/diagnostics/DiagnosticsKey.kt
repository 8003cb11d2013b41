package com.prirero.android.ui.diagnostics

/** The rows of the diagnostics screen: the values it shows and the actions and switches it offers. */
enum class DiagnosticsKey {
    AppVersion,
    DeviceModel,
    OsVersion,
    Brand,
    ReloadNotifications,
    CreateDeviceStatusDoc,
    EnableDebugging,
    DisableAppLock,
    AppSettings,
    DataSourceOverride,
}

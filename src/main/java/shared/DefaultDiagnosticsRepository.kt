/*
 * Builds the diagnostics screen's sections and publishes them through a StateFlow. The list stays
 * empty until reset() is called. reset() rebuilds every section from the package info, Build
 * fields and the current preference values. updateRow stores a switch's new value and calls
 * reset() again, so the published rows always follow the stored switches.
 */
package shared

import android.content.Context
import android.os.Build
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import o.DiagnosticsController
import o.DiagnosticsRow
import o.DiagnosticsSection
import o.sample

/**
 * The diagnostics screen's rows: what the app and the device are, the actions the screen offers, and the
 * debugging switches, kept in the app's private "diagnostics" preferences under the key's name.
 */
class DefaultDiagnosticsRepository(
    private val context: Context = sample.current().applicationContext
) : DiagnosticsController {

    private val prefs = context.getSharedPreferences("diagnostics", Context.MODE_PRIVATE)

    private val items = MutableStateFlow<List<DiagnosticsSection>>(emptyList())

    /**
     * Callers see only the read-only StateFlow, so only this class can change the rows.
     */
    override val rows: StateFlow<List<DiagnosticsSection>> = items

    override fun reset() {
        // A null versionName shows as an empty string.
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        items.value = listOf(
            DiagnosticsSection(
                "App",
                listOf(
                    DiagnosticsRow.DataRow(DiagnosticsKey.AppVersion, "Version", version),
                    DiagnosticsRow.DataRow(DiagnosticsKey.DeviceModel, "Device", "${Build.MANUFACTURER} ${Build.MODEL}"),
                    DiagnosticsRow.DataRow(DiagnosticsKey.OsVersion, "Android", Build.VERSION.RELEASE ?: ""),
                    DiagnosticsRow.DataRow(DiagnosticsKey.Brand, "Brand", sample.current().brand()),
                )
            ),
            DiagnosticsSection(
                "Actions",
                listOf(
                    DiagnosticsRow.ClickableRow(DiagnosticsKey.ReloadNotifications, "Reload notifications"),
                    DiagnosticsRow.ClickableRow(DiagnosticsKey.CreateDeviceStatusDoc, "Create DeviceStatus document"),
                    DiagnosticsRow.ClickableRow(DiagnosticsKey.AppSettings, "App settings"),
                )
            ),
            DiagnosticsSection(
                "Debugging",
                listOf(
                    DiagnosticsRow.CheckableRow(DiagnosticsKey.EnableDebugging, "Enable debugging", isSet(DiagnosticsKey.EnableDebugging)),
                    DiagnosticsRow.CheckableRow(DiagnosticsKey.DisableAppLock, "Disable app lock", isSet(DiagnosticsKey.DisableAppLock)),
                    DiagnosticsRow.ClickableRow(DiagnosticsKey.DataSourceOverride, "DS Override"),
                )
            ),
        )
    }

    /** Only the switches take a value (a Boolean); any other key or value is refused. */
    override fun updateRow(key: DiagnosticsKey, newValue: Any): Boolean {
        // Only the two checkable switches with a Boolean value are accepted; every other key,
        // including the clickable rows, returns false.
        if (newValue !is Boolean || (key != DiagnosticsKey.EnableDebugging && key != DiagnosticsKey.DisableAppLock)) {
            return false
        }
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so the reset() below already reads the new value.
        prefs.edit().putBoolean(key.name, newValue).apply()
        reset()
        return true
    }

    /**
     * A switch that was never stored reads as off.
     */
    fun isSet(key: DiagnosticsKey): Boolean = prefs.getBoolean(key.name, false)
}

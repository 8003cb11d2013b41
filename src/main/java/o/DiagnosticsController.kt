/*
 * Contract for exposing diagnostics sections as observable state and for resetting or updating
 * single rows by key.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.flow.StateFlow

interface DiagnosticsController {
    val rows: StateFlow<List<DiagnosticsSection>>
    fun reset()
    fun updateRow(key: DiagnosticsKey, newValue: Any): Boolean
}

/*
 * Diagnostics intent pairing a key with the on or off value to set.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

data class ElementToggleIntent(val key: DiagnosticsKey, val toggleValue: Boolean) : DiagnosticsIntent()

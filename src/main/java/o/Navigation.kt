/*
 * A diagnostics event that holds one destination, exposed to Java as a plain field.
 */
package o

import com.prirero.android.ui.diagnostics.Destination

data class Navigation(
    @JvmField val destination: Destination
) : DiagnosticsEvent()

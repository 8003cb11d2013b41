/*
 * Holds one header string together with its list of diagnostics rows.
 */
package o

data class DiagnosticsSection(val header: String, val rows: List<DiagnosticsRow>)

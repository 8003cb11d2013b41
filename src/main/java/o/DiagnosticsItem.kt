package o

/** One entry of the diagnostics controller's list: a titled section of rows. */
typealias DiagnosticsItem = DiagnosticsSection

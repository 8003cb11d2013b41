package o

/** What the diagnostics screen hands its view model: a row clicked, switched or given a value. */
abstract class DiagnosticsIntent


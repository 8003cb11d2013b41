package app

/** A change of the device's network that [ConnectivityMonitor] announces (as a broadcast, after 3 s of quiet). */
enum class ConnectionEvent {
    Lost,
    Regained,
}

/** Where a check of the event node ([ConnectivityMonitor.checkServer]) stands. */
enum class ServerCheckEvent {
    Started,
    Finished,
}

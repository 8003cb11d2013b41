package app

/** The app's connection to its event node, as [ConnectivityMonitor] observes it. */
enum class ConnectionState {
    Unknown,
    Connected,
    Disconnected,
    ServerUnreachable,
}

package core

/** The app's signal socket under the name its callers in `core` give it. */
typealias SignalHandler = o.AppWebSocketManager

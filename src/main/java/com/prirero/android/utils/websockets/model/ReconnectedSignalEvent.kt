package com.prirero.android.utils.websockets.model

/**
 * A listener for the socket's "reconnected" event: the app script at [appScriptPath] runs (with
 * eventType "reconnected") each time the socket opens again after a failure.
 */
class ReconnectedSignalEvent(val appScriptPath: String)

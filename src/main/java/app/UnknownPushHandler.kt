/*
 * Logs a warning for a push of an unrecognized type, including the bundle's string form captured
 * when the handler was constructed.
 */
package app

import android.os.Bundle
import core.MessageHandler
import o.AppLogger

class UnknownPushHandler : MessageHandler {
    constructor(bundle: Bundle) : this(bundle, bundle.toString())

    private constructor(bundle: Bundle, gcmDataAsString: String) {
        this.notification = gcmDataAsString
    }

    private val notification: String

    override fun handle() {
        AppLogger.warn("Unknown notification type. GCM data: $notification")
    }
}

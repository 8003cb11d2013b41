package app

import android.os.Bundle

class UnknownPushHandler : PushHandler {
    /**
     * The bundle is turned into a string once, at construction, and that text is what execute
     * logs.
     */
    constructor(bundle: Bundle) : this(bundle, bundle.toString())

    private constructor(bundle: Bundle, gcmDataAsString: String) {
        this.notification = gcmDataAsString
    }

    private val notification: String

    override fun execute() {
        Logger.warn("Unknown notification type. GCM data: $notification")
    }
}

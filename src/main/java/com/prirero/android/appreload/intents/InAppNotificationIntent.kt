package com.prirero.android.appreload.intents

import android.content.Intent
import o.ReloadIntentHandler

/**
 * The reload broadcast of a fired in-app notice: its action is the notice's name (a reload trigger
 * screens listen for), with the name and data the reload receivers read ([ReloadIntentHandler]).
 */
class InAppNotificationIntent(name: String, data: Map<String, Any?>?) : Intent(name) {
    init {
        putExtra(ReloadIntentHandler.EXTRA_NOTICE_NAME, name)
        putExtra(ReloadIntentHandler.EXTRA_NOTICE_DATA, HashMap(data ?: emptyMap()))
    }
}

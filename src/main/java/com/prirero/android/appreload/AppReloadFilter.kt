package com.prirero.android.appreload

import android.content.IntentFilter
import com.prirero.android.utils.ReloadTriggers

/** Matches the reload broadcasts of each trigger in [triggers]: a broadcast's action is the trigger it reports. */
class AppReloadFilter(triggers: ReloadTriggers) : IntentFilter() {
    init {
        triggers.all().forEach { addAction(it) }
    }
}

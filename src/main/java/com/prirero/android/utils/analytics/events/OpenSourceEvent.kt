/*
 * Creates a timed navigation event whose property always points at the fixed open-source info
 * destination.
 */
package com.prirero.android.utils.analytics.events

import com.prirero.android.utils.analytics.properties.NavProperty

class OpenSourceEvent : TimedEvent("nav_evt") {

    init {
        initProperty()
    }

    private fun initProperty() {
        super.setProperty(NavProperty().apply {
            setDestination("open_source_info")
        })
    }

}

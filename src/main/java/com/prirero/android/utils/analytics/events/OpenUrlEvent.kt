/*
 * Wraps a URL into an open-url analytics event by attaching a URL property built from it.
 */
package com.prirero.android.utils.analytics.events

import common.UrlProperty

class OpenUrlEvent(val url: String) : Event("open_url_event"), AnalyticEvent {

    init {
        initProperty()
    }

    private fun initProperty() {
        super.setProperty(UrlProperty(url))
    }
}

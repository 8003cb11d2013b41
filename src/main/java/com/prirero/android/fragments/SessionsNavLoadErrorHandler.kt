/*
 * Reports a load failure, hides the header's queue item if there is one, then shows the content
 * view.
 */
package com.prirero.android.fragments

import android.view.View
import o.AppLogger

internal suspend fun SessionsNavFragment.onLoadError(error: Throwable) {
    AppLogger.report(error)
    navView?.let {
        val header = it.header()
        if (header.queueItem != null) header.queueItem.visibility = View.GONE
    }
    navView?.showContent()
}

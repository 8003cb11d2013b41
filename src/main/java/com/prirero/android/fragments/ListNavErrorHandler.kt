package com.prirero.android.fragments

import o.AppLogger

// Handles a failed list load: reports the error and stops the refresh indicator.
internal class ListNavErrorHandler {
    private val fragment: ListNavFragment

    operator fun invoke(value: Any, error: Throwable) {

        AppLogger.report(error)
        // Turns the refresh indicator off before asking the view to refresh again.
        fragment.navView.getBinding().swipeRefresh.setRefreshing(false)
        fragment.navView.refresh()

    }

    constructor(fragment: ListNavFragment) : super() {
        this.fragment = fragment
    }
}

/*
 * A background task that does no work in the background. On success it applies the fragment's
 * filters document to the nav view. On error it runs the base handling and then shows a generic
 * operation-failed dialog.
 */
package com.prirero.android.fragments

import java.io.IOException
import o.AutoFocusCaptureCallback
import o.BackgroundTask

internal class SessionsNavWriteCallback(private val fragment: SessionsNavFragment) : BackgroundTask() {
    @Throws(IOException::class)
    override fun doInBackground() { }

    override fun onSuccess() {
        fragment.navView.applyFilters(fragment.filtersDocument)
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        AutoFocusCaptureCallback.showErrorDialog(fragment.childFragmentManager, 1600, "general.operation_failed", null, null)
    }
}

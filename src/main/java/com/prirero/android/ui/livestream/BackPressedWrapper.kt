package com.prirero.android.ui.livestream

import androidx.activity.OnBackPressedCallback

/**
 * Back-press callback registered on the activity's back-press dispatcher;
 * runs [onBackPressed] when invoked.
 *
 * @param onBackPressed callback to run when the back button is pressed
 */
internal class BackPressedWrapper(
    private val onBackPressed: () -> Unit,
) : (OnBackPressedCallback) -> Unit {
    /**
     * The dispatcher's argument is ignored; every invocation runs onBackPressed with no checks of
     * its own.
     */
    override fun invoke(callback: OnBackPressedCallback) {
        onBackPressed.invoke()
    }
}

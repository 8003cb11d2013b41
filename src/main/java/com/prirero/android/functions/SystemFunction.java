package com.prirero.android.functions;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import o.AppLogger;

/**
 * Opens a URI whose scheme is not prirero in an external app on the device.
 */

public class SystemFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {
        // Opens the full URL, not just the action.
        final Intent intent = new Intent(Intent.ACTION_VIEW, getUri().url);

        // When no app can handle the intent, the URL is only logged and nothing is thrown.
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            // The result comes back to the activity's onActivityResult under this request code.
            fragment.getActivity().startActivityForResult(intent, 27083);
        } else {
            AppLogger.info(TAG, "No external system app registered for URL: " + getUri().url);
        }
    }
}

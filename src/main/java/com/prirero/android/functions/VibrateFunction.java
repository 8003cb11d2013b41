/*
 * Vibrates the device for one second through the system Vibrator taken from the app-wide context
 * sample.instance, ignoring both the fragment and the URI; any exception is logged rather than
 * thrown.
 */
package com.prirero.android.functions;

import android.content.Context;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;

import o.sample;
import o.AppLogger;

/**
 * Function for vibrating device.
 *
 * Example:
 *
 * <script>
 *     <action>vibrate</action>
 *     <url>prirero://vibrate</url>
 *     <parameters></parameters>
 *  </script>
 */

class VibrateFunction extends PrireRoFunction {

    protected static final String TAG = VibrateFunction.class.getSimpleName();

    @Override
    public void execute(Fragment fragment) {
        try {
            Vibrator vibrator = (Vibrator)sample.instance.getSystemService(Context.VIBRATOR_SERVICE);
            // The duration is in milliseconds.
            vibrator.vibrate(1000);
        } catch (Exception e) {
            AppLogger.error(TAG, "Unable to perform action!", e);
        }
    }
}

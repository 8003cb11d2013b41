/*
 * Plays the default notification sound and stops it two seconds later. A Handler created in
 * execute receives a delayed empty message and stops the ringtone if it is still playing. Failures
 * are logged as a warning.
 */
package com.prirero.android.functions;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import o.AppLogger;
import o.sample;

class PlaySoundFunction extends PrireRoFunction {

    protected Uri mNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    protected Ringtone mRingtone;
    protected Handler mHandler;

    @Override
    public void execute(Fragment frg) {

        try {

            // The no-argument Handler binds to the current thread's Looper, so execute must run on
            // a looper thread such as the main thread. Otherwise the constructor throws and the
            // catch logs a warning.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (mRingtone != null && mRingtone.isPlaying()) {
                        mRingtone.stop();
                    }
                }
            };

            mRingtone = RingtoneManager.getRingtone(sample.instance, mNotification);
            mRingtone.play();
            // stop the sound after two seconds
            mHandler.sendEmptyMessageDelayed(0, 2000);

        } catch (Exception e) {
            AppLogger.logWarning("PlaySoundFunction", "Unable to play sound notification!", null);
        }

    }

}

/*
 * Completes an in-app notification after its image load ends. On success the converted drawable is
 * attached to the saved target with the saved style and shown; on failure the same target is shown
 * with no image. Both paths call the superclass callback first. Any exception from building or
 * showing is logged instead of propagating back into the loader.
 */
package com.prirero.android;

import android.graphics.drawable.Drawable;

import com.prirero.android.notification.inapp.data.InAppNotificationStyle;

import o.DrawableBitmapConverter;
import o.AppLogger;
import o.ImageLoader;
import o.InAppNotificationRenderer;

final class PrireRoActivity$InAppNotificationPresenter$5 extends ImageLoader.LoadingListener {
    private InAppNotificationRenderer.NotificationTarget val$glideTarget;
    private InAppNotificationStyle val$savedStyle;
    
    PrireRoActivity$InAppNotificationPresenter$5(final InAppNotificationRenderer.NotificationTarget val$glideTarget, final InAppNotificationStyle val$savedStyle) {
        super();
        this.val$glideTarget = val$glideTarget;
        this.val$savedStyle = val$savedStyle;
    }
    
    @Override
    public final void onLoadingComplete(final Drawable drawable) {
        super.onLoadingComplete(drawable);
        try {
            this.val$glideTarget.withImage(DrawableBitmapConverter.convert(drawable), this.val$savedStyle).show();
        }
        catch (Exception ex) {
            // Conversion failures are caught here too, so a bad drawable leaves the notification
            // unshown.
            AppLogger.log(ex);
        }
    }
    
    @Override
    public final void onLoadingFailed(final Exception ex) {
        super.onLoadingFailed(ex);
        try {
            // Show the notification without an image
            this.val$glideTarget.withImage(null, this.val$savedStyle).show();
        }
        catch (Exception ex2) {
            AppLogger.log(ex2);
        }
    }
}

/*
 * Click handler for an in-app notification button: it opens the button's URI in a VIEW activity
 * and records a campaign-open event for the notification. It then finishes the strategy activity
 * and passes its AudioAttributesImplApi26Parcelizer value to UpdateDisplayState.
 */
package o;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mixpanel.android.mpmetrics.InAppButton;
import com.mixpanel.android.mpmetrics.InAppNotification;
import com.mixpanel.android.mpmetrics.UpdateDisplayState;

final class EncodeStrategy$3 implements View.OnClickListener {
    private InAppButton button;
    private EncodeStrategy strategy;
    private InAppNotification notification;

    EncodeStrategy$3(EncodeStrategy strategy, InAppButton button, InAppNotification notification) {
        this.strategy = strategy;
        this.button = button;
        this.notification = notification;
    }

    @Override
    public final void onClick(View v) {
        Uri uri;
        String clickUri = button.read;
        // A null or empty URI skips straight to finishing.
        if (clickUri != null && clickUri.length() > 0) {
            try {
                uri = Uri.parse(clickUri);
            } catch (IllegalArgumentException e) {
                PreferredColorSpace.MediaBrowserCompat$CustomActionResultReceiver();
                // An unparsable URI returns here, so the activity is not finished and the display
                // state is not updated.
                return;
            }
            try {
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                strategy.startActivity(intent);
                // The event is recorded only after startActivity returns without throwing.
                strategy.AudioAttributesImplApi21Parcelizer.write.read("$campaign_open", notification);
            } catch (ActivityNotFoundException e2) {
                // With no activity able to handle the URI, control still falls through to finish.
                PreferredColorSpace.AudioAttributesCompatParcelizer();
            }
        }
        strategy.finish();
        UpdateDisplayState.AudioAttributesCompatParcelizer(strategy.AudioAttributesImplApi26Parcelizer);
    }
}

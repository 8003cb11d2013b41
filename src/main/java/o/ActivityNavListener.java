/*
 * Forwards each navigation destination change from a NavController to the held activity, passing
 * the new destination and its argument bundle but not the controller.
 */
package o;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.prirero.android.PrireRoActivity;

public final class ActivityNavListener implements NavController.OnDestinationChangedListener {

    private PrireRoActivity activity;

    public ActivityNavListener(PrireRoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        activity.handleDestinationChanged(destination, bundle);
    }
}

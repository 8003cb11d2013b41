/*
 * Click handler for a feed item that acts only when the clicked view belongs to a PrireRoActivity.
 * The flag given at construction picks the action: true opens the player through FeedHelper with
 * the title and body, and false navigates to the fullscreen image fragment with the image URL.
 */
package o;

import android.view.View;

import com.acura.travelhq.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.fragments.feed.FullscreenImageFragment;
import com.prirero.android.helpers.FeedHelper;

public final class FeedImageClickListener implements View.OnClickListener {
    private String bodyText;
    private String imageUrl;
    private String titleText;
    private boolean useFeedHelper;

    @Override
    public final void onClick(View view) {
        boolean useHelper = this.useFeedHelper;
        String title = this.titleText;
        String body = this.bodyText;
        String image = this.imageUrl;
        // When ActivityFinder returns null the click is ignored silently.
        PrireRoActivity activity = ActivityFinder.findActivity(view);
        if (activity != null) {
            if (useHelper) {
                FeedHelper.openPlayer(activity, title, body);
            } else {
                // The trailing nulls leave navigation options and navigator extras unset.
                activity.getNavController().navigate(R.id.to_fragment_fullscreen_image, FullscreenImageFragment.fullscreenArgs(image), null, null);
            }
        }
    }

    public FeedImageClickListener(boolean useFeedHelper, String titleText, String bodyText, String imageUrl) {
        this.useFeedHelper = useFeedHelper;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.imageUrl = imageUrl;
    }
}

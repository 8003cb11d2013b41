package o;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.CouchTyper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.NotImplementedException;

public final class SponsorBannerTask implements Runnable {

    private LoadingScreen owner;
    private JsonNode config;
    private int index;
    private Map<Integer, BitmapDrawable> drawableCache;

    public SponsorBannerTask(LoadingScreen owner, JsonNode config) {
        this.owner = owner;
        this.config = config;
        drawableCache = new HashMap<>();
        index = -1;

    }

    public void run() {
        int screenWidth = 0;
        int screenHeight = 0;

        sample sampleRef = sample.instance;

        index++;

        Display defaultDisplay = owner.getFragment().getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        String marginTop = config.path("sponsors").path("margin_top").asText();

        if (marginTop != null && !marginTop.isEmpty() ) {
             CouchTyper.parse(marginTop);
        }
        int swapVar;
        // Work in portrait geometry: the width is always the shorter side
        if (screenWidth > screenHeight) {
            swapVar = screenHeight;
            screenHeight = screenWidth;
            screenWidth = swapVar;
        }

        // Calculate the width for the image: 80% of the screen width on a phone,
        // 60% on a tablet.
        final int width = (int) (sampleRef.isTablet() ?
                                 Math.round((double) screenWidth * 0.6) :
                                 Math.round((double) screenWidth * 0.8));

        // The image sits at the bottom of the screen
        final int topMargin = Math.round(screenHeight - Math.round(width * 10.0f / 16.0f));

        // The height for the image frame will be set based on a 1024x640 banner image ratio
        final int height = Math.round(width * 10.0f / 16.0f);


        final JsonNode PropsHolder = config.path("sponsors").path("images");
        // go get sponsor images
        if (PropsHolder == null || PropsHolder.size() == 0) {
            return;
        }

        // iterate through the images
        JsonNode path = PropsHolder.path(index % PropsHolder.size());

        final BitmapDrawable drawable;
        try {
            // ensure consistency in the images
            if (PropsHolder.get(index % PropsHolder.size()) == null) {
                throw new NotImplementedException("We need to understand and fix this logic.");
            }

            drawable = drawableCache.get(index % PropsHolder.size());
        } catch (Exception ex) {
            AppLogger.report(ex);
            return;
        }

        drawable.setDither(true);
        // update the UI
        new Handler(Looper.getMainLooper()).post(() -> {

            // re/set the layout params
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.width = width;
            lp.height = height;
            lp.setMargins(0, topMargin, 0, 0);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            owner.views.sponsors.setLayoutParams(lp);

            // set the image
            owner.views.sponsors.setImageDrawable(drawable);

            // show it!
            owner.views.sponsors.setVisibility(View.VISIBLE);
        });

    }
}

/*
 * Shows one carousel page: an image with an optional title and three captions, read from the
 * fragment arguments in onCreateView. Once the image loads, a posted size pass makes the image's
 * parent match the image and moves the golden caption down to 62% of the image height. Styling
 * directives only take effect if setDirectives is called before the view is created. The host then
 * toggles the texts with showData and hideData, and addOnTapAction sends image taps to a nav
 * fragment as LastPageTap events; all three need the views from onCreateView.
 */
package com.prirero.android.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.acura.travelhq.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;

import o.ImageLoader;
import o.AppLogger;

public class CarouselPageFragment extends Fragment {

    protected static final String TAG = "CarouselPageFragment";
    /**
     * Cached argument strings; a null or empty one means the matching view gets no text and is
     * skipped by showData and hideData.
     */
    private String imgPath, imageTitle, imageCaptionTop, imageCaptionGolden, imageCaptionBottom;
    private ImageView imageView;
    private TextView title, captionTop, captionGolden, captionBottom;
    /**
     * Only read in onCreateView, so directives set after the view exists do not restyle it.
     */
    private JsonNode mDirectives;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(2131624096,
                container, false);

        // initialize view
        imageView = rootView.findViewById(R.id.image);
        title = rootView.findViewById(R.id.title);
        captionTop = rootView.findViewById(R.id.caption_top);
        captionGolden = rootView.findViewById(R.id.caption_golden);
        captionBottom = rootView.findViewById(R.id.caption_bottom);

        // get arguments
        imageTitle = getArguments().getString("title");
        imageCaptionTop = getArguments().getString("caption_top");
        imageCaptionGolden = getArguments().getString("caption_golden");
        imageCaptionBottom = getArguments().getString("caption_bottom");
        imgPath = getArguments().getString("img");

        // Render title
        if (!TextUtils.isEmpty(imageTitle)) {
            title.setText(imageTitle);
        }

        // Render top caption
        if (!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setText(imageCaptionTop);
        }

        // Render golden caption
        if (!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setText(imageCaptionGolden);
        }

        // Render bottom caption
        if (!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setText(imageCaptionBottom);
        }

        // The listener keeps this fragment so it can reach the image and caption views when
        // loading completes.
        ImageLoader.ImageLoadingListener listener = new SizeAdjustingListener(this);
        ImageLoader.display(imgPath, imageView, listener);

        if (mDirectives != null) {
            themeViews(mDirectives);
        }

        return rootView;
    }

    /**
     * Only views with text are made visible; the others keep the visibility given by the layout.
     */
    public void showData() {

        // Show title
        if (!TextUtils.isEmpty(imageTitle)) {
            title.setVisibility(View.VISIBLE);
        }

        // Show top caption
        if (!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setVisibility(View.VISIBLE);
        }

        // Show golden caption
        if (!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setVisibility(View.VISIBLE);
        }

        // Show bottom caption
        if (!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title becomes INVISIBLE and keeps its space, while the captions become GONE and give
     * their space up.
     */
    public void hideData() {

        // Hide title
        if (!TextUtils.isEmpty(imageTitle)) {
            title.setVisibility(View.INVISIBLE);
        }

        // Hide top caption
        if (!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setVisibility(View.GONE);
        }

        // Hide golden caption
        if (!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setVisibility(View.GONE);
        }

        // Hide bottom caption
        if (!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setVisibility(View.GONE);
        }

    }

    /**
     * Call only after onCreateView, since imageView is null before that.
     */
    public void addOnTapAction(NavFragment fragment, NavDoc doc) {
        imageView.setOnClickListener(new LastPageTapListener(fragment, doc));
    }

    @SuppressWarnings("Duplicates")
    protected void themeViews (JsonNode directives) {
        // The title is styled from the top-level directives and each caption from its own
        // sub-node: header, content or footer.
        Themer.applyTheme("title", title, directives, null);
        Themer.applyTheme("title", captionTop, directives.get("header_view"), null);
        Themer.applyTheme("title", captionGolden, directives.get("content_view"), null);
        Themer.applyTheme("title", captionBottom, directives.get("footer_view"), null);

        try {
            // A missing node in this chain throws, and so does a parent that is not a
            // RelativeLayout; the catch turns either into a warning and leaves the caption's
            // layout rules unchanged. Values other than left or right change nothing either.
            String titleAlignment = directives.get("header_view").get("title").get("alignment").asText();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captionTop.getLayoutParams();
            if (titleAlignment.equals("left")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (titleAlignment.equals("right")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            captionTop.setLayoutParams(params);
        } catch (Exception ignored) {
            AppLogger.warn(TAG, "No alignment for top caption");
        }

        try {
            // Same pattern as the top caption, reading the content_view node for the golden
            // caption.
            String titleAlignment = directives.get("content_view").get("title").get("alignment").asText();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captionGolden.getLayoutParams();
            if (titleAlignment.equals("left")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (titleAlignment.equals("right")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            captionGolden.setLayoutParams(params);
        } catch (Exception ignored) {
            AppLogger.warn(TAG, "No alignment for golden caption");
        }

        try {
            // Same pattern again, reading the footer_view node for the bottom caption.
            String titleAlignment = directives.get("footer_view").get("title").get("alignment").asText();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captionBottom.getLayoutParams();
            if (titleAlignment.equals("left")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (titleAlignment.equals("right")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            captionBottom.setLayoutParams(params);
        } catch (Exception ignored) {
            AppLogger.warn(TAG, "No alignment for bottom caption");
        }
    }

    public JsonNode getDirectives() {
        return mDirectives;
    }

    /**
     * onCreateView applies these only when they are non-null.
     */
    public void setDirectives(JsonNode mDirectives) {
        this.mDirectives = mDirectives;
    }

    /**
     * Serves as both the load listener and the Runnable that it posts to the image view.
     */
    private final static class SizeAdjustingListener extends ImageLoader.ImageLoadingListener implements Runnable {

        private CarouselPageFragment fragment;

        SizeAdjustingListener(CarouselPageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onLoadingComplete(Drawable drawable) {
            // post so the sizes are read after the image view has been laid out
            fragment.imageView.post(this);
        }

        @Override
        public final void run() {
            // make the parent match the image size
            // so the text can be aligned manually (if a title is present)
            ((View) fragment.imageView.getParent()).getLayoutParams().width = fragment.imageView.getWidth();
            ((View) fragment.imageView.getParent()).getLayoutParams().height = fragment.imageView.getHeight();
            ((View) fragment.imageView.getParent()).requestLayout();

            // also make sure the golden caption is at the correct height
            if ( !TextUtils.isEmpty(fragment.imageCaptionGolden)) {
                // The cast assumes the golden caption sits in a RelativeLayout, as themeViews
                // does.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        fragment.captionGolden.getLayoutParams();
                // Example: an image 500 px high gives a top margin of (int) (500 * 0.62) = 310 px.
                params.setMargins(0, (int) (fragment.imageView.getHeight() * 0.62), 0, 0);
                fragment.captionGolden.setLayoutParams(params);
            }
        }
    }
}

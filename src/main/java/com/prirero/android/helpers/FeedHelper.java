/*
 * Prepares feed items for display: applyLinks turns detected web addresses, emails and phone
 * numbers into bold, underline-free links, lays the item's own LinkedText styling on top and
 * routes taps through a shared LinkTouchMovementMethod. bindImage sizes an image container by
 * aspect ratio and loads the image asynchronously, attaching a click listener once it arrives.
 * openPlayer navigates to the player screen. Instances serve as a Choreographer frame callback
 * that runs a stored Runnable.
 */
package com.prirero.android.helpers;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.acura.travelhq.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.di.PictureInPictureActivities;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.LinkedText;
import com.prirero.android.ui.player.PlayerFragment;

import java.util.List;

import o.AppComponents;
import o.ContentLayout;
import o.DrawableBitmapConverter;
import o.ActivityFinder;
import o.AppLogger;
import o.FeedImageClickListener;
import o.ImageLoader;
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator;
import android.net.Uri;
import android.os.Bundle;

/**
 * Helper for feed items: applies links to texts, binds images and opens the player.
 */
public final class FeedHelper implements Choreographer.FrameCallback {

    /**
     * doFrame calls this without a null check, so it must be set before the instance is posted as
     * a frame callback.
     */
    public Runnable callback;

    public FeedHelper() {
    }

    public FeedHelper(Runnable callback) {
        this.callback = callback;
    }

    /**
     * Applies clickable links to the text of the given view.
     */
    public static void applyLinks(TextView tvMessage, List<LinkedText> links, AppScriptInfo appScriptInfo)
            throws IndexOutOfBoundsException {
        // The view's text is copied as a plain string, so spans already on it are dropped and all
        // links are rebuilt here.
        final Spannable text = new SpannableStringBuilder(tvMessage.getText().toString());
        Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        URLSpan[] urlSpans = text.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            final int urlSpanStart = text.getSpanStart(urlSpan);
            final int urlSpanEnd = text.getSpanEnd(urlSpan);
            // The Linkify span is removed before its replacement is added over the same range, so
            // only the underline-free span remains clickable there; SPAN_INCLUSIVE_INCLUSIVE lets
            // text inserted at either edge join the span.
            text.removeSpan(urlSpan);
            text.setSpan(new URLSpanNoUnderline(urlSpan.getURL()), urlSpanStart, urlSpanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            text.setSpan(new StyleSpan(Typeface.BOLD), urlSpanStart, urlSpanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (links != null && appScriptInfo != null) {
            //apply the style of each linked text at its start index
            for (LinkedText linkedText : links) {
                // A clone is taken per link and its params receive that link's metadata, so the
                // passed appScriptInfo is not written to directly here.
                AppScriptInfo scriptInfo = AppScriptInfo.clone(appScriptInfo);
                scriptInfo.getParams().put("metadata", linkedText.getMetadata());
                linkedText.applyStyle(text, linkedText.getStartIndex(), scriptInfo);
            }
        }
        // One movement method is created on first use and shared by every text view passed in.
        if (LinkTouchMovementMethod.INSTANCE == null) {
            LinkTouchMovementMethod.INSTANCE = new LinkTouchMovementMethod();
        }
        tvMessage.setMovementMethod(LinkTouchMovementMethod.INSTANCE);
        // setMovementMethod turns the TextView clickable, so these calls follow it to switch
        // view-level clicks back off; taps on links are still handled by the movement method.
        tvMessage.setClickable(false);
        tvMessage.setLongClickable(false);

        // The SPANNABLE buffer type keeps the text a Spannable, which the movement method needs to
        // find spans and set or clear selections.
        tvMessage.setText(text, TextView.BufferType.SPANNABLE);
    }

    /**
     * Binds the image to the given view.
     */
    public static void bindImage(final String userImageUrl, View complexImageContainer,
                                 ImageView ivImage, boolean isExpandable, String extVideoUrl,
                                 String etMessage, double imageRatio) {
        // The view is reset first, so a reused view shows no stale image or click target while the
        // new image loads.
        ivImage.setImageDrawable(null);
        ivImage.setOnClickListener(null);

        ivImage.getResources();
        ivImage.setContentDescription("image post");

        // The container is hidden only when both the image URL and the video URL are empty.
        if (TextUtils.isEmpty(userImageUrl) && TextUtils.isEmpty(extVideoUrl)) { // no image - collapse the layout
            complexImageContainer.setVisibility(View.GONE);
        } else { // show container and calculate the aspect ratio
            complexImageContainer.setVisibility(View.VISIBLE);

            ContentLayout.LayoutParams lp = (ContentLayout.LayoutParams) ivImage.getLayoutParams();

            // fixed aspect ratio for external videos
            if (!TextUtils.isEmpty(extVideoUrl)) {
                lp.aspectRatio = "16:9";
            } else {
                // Ratios below 1 are raised to 1, so the view is never taller than wide: 0.5 gives
                // "1.0:1" and 1.5 gives "1.5:1".
                lp.aspectRatio = String.format("%s:1", Math.max(1.0, imageRatio));
            }

            ivImage.setLayoutParams(lp);

            // The image is loaded from userImageUrl even for external videos; the listener
            // finishes binding once loading ends.
            ImageLoader.load(userImageUrl, ivImage, new ImageLoader.Listener() {

                @Override
                public void onLoadingComplete(Drawable drawable) {
                    if (TextUtils.isEmpty(extVideoUrl)) { //not an external video
                        // Only an input ratio of exactly 1.0 is corrected from the real image: an
                        // 800x600 drawable gives "800:600", while a 600x800 one stays "1:1" so
                        // portrait images stay square.
                        if (drawable != null && 1.0 == imageRatio) { //now settings aspect ratio exactly as real image to avoid distortions
                            ContentLayout.LayoutParams lp = (ContentLayout.LayoutParams) ivImage.getLayoutParams();
                            lp.aspectRatio = drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth() ? "1:1"
                                    : String.format("%s:%s", drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            ivImage.setLayoutParams(lp);
                        }
                    }
                    ivImage.setImageBitmap(DrawableBitmapConverter.toBitmap(drawable));
                    // The click listener is attached only after a successful load; onLoadingFailed
                    // just logs, leaving the image without a click action.
                    ivImage.setOnClickListener(new FeedImageClickListener(
                            isExpandable, etMessage, extVideoUrl, userImageUrl));
                }

                @Override
                public void onLoadingFailed(Exception e) {
                    if (e != null) {
                        AppLogger.error(e);
                    }
                }
            });
        }
    }

    public static void openPlayer(PrireRoActivity activity, String title, String url){

        //register if not registered
        AppComponents.navigator().registerActivities(PictureInPictureActivities.values());

        // Registration runs on every call, before navigating to the player destination with the
        // given URL and title.
        activity.navigator.navigate(
                R.id.to_fragment_player,
                PlayerFragment.playerArgs(url, title, true),
                null,
                null
        );
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        callback.run();
    }

    /**
     * URL span without underline. Opens the link in a custom tab.
     */
    static class URLSpanNoUnderline extends URLSpan {

        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        /**
         * A tap goes to the custom-tab destination with the parsed URL instead of the default
         * URLSpan handling.
         */
        @Override
        public void onClick(View widget) {
            final String urlStr = getURL();

            Bundle args = new Bundle();
            args.putParcelable(ChromeCustomTabsNavigator.URI_KEY, Uri.parse(urlStr));
            ActivityFinder.findActivity(widget).getNavController()
                    .navigate(R.id.to_custom_tab, args, null, null);
        }
    }

    /**
     * Handles taps on link spans without allowing free text selection: a press highlights the link
     * and a release opens it.
     */
    static final class LinkTouchMovementMethod extends BaseMovementMethod {

        static LinkTouchMovementMethod INSTANCE;

        @Override
        public boolean canSelectArbitrarily() {
            return false;
        }

        @Override
        public void initialize(TextView widget, Spannable text) {
            Selection.removeSelection(text);
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Only presses and releases are handled; moves and cancels return false.
            int action = event.getActionMasked();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Touch coordinates are turned into text coordinates by removing padding and
                // adding scroll, then into a character offset through the layout's line and
                // horizontal position.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length > 0) {
                    // With several clickable spans at the offset, only the first one returned is
                    // used.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    // The event is consumed only when it lands on a link; otherwise the highlight
                    // is cleared and false is returned.
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                }
            }

            return false;
        }
    }

}

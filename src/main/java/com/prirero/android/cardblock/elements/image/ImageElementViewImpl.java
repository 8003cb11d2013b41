/*
 * Builds the Android view for an image card element: a FrameLayout that holds an optional
 * ImageView and, on top of it, an optional bottom-aligned overlay with a title and a subtitle.
 * setupView stores the parent view and asks the presenter to push the element's config into the
 * setters. getView then builds the container once from those stored fields and returns the same
 * container on every later call. Before the image is added, a runtime check compares two values of
 * a cached state array and ends the build with an exception when they differ. setupView must run
 * before the first getView, because the build reads parent and cardElementMargin.
 */
package com.prirero.android.cardblock.elements.image;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.acura.travelhq.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.ArrayList;
import java.util.List;

import o.IntegrityViolation;
import o.ImageLoader;
import o.ClassResolver;
import o.DisplayUtils;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * Its fields are plain stored values filled by the presenter through the setters. Only values
 * present when getView first runs reach the built views.
 */
public class ImageElementViewImpl extends CardElementImpl<ImageElementConfig> implements ImageElementContract.ImageElementView {

    /**
     * 0 max lines means unlimited
     */
    private static final int TITLE_TEXT_MAX_LINES_UNLIMITED = 0;
    /**
     * Title and subtitle margins are given in dp and converted to pixels with DisplayUtils.dpToPx
     * each time the overlay is built.
     */
    private static final int TITLE_TEXT_LEFT_MARGIN_DP = 16;
    private static final int TITLE_TEXT_TOP_MARGIN_DP = 8;
    private static final int TITLE_TEXT_RIGHT_MARGIN_DP = 16;
    private static final int TITLE_TEXT_BOTTOM_MARGIN_DP = 4;
    private static final int SUBTITLE_TEXT_LEFT_MARGIN_DP = 16;
    private static final int SUBTITLE_TEXT_TOP_MARGIN_DP = 4;
    private static final int SUBTITLE_TEXT_RIGHT_MARGIN_DP = 16;
    private static final int SUBTITLE_TEXT_BOTTOM_MARGIN_DP = 8;

    /**
     * Created with this view, so the presenter can call the setters below when setupView hands it
     * the config.
     */
    private ImageElementContract.ImageElementPresenter imageElementPresenter;

    /**
     * Null until the first getView. Once set, getView only detaches and returns it, so setter
     * calls made afterwards do not change what is shown.
     */
    private FrameLayout mainContainer;

    private String imageSrc; //source URL
    /**
     * Width, height and max width are dp values that are converted with dpToPx in initImage. A
     * positive imageMaxWidth takes the place of imageWidth.
     */
    private int imageWidth;
    private int imageHeight;
    private int imageMaxWidth;
    /**
     * Passed as is to RoundedBitmapDrawable.setCornerRadius, which takes pixels, so unlike the
     * sizes it is not run through dpToPx.
     */
    private int imageCornerRadius;

    private boolean isOverlayTitleEnabled;
    private int maxNumOfLines;
    /**
     * Starts as an empty string because addOverlayTextEventually calls isEmpty on it, so the
     * setter must not be given null.
     */
    private String overlayTitle = "";
    private int titleFontColor;
    private int titleFontSize;
    /**
     * Read by a switch only when the title is enabled. A null style at that point throws a
     * NullPointerException.
     */
    private TextElementStyleType titleFontStyle;

    private boolean isOverlaySubtitleEnabled;
    private String overlaySubtitle = "";
    private int subtitleFontColor;
    private int subtitleFontSize;
    private TextElementStyleType subtitleFontStyle;

    private boolean isImageEnabled;
    private int backgroundColor;
    /**
     * Used as the ARGB background of the overlay text layout.
     */
    private int overlayColorAndOpacity;

    /**
     * Must be set before getView, because setContainerMarginEventually reads all four margins from
     * it.
     */
    private CardElementMargin cardElementMargin;

    private LinearLayout imageLayoutPlaceHolder;


    public ImageElementViewImpl() {
        imageElementPresenter = new ImageElementPresenterImpl(this);

    }

    /**
     * On the first call it builds the container, margins, image and overlay, in that order. The
     * overlay is added after the image, so in the FrameLayout it is drawn above it. On later calls
     * it detaches the existing container, because adding a view that still has a parent to another
     * ViewGroup throws IllegalStateException.
     */
    @Override
    public View getView() {

        if (mainContainer != null) {
            // reuse the existing layout if it is there
            removeViewFromParentEventually();

        } else {
            initContainer();
            setContainerMarginEventually();

            addImageEventually();
            addOverlayTextEventually();
        }

        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    /**
     * Needs parent from setupView for the Context. The fixed id lets callers and tests find this
     * container.
     */
    public void initContainer() {
        Context context = parent.getContext();
        mainContainer = new FrameLayout(context);
        mainContainer.setId(R.id.cb_image_main_layout);
    }

    /**
     * Uses LinearLayout params, so the container is laid out as a child of a LinearLayout: full
     * width, height wrapping its content, and margins converted from dp.
     */
    public void setContainerMarginEventually() {
        Context context = parent.getContext();
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mainLayoutParams.setMargins(
                (int) DisplayUtils.dpToPx(cardElementMargin.getLeftMargin()),
                (int) DisplayUtils.dpToPx(cardElementMargin.getTopMargin()),
                (int) DisplayUtils.dpToPx(cardElementMargin.getRightMargin()),
                (int) DisplayUtils.dpToPx(cardElementMargin.getBottomMargin()));
        mainContainer.setLayoutParams(mainLayoutParams);
    }

    /**
     * Runs the integrity check first and adds the image only if it passes. The whole body sits in
     * a catch of Throwable that goes through rethrowUnchecked, so checked exceptions from the
     * reflective calls leave getView without being declared.
     */
    private void addImageEventually() {
        try {
            // integrity check: compares two values of a cached state and reports a mismatch
            integrityCheck:
            {
                Object[] state;
                boolean cacheValid;
                try {
                    // The cached state counts as valid only if its timestamp has been set (not -1)
                    // and is at most 2032 ms older than SystemClock.elapsedRealtime. Example: a
                    // stored 10000 with now at 11500 is valid, while now at 12100 fails because
                    // 12032 < 12100 and the state is rebuilt.
                    long lastCheck = ((Class<?>) ClassResolver.resolveClass((char) 0, 11, 106))
                            .getField("read").getLong(null);
                    cacheValid = lastCheck != -1L
                            && lastCheck + 2032L >= (Long) Class.forName("android.os.SystemClock")
                            .getDeclaredMethod("elapsedRealtime").invoke(null);
                } catch (ClassNotFoundException e) {
                    // Without the protector's hidden class table the check cannot run: the image is added unchecked.
                    break integrityCheck;
                } catch (Exception e) {
                    // Any reflective failure other than a missing class is turned into a bare
                    // RuntimeException with no message or cause.
                    throw new RuntimeException();
                }

                if (cacheValid) {
                    // A recent cache is reused as is, so the rebuild below runs at most about once
                    // per window.
                    state = (Object[]) ((Class<?>) ClassResolver.resolveClass((char) 0, 11, 106))
                            .getField("RemoteActionCompatParcelizer").get(null);
                } else {
                    // Without an application context the check is skipped, and the image is still
                    // added.
                    Context appContext = (Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null, (Object[]) null);
                    if (appContext != null) {
                        appContext = appContext.getApplicationContext();
                    }
                    if (appContext == null) {
                        break integrityCheck;
                    }
                    int identityHashCode = System.identityHashCode(this);
                    try {
                        state = (Object[]) Class.forName("o.onCapabilitiesChanged")
                                .getMethod("RemoteActionCompatParcelizer", Context.class, int.class, int.class)
                                .invoke(null, appContext, identityHashCode, 4);
                    } catch (Throwable e) {
                        // Reflective invoke wraps errors in an InvocationTargetException. Throwing
                        // its cause instead surfaces the original error. The same unwrapping is
                        // repeated for the two detail calls below.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((Class<?>) ClassResolver.resolveClass((char) 0, 11, 106))
                            .getField("RemoteActionCompatParcelizer").set(null, state);

                    long now;
                    try {
                        now = (Long) Class.forName("android.os.SystemClock")
                                .getDeclaredMethod("elapsedRealtime").invoke(null);
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    ((Class<?>) ClassResolver.resolveClass((char) 0, 11, 106))
                            .getField("read").set(null, now);
                }

                // state[0] and state[1] must both be int arrays; only their first elements are
                // compared.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                // On a mismatch the two reflective detail calls run, and then the line below ends
                // getView with an exception, so no image is added.
                if (actual != expected) {
                    List<Object> details = new ArrayList<>();
                    Object first;
                    try {
                        first = ((Class<?>) ClassResolver.resolveClass((char) 62908, 31, 1006))
                                .getMethod("read", Object[].class).invoke(null, new Object[]{state});
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(first);
                    Object second;
                    try {
                        second = ((Class<?>) ClassResolver.resolveClass((char) 62908, 31, 1006))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, new Object[]{state});
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(second);
                    new IntegrityViolation(actual, expected, 0);
                    // the divisor is always zero, so this deliberately throws
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                }
            }

            // With the image disabled the container can end up holding only the overlay, or
            // nothing at all.
            if (isImageEnabled) {
                ImageView imageView = initImage();
                mainContainer.addView(imageView);
            }
        } catch (Throwable thrown) {
            // Declared as a return value so the compiler accepts this throw statement as ending
            // the method.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Picks the box and scale from the max width. Example: imageMaxWidth 300 with imageHeight 200
     * gives FIT_CENTER in a 300x200 dp box. imageMaxWidth 0 with imageWidth 120 gives CENTER_CROP
     * in a 120x200 dp box. The image is centred both ways in the container.
     */
    private ImageView initImage() {
        final Context context = parent.getContext();
        final ImageView image = new ImageView(context);
        image.setId(R.id.cb_image_image);

        image.setAdjustViewBounds(true);
        image.setCropToPadding(true);

        FrameLayout.LayoutParams imageParams;
        if (imageMaxWidth > 0) {
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);

            imageParams = new FrameLayout.LayoutParams((int) DisplayUtils.dpToPx(imageMaxWidth), (int) DisplayUtils.dpToPx(imageHeight));
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imageParams = new FrameLayout.LayoutParams((int) DisplayUtils.dpToPx(imageWidth), (int) DisplayUtils.dpToPx(imageHeight));
        }

        imageParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        image.setLayoutParams(imageParams);

        // Receives the loaded drawable. It acts only when imageCornerRadius is above zero, so with
        // no radius it changes nothing.
        ImageLoader.LoadCallback loadCb = new ImageLoader.LoadCallback() {
            @Override
            public void onLoadingComplete(Drawable drawable) {
                //subscribe to loaded drawable for tuning
                if (imageCornerRadius > 0) {

                    // Redraws the drawable into a bitmap of its intrinsic size. A drawable without
                    // a positive intrinsic width and height cannot be turned into a bitmap this
                    // way.
                    RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(context.getResources()
                            , DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null));
                    roundDrawable.setCornerRadius(imageCornerRadius);
                    image.setImageDrawable(roundDrawable);
                }
            }


        };
        // The rounded version is set on the same ImageView instance that is returned and added to
        // the container.
        ImageLoader.load(imageSrc, image, loadCb);

        return image;
    }

    private void addOverlayTextEventually() {

        // The overlay is added when either string is non-empty, even if both the title and
        // subtitle flags are off. Example: title "Paris" with an empty subtitle adds the layout,
        // but with the title disabled it shows only the coloured band with no text.
        if (!(overlayTitle.isEmpty() && overlaySubtitle.isEmpty())) {
            LinearLayout overlayTextLayout = initTextLayout();
            mainContainer.addView(overlayTextLayout);
        }
    }

    /**
     * Each text view is added only if its flag is set, title first and subtitle below it in the
     * vertical layout.
     */
    private LinearLayout initTextLayout() {
        Context context = parent.getContext();

        final LinearLayout textLayout = new LinearLayout(context);

        textLayout.setId(R.id.cb_image_text_layout);

        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom gravity places the overlay band along the lower edge of the image, across the
        // full width.
        textLayoutParams.gravity = Gravity.BOTTOM;
        textLayout.setLayoutParams(textLayoutParams);

        textLayout.setOrientation(LinearLayout.VERTICAL);

        textLayout.setBackgroundColor(overlayColorAndOpacity);

        if (isOverlayTitleEnabled) {
            TextView titleText = new TextView(context);

            titleText.setId(R.id.cb_image_title_text);

            titleText.setText(overlayTitle);
            titleText.setGravity(Gravity.CENTER_VERTICAL);

            titleText.setTextColor(titleFontColor);
            titleText.setTextSize(titleFontSize);

            // The value 0 leaves the line count unlimited. Any other value caps it and ellipsizes
            // the end.
            if (maxNumOfLines != TITLE_TEXT_MAX_LINES_UNLIMITED) {
                titleText.setMaxLines(maxNumOfLines);
                titleText.setEllipsize(TextUtils.TruncateAt.END);
            }

            switch (titleFontStyle) {
                case BOLD:
                    titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;
                case ITALIC:
                    titleText.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;
                case BOLD_ITALIC:
                    titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;
                default:
                    titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
            }

            // Wrap-content width with the fixed dp margins keeps the title 16 dp in from each side
            // of the band.
            LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            titleTextParams.setMargins((int) DisplayUtils.dpToPx(TITLE_TEXT_LEFT_MARGIN_DP), (int) DisplayUtils.dpToPx(TITLE_TEXT_TOP_MARGIN_DP),
                    (int) DisplayUtils.dpToPx(TITLE_TEXT_RIGHT_MARGIN_DP), (int) DisplayUtils.dpToPx(TITLE_TEXT_BOTTOM_MARGIN_DP));

            titleText.setLayoutParams(titleTextParams);
            textLayout.addView(titleText);
        }

        if (isOverlaySubtitleEnabled) {
            TextView subtitleText = new TextView(context);

            subtitleText.setId(R.id.cb_image_subtitle_text);

            subtitleText.setText(overlaySubtitle);
            subtitleText.setGravity(Gravity.CENTER_VERTICAL);

            subtitleText.setTextColor(subtitleFontColor);
            subtitleText.setTextSize(subtitleFontSize);

            subtitleText.setEllipsize(TextUtils.TruncateAt.END);

            // Same mapping as the title. A null subtitle style throws here when the subtitle is
            // enabled.
            switch (subtitleFontStyle) {
                case BOLD:
                    subtitleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;
                case ITALIC:
                    subtitleText.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;
                case BOLD_ITALIC:
                    subtitleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;
                default:
                    subtitleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
            }

            LinearLayout.LayoutParams subtitleTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            subtitleTextParams.setMargins((int) DisplayUtils.dpToPx(SUBTITLE_TEXT_LEFT_MARGIN_DP), (int) DisplayUtils.dpToPx(SUBTITLE_TEXT_TOP_MARGIN_DP),
                    (int) DisplayUtils.dpToPx(SUBTITLE_TEXT_RIGHT_MARGIN_DP), (int) DisplayUtils.dpToPx(SUBTITLE_TEXT_BOTTOM_MARGIN_DP));

            subtitleText.setLayoutParams(subtitleTextParams);
            textLayout.addView(subtitleText);
        }
        return textLayout;
    }

    @Override
    public CardElementType getElementType() {
        return CardElementType.IMAGE;
    }

    /**
     * Must run before getView: it supplies parent, and the presenter's setup fills every field the
     * build reads.
     */
    @Override
    public void setupView(View view) {
        parent = view;
        imageElementPresenter.setup((ImageElementConfig) getCardElementConfig());
    }

    /**
     * This setter and the ones below only store values. They take effect only if they are called
     * before the first getView builds the container.
     */
    @Override
    public void enableImage() {
        isImageEnabled = true;
    }

    @Override
    public void disableImage() {
        isImageEnabled = false;
    }

    @Override
    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    @Override
    public void setImageWidth(int width) {
        imageWidth = width;
    }

    @Override
    public void setImageHeight(int height) {
        imageHeight = height;
    }

    @Override
    public void setImageMaxWidth(int maxWidth) {
        imageMaxWidth = maxWidth;
    }

    @Override
    public void setImageCornerRadius(int cornerRadius) {
        imageCornerRadius = cornerRadius;
    }

    @Override
    public void setOverlayTitle(String overlayTitle) {
        this.overlayTitle = overlayTitle;
    }

    @Override
    public void setOverlayTitleFontSize(int fontSize) {
        this.titleFontSize = fontSize;
    }

    @Override
    public void setOverlayTitleFontStyle(TextElementStyleType fontStyle) {
        this.titleFontStyle = fontStyle;
    }

    @Override
    public void setOverlayTitleFontColor(int fontColor) {
        this.titleFontColor = fontColor;
    }

    @Override
    public void setOverlayTitleMaxNumOfLines(int maxNumOfLines) {
        this.maxNumOfLines = maxNumOfLines;
    }

    @Override
    public void enableOverlayTitle() {
        isOverlayTitleEnabled = true;
    }

    @Override
    public void disableOverlayTitle() {
        isOverlayTitleEnabled = false;
    }

    @Override
    public void enableOverlaySubtitle() {
        isOverlaySubtitleEnabled = true;
    }

    @Override
    public void disableOverlaySubtitle() {
        isOverlaySubtitleEnabled = false;
    }

    @Override
    public void setOverlaySubtitle(String OverlaySubtitle) {
        this.overlaySubtitle = OverlaySubtitle;
    }

    @Override
    public void setOverlaySubtitleFontSize(int fontSize) {
        this.subtitleFontSize = fontSize;
    }

    @Override
    public void setOverlaySubtitleFontStyle(TextElementStyleType fontStyle) {
        this.subtitleFontStyle = fontStyle;
    }

    @Override
    public void setOverlaySubtitleFontColor(int fontColor) {
        this.subtitleFontColor = fontColor;
    }

    @Override
    public void setOverlayColorAndOpacity(int colorAndOpacity) {
        this.overlayColorAndOpacity = colorAndOpacity;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setMargin(CardElementMargin margin) {
        this.cardElementMargin = margin;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

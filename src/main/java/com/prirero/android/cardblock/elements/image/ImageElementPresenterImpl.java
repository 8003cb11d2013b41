/*
 * Turns an ImageElementConfig into state for the image view: the image source, size, optional max
 * width and corner radius, margins, and an overlay with a title, a subtitle and a tinted
 * translucent color. setup rejects a null config. It then runs the image steps, the title steps,
 * the subtitle steps and finally the overlay color. Each step reads one config field and hands
 * either that value or a default to the view. Before the image steps, setupImage runs a check
 * through reflection whose result is cached in static fields between calls. A throwable from that
 * check or from the image steps leaves the method unchecked through rethrow. A string counts as
 * missing when it is null or empty, and a number when it is null or not positive.
 */
package com.prirero.android.cardblock.elements.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

import androidx.core.graphics.ColorUtils;

import o.AppLogger;
import o.ClassResolver;
import o.IntegrityViolation;

public class ImageElementPresenterImpl implements ImageElementContract.ImageElementPresenter {

    /**
     * getOverlayOpacity replaces this color's alpha, so only its red, green and blue parts reach
     * the view.
     */
    public static final String IMAGE_OVERLAY_COLOR_DEFAULT = "#000000";
    /**
     * Used when the config gives no opacity. After scaling and truncation it becomes alpha 127.
     */
    public static final float IMAGE_OVERLAY_OPACITY_DEFAULT = 0.5f;
    public static final String IMAGE_TITLE_COLOR_DEFAULT = "#FFFFFF";
    public static final String IMAGE_SUBTITLE_COLOR_DEFAULT = "#FFFFFF";
    public static final int IMAGE_TITLE_DEFAULT_FONT_SIZE_SP = 24;
    public static final int IMAGE_SUBTITLE_DEFAULT_FONT_SIZE_SP = 14;
    public static final TextElementStyleType IMAGE_TITLE_DEFAULT_FONT_STYLE = TextElementStyleType.BOLD;
    public static final TextElementStyleType IMAGE_SUBTITLE_DEFAULT_FONT_STYLE = TextElementStyleType.NORMAL;
    /**
     * Sent to the view as the max line count whenever no positive value is configured; what 0
     * means is up to the view.
     */
    public static final int IMAGE_TITLE_TEXT_MAX_LINES_DEFAULT = 0;

    /**
     * Sizes in dp used for a missing or non-positive height or width.
     */
    public static final int IMAGE_WIDTH_DEFAULT_DP = 100;
    public static final int IMAGE_HEIGHT_DEFAULT_DP = 100;
    /**
     * Margin defaults in dp, applied only to the sides the config leaves null.
     */
    public static final int IMAGE_DEFAULT_LEFT_MARGIN_DP = 0;
    public static final int IMAGE_DEFAULT_TOP_MARGIN_DP = 8;
    public static final int IMAGE_DEFAULT_RIGHT_MARGIN_DP = 0;
    public static final int IMAGE_DEFAULT_BOTTOM_MARGIN_DP = 8;

    private ImageElementContract.ImageElementView imageElementView;
    private ThemeHelper themeHelper;

    public ImageElementPresenterImpl(ImageElementContract.ImageElementView imageElementView) {

        // The theme helper is read once here. setThemeHelper can swap it, but only before setup to
        // affect the parsed colors.
        themeHelper = ThemeHelper.read();
        this.imageElementView = imageElementView;
    }

    @Override
    public void setup(ImageElementConfig config) {
        if (config == null) {
            throw new RuntimeException("Block-Card: Image configuration is NULL!");
        }

        // The image steps run first, with the check inside setupImage, so an exception from it
        // stops setup before any overlay value reaches the view.
        setupImage(config);

        // The title steps call the view even when the title text is missing, so color, size, style
        // and max lines are always set.
        setupOverlayTitleText(config);
        setupOverlayTitleColor(config);
        setupOverlayTitleSize(config);
        setupOverlayTitleTextStyle(config);
        setupOverlayTitleMaxNumOfLines(config);

        setupOverlaySubtitleText(config);
        setupOverlaySubtitleSize(config);
        setupOverlaySubtitleColor(config);
        setupOverlaySubtitleTextStyle(config);

        // Runs last and combines the overlay color with the opacity from the same config.
        setupOverlayColorAndOpacity(config);
    }

    public void setupImage(ImageElementConfig config) {
        // One try covers both the check and the image steps, so a checked exception from the
        // reflective calls leaves through rethrow.
        try {
            // Runtime integrity check: the result is cached and refreshed after 1990 ms;
            // when the two reported values differ, the result is recorded and the app deliberately crashes.
            integrityCheck: {
                // After either path, this array holds int arrays at index 0 and index 1 whose
                // first entries are compared below.
                Object[] checkResult;
                // Leaving compare with checkResult filled skips the recompute code and goes
                // straight to the comparison.
                compare: {
                    // Breaking out of refresh means there is no usable cached result, so a new one
                    // is computed below. Reaching the end of the block reuses the cached array.
                    refresh: {
                        try {
                            // The resolver arguments come from platform calls. The resolved
                            // class's static long field "read" is taken as the time of the last
                            // check.
                            char c = (char) View.MeasureSpec.getSize(0);
                            int i = 11 - (ViewConfiguration.getScrollBarSize() >> 8);
                            float length = PointF.length(0.0F, 0.0F);
                            long lastCheck = ((Class) ClassResolver.resolve(c, i,
                                    106 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1))).getField("read").getLong(null);
                            // -1 forces a new check instead of a time comparison.
                            if (lastCheck == -1L) {
                                break refresh;
                            }
                            // For example, a result stamped at 10000 ms is reused while
                            // elapsedRealtime is at most 11990 ms and recomputed from 11991 ms on.
                            if (lastCheck + 1990L < (Long) Class.forName("android.os.SystemClock")
                                    .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                                break refresh;
                            }
                        } catch (ClassNotFoundException e) {
                            // Without the protector's hidden class table the check cannot run:
                            // the image is set up unchecked.
                            break integrityCheck;
                        } catch (Exception e) {
                            // Any other reflection failure becomes an unchecked exception. The
                            // outer catch passes it on, so setupImage ends without setting up the
                            // image.
                            throw new RuntimeException();
                        }
                        // Cached path: the stored result array is read from a static field of a
                        // resolved class.
                        checkResult = (Object[]) ((Class) ClassResolver.resolve((char) (TextUtils.lastIndexOf("",
                                '0', 0, 0) + 1), 59 - AndroidCharacter.getMirror('0'),
                                105 - ExpandableListView.getPackedPositionChild(0L)))
                                .getField("RemoteActionCompatParcelizer").get(null);
                        break compare;
                    }
                    // The application context is fetched from ActivityThread through reflection,
                    // because this presenter holds no Context of its own.
                    Context context = (Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a context, the check is skipped and the image steps run directly.
                    if (context == null) {
                        break integrityCheck;
                    }
                    // The presenter's identity hash, the context and a fixed third argument are
                    // passed to the check routine.
                    int identityHashCode = System.identityHashCode(this);
                    try {
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = identityHashCode;
                        args[0] = context;
                        checkResult = (Object[]) Class.forName("com.google.android.gms.internal.mlkit_vision_barcode.zzkb")
                                .getMethod("AudioAttributesCompatParcelizer", Context.class, int.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        // Exceptions thrown inside a reflectively invoked method arrive wrapped,
                        // so the cause is unwrapped and rethrown with its own type.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The new result is stored in the same static field that the cached path
                    // reads.
                    char c = (char) View.MeasureSpec.getSize(0);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
                    ((Class) ClassResolver.resolve(c,
                            12 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) + 105))
                            .getField("RemoteActionCompatParcelizer").set(null, checkResult);
                    // The current elapsedRealtime is then stored in "read", so calls inside the
                    // time window reuse this result.
                    long longValue;
                    try {
                        longValue = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                                .invoke(null);
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTime = longValue;
                    ((Class) ClassResolver.resolve((char) Color.red(0),
                            11 - View.MeasureSpec.getMode(0), TextUtils.getOffsetBefore("", 0) + 106)).getField("read")
                            .set(null, checkTime);
                }
                // Only a mismatch between the first entries at index 0 and index 1 leads to the
                // handling below. Equal values fall through to the image steps.
                int expected = ((int[]) checkResult[1])[0];
                int actual = ((int[]) checkResult[0])[0];
                if (actual != expected) {
                    // Two values are derived from the result array through two static methods.
                    // Each call unwraps a wrapped exception as above.
                    List list = new ArrayList<>();
                    Object firstValue;
                    try {
                        Object[] args = {checkResult};
                        char c = (char) (62908 - Color.alpha(0));
                        int offset = Drawable.resolveOpacity(0, 0) + 31;
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        firstValue = ((Class) ClassResolver.resolve(c, offset,
                                (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1006))
                                .getMethod("read", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(firstValue);
                    Object secondValue;
                    try {
                        Object[] args = {checkResult};
                        // The second value comes from a different method on a class resolved in
                        // the same way.
                        char c = (char) (62908 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                        int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 31;
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        secondValue = ((Class) ClassResolver.resolve(c, offset,
                                1007 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondValue);
                    new IntegrityViolation(actual, expected, 0);
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                }
            }
            // Reached when the check passes, is skipped for a missing class table, or finds no
            // context.
            setupImageUrl(config);
            setupImageHeight(config);
            setupImageWidth(config);
            setupImageMaxWidth(config);
            setupImageCornerRadius(config);
            setImageMargin(config);
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw only ends the path for Java's flow rules.
            throw rethrow(throwable);
        }
    }

    public void setupImageUrl(ImageElementConfig config) {
        String imageSrc = config.getUrl();
        // A null or empty source disables the image and logs a warning. Any other string enables
        // the image and is passed on unchanged.
        if (imageSrc != null && !imageSrc.isEmpty()) {
            imageElementView.enableImage();
            imageElementView.setImageSrc(imageSrc);
        } else {
            imageElementView.disableImage();
            this.showWarningLog("Block-Card: Image src configuration is empty or missing!");
        }
    }

    public void setupImageHeight(ImageElementConfig config) {
        Integer height = config.getHeight();
        // Zero and negative heights fall back to 100 dp without a warning, unlike the source.
        if (height != null && height > 0) {
            imageElementView.setImageHeight(height);
        } else {
            imageElementView.setImageHeight(IMAGE_HEIGHT_DEFAULT_DP);
        }
    }

    public void setupImageWidth(ImageElementConfig config) {
        Integer width = config.getWidth();
        if (width != null && width > 0) {
            imageElementView.setImageWidth(width);
        } else {
            imageElementView.setImageWidth(IMAGE_WIDTH_DEFAULT_DP);
        }
    }

    public void setupImageMaxWidth(ImageElementConfig config) {
        Integer maxWidth = config.getMaxWidth();
        // Max width has no default. Without a positive value, the view setter is not called at
        // all.
        if (maxWidth != null && maxWidth > 0) {
            imageElementView.setImageMaxWidth(maxWidth);
        }
    }

    public void setupImageCornerRadius(ImageElementConfig config) {
        Integer cornerRadius = config.getCornerRadius();
        // Corner radius works like max width: the view is told only about a positive radius.
        if (cornerRadius != null && cornerRadius > 0) {
            imageElementView.setImageCornerRadius(cornerRadius);
        }
    }

    public void setupOverlayTitleText(ImageElementConfig config) {
        String overlayTitle = config.getTitle();
        // An empty title disables the title on the view. The color, size, style and line steps
        // still run.
        if (overlayTitle != null && !overlayTitle.isEmpty()) {
            imageElementView.enableOverlayTitle();
            imageElementView.setOverlayTitle(overlayTitle);
        } else {
            imageElementView.disableOverlayTitle();
        }
    }

    public void setupOverlayTitleColor(ImageElementConfig config) {
        String overlayTitleColor = config.getTitleColor();
        if (overlayTitleColor != null && !overlayTitleColor.isEmpty()) {
            // The theme helper gets white as its fallback, the same value used when no color
            // string is given.
            imageElementView.setOverlayTitleFontColor(themeHelper.parseColor(overlayTitleColor, Color.parseColor(IMAGE_TITLE_COLOR_DEFAULT)));
        } else {
            imageElementView.setOverlayTitleFontColor(Color.parseColor(IMAGE_TITLE_COLOR_DEFAULT));
        }
    }

    public void setupOverlayTitleSize(ImageElementConfig config) {
        Integer overlayTitleSizeSp = config.getTitleSize();
        // Size is in sp; non-positive values become 24.
        if (overlayTitleSizeSp != null && overlayTitleSizeSp > 0) {
            imageElementView.setOverlayTitleFontSize(overlayTitleSizeSp);
        } else {
            imageElementView.setOverlayTitleFontSize(IMAGE_TITLE_DEFAULT_FONT_SIZE_SP);
        }
    }

    public void setupOverlayTitleTextStyle(ImageElementConfig config) {
        String overlayTitleStyle = config.getTitleStyle();
        if (overlayTitleStyle != null && !overlayTitleStyle.isEmpty()) {
            // Style names are mapped by TextElementStyleType.fromString, which decides the result
            // for an unknown name.
            imageElementView.setOverlayTitleFontStyle(TextElementStyleType.fromString(overlayTitleStyle));
        } else {
            imageElementView.setOverlayTitleFontStyle(IMAGE_TITLE_DEFAULT_FONT_STYLE);
        }
    }

    public void setupOverlayTitleMaxNumOfLines(ImageElementConfig config) {
        Integer titleMaxNumberOfLines = config.getTitleMaxLines();
        // Non-positive counts are replaced, e.g. -2 is sent as 0.
        if (titleMaxNumberOfLines != null && titleMaxNumberOfLines > 0) {
            imageElementView.setOverlayTitleMaxNumOfLines(titleMaxNumberOfLines);
        } else {
            imageElementView.setOverlayTitleMaxNumOfLines(IMAGE_TITLE_TEXT_MAX_LINES_DEFAULT);
        }

    }

    public void setupOverlaySubtitleText(ImageElementConfig config) {
        String subtitle = config.getSubtitle();
        // Mirrors the title: an empty subtitle disables it on the view, while its size, color and
        // style are still set.
        if (subtitle != null && !subtitle.isEmpty()) {
            imageElementView.enableOverlaySubtitle();
            imageElementView.setOverlaySubtitle(subtitle);
        } else {
            imageElementView.disableOverlaySubtitle();
        }
    }

    public void setupOverlaySubtitleColor(ImageElementConfig config) {
        String overlaySubtitleColor = config.getSubtitleColor();
        if (overlaySubtitleColor != null && !overlaySubtitleColor.isEmpty()) {
            // A non-empty subtitle color is parsed with white as the fallback, as for the title.
            imageElementView.setOverlaySubtitleFontColor(themeHelper.parseColor(overlaySubtitleColor, Color.parseColor(IMAGE_SUBTITLE_COLOR_DEFAULT)));
        } else {
            imageElementView.setOverlaySubtitleFontColor(Color.parseColor(IMAGE_SUBTITLE_COLOR_DEFAULT));
        }
    }

    public void setupOverlaySubtitleSize(ImageElementConfig config) {
        Integer overlaySubtitleSizeSp = config.getSubtitleSize();
        if (overlaySubtitleSizeSp != null && overlaySubtitleSizeSp > 0) {
            imageElementView.setOverlaySubtitleFontSize(overlaySubtitleSizeSp);
        } else {
            imageElementView.setOverlaySubtitleFontSize(IMAGE_SUBTITLE_DEFAULT_FONT_SIZE_SP);
        }
    }

    public void setImageMargin(ImageElementConfig config) {
        CardElementMargin cardElementMargin = config.getCardElementMargin();
        // Only the null sides of the config's own margin object are filled, so the config keeps
        // the defaults. For example, a margin with only top set to 4 becomes 0, 4, 0, 8.
        if (cardElementMargin != null) {
            if (cardElementMargin.getLeftMargin() == null) {
                cardElementMargin.setLeftMargin(IMAGE_DEFAULT_LEFT_MARGIN_DP);
            }
            if (cardElementMargin.getTopMargin() == null) {
                cardElementMargin.setTopMargin(IMAGE_DEFAULT_TOP_MARGIN_DP);
            }
            if (cardElementMargin.getRightMargin() == null) {
                cardElementMargin.setRightMargin(IMAGE_DEFAULT_RIGHT_MARGIN_DP);
            }
            if (cardElementMargin.getBottomMargin() == null) {
                cardElementMargin.setBottomMargin(IMAGE_DEFAULT_BOTTOM_MARGIN_DP);
            }
        } else {
            // A missing margin gets a new object with all four defaults: 0 left and right, 8 top
            // and bottom.
            cardElementMargin = new CardElementMargin();
            cardElementMargin.setLeftMargin(IMAGE_DEFAULT_LEFT_MARGIN_DP);
            cardElementMargin.setTopMargin(IMAGE_DEFAULT_TOP_MARGIN_DP);
            cardElementMargin.setRightMargin(IMAGE_DEFAULT_RIGHT_MARGIN_DP);
            cardElementMargin.setBottomMargin(IMAGE_DEFAULT_BOTTOM_MARGIN_DP);
        }
        imageElementView.setMargin(cardElementMargin);
    }

    public void setupOverlaySubtitleTextStyle(ImageElementConfig config) {
        String overlaySubtitleStyle = config.getSubtitleStyle();
        if (overlaySubtitleStyle != null && !overlaySubtitleStyle.isEmpty()) {
            imageElementView.setOverlaySubtitleFontStyle(TextElementStyleType.fromString(overlaySubtitleStyle));
        } else {
            imageElementView.setOverlaySubtitleFontStyle(IMAGE_SUBTITLE_DEFAULT_FONT_STYLE);
        }
    }

    public void setupOverlayColorAndOpacity(ImageElementConfig config) {
        String overlayColor = config.getOverlayColor();
        // The parsed or default color is passed on, and getOverlayOpacity then overwrites its
        // alpha.
        if (overlayColor != null && !overlayColor.isEmpty()) {
            imageElementView.setOverlayColorAndOpacity(
                    this.getOverlayOpacity(
                            config,
                            themeHelper.parseColor(overlayColor, Color.parseColor(IMAGE_OVERLAY_COLOR_DEFAULT))
                    )
            );
        } else {
            imageElementView.setOverlayColorAndOpacity(
                    this.getOverlayOpacity(
                            config, Color.parseColor(IMAGE_OVERLAY_COLOR_DEFAULT)
                    )
            );
        }
    }

    /**
     * The color gets the alpha through ColorUtils.setAlphaComponent. A null opacity uses 0.5.
     */
    public int getOverlayOpacity(ImageElementConfig config, int overlayColor) {
        // Opacity is clamped to 0..1 before scaling, so 1.5 gives alpha 255 and -0.2 gives 0.
        float opacity = config.getOverlayOpacity() == null ? IMAGE_OVERLAY_OPACITY_DEFAULT : config.getOverlayOpacity();
        int alphaInt = convertFloatOpacityValueToAlphaIntValue(Math.max(0f, Math.min(1f, opacity)));
        // For example, black with opacity 0.5 becomes 0x7F000000.
        return ColorUtils.setAlphaComponent(overlayColor, alphaInt);
    }

    public int convertFloatOpacityValueToAlphaIntValue(Float floatValue) {
        // The value is truncated rather than rounded, so 0.5 gives 127 and 1.0 gives 255.
        return (int) (floatValue * 255);
    }

    public void showWarningLog(String message) {
        AppLogger.warn(message);
    }

    public void setThemeHelper (ThemeHelper themeHelper) {
        // Replaces the helper read in the constructor; it affects only the colors parsed after
        // this call.
        this.themeHelper = themeHelper;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets the
        // original throwable pass through with its own type.
        throw (T) thrown;
    }
}

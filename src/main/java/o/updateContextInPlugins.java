package o;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

public final class updateContextInPlugins {

    private static String mappedLanguage;
    private static String languageCache;
    private static Locale locale;
    /**
     * Initialized when the class loads, so the Application (sample.current()) must already be created. Density is read once
     * and never refreshed.
     */
    private static sample appContext = sample.Companion.current();
    private static DisplayMetrics displayMetrics = appContext.getApplicationContext().getResources().getDisplayMetrics();
    private static float density = displayMetrics.density;

    public static float dpToPx(float f) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is f × density; e.g. 10 at density
        // 2.0 gives 20 px.
        return TypedValue.applyDimension(1, f, displayMetrics);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean hasCamera(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Requires both a camera id listed by CameraManager and the declared camera system
        // feature.
        return (getCameraCount(context) > 0) && packageManager.hasSystemFeature("android.hardware.camera");
    }

    private static int getCameraCount(Context context) {
        try {
            return ((CameraManager) context.getSystemService("camera")).getCameraIdList().length;
        } catch (CameraAccessException e) {
            // Access failures count as no cameras, which makes hasCamera return false.
            return 0;
        }
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        // Flag 2 is InputMethodManager.SHOW_FORCED. If the view is not yet the input method's
        // active view, the request is retried once after 500 ms instead.
        if (inputMethodManager.isActive(view)) {
            inputMethodManager.showSoftInput(view, 2);
        } else {
            showSoftInputDelayed(context, view);
        }
    }

    public static void showSoftInputDelayed(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        // The manager is fetched now and captured. The request runs from the view's queue 500 ms
        // later, with no further check of focus.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(view, 2);
            }
        }, 500L);
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isQOrLater() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isTiramisuOrLater() {
        return Build.VERSION.SDK_INT >= 33;
    }

    public static String getAndroidVersionName() {
        // API levels 21 to 28 map to fixed version strings; any other level, older ones included,
        // returns Build.VERSION.RELEASE.
        switch (Build.VERSION.SDK_INT) {
            case 21:
                return "5.0";
            case 22:
                return "5.1";
            case 23:
                return "6.0";
            case 24:
                return "7.0";
            case 25:
                return "7.1";
            case 26:
                return "8.0";
            case 27:
                return "8.1";
            case 28:
                return "9.0";
            default:
                return Build.VERSION.RELEASE;
        }
    }

    public static boolean hasFingerprintHardware(Context context) throws SecurityException {
        // Below API 23, or when the fingerprint service is unavailable, this reports no hardware.
        if (Build.VERSION.SDK_INT >= 23) {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService("fingerprint");
            if (fingerprintManager != null) {
                return fingerprintManager.isHardwareDetected();
            }
            return false;
        }
        return false;
    }

    // Maps legacy ISO 639 codes to their current ones.
    private static String normalizeLanguage(String str) {
        // Lower-cased with the default locale before matching; e.g. "IW" becomes "iw" and then
        // "he".
        String language = str.toLowerCase().intern();
        int index = -1;
        // Switching on hashCode and then confirming with equals keeps the match exact if another
        // code shares a hash. Unmatched codes are returned lower-cased.
        switch (language.hashCode()) {
            case 3365:
                if (language.equals("in")) {
                    index = 0;
                }
                break;
            case 3374:
                if (language.equals("iw")) {
                    index = 1;
                }
                break;
            case 3391:
                if (language.equals("ji")) {
                    index = 2;
                }
                break;
        }
        switch (index) {
            case 0:
                return "id";
            case 1:
                return "he";
            case 2:
                return "yi";
            default:
                return language;
        }
    }

    public static Locale getLocale() {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * Copies the normalized language into languageCache. Both stay until clearCache, so a later
     * change of the default locale is not seen before then.
     */
    public static String getLanguage() {
        if (languageCache == null) {
            if (mappedLanguage == null) {
                if (locale == null) {
                    locale = Locale.getDefault();
                }
                mappedLanguage = normalizeLanguage(locale.getLanguage());
            }
            languageCache = mappedLanguage;
        }
        return languageCache;
    }

    public static String getMappedLanguage() {
        if (mappedLanguage == null) {
            if (locale == null) {
                locale = Locale.getDefault();
            }
            mappedLanguage = normalizeLanguage(locale.getLanguage());
        }
        return mappedLanguage;
    }

    /**
     * Resets all three so the next getLocale, getLanguage or getMappedLanguage call reads
     * Locale.getDefault() again.
     */
    public static void clearCache() {
        mappedLanguage = null;
        locale = null;
        languageCache = null;
    }

    /**
     * Returns the locale's raw language code, without the mapping applied by getMappedLanguage.
     */
    public static String getLanguageCode() {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale.getLanguage();
    }

    public static float scaleByDensity(float f) {
        // Same scale as dpToPx, using the density captured at class load.
        return f * density;
    }

    public static int getScreenWidth(Activity activity) {
        // Reads fresh metrics from the activity's default display instead of the metrics cached at
        // class load.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static Boolean isLandscape() {
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, read from the application's
        // resources rather than an activity's.
        return Boolean.valueOf(2 == appContext.getResources().getConfiguration().orientation);
    }

    public static void setSecureWindow(Activity activity) {
        if (activity != null) {
            // 8192 is WindowManager.LayoutParams.FLAG_SECURE, set with a matching mask so only
            // that flag changes.
            activity.getWindow().setFlags(8192, 8192);
        }
    }

    public static void hideKeyboard(Activity activity) {
        // With no focused view there is no window token to hide the keyboard from, so the method
        // does nothing.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        View currentFocus = activity.getCurrentFocus();
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    public static String getPlatform() {
        return "android";
    }
}

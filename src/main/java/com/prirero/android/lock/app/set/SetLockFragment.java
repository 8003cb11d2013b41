/*
 * Shows a full-screen dialog that cannot be cancelled, in which the user sets an app lock PIN or
 * password, and acts as the view side of AppLockContract. A SetLockPresenter, built in onCreate
 * unless one was injected, pushes titles, hints, keyboard type, errors and the final dismissal
 * back through the interface methods. onCreateView binds the layout, paints a blurred copy of the
 * activity's main layout behind it and wires the listeners; onResume asks the presenter for the
 * lock properties and slides the top, circle and bottom parts in. Each text change spins the knob,
 * and Enter or Done hands both entered strings to savePassword. When its name tables hold data,
 * onCreate first runs five cached checksum comparisons through reflection, and the red error blink
 * repeats a further one on each animation repeat; every mismatch branch ends in a throw or in an
 * operation that throws.
 */
package com.prirero.android.lock.app.set;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.renderscript.RenderScript;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.acura.travelhq.R;
import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import o.PasswordView;

import o.AppLockContract;
import o.SetLockPresenter;
import o.ClassResolver;
import o.DecodeState;
import o.IntegrityViolation;
import o.LockManager;
import o.ServiceLocator;
import o.TrackingConsent;
import o.sample;
import o.updateContextInPlugins;
import shared.ViewBlurrer;

/**
 * View half of the app lock contract: the presenter only talks to it through the interface
 * methods, while the fragment itself owns the view references bound in onCreateView, the knob's
 * rotation state (fromDegrees, isSpinning) and the presenter reference in actionListener.
 */
public class SetLockFragment extends DialogFragment implements AppLockContract.View {

    /**
     * Path segments into the theme's default config: onCreateView reads the text at default /
     * tool_bar / background_color and keeps it as the fallback background colour for the blur
     * step.
     */
    private static final String BACKGROUND_COLOR = "background_color";
    private static final String TOOL_BAR = "tool_bar";

    /**
     * Byte and char tables plus keys read by the static decode helpers at the end of the class;
     * the checks in onCreate index into them directly (for example FIELD_NAME_BYTES[106]), so
     * those reads depend on each table being long enough.
     */
    public static final byte[] REFLECTION_NAME_BYTES = {};
    public static final int REFLECTION_NAME_KEY;
    public static final byte[] FIELD_NAME_BYTES;
    public static final int FIELD_NAME_KEY;
    private static byte[] typeNameBytes;
    public static final int TYPE_NAME_KEY;
    private static char[] encodedChars;

    static {
        // Of these keys, FIELD_NAME_KEY is the one the checks below mix into name seeds, for
        // example FIELD_NAME_KEY | 0x34 in the third check and FIELD_NAME_KEY | 0x52 in the
        // fourth.
        REFLECTION_NAME_KEY = 127;
        FIELD_NAME_BYTES = new byte[]{};
        FIELD_NAME_KEY = 1;
        typeNameBytes = new byte[]{};
        TYPE_NAME_KEY = 33;
        encodedChars = new char[]{};
    }

    /**
     * Application instance captured when the fragment object is built; it is the Context passed to
     * every AnimationUtils.loadAnimation call, so animation loading does not go through
     * getActivity().
     */
    private sample prireRoApplication = sample.instance;

    /**
     * The two PasswordView fields hold the typed text and input type, while their TextInputLayout
     * wrappers carry the hints and the error messages set by showPasswordHint, showError and
     * clearErrors.
     */
    private PasswordView passwordTextInputEditText;
    private PasswordView passwordConfirmTextInputEditText;
    private TextInputLayout passwordTextInputLayout;
    private TextInputLayout passwordConfirmTextInputLayout;

    /**
     * Views bound in onCreateView: coordinator receives the blurred background, top, bottom and
     * circle slide in and out together, dial and knob get circular bitmaps, knob is the one that
     * rotates, and blink is the overlay flashed green on success and red on error.
     */
    private FrameLayout coordinator;
    private TextView title;
    private TextView subtitle;
    private View lockDialBackground;
    private View dial;
    private View knob;
    private View top;
    private View bottom;
    private View circle;
    private View blink;

    private static final float BLUR_DOWNSCALE_FACTOR = 0.3f;
    private static final int BLUR_RADIUS = 25;

    /**
     * Step range for spinCircle: nextInt(MAX_RAND) - MIN_RAND yields -1 through 8, which is then
     * multiplied by STEP_DEGREES, so one spin turns the knob by at most 8 × 36 = 288 degrees in
     * either direction.
     */
    private static final int MIN_RAND = 1;
    private static final int MAX_RAND = 10;
    private static final int STEP_DEGREES = 36;
    /**
     * Accumulated knob angle: each spin starts from the previous end angle, and because the
     * animation keeps its end state (fill after), the knob stays where the last spin left it.
     */
    private int fromDegrees = 0;
    /**
     * Set when a spin animation starts and cleared when it ends; spinCircle ignores text changes
     * while it is true, so fast typing does not pile rotations on top of each other.
     */
    private boolean isSpinning;

    /**
     * Toolbar background colour text from the theme; it must be read before initBlurredBackground
     * runs, which is why onCreateView assigns it before calling that method.
     */
    private String navigationBarColor;

    /**
     * Defaults to the shared ThemeHelper instance; setThemeHelper can replace it, but only before
     * onCreateView reads the colour from it.
     */
    private ThemeHelper themeHelper = ThemeHelper.getInstance();
    /**
     * Presenter that receives user actions; onCreate only builds a SetLockPresenter when this is
     * still null, so one injected through setActionListener before onCreate is kept.
     */
    private AppLockContract.Presenter actionListener;

    /**
     * Watcher for the main password field: only onTextChanged does work, so every insertion or
     * deletion triggers a knob spin.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs for every change, including deletions; spinCircle itself drops the call while a
            // spin is in progress.
            spinCircle();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Separate watcher instance for the confirm field, kept in its own field so onDestroyView can
     * remove exactly the listener that initListeners added.
     */
    private TextWatcher confirmTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            spinCircle();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Builds the fragment without an arguments bundle; everything it shows comes from the
     * presenter after onResume.
     */
    public static SetLockFragment newInstance() {
        return new SetLockFragment();
    }

    /**
     * Order: optional checks, then super.onCreate, then the full-screen style, then the presenter;
     * any Throwable from these steps, checked or not, leaves through the catch at the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The integrity checks need the protector's tables (empty here): without them they could only abort.
            if (FIELD_NAME_BYTES.length != 0) {
            // Decodes the class and method name whose static no-argument method returns the Long
            // that every check below compares its cached stamp against; the same two names are
            // reused for every stamp refresh.
            int[] classNameParams = {};
            byte[] classNameBits = {};
            Object[] classNameOut = new Object[1];
            decodeChars(false, classNameParams, classNameBits, classNameOut);
            String sourceClassName = (String) classNameOut[0];
            int[] methodNameParams = {};
            byte[] methodNameBits = {};
            Object[] methodNameOut = new Object[1];
            decodeChars(false, methodNameParams, methodNameBits, methodNameOut);
            String sourceMethodName = (String) methodNameOut[0];
            // Integrity checks: each compares two checksums that are cached in static fields
            // and recomputed once the cached stamp is missing or stale.
            Object[] firstValues;
            // Two nested labels: breaking out of firstCheckExpired drops to the recompute path,
            // while breaking out of firstCheckLoaded skips it after the cached values were read.
            firstCheckLoaded: {
                firstCheckExpired: {
                    try {
                        // Reads the cached stamp, a static long on the holder that
                        // ClassResolver.find returns; the find arguments are fixed arithmetic on
                        // platform calls, for example 62 - getPackedPositionType(0L) gives 62 for
                        // a packed position of 0.
                        long stamp = ((Class) ClassResolver.find((char) Gravity.getAbsoluteGravity(0,
                                0), 3 - View.combineMeasuredStates(0, 0),
                                62 - ExpandableListView.getPackedPositionType(0L)))
                                .getField(decodeFieldName((byte) FIELD_NAME_BYTES[9], (byte) FIELD_NAME_BYTES[62],
                                        (byte) FIELD_NAME_BYTES[9])).getLong(null);
                        // A stamp of -1 marks values that were never computed, so the check
                        // recomputes them.
                        if (stamp == -1L) {
                            break firstCheckExpired;
                        }
                        // Recomputes once the cached stamp plus 1995 is below the current value
                        // from the source method; for a stamp of 10000 and a current value of
                        // 12000, 11995 < 12000 and the values are rebuilt.
                        if (stamp + 1995L < ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName)
                                .invoke(null)).longValue()) {
                            break firstCheckExpired;
                        }
                    } catch (Exception e) {
                        // Any reflective failure while reading the stamp becomes a
                        // RuntimeException without a cause.
                        throw new RuntimeException();
                    }
                    // Cached path: uptimeMillis is positive on a running device, so lookupChar is
                    // 1 - 1 = 0, lookupSize is -1 + 4 = 3 and the minimum volume 0.0 adds 0 to 62,
                    // which is the same (0, 3, 62) holder the stamp was read from.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    char lookupChar = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
                    int lookupSize = TextUtils.indexOf("", '0', 0) + 4;
                    float minVolume = AudioTrack.getMinVolume();
                    Class holderClass = (Class) ClassResolver.find(lookupChar, lookupSize,
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 62);
                    byte[] nameBytes = FIELD_NAME_BYTES;
                    byte nameSeed = (byte) (nameBytes[106] + 1);
                    firstValues = (Object[]) holderClass.getField(decodeFieldName(nameSeed, (byte) (nameSeed & 0x28),
                            (byte) nameBytes[107])).get(null);
                    break firstCheckLoaded;
                }
                // Recompute path: builds a checker instance through the no-argument constructor of
                // a resolved class.
                Object checker;
                try {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    char lookupChar = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
                    int lookupSize = View.MeasureSpec.makeMeasureSpec(0, 0) + 18;
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    checker = ((Class) ClassResolver.find(lookupChar, lookupSize,
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 116))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflective calls wrap the real failure, so the cause is rethrown when there
                    // is one and the wrapper only otherwise; throwing a Throwable here compiles
                    // because the outer catch hands it to rethrow.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int checksum;
                // The checksum is the Integer returned by a static method that takes the checker
                // instance; its name comes from decodeFieldName and its parameter type from
                // another ClassResolver.find lookup.
                try {
                    Object[] checkerArgs = {checker};
                    checksum = (Integer) ((Class) ClassResolver.find((char) (-1
                            - (byte) KeyEvent.getModifierMetaStateMask()), 3 - TextUtils.getOffsetBefore("", 0),
                            62 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                            .getMethod(decodeFieldName((byte) FIELD_NAME_BYTES[10], (byte) FIELD_NAME_BYTES[7],
                                    (byte) FIELD_NAME_BYTES[34]),
                                    (Class) ClassResolver.find((char) (MotionEvent.axisFromString("")
                                            + 61949), 35 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                            65 - View.getDefaultSize(0, 0))).invoke(null, checkerArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // New values: slot 0 holds the observed value, fixed at 0, and slot 1 holds the
                // expected checksum, each boxed in a one-element int array.
                firstValues = new Object[]{new int[1], new int[1]};
                ((int[]) firstValues[0])[0] = 0;
                ((int[]) firstValues[1])[0] = checksum;
                // TextUtils.indexOf("", "") is 0, Color.red(0) + 3 is 3 and the maximum volume 1.0
                // gives 63 - 1 = 62, so the values are written to the same holder the cached path
                // reads from.
                char lookupChar = (char) TextUtils.indexOf("", "");
                int lookupSize = Color.red(0) + 3;
                float maxVolume = AudioTrack.getMaxVolume();
                Class holderClass = (Class) ClassResolver.find(lookupChar, lookupSize,
                        63 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                byte[] nameBytes = FIELD_NAME_BYTES;
                byte nameSeed = (byte) (nameBytes[106] + 1);
                // The values array is stored before the new stamp is written, so a fresh stamp is
                // only written after matching values were stored.
                holderClass.getField(decodeFieldName(nameSeed, (byte) (nameSeed & 0x28), (byte) nameBytes[107]))
                        .set(null, firstValues);
                long longValue;
                try {
                    longValue = ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName)
                            .invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Stores the current source value as the new stamp, which starts the next
                // 1995-unit validity window.
                Long stampValue = longValue;
                Class stampClass = (Class) ClassResolver.find((char) (-1
                        - ExpandableListView.getPackedPositionChild(0L)),
                        3 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), View.combineMeasuredStates(0, 0) + 62);
                byte[] stampNameBytes = FIELD_NAME_BYTES;
                stampClass.getField(decodeFieldName((byte) stampNameBytes[9], (byte) stampNameBytes[62],
                        (byte) stampNameBytes[9])).set(null, stampValue);
            }
            // Compares the two slots; on the recompute path slot 0 is 0, so the check passes only
            // when the checksum returned above is 0.
            int firstExpected = ((int[]) firstValues[1])[0];
            int firstActual = ((int[]) firstValues[0])[0];
            // On mismatch an IntegrityViolation is built with code 4096 and a RuntimeException
            // carrying the observed value is thrown, which leaves onCreate before super.onCreate
            // runs.
            if (firstActual != firstExpected) {
                new IntegrityViolation(firstActual, firstExpected, 4096);
                throw new RuntimeException(String.valueOf(firstActual));
            }
            // Outer label of the second check: breaking out of it skips the comparison entirely,
            // which happens when no Context can be obtained.
            secondCheck: {
                Object[] secondValues;
                secondCheckLoaded: {
                    secondCheckExpired: {
                        try {
                            // The deprecated static fading edge length and the key repeat timeout
                            // are far below 65536, so both shifts give 0, complexToFraction(0, 0,
                            // 0) is 0, and the holder lookup becomes (35204, 6, 100).
                            char lookupChar = (char) (35204 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            long stamp = ((Class) ClassResolver.find(lookupChar,
                                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 6,
                                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 100))
                                    .getField(decodeFieldName((byte) FIELD_NAME_BYTES[10], (byte) FIELD_NAME_BYTES[7],
                                            (byte) FIELD_NAME_BYTES[34])).getLong(null);
                            if (stamp == -1L) {
                                break secondCheckExpired;
                            }
                            if (stamp + 1947L < ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName)
                                    .invoke(null)).longValue()) {
                                break secondCheckExpired;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Cached path of the second check: thread CPU time is at least 0, so it
                        // compares above -1 and 101 - 1 yields the same third argument 100 as the
                        // stamp lookup.
                        char lookupChar = (char) (35204 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                        int lookupSize = 6 - View.MeasureSpec.getMode(0);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        Class holderClass = (Class) ClassResolver.find(lookupChar, lookupSize,
                                101 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                        byte nameSeed = (byte) FIELD_NAME_BYTES[62];
                        secondValues = (Object[]) holderClass.getField(decodeFieldName(nameSeed, (byte) (nameSeed + 5),
                                (byte) FIELD_NAME_KEY)).get(null);
                        break secondCheckLoaded;
                    }
                    // Decodes a class and static method name whose call returns a Context; it is
                    // narrowed to the application context before use.
                    int[] contextClassParams = {};
                    byte[] contextClassBits = {};
                    Object[] contextClassOut = new Object[1];
                    decodeChars(true, contextClassParams, contextClassBits, contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    int[] contextMethodParams = {};
                    byte[] contextMethodBits = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeChars(true, contextMethodParams, contextMethodBits, contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0])
                            .invoke(null, (Object[]) null);
                    // A null Context skips the check without storing values or a stamp, so the
                    // next onCreate tries again.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break secondCheck;
                    }
                    // The int input for the values method comes from a static method that receives
                    // this fragment as its only Object argument, on a class and method named by
                    // decodeTypeName.
                    int intValue;
                    try {
                        Object[] selfArgs = {this};
                        byte lengthKey = (byte) typeNameBytes[7];
                        byte indexKey = (byte) typeNameBytes[25];
                        byte valueKey = (byte) typeNameBytes[32];
                        Object[] typeClassOut = new Object[1];
                        decodeTypeName(lengthKey, indexKey, valueKey, typeClassOut);
                        Class<?> targetClass = Class.forName((String) typeClassOut[0]);
                        byte methodLengthKey = (byte) typeNameBytes[7];
                        byte methodIndexKey = (byte) typeNameBytes[31];
                        Object[] typeMethodOut = new Object[1];
                        decodeTypeName(methodLengthKey, methodIndexKey, (byte) (methodIndexKey & 0x38), typeMethodOut);
                        intValue = (Integer) targetClass.getMethod((String) typeMethodOut[0], Object.class)
                                .invoke(null, selfArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The values array comes from a static (Context, int) method; slots 0 and 1
                    // must each hold a one-element int array, because the comparison below reads
                    // index 0 of both.
                    try {
                        Object[] valueArgs = new Object[2];
                        valueArgs[1] = intValue;
                        valueArgs[0] = context;
                        Class holderClass = (Class) ClassResolver.find((char) (35204 - Color.blue(0)),
                                6 - (ViewConfiguration.getEdgeSlop() >> 16), TextUtils.indexOf("", '0', 0, 0) + 101);
                        byte nameSeed = (byte) FIELD_NAME_BYTES[62];
                        secondValues = (Object[]) holderClass.getMethod(decodeFieldName(nameSeed, (byte) (nameSeed + 5),
                                (byte) FIELD_NAME_KEY), Context.class, int.class).invoke(null, valueArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Stores the new values and then the new stamp, in the same order as the first
                    // check.
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Class holderClass = (Class) ClassResolver.find((char) ((complexToFraction > 0.0F
                            ? 1 : complexToFraction == 0.0F ? 0 : -1) + 35204),
                            7 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), 100 - Color.red(0));
                    byte nameSeed = (byte) FIELD_NAME_BYTES[62];
                    holderClass.getField(decodeFieldName(nameSeed, (byte) (nameSeed + 5), (byte) FIELD_NAME_KEY))
                            .set(null, secondValues);
                    long longValue;
                    try {
                        longValue = ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName)
                                .invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stampValue = longValue;
                    Class stampClass = (Class) ClassResolver.find((char) (35204
                            - View.resolveSizeAndState(0, 0, 0)), 6 - Drawable.resolveOpacity(0, 0),
                            100 - View.resolveSizeAndState(0, 0, 0));
                    byte[] stampNameBytes = FIELD_NAME_BYTES;
                    stampClass.getField(decodeFieldName((byte) stampNameBytes[10], (byte) stampNameBytes[7],
                            (byte) stampNameBytes[34])).set(null, stampValue);
                }
                // Second comparison; a mismatch is reported with code 512 and ends onCreate with a
                // RuntimeException holding the observed value.
                int expected = ((int[]) secondValues[1])[0];
                int actual = ((int[]) secondValues[0])[0];
                if (actual != expected) {
                    new IntegrityViolation(actual, expected, 512);
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            // Third check with a 1852-unit stamp window; it differs from the second mainly in the
            // field and method names and in how a mismatch ends.
            thirdCheck: {
                Object[] thirdValues;
                thirdCheckLoaded: {
                    thirdCheckExpired: {
                        try {
                            // PointF.length(0, 0) is 0 and the minimum volume is 0, so the stamp
                            // is read from the holder at (35204, 6, 100 - (myTid() >> 22)).
                            float length = PointF.length(0.0F, 0.0F);
                            float minVolume = AudioTrack.getMinVolume();
                            Class holderClass = (Class) ClassResolver.find((char) ((length > 0.0F ? 1
                                    : length == 0.0F ? 0 : -1) + 35204),
                                    6 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    100 - (android.os.Process.myTid() >> 22));
                            byte nameSeed = (byte) (FIELD_NAME_KEY | 0x34);
                            byte nameOffset = (byte) FIELD_NAME_BYTES[9];
                            long stamp = holderClass.getField(decodeFieldName(nameSeed, nameOffset,
                                    (byte) (nameOffset | 0x1b))).getLong(null);
                            if (stamp == -1L) {
                                break thirdCheckExpired;
                            }
                            // Same expiry rule as the other checks: a stamp older than the current
                            // source value by more than 1852 forces a recompute.
                            if (stamp + 1852L < ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName)
                                    .invoke(null)).longValue()) {
                                break thirdCheckExpired;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) ClassResolver.find((char) ((ViewConfiguration.getScrollBarFadeDuration()
                                >> 16) + 35204), 6 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                100 - TextUtils.getOffsetBefore("", 0));
                        byte[] nameBytes = FIELD_NAME_BYTES;
                        thirdValues = (Object[]) holderClass.getField(decodeFieldName((byte) nameBytes[9],
                                (byte) nameBytes[62], (byte) nameBytes[9])).get(null);
                        break thirdCheckLoaded;
                    }
                    int[] contextClassParams = {};
                    byte[] contextClassBits = {};
                    Object[] contextClassOut = new Object[1];
                    decodeChars(true, contextClassParams, contextClassBits, contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    int[] contextMethodParams = {};
                    byte[] contextMethodBits = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeChars(true, contextMethodParams, contextMethodBits, contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int intValue;
                    try {
                        Object[] selfArgs = {this};
                        byte lengthKey = (byte) typeNameBytes[7];
                        byte indexKey = (byte) typeNameBytes[25];
                        byte valueKey = (byte) typeNameBytes[32];
                        Object[] typeClassOut = new Object[1];
                        decodeTypeName(lengthKey, indexKey, valueKey, typeClassOut);
                        Class<?> targetClass = Class.forName((String) typeClassOut[0]);
                        byte methodLengthKey = (byte) typeNameBytes[7];
                        byte methodIndexKey = (byte) typeNameBytes[31];
                        Object[] typeMethodOut = new Object[1];
                        decodeTypeName(methodLengthKey, methodIndexKey, (byte) (methodIndexKey & 0x38), typeMethodOut);
                        intValue = (Integer) targetClass.getMethod((String) typeMethodOut[0], Object.class)
                                .invoke(null, selfArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] valueArgs = new Object[2];
                        valueArgs[1] = intValue;
                        valueArgs[0] = context;
                        char lookupChar = (char) (35204 - (ViewConfiguration.getScrollBarSize() >> 8));
                        int lookupSize = 54 - AndroidCharacter.getMirror('0');
                        float minVolume = AudioTrack.getMinVolume();
                        Class holderClass = (Class) ClassResolver.find(lookupChar, lookupSize,
                                100 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                        byte nameSeed = (byte) (FIELD_NAME_BYTES[106] + 1);
                        thirdValues = (Object[]) holderClass.getMethod(decodeFieldName(nameSeed, (byte) (nameSeed & 0x28),
                                (byte) FIELD_NAME_BYTES[107]), Context.class, int.class).invoke(null, valueArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    char lookupChar = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 35203);
                    int lookupSize = ImageFormat.getBitsPerPixel(0) + 7;
                    float length = PointF.length(0.0F, 0.0F);
                    Class holderClass = (Class) ClassResolver.find(lookupChar, lookupSize,
                            (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 100);
                    byte[] nameBytes = FIELD_NAME_BYTES;
                    holderClass.getField(decodeFieldName((byte) nameBytes[9], (byte) nameBytes[62], (byte) nameBytes[9]))
                            .set(null, thirdValues);
                    long longValue;
                    try {
                        longValue = ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName)
                                .invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stampValue = longValue;
                    float minVolume = AudioTrack.getMinVolume();
                    char stampChar = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 35204);
                    int stampSize = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 6;
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class stampClass = (Class) ClassResolver.find(stampChar, stampSize,
                            101 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                    byte nameSeed = (byte) (FIELD_NAME_KEY | 0x34);
                    byte nameOffset = (byte) FIELD_NAME_BYTES[9];
                    stampClass.getField(decodeFieldName(nameSeed, nameOffset, (byte) (nameOffset | 0x1b)))
                            .set(null, stampValue);
                }
                // Compares observed and expected values from the cached or freshly computed array.
                int expected = ((int[]) thirdValues[1])[0];
                int actual = ((int[]) thirdValues[0])[0];
                if (actual != expected) {
                    new IntegrityViolation(actual, expected, 4);
                    // On mismatch the divisor is (actual - 1) * actual % 2, a product of two
                    // consecutive ints, which is even even after overflow, so it is 0 and the
                    // division throws ArithmeticException before Toast.makeText runs; for actual
                    // 5, 4 × 5 = 20 and 20 % 2 = 0.
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                }
            }
            // Fourth check with an 1883-unit window; it needs no Context, so unlike the second,
            // third and fifth it has no outer label to skip it.
            Object[] fourthValues;
            fourthCheckLoaded: {
                fourthCheckExpired: {
                    try {
                        char lookupChar = (char) (35204 - View.MeasureSpec.getMode(0));
                        int lookupSize = 6 - (KeyEvent.getMaxKeyCode() >> 16);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class holderClass = (Class) ClassResolver.find(lookupChar, lookupSize,
                                100 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
                        byte nameSeed = (byte) (FIELD_NAME_BYTES[106] + 1);
                        long stamp = holderClass.getField(decodeFieldName(nameSeed, (byte) (nameSeed & 0x28),
                                (byte) FIELD_NAME_BYTES[107])).getLong(null);
                        if (stamp == -1L) {
                            break fourthCheckExpired;
                        }
                        if (stamp + 1883L < ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName)
                                .invoke(null)).longValue()) {
                            break fourthCheckExpired;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ClassResolver.find((char) (35203
                            - TextUtils.indexOf("", '0', 0)), 6 - View.MeasureSpec.getSize(0),
                            TextUtils.getOffsetAfter("", 0) + 100);
                    byte nameSeed = (byte) (FIELD_NAME_KEY | 0x52);
                    byte[] nameBytes = FIELD_NAME_BYTES;
                    fourthValues = (Object[]) holderClass.getField(decodeFieldName(nameSeed, (byte) nameBytes[9],
                            (byte) nameBytes[106])).get(null);
                    break fourthCheckLoaded;
                }
                // The int input comes from the same fragment-taking static method used by the
                // other checks.
                int intValue;
                try {
                    Object[] selfArgs = {this};
                    byte lengthKey = (byte) typeNameBytes[7];
                    byte indexKey = (byte) typeNameBytes[25];
                    byte valueKey = (byte) typeNameBytes[32];
                    Object[] typeClassOut = new Object[1];
                    decodeTypeName(lengthKey, indexKey, valueKey, typeClassOut);
                    Class<?> targetClass = Class.forName((String) typeClassOut[0]);
                    byte methodLengthKey = (byte) typeNameBytes[7];
                    byte methodIndexKey = (byte) typeNameBytes[31];
                    Object[] typeMethodOut = new Object[1];
                    decodeTypeName(methodLengthKey, methodIndexKey, (byte) (methodIndexKey & 0x38), typeMethodOut);
                    intValue = (Integer) targetClass.getMethod((String) typeMethodOut[0], Object.class)
                            .invoke(null, selfArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Here the values come from a static method taking only the int, on the (35204, 6,
                // 100) holder.
                try {
                    Object[] valueArgs = {intValue};
                    Class holderClass = (Class) ClassResolver.find((char) (35204
                            - (ViewConfiguration.getLongPressTimeout() >> 16)), 6 - Drawable.resolveOpacity(0, 0),
                            TextUtils.indexOf("", "") + 100);
                    byte nameSeed = (byte) FIELD_NAME_BYTES[62];
                    fourthValues = (Object[]) holderClass.getMethod(decodeFieldName(nameSeed, (byte) (nameSeed + 5),
                            (byte) FIELD_NAME_KEY), int.class).invoke(null, valueArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                char lookupChar = (char) (35205 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                int lookupSize = (ViewConfiguration.getJumpTapTimeout() >> 16) + 6;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                Class holderClass = (Class) ClassResolver.find(lookupChar, lookupSize,
                        101 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                byte nameSeed = (byte) (FIELD_NAME_KEY | 0x52);
                byte[] nameBytes = FIELD_NAME_BYTES;
                holderClass.getField(decodeFieldName(nameSeed, (byte) nameBytes[9], (byte) nameBytes[106]))
                        .set(null, fourthValues);
                long longValue;
                try {
                    longValue = ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName)
                            .invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stampValue = longValue;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Class stampClass = (Class) ClassResolver.find((char) (35205
                        - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                        6 - View.MeasureSpec.makeMeasureSpec(0, 0), Color.alpha(0) + 100);
                byte[] stampNameBytes = FIELD_NAME_BYTES;
                byte stampSeed = (byte) (stampNameBytes[106] + 1);
                stampClass.getField(decodeFieldName(stampSeed, (byte) (stampSeed & 0x28), (byte) stampNameBytes[107]))
                        .set(null, stampValue);
            }
            int fourthExpected = ((int[]) fourthValues[1])[0];
            int fourthActual = ((int[]) fourthValues[0])[0];
            // On mismatch, slot 2 of the values array is read as a String, which requires at least
            // three slots, and then the same always-zero divisor as the third check throws
            // ArithmeticException.
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthValues[2]);
                Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show();
            }
            // Fifth check with an 1877-unit window; the method producing its values is named
            // through decodeReflectionName instead of decodeFieldName.
            fifthCheck: {
                Object[] fifthValues;
                fifthCheckLoaded: {
                    fifthCheckExpired: {
                        try {
                            long stamp = ((Class) ClassResolver.find((char) (android.os.Process.getGidForName("")
                                    + 1), 11 - Drawable.resolveOpacity(0, 0),
                                    105 - android.os.Process.getGidForName("")))
                                    .getField(decodeFieldName((byte) FIELD_NAME_BYTES[9], (byte) FIELD_NAME_BYTES[62],
                                            (byte) FIELD_NAME_BYTES[9])).getLong(null);
                            if (stamp == -1L) {
                                break fifthCheckExpired;
                            }
                            if (stamp + 1877L < ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName)
                                    .invoke(null)).longValue()) {
                                break fifthCheckExpired;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) ClassResolver.find((char) (-1
                                - TextUtils.indexOf("", '0')), (android.os.Process.myPid() >> 22) + 11,
                                106 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                        byte[] nameBytes = FIELD_NAME_BYTES;
                        fifthValues = (Object[]) holderClass.getField(decodeFieldName((byte) nameBytes[10],
                                (byte) nameBytes[7], (byte) nameBytes[34])).get(null);
                        break fifthCheckLoaded;
                    }
                    int[] contextClassParams = {};
                    byte[] contextClassBits = {};
                    Object[] contextClassOut = new Object[1];
                    decodeChars(true, contextClassParams, contextClassBits, contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    int[] contextMethodParams = {};
                    byte[] contextMethodBits = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeChars(true, contextMethodParams, contextMethodBits, contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break fifthCheck;
                    }
                    int intValue;
                    try {
                        Object[] selfArgs = {this};
                        byte lengthKey = (byte) typeNameBytes[7];
                        byte indexKey = (byte) typeNameBytes[25];
                        byte valueKey = (byte) typeNameBytes[32];
                        Object[] typeClassOut = new Object[1];
                        decodeTypeName(lengthKey, indexKey, valueKey, typeClassOut);
                        Class<?> targetClass = Class.forName((String) typeClassOut[0]);
                        byte methodLengthKey = (byte) typeNameBytes[7];
                        byte methodIndexKey = (byte) typeNameBytes[31];
                        Object[] typeMethodOut = new Object[1];
                        decodeTypeName(methodLengthKey, methodIndexKey, (byte) (methodIndexKey & 0x38), typeMethodOut);
                        intValue = (Integer) targetClass.getMethod((String) typeMethodOut[0], Object.class)
                                .invoke(null, selfArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Arguments for the values method: the application Context, the int from the
                    // fragment-taking method and the constant 4, in that slot order.
                    try {
                        Object[] valueArgs = new Object[3];
                        valueArgs[2] = 4;
                        valueArgs[1] = intValue;
                        valueArgs[0] = context;
                        // Class name and method name are both decoded from
                        // REFLECTION_NAME_BYTES[6], with different key arrangements, so a change
                        // to that byte changes both names.
                        byte classKey = (byte) (REFLECTION_NAME_BYTES[6] - 1);
                        Class<?> valueClass = Class.forName(decodeReflectionName(classKey, (byte) classKey,
                                (byte) REFLECTION_NAME_BYTES[6]));
                        byte methodLengthKey = (byte) REFLECTION_NAME_BYTES[6];
                        byte methodIndexKey = (byte) methodLengthKey;
                        String methodName = decodeReflectionName(methodLengthKey, methodIndexKey,
                                (byte) (methodIndexKey - 1));
                        // The parameter signature is (decoded type, int, int); getMethod only
                        // finds the method if the first type matches its declared parameter
                        // exactly.
                        Class[] parameterTypes = new Class[3];
                        byte typeLengthKey = (byte) typeNameBytes[25];
                        byte typeValueKey = (byte) typeNameBytes[25];
                        Object[] typeOut = new Object[1];
                        decodeTypeName(typeLengthKey, (byte) (typeLengthKey | 0x25), typeValueKey, typeOut);
                        parameterTypes[0] = Class.forName((String) typeOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthValues = (Object[]) valueClass.getMethod(methodName, parameterTypes).invoke(null, valueArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char lookupChar = (char) View.MeasureSpec.getMode(0);
                    int lookupSize = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 11;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Class holderClass = (Class) ClassResolver.find(lookupChar, lookupSize,
                            107 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                    byte[] nameBytes = FIELD_NAME_BYTES;
                    holderClass.getField(decodeFieldName((byte) nameBytes[10], (byte) nameBytes[7], (byte) nameBytes[34]))
                            .set(null, fifthValues);
                    long longValue;
                    try {
                        longValue = ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName)
                                .invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stampValue = longValue;
                    Class stampClass = (Class) ClassResolver.find((char) View.MeasureSpec.getSize(0),
                            TextUtils.getOffsetBefore("", 0) + 11, View.resolveSize(0, 0) + 106);
                    byte[] stampNameBytes = FIELD_NAME_BYTES;
                    stampClass.getField(decodeFieldName((byte) stampNameBytes[9], (byte) stampNameBytes[62],
                            (byte) stampNameBytes[9])).set(null, stampValue);
                }
                // Fifth comparison; a mismatch first passes the values array to two static methods
                // named read and IconCompatParcelizer on a resolved class and keeps their results
                // in a local list.
                int expected = ((int[]) fifthValues[1])[0];
                int actual = ((int[]) fifthValues[0])[0];
                if (actual != expected) {
                    List list = new ArrayList<>();
                    Object first;
                    try {
                        Object[] valuesArgs = {fifthValues};
                        first = ((Class) ClassResolver.find((char) (Color.red(0) + 62908),
                                ImageFormat.getBitsPerPixel(0) + 32,
                                1006 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)))
                                .getMethod("read", Object[].class).invoke(null, valuesArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(first);
                    Object second;
                    try {
                        Object[] valuesArgs = {fifthValues};
                        second = ((Class) ClassResolver.find((char) (TextUtils.lastIndexOf("",
                                '0', 0, 0) + 62909), 31 - ExpandableListView.getPackedPositionType(0L),
                                1006 - TextUtils.getTrimmedLength("")))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, valuesArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(second);
                    // Builds an int array of length actual and writes 1 at actual - 1; for actual
                    // 3 that is index 2, while actual 0 or below makes the allocation or the write
                    // throw.
                    int[] crashValues = new int[actual];
                    int lastIndex = actual - 1;
                    crashValues[lastIndex] = 1;
                    // actual * lastIndex is again a product of consecutive ints, so % 2 gives 0
                    // and the index is -1, which throws ArrayIndexOutOfBoundsException before the
                    // toast is created.
                    Toast.makeText(null, crashValues[actual * lastIndex % 2 - 1], 1).show();
                }
            }
            }
            // The regular fragment setup only starts after all checks passed or were skipped.
            super.onCreate(savedInstanceState);

            // The lock manager comes from the service locator and is handed to the presenter,
            // which keeps the lock data.
            LockManager lockDataSource = ServiceLocator.lockManager();

            // The dialog style has to be set here in onCreate, because DialogFragment builds its
            // dialog afterwards and applies the style only at that point.
            setDialogFullScreen();

            // Keeps an injected presenter; building a new one passes this fragment as the view it
            // will update.
            if (actionListener == null) {
                actionListener = new SetLockPresenter(lockDataSource, this);
            }
        } catch (Throwable thrown) {
            // rethrow throws the original Throwable unchanged, so checked exceptions from the
            // reflective calls leave onCreate without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * STYLE_NO_FRAME with the full-screen theme removes the dialog frame so the layout covers the
     * whole window.
     */
    private void setDialogFullScreen() {
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the dialog layout by its raw resource id without attaching it to the container;
        // the fragment attaches the returned root itself.
        View rootView = inflater.inflate(2131624089, container, false);

        coordinator = (FrameLayout) rootView.findViewById(R.id.coordinator);
        title = (TextView) rootView.findViewById(R.id.lock_title);
        subtitle = (TextView) rootView.findViewById(R.id.lock_description);
        passwordTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.passwordTextInputLayout);
        passwordConfirmTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.passwordConfirmTextInputLayout);
        passwordTextInputEditText = (PasswordView) rootView.findViewById(R.id.password);
        passwordConfirmTextInputEditText = (PasswordView) rootView.findViewById(R.id.password_confirm);
        lockDialBackground = rootView.findViewById(R.id.dialBackground);
        dial = rootView.findViewById(R.id.dial);
        knob = rootView.findViewById(R.id.knob);
        top = rootView.findViewById(R.id.top);
        bottom = rootView.findViewById(R.id.bottom);
        circle = rootView.findViewById(R.id.lockCircle);
        blink = rootView.findViewById(R.id.blink);

        // Reads the toolbar background colour text from the theme's default config; it has to be
        // set before initBlurredBackground uses it as the fallback.
        navigationBarColor = themeHelper.getThemeConfig().getDefault().path(TOOL_BAR).path(BACKGROUND_COLOR).asText();

        // Listener setup, background, dial images and soft input mode run before the view is
        // returned, so the presenter's first updates in onResume find every view bound.
        initListeners();
        initBlurredBackground();
        setLockCircleImages();
        setSoftKeyboardInputMode();
        // Turning cancelable off stops back presses and outside touches from closing the dialog,
        // so it only closes through dismiss(callback).
        setCancelable(false);
        // made at the start, before the landing page has loaded the activation info: its texts again once they are there
        TrackingConsent.loadedTexts.observe(getViewLifecycleOwner(), texts -> actionListener.loadLockProperties());

        return rootView;
    }

    /**
     * Blurs the activity's main layout into a bitmap and uses it as the dialog background, falling
     * back to a solid colour when blurring throws IllegalArgumentException.
     */
    private void initBlurredBackground() {
        sample application = sample.instance;
        // The blurrer is a lazily created shared instance; its RenderScript context is built from
        // the application context once and reused by later dialogs.
        if (ViewBlurrer.instance == null) {
            (ViewBlurrer.instance = new ViewBlurrer()).renderScript = RenderScript.create(application);
        }
        try {
            ViewBlurrer blurrer = ViewBlurrer.instance;
            if (blurrer == null) {
                throw new RuntimeException("BlurKit not initialized!");
            }
            // Blurs the host activity's main constraint layout, so the dialog shows a blurred copy
            // of the screen behind it; getActivity() must be non-null at this point.
            Bitmap bitmap = blurrer.blur(getActivity().findViewById(R.id.main_constraint_layout));
            coordinator.setBackground(new BitmapDrawable(getResources(), bitmap));
        } catch (IllegalArgumentException e) {
            // before an event is active (the app lock at the first start) the brand's theme may have no toolbar colour
            coordinator.setBackground(new ColorDrawable(themeHelper.parseColor(navigationBarColor, themeHelper.primaryColor())));
        }
    }

    /**
     * Decodes the dial and knob drawables and wraps each in a circular RoundedBitmapDrawable,
     * which clips the bitmap to a circle whose diameter is the shorter side.
     */
    private void setLockCircleImages() {
        Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dial);
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), sourceBitmap);
        roundedBitmapDrawable.setCircular(true);
        dial.setBackgroundDrawable(roundedBitmapDrawable);

        Bitmap sourceBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.knob);
        RoundedBitmapDrawable roundedBitmapDrawable2 = RoundedBitmapDrawableFactory.create(getResources(), sourceBitmap2);
        roundedBitmapDrawable2.setCircular(true);
        knob.setBackgroundDrawable(roundedBitmapDrawable2);
    }

    /**
     * Applies to the host activity's window: the keyboard starts hidden and the window pans rather
     * than resizes when it does appear.
     */
    private void setSoftKeyboardInputMode() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        );
    }

    /**
     * Connects the two fields to the presenter: the confirm field's editor action submits, and
     * both fields' text changes spin the knob.
     */
    private void initListeners() {

        // Submits on a hardware Enter key event or on the IME Done action; both raw strings go to
        // the presenter, which validates them and answers through showError, clearErrors or
        // dismiss.
        passwordConfirmTextInputEditText.setOnEditorActionListener((v, actionId, event) -> {
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                String password = passwordTextInputEditText.getText().toString();
                String confirmPassword = passwordConfirmTextInputEditText.getText().toString();
                actionListener.savePassword(password, confirmPassword);
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs after the submit.
            return false;
        });

        passwordTextInputEditText.addTextChangedListener(textWatcher);
        passwordConfirmTextInputEditText.addTextChangedListener(confirmTextWatcher);
    }

    /**
     * Each resume asks the presenter for the lock properties again and replays the slide-in, so
     * returning to the app re-sends titles, hints and keyboard type.
     */
    @Override
    public void onResume() {
        super.onResume();
        actionListener.loadLockProperties();
        slideInTopWithBottom();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Starts the top slide-in; its start callback launches the circle and bottom animations, so
     * all three parts begin moving together.
     */
    private void slideInTopWithBottom() {
        Animation slideInTop = AnimationUtils.loadAnimation(prireRoApplication, 2130772007);
        slideInTop.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                slideInLockCircle();
                slideInBottom();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        top.startAnimation(slideInTop);
    }

    /**
     * Slide-in for the lock circle, started from the top animation's start callback.
     */
    private void slideInLockCircle() {
        Animation slideInCircle = AnimationUtils.loadAnimation(prireRoApplication, 2130772004);
        circle.startAnimation(slideInCircle);

    }

    private void slideInBottom() {
        Animation slideInBottom = AnimationUtils.loadAnimation(prireRoApplication, 2130772006);
        bottom.startAnimation(slideInBottom);
    }

    /**
     * Sets the keyboard for both fields from the lock type; only PIN switches to the number class,
     * every other type gets the password text variation.
     */
    private void setKeyboardLayout(LockType lockType) {
        switch (lockType) {
            // A numeric input type does not mask its digits by itself, so the password
            // transformation is set after the input type to hide the PIN.
            case PIN:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case PASSWORD:
                // PASSWORD and the default branch apply identical settings; the transformation is
                // again set after the input type so the text stays masked.
                passwordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            default:
                passwordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
        }
    }

    /**
     * Success path: green blink, then slide-out, then keyboard hide, activity notification,
     * fragment dismissal and finally the caller's callback, each step waiting for the previous
     * animation to end.
     */
    @Override
    public void dismiss(AppLockContract.View.DismissCallback callback) {
        // The host is captured once at call time and cast to PrireRoActivity, so a different host
        // class throws ClassCastException here.
        PrireRoActivity activity = (PrireRoActivity) super.getActivity();

        blinkGreenOneTime(() -> {
            slideOutTopWithBottom(() -> {
                // When the fragment has no activity by the time the animations finish, nothing is
                // dismissed and callback.onDismissed is not called.
                if (activity != null) {
                    hideKeyboard();
                    activity.onLockDialogDismissed();
                    dismiss();

                    callback.onDismissed();
                }
            });
        });
    }

    /**
     * Flashes the blink overlay once with the success tint and calls the callback when the
     * animation ends.
     */
    private void blinkGreenOneTime(final AppLockContract.View.AnimationCallback callback) {
        blink.setBackground(getResources().getDrawable(R.drawable.circle));
        // The tint is applied on top of the circle drawable set just before, so the overlay keeps
        // the circle's shape.
        blink.setBackgroundTintList(ColorStateList.valueOf(0xFF4CD964));
        blink.setVisibility(View.VISIBLE);

        Animation a = AnimationUtils.loadAnimation(prireRoApplication, 2130771980);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay is hidden before the callback runs, so the slide-out that follows
                // does not show it.
                blink.setVisibility(View.GONE);
                callback.onFinished();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        blink.startAnimation(a);
    }

    /**
     * Slides top, circle and bottom out together and reports completion from the top animation's
     * end, hiding all three views first.
     */
    private void slideOutTopWithBottom(final AppLockContract.View.AnimationCallback callback) {
        Animation slideOutTop = AnimationUtils.loadAnimation(prireRoApplication, 2130772009);
        slideOutTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                slideOutLockCircle();
                slideOutBottom();
            }

            // Completion is tied to the top animation alone; the circle and bottom animations are
            // assumed to finish by then.
            @Override
            public void onAnimationEnd(Animation animation) {
                top.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                circle.setVisibility(View.GONE);
                callback.onFinished();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        top.startAnimation(slideOutTop);
    }

    private void slideOutLockCircle() {
        Animation slideOutCircle = AnimationUtils.loadAnimation(prireRoApplication, 2130772005);
        circle.startAnimation(slideOutCircle);
    }

    private void slideOutBottom() {
        Animation slideOutBottom = AnimationUtils.loadAnimation(prireRoApplication, 2130772008);
        bottom.startAnimation(slideOutBottom);
    }

    /**
     * Turns the knob by a random signed multiple of STEP_DEGREES around its centre over 500 ms,
     * continuing from fromDegrees.
     */
    private void spinCircle() {
        if (!isSpinning) {
            int random;
            // a random number of steps and a random direction for the knob
            Random r = new Random();
            // nextInt(10) gives 0 to 9, so randomInt is -1 to 8; for 3 the step is 2 × 36 = 72
            // degrees, for 1 it is 0 and the knob does not move, and for 0 the right branch turns
            // -36 degrees.
            int randomInt = r.nextInt(MAX_RAND) - MIN_RAND;
            boolean randomBool = r.nextBoolean();
            if (randomBool) { //right
                random = randomInt * STEP_DEGREES;
            } else {
                random = -randomInt * STEP_DEGREES;
            }
            // With fromDegrees 36 and a 72-degree step to the right, toDegrees is 108; to the left
            // it would be -36.
            int toDegrees = fromDegrees + random;

            // Pivot at half the knob's width and height, so it rotates around its own centre.
            Animation a = new RotateAnimation(fromDegrees, toDegrees,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f);
            a.setDuration(500);
            a.setInterpolator(new AccelerateDecelerateInterpolator());
            // Keeping the end state leaves the knob at toDegrees after the animation, which is
            // what lets the next spin start from fromDegrees.
            a.setFillAfter(true);
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isSpinning = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isSpinning = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // fromDegrees is updated before the animation starts, so the next accepted spin builds
            // on this target even if this one is still running.
            fromDegrees = toDegrees;
            knob.startAnimation(a);
        }
    }

    /**
     * Shows the message on the layout of the named field; other field types get no text, but every
     * call still flashes the red blink.
     */
    @Override
    public void showError(LockFieldType fieldType, String message) {
        switch (fieldType) {
            case PASSWORD:
                passwordTextInputLayout.setErrorEnabled(true);
                passwordTextInputLayout.setError(message);
                break;
            case CONFIRM_PASSWORD:
                passwordConfirmTextInputLayout.setErrorEnabled(true);
                passwordConfirmTextInputLayout.setError(message);
                break;
            default:
                break;
        }
        // The red blink runs after the error text is set, so both appear at the same time.
        blinkRedThreeTimes();
    }

    /**
     * Flashes the blink overlay with the error animation; the overlay keeps whatever background
     * and tint it last had, and its listener hides it at the end and runs a cached checksum check
     * on each repeat.
     */
    private void blinkRedThreeTimes() {
        blink.setVisibility(View.VISIBLE);

        Animation a = AnimationUtils.loadAnimation(prireRoApplication, 2130771981);

        // The anonymous listener carries its own name tables, char keys and decode helpers, used
        // only by the check in onAnimationRepeat.
        a.setAnimationListener(new Animation.AnimationListener() {
            // Tables for decodeLookupName, decodeMemberName and decodeTargetName; the check
            // indexes them at fixed positions such as MEMBER_NAME_BYTES[17] and
            // LOOKUP_NAME_BYTES[75].
            public static final byte[] LOOKUP_NAME_BYTES = {};
            public static final int LOOKUP_NAME_KEY;
            public static final byte[] MEMBER_NAME_BYTES;
            public static final int MEMBER_NAME_KEY;
            private static byte[] classNameBytes;
            public static final int CLASS_NAME_KEY;
            private static char key1;
            private static char key3;
            private static char key0;
            private static char key2;

            static {
                LOOKUP_NAME_KEY = 200;
                MEMBER_NAME_BYTES = new byte[]{};
                MEMBER_NAME_KEY = 95;
                classNameBytes = new byte[]{};
                CLASS_NAME_KEY = 139;
                // Four 16-bit keys for decryptChars; each is XORed with one long constant and cut
                // back to a char before use.
                key1 = '\u5532';
                key3 = '\ube79';
                key0 = '\ub9dc';
                key2 = '\u117b';
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Hides the overlay once the flashing ends.
            @Override
            public void onAnimationEnd(Animation animation) {
                blink.setVisibility(View.GONE);
            }

            // Decrypts pairs of chars with a 16-round TEA-style cipher.
            private static void decryptChars(int length, char[] encrypted, Object[] out) {
                // Walks the input two chars at a time, so it reads encrypted[position + 1] and
                // needs an even input length; length must not exceed the input length, because
                // only the first length decrypted chars form the result.
                DecodeState cursor = new DecodeState();
                char[] decrypted = new char[encrypted.length];
                cursor.position = 0;
                char[] pair = new char[2];
                while (cursor.position < encrypted.length) {
                    pair[0] = encrypted[cursor.position];
                    pair[1] = encrypted[cursor.position + 1];
                    // The running sum starts at 58224 and drops by 40503 in each of the 16 rounds;
                    // both halves are updated with char arithmetic, so every step wraps modulo
                    // 65536.
                    int sum = 58224;
                    for (int round = 0; round < 16; round++) {
                        // The second char is undone first, from the first char, the sum and keys 2
                        // and 3; then the first char is undone from the updated second char and
                        // keys 0 and 1.
                        pair[1] -= pair[0] + sum
                                ^ (pair[0] << 4) + (char) (int) (key2 ^ 0xccae661cf3bd8f08L)
                                ^ (pair[0] >>> 5)
                                + (char) (int) (key3 ^ 0xccae661cf3bd8f08L);
                        pair[0] -= pair[1] + sum ^ (pair[1] << 4) + (char) (int) (key0 ^ 0xccae661cf3bd8f08L)
                                ^ (pair[1] >>> 5) + (char) (int) (key1 ^ 0xccae661cf3bd8f08L);
                        sum -= 40503;
                    }
                    decrypted[cursor.position] = pair[0];
                    decrypted[cursor.position + 1] = pair[1];
                    cursor.position += 2;
                }
                // Only the first length chars are kept, so for length 3 and four encrypted chars
                // the trailing decrypted char is dropped.
                out[0] = new String(decrypted, 0, length);
            }

            // Builds a string of lengthKey × 24 + 4 bytes: the first byte is valueKey × 32 + 82
            // and each next byte subtracts MEMBER_NAME_BYTES[index], with index starting at
            // indexKey × 3 + 4 and moving up by one per byte.
            private static String decodeMemberName(byte valueKey, byte indexKey, short lengthKey) {
                int length = lengthKey * 24 + 4;
                int value = valueKey * 32 + 82;
                int index = indexKey * 3 + 4;
                byte[] data = MEMBER_NAME_BYTES;
                byte[] result = new byte[length];
                int last = length - 1;
                int position;
                if (data == null) {
                    int nextIndex = index;
                    nextIndex++;
                    value += -index;
                    index = nextIndex;
                    position = 0;
                } else {
                    position = 0;
                }
                // For lengthKey 0 the loop writes four bytes and reads three table entries; a
                // table byte of 3 lowers the next byte by 3.
                while (true) {
                    result[position] = (byte) value;
                    if (position == last) {
                        return new String(result, 0);
                    }
                    position++;
                    byte delta = data[index];
                    index++;
                    value += -delta;
                }
            }

            // Builds lengthKey × 42 + 28 bytes starting from valueKey × 17 + 82, subtracting
            // LOOKUP_NAME_BYTES entries; index starts at 30 - indexKey × 27 and is raised before
            // each read, so the first entry used is at that start plus one.
            private static String decodeLookupName(byte indexKey, short lengthKey, short valueKey) {
                int value = valueKey * 17 + 82;
                int index = 30 - indexKey * 27;
                byte[] data = LOOKUP_NAME_BYTES;
                int length = lengthKey * 42 + 28;
                byte[] result = new byte[length];
                int position = -1;
                int last = length - 1;
                if (data == null) {
                    value = index + -value;
                }
                // Each byte is written before the end test, so the last byte is stored without
                // another table read.
                while (true) {
                    position++;
                    result[position] = (byte) value;
                    if (position == last) {
                        return new String(result, 0);
                    }
                    index++;
                    value += -data[index];
                }
            }

            // Builds lengthKey × 7 + 16 bytes into out[0]: the first byte is 106 - valueKey, and
            // each next byte is the previous one minus a classNameBytes entry minus 4, starting at
            // index 41 - indexKey.
            private static void decodeTargetName(short lengthKey, byte indexKey, short valueKey, Object[] out) {
                int length = lengthKey * 7 + 16;
                byte[] data = classNameBytes;
                int value = 41 - indexKey;
                int delta = 106 - valueKey;
                byte[] result = new byte[length];
                int last = length - 1;
                decode: {
                    int position;
                    int index;
                    if (data == null) {
                        position = 0;
                        index = value;
                    } else {
                        // With a table present the first byte is written directly and the first
                        // delta is fetched from the starting index before the loop takes over.
                        int current = 0;
                        index = value;
                        value = delta;
                        result[current] = (byte) value;
                        position = current + 1;
                        if (current == last) {
                            break decode;
                        }
                        delta = data[index];
                    }
                    // The index is raised before each new byte, but the delta applied was read in
                    // the previous pass, so each table entry affects the byte after the one
                    // written when it was read.
                    while (true) {
                        index++;
                        value = value - delta - 4;
                        int current = position;
                        result[current] = (byte) value;
                        position = current + 1;
                        if (current == last) {
                            break;
                        }
                        delta = data[index];
                    }
                }
                out[0] = new String(result, 0);
            }

            // Runs on each repeat of the red blink animation and performs one cached comparison
            // with a 2028-unit stamp window, using the listener's own tables.
            @Override
            public void onAnimationRepeat(Animation animation) {
                // The integrity check needs the protector's tables (empty here): without them it could only abort.
                if (MEMBER_NAME_BYTES.length == 0) {
                    return;
                }
                // Any Throwable from the check, checked or not, is passed to rethrowUnchecked, so
                // it escapes the listener callback unchanged.
                try {
                    Object[] values;
                    checkLoaded: {
                        checkExpired: {
                            try {
                                Class holderClass = (Class) ClassResolver.find((char) (ViewConfiguration.getJumpTapTimeout()
                                        >> 16), 10 - TextUtils.indexOf("", '0', 0), 106 - Drawable.resolveOpacity(0, 0));
                                byte nameSeed = (byte) MEMBER_NAME_BYTES[17];
                                byte nameOffset = (byte) (nameSeed - 1);
                                long stamp = holderClass.getField(decodeMemberName(nameSeed, nameOffset, (byte) nameOffset))
                                        .getLong(null);
                                if (stamp == -1L) {
                                    break checkExpired;
                                }
                                // Class and method names for the current source value are
                                // decrypted here with decryptChars; their lengths come from
                                // platform calls with fixed results, for example 16 minus the sign
                                // of the elapsed CPU time, which is 15 on a running process.
                                int classNameLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 22;
                                char[] encryptedClassName = {};
                                Object[] classNameOut = new Object[1];
                                decryptChars(classNameLength, encryptedClassName, classNameOut);
                                Class<?> sourceClass = Class.forName((String) classNameOut[0]);
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                int methodNameLength = 16 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                                char[] encryptedMethodName = {};
                                Object[] methodNameOut = new Object[1];
                                decryptChars(methodNameLength, encryptedMethodName, methodNameOut);
                                // Expiry rule: a cached stamp more than 2028 units behind the
                                // current source value forces a recompute.
                                if (stamp + 2028L < ((Long) sourceClass.getDeclaredMethod((String) methodNameOut[0])
                                        .invoke(null)).longValue()) {
                                    break checkExpired;
                                }
                            } catch (Exception e) {
                                throw new RuntimeException();
                            }
                            char lookupChar = (char) (MotionEvent.axisFromString("") + 1);
                            int lookupSize = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 11;
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class holderClass = (Class) ClassResolver.find(lookupChar, lookupSize,
                                    106 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                            byte[] nameBytes = MEMBER_NAME_BYTES;
                            byte nameSeed = (byte) (nameBytes[17] - 1);
                            byte nameOffset = (byte) nameBytes[17];
                            values = (Object[]) holderClass.getField(decodeMemberName(nameSeed, nameOffset,
                                    (byte) nameOffset)).get(null);
                            break checkLoaded;
                        }
                        // Recompute path: a Context is obtained from a decrypted class and static
                        // method and narrowed to the application context.
                        int contextClassLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 26;
                        char[] encryptedContextClass = {};
                        Object[] contextClassOut = new Object[1];
                        decryptChars(contextClassLength, encryptedContextClass, contextClassOut);
                        Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int contextMethodLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 17;
                        char[] encryptedContextMethod = {};
                        Object[] contextMethodOut = new Object[1];
                        decryptChars(contextMethodLength, encryptedContextMethod, contextMethodOut);
                        Context context = (Context) contextClass.getMethod((String) contextMethodOut[0])
                                .invoke(null, (Object[]) null);
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        // Without a Context the callback returns early, leaving the cached values
                        // and stamp as they were.
                        if (context == null) {
                            return;
                        }
                        int intValue;
                        try {
                            Object[] selfArgs = {this};
                            byte lengthKey = (byte) classNameBytes[25];
                            byte indexKey = (byte) lengthKey;
                            Object[] targetClassOut = new Object[1];
                            decodeTargetName(lengthKey, indexKey, (byte) indexKey, targetClassOut);
                            Class<?> targetClass = Class.forName((String) targetClassOut[0]);
                            byte methodLengthKey = (byte) classNameBytes[25];
                            byte methodIndexKey = (byte) -classNameBytes[31];
                            byte methodValueKey = (byte) classNameBytes[9];
                            Object[] targetMethodOut = new Object[1];
                            decodeTargetName(methodLengthKey, methodIndexKey, methodValueKey, targetMethodOut);
                            intValue = (Integer) targetClass.getMethod((String) targetMethodOut[0], Object.class)
                                    .invoke(null, selfArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // Values come from a (type, int, int) static method called with the
                        // Context, the int computed from this listener and the constant 4; the
                        // class and method names use LOOKUP_NAME_BYTES[75] and [14] in swapped
                        // roles.
                        try {
                            Object[] valueArgs = new Object[3];
                            valueArgs[2] = 4;
                            valueArgs[1] = intValue;
                            valueArgs[0] = context;
                            byte classIndexKey = (byte) LOOKUP_NAME_BYTES[75];
                            byte classLengthKey = (byte) LOOKUP_NAME_BYTES[14];
                            Class<?> valueClass = Class.forName(decodeLookupName(classIndexKey, classLengthKey,
                                    (byte) classLengthKey));
                            byte methodIndexKey = (byte) LOOKUP_NAME_BYTES[14];
                            byte methodLengthKey = (byte) LOOKUP_NAME_BYTES[75];
                            String methodName = decodeLookupName(methodIndexKey, methodLengthKey, (byte) methodLengthKey);
                            Class[] parameterTypes = new Class[3];
                            byte typeLengthKey = (byte) classNameBytes[9];
                            byte typeValueKey = (byte) -classNameBytes[32];
                            Object[] typeOut = new Object[1];
                            decodeTargetName(typeLengthKey, (byte) (typeLengthKey | 0x24), typeValueKey, typeOut);
                            parameterTypes[0] = Class.forName((String) typeOut[0]);
                            parameterTypes[1] = int.class;
                            parameterTypes[2] = int.class;
                            values = (Object[]) valueClass.getMethod(methodName, parameterTypes).invoke(null, valueArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // Stores the new values before the new stamp, so a refreshed stamp always
                        // belongs to values already written.
                        Class holderClass = (Class) ClassResolver.find((char) (android.os.Process.getThreadPriority(0)
                                + 20 >> 6), Color.argb(0, 0, 0, 0) + 11, 106 - TextUtils.indexOf("", ""));
                        byte[] nameBytes = MEMBER_NAME_BYTES;
                        byte nameSeed = (byte) (nameBytes[17] - 1);
                        byte nameOffset = (byte) nameBytes[17];
                        holderClass.getField(decodeMemberName(nameSeed, nameOffset, (byte) nameOffset)).set(null, values);
                        long longValue;
                        try {
                            int classNameLength = 22 - View.resolveSizeAndState(0, 0, 0);
                            char[] encryptedClassName = {};
                            Object[] classNameOut = new Object[1];
                            decryptChars(classNameLength, encryptedClassName, classNameOut);
                            Class<?> sourceClass = Class.forName((String) classNameOut[0]);
                            float minVolume = AudioTrack.getMinVolume();
                            int methodNameLength = 15 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                            char[] encryptedMethodName = {};
                            Object[] methodNameOut = new Object[1];
                            decryptChars(methodNameLength, encryptedMethodName, methodNameOut);
                            longValue = ((Long) sourceClass.getDeclaredMethod((String) methodNameOut[0]).invoke(null))
                                    .longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // KeyEvent.getDeadChar(0, 0) is 0, so the stamp lookup starts at char 0;
                        // the other two arguments also come from fixed platform results.
                        Long stampValue = longValue;
                        char stampChar = (char) KeyEvent.getDeadChar(0, 0);
                        int stampSize = (ViewConfiguration.getWindowTouchSlop() >> 8) + 11;
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class stampClass = (Class) ClassResolver.find(stampChar, stampSize,
                                105 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                        byte stampSeed = (byte) MEMBER_NAME_BYTES[17];
                        byte stampOffset = (byte) (stampSeed - 1);
                        stampClass.getField(decodeMemberName(stampSeed, stampOffset, (byte) stampOffset))
                                .set(null, stampValue);
                    }
                    // Slot 1 holds the expected int and slot 0 the observed one, each as a
                    // one-element int array.
                    int expected = ((int[]) values[1])[0];
                    int actual = ((int[]) values[0])[0];
                    // On mismatch the values go to the read and IconCompatParcelizer static
                    // methods of a resolved class before the callback fails.
                    if (actual != expected) {
                        List list = new ArrayList<>();
                        Object first;
                        try {
                            Object[] valuesArgs = {values};
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            first = ((Class) ClassResolver.find((char) ((scrollFriction > 0.0F
                                    ? 1 : scrollFriction == 0.0F ? 0 : -1) + 62907),
                                    31 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                    1006 - (android.os.Process.getThreadPriority(0) + 20 >> 6)))
                                    .getMethod("read", Object[].class).invoke(null, valuesArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        list.add(first);
                        Object second;
                        try {
                            Object[] valuesArgs = {values};
                            second = ((Class) ClassResolver.find((char) (62908
                                    - KeyEvent.getDeadChar(0, 0)), 31 - TextUtils.indexOf("", "", 0, 0),
                                    1006 - View.resolveSize(0, 0))).getMethod("IconCompatParcelizer", Object[].class)
                                    .invoke(null, valuesArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        list.add(second);
                        // (actual - 1) × actual is even for every int, so the divisor is 0 and the
                        // division throws ArithmeticException before Toast.makeText runs.
                        Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                    }
                } catch (Throwable thrown) {
                    throw rethrowUnchecked(thrown);
                }
            }

            // T is inferred as an unchecked type at the call site and the cast is erased at
            // runtime, so the original Throwable is thrown unchanged; the RuntimeException return
            // type only lets callers write throw rethrowUnchecked(...).
            private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        blink.startAnimation(a);
    }

    /**
     * Clears both error states, turning the error display off and setting an empty message on each
     * layout.
     */
    @Override
    public void clearErrors() {
        passwordTextInputLayout.setErrorEnabled(false);
        passwordTextInputLayout.setError("");
        passwordConfirmTextInputLayout.setErrorEnabled(false);
        passwordConfirmTextInputLayout.setError("");
    }

    /**
     * Passes the host activity and the fragment's root view to
     * updateContextInPlugins.hideSoftInput; it runs just before the activity is told the dialog is
     * closing.
     */
    private void hideKeyboard() {
        updateContextInPlugins.hideSoftInput(getActivity(), getView());
    }

    /**
     * Short toast on the host activity, used by the presenter for messages that belong to neither
     * field.
     */
    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only switches the input type and masking of both fields; it does not request focus or open
     * the soft keyboard.
     */
    @Override
    public void showKeyboard(LockType type) {
        setKeyboardLayout(type);
    }

    @Override
    public void showTitleText(String text) {
        title.setText(text);
    }

    @Override
    public void showSubtitleText(String text) {
        subtitle.setText(text);
    }

    @Override
    public void showPasswordHint(String hint) {
        passwordTextInputLayout.setHint(hint);
    }

    @Override
    public void showPasswordConfirmHint(String hint) {
        passwordConfirmTextInputLayout.setHint(hint);
    }

    /**
     * Replacement must happen before onCreateView, which reads the toolbar colour through this
     * helper.
     */
    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

    /**
     * Injecting a presenter before onCreate stops onCreate from building its own SetLockPresenter.
     */
    public void setActionListener(AppLockContract.Presenter actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Exposes the dial background view bound in onCreateView; it is null before that.
     */
    public View getLockDialBackground() {
        return lockDialBackground;
    }

    public PasswordView getPasswordEditText() {
        return passwordTextInputEditText;
    }

    /**
     * These accessors read or replace the bound password views; onDestroyView removes the watchers
     * from and clears whichever views the fields hold at that time.
     */
    public void setPasswordEditText(PasswordView passwordTextInputEditText) {
        this.passwordTextInputEditText = passwordTextInputEditText;
    }

    public PasswordView getPasswordConfirmEditText() {
        return passwordConfirmTextInputEditText;
    }

    public void setPasswordConfirmEditText(PasswordView passwordConfirmTextInputEditText) {
        this.passwordConfirmTextInputEditText = passwordConfirmTextInputEditText;
    }

    /**
     * Tears down in a set order: the view is released by super, then the watchers are removed and
     * both fields are emptied.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the watchers first stops the setText(null) calls below from firing
        // onTextChanged and starting a knob spin on a view that is being destroyed.
        passwordTextInputEditText.removeTextChangedListener(textWatcher);
        passwordConfirmTextInputEditText.removeTextChangedListener(confirmTextWatcher);
        // Empties both fields so the typed password and confirmation do not remain in the view
        // objects.
        passwordTextInputEditText.setText(null);
        passwordConfirmTextInputEditText.setText(null);
    }

    // Decodes a string from encodedChars: unmask, expand, rotate, optionally reverse, then shift.
    private static void decodeChars(boolean reverse, int[] params, byte[] bits, Object[] out) {
        DecodeState cursor = new DecodeState();
        // params holds start offset, length, shift and rotation at indexes 0 to 3, so the array
        // needs at least four entries and encodedChars at least start + length chars.
        int start = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] source = encodedChars;
        // Each char is XORed with one long constant and cut back to 16 bits; when encodedChars is
        // null this step is skipped.
        if (source != null) {
            int sourceLength = source.length;
            char[] unmasked = new char[sourceLength];
            for (int i = 0; i < sourceLength; i++) {
                unmasked[i] = (char) (int) (source[i] ^ 0xc890e7f550bc58b2L);
            }
            source = unmasked;
        }
        // Copies length chars from offset start; bits, when present, needs at least length
        // entries.
        char[] result = new char[length];
        System.arraycopy(source, start, result, 0, length);
        // Each output char is twice the input plus its bit minus the previous output; inputs 5 and
        // 7 with bits 1 and 0 give 11, then 14 - 11 = 3.
        if (bits != null) {
            char[] expanded = new char[length];
            cursor.position = 0;
            char previous = '\0';
            while (cursor.position < length) {
                if (bits[cursor.position] == 1) {
                    expanded[cursor.position] = (char) ((result[cursor.position] << 1) + 1
                            - previous);
                } else {
                    expanded[cursor.position] = (char) ((result[cursor.position] << 1) - previous);
                }
                previous = expanded[cursor.position];
                cursor.position++;
            }
            result = expanded;
        }
        // Moves the first rotation chars to the end: "abcde" with rotation 2 splits at 3 and
        // becomes "cdeab"; a rotation of 0 or less leaves the order as it is.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
        }
        // Reversal runs after the rotation, so the two steps cannot be swapped without changing
        // the result.
        if (reverse) {
            char[] reversed = new char[length];
            cursor.position = 0;
            while (cursor.position < length) {
                reversed[cursor.position] = result[length - cursor.position - 1];
                cursor.position++;
            }
            result = reversed;
        }
        // Subtracts params[2] from every char, with 16-bit wrap-around, only when the shift is
        // positive.
        if (shift > 0) {
            cursor.position = 0;
            while (cursor.position < length) {
                result[cursor.position] = (char) (result[cursor.position] - params[2]);
                cursor.position++;
            }
        }
        out[0] = new String(result);
    }

    /**
     * Builds lengthKey + 4 bytes: the first is valueKey + 65, and each next one adds
     * FIELD_NAME_BYTES[index] + 2, with index starting at indexKey + 4; for valueKey 1 and a table
     * byte of -1 the first two values are 66 and 67.
     */
    private static String decodeFieldName(short indexKey, byte valueKey, int lengthKey) {
        int value = valueKey + 65;
        byte[] data = FIELD_NAME_BYTES;
        int length = lengthKey + 4;
        int index = indexKey + 4;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            index++;
            value = last + value + 2;
            position = 0;
        } else {
            position = 0;
        }
        // The end test comes after the write and before the next table read, so a string of n
        // bytes reads n - 1 table entries.
        while (true) {
            result[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                return new String(result, 0);
            }
            byte delta = data[index];
            index++;
            value = value + delta + 2;
            position = next;
        }
    }

    /**
     * Builds 56 - lengthKey × 36 bytes starting at valueKey × 26 + 73 and subtracts
     * REFLECTION_NAME_BYTES entries from index 23 - indexKey × 19 on; lengthKey 1 gives 20 bytes
     * and lengthKey 2 a negative length, which throws.
     */
    private static String decodeReflectionName(byte lengthKey, int indexKey, byte valueKey) {
        int length = 56 - lengthKey * 36;
        int value = valueKey * 26 + 73;
        int index = 23 - indexKey * 19;
        byte[] data = REFLECTION_NAME_BYTES;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            position = 0;
            index++;
            value = last + -value;
        } else {
            position = 0;
        }
        // The byte constructor with a high byte of 0 maps each byte to a char in the range 0 to
        // 255.
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0);
            }
            byte delta = data[index];
            position++;
            index++;
            value += -delta;
        }
    }

    /**
     * Builds 23 - lengthKey × 7 bytes into out[0], starting at valueKey + 97 and adding
     * typeNameBytes[index] - 4 for each next byte, with index starting at 41 - indexKey; lengthKey
     * 1 gives 16 bytes.
     */
    private static void decodeTypeName(byte lengthKey, short indexKey, byte valueKey, Object[] out) {
        byte[] data = typeNameBytes;
        int length = 23 - lengthKey * 7;
        int value = valueKey + 97;
        int index = 41 - indexKey;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            position = 0;
            int nextIndex = index;
            nextIndex++;
            value = index + value - 4;
            index = nextIndex;
        } else {
            position = 0;
        }
        // The result goes out through out[0] rather than a return value, matching how decodeChars
        // and decodeTargetName hand back their strings.
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = data[index];
            position++;
            index++;
            value = value + delta - 4;
        }
    }

    /**
     * Throws the given Throwable unchanged, even when it is checked, because the cast to T is
     * erased at runtime; the RuntimeException return type lets onCreate write throw
     * rethrow(thrown).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

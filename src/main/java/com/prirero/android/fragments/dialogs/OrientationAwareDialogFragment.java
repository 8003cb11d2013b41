/*
 * onCreate runs five cached checks before the usual dialog setup, and onResume and onPause then
 * drive rotation reporting to subclasses. Each check reads a long timestamp from a static field of
 * a class returned by ClassResolver.resolve. If that timestamp is -1, or is older than a fixed
 * window measured by a clock method found through reflection, the check recomputes a two-slot
 * result array with reflective calls and stores the array and then the new time; otherwise it
 * reuses the stored array. A check fails when slot 0 and slot 1 of its array differ, and a failure
 * ends onCreate with an exception. After the checks, onCreate calls the superclass and keeps the
 * default Display, which the listener built lazily in onResume reads on every event to turn a
 * sensor angle into a value for the abstract onRotation.
 */
package com.prirero.android.fragments.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import o.DecodeState;
import o.IntegrityViolation;
import support.OrientationWatcher;

// Dialog fragment that locks the screen orientation while resumed and reports device rotation to subclasses
public abstract class OrientationAwareDialogFragment extends DialogFragment {
    /**
     * Source of the running deltas that decodeName adds to its first byte; entry 29 also supplies
     * the keys for the class and method names in the fifth check.
     */
    public static final byte[] nameTable = {};
    /**
     * Assigned in the static block.
     */
    public static final int nameSeed;
    /**
     * Holds the running differences read by decodeFieldName, and its entries 1, 9, 15, 18, 30, 102
     * and 106 are used as the key bytes that pick each static field or method name.
     */
    public static final byte[] fieldNameTable;
    public static final int fieldSeed;
    /**
     * Read by decodeClassName; entries 9, 25, 32 and 35 also serve as key bytes for the names of
     * the per-fragment checker class and its method.
     */
    private static byte[] classNameTable;
    /**
     * Used only through derived keys: classSeed + 3 gives 37 and classSeed >>> 2 gives 8 as
     * decodeClassName offsets.
     */
    public static final int classSeed;
    /**
     * XORed with a fixed constant inside decodeChars to form the mask applied to every character,
     * so changing it changes every string decoded there.
     */
    private static long charKey;
    /**
     * Set at the end of onCreate and read by the orientation listener on each event, so onResume
     * must never run before a successful onCreate or the listener would dereference null.
     */
    public Display display;
    /**
     * Created on the first onResume and reused after that; onPause only disables it, so the same
     * instance is enabled again on the next resume.
     */
    public OrientationWatcher.Listener orientationListener;

    static {
        // Fixed seeds; classSeed feeds decodeClassName keys in checks two to five.
        nameSeed = 62;
        fieldNameTable = new byte[]{};
        fieldSeed = 192;
        classNameTable = new byte[]{};
        classSeed = 34;
        charKey = -6629508575883535764L;
    }

    /**
     * Runs the five checks in order and only then performs the normal DialogFragment setup; checks
     * two and three are skipped when no Context is found, and the fifth check returns early in
     * that case after doing the normal setup itself.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // The catch at the end passes every Throwable through rethrow, so the checked causes
        // unwrapped by the inner catch blocks leave onCreate without a throws clause.
        try {
            float minVolume = AudioTrack.getMinVolume();
            // The sign of the minimum volume sets the key: with a minimum of 0.0 the key is 53951,
            // and with a positive minimum it would be 53950.
            int clockClassKey = 53951 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            char[] clockClassChars = {};
            Object[] clockClassOut = new Object[1];
            // The decoded string names the clock class; it is loaded later with Class.forName and
            // must declare a static no-argument method that returns a Long.
            decodeChars(clockClassKey, clockClassChars, clockClassOut);
            String clockClassName = (String) clockClassOut[0];
            // Color.rgb(0, 0, 0) is 0xFF000000, or -16777216, so the key becomes 16797009 -
            // 16777216 = 19793.
            int clockMethodKey = Color.rgb(0, 0, 0) + 16797009;
            char[] clockMethodChars = {};
            Object[] clockMethodOut = new Object[1];
            decodeChars(clockMethodKey, clockMethodChars, clockMethodOut);
            String clockMethodName = (String) clockMethodOut[0];
            // Assigned 83 inside the first try block and reused by the third and fifth checks, so
            // those checks address the same decoded field name.
            byte firstFieldKey;
            Object[] firstCheck;
            // Each check reuses its cached result while the stored time is fresh, else recomputes and caches it
            firstCheckDone: {
                // Breaking out of firstCheckStale falls through to the recompute path below.
                // Reaching the end of the try block instead loads the cached array and leaves
                // firstCheckDone with nothing recomputed.
                firstCheckStale: {
                    try {
                        Class timeHolder = (Class) ClassResolver.resolve((char) (ExpandableListView.getPackedPositionChild(0L)
                                + 1), (ViewConfiguration.getPressedStateDuration() >> 16) + 3,
                                TextUtils.indexOf("", "") + 62);
                        byte lengthKey = (byte) -fieldNameTable[106];
                        byte startKey = (byte) fieldNameTable[30];
                        firstFieldKey = (byte) 83;
                        // A stored value of -1 marks a time that was never set and forces a
                        // recompute.
                        long checkedAt = timeHolder.getField(decodeFieldName(lengthKey, startKey, firstFieldKey)).getLong(null);
                        if (checkedAt == -1L) {
                            break firstCheckStale;
                        }
                        // Staleness test with a window of 1883 clock units: a stored 1000 against
                        // a clock of 2884 gives 2883 < 2884, so the result is recomputed, while a
                        // clock of 2883 keeps the cached array.
                        if (checkedAt + 1883L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                            break firstCheckStale;
                        }
                    } catch (Exception e) {
                        // Any failure while reading the field or calling the clock becomes a bare
                        // RuntimeException with no cause attached.
                        throw new RuntimeException();
                    }
                    char resolverKey = (char) TextUtils.indexOf("", "", 0, 0);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class resultHolder = (Class) ClassResolver.resolve(resolverKey,
                            4 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                            62 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                    byte[] table = fieldNameTable;
                    firstCheck = (Object[]) resultHolder.getField(decodeFieldName((byte) table[15], (byte) (table[18] + 1), (byte) 53)).get(null);
                    break firstCheckDone;
                }
                // Recompute path, step one: an instance of a resolved class is created through its
                // no-argument constructor and passed as the single argument of the checker call
                // below.
                Object checkTarget;
                try {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    checkTarget = ((Class) ClassResolver.resolve((char) (complexToFraction > 0.0F ? 1
                            : complexToFraction == 0.0F ? 0 : -1), TextUtils.indexOf("", '0') + 19,
                            117 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).getDeclaredConstructor(null)
                            .newInstance(null);
                } catch (Throwable e) {
                    // Reflective calls wrap errors in InvocationTargetException, so the cause is
                    // rethrown to surface the original error; a throwable with no cause is
                    // rethrown as is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int checkValue;
                try {
                    Object[] args = {checkTarget};
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    // The checker's static method takes one parameter, whose type is the class
                    // resolved from the 61948-based triple, and returns an Integer.
                    Class checkerClass = (Class) ClassResolver.resolve((char) ((zoomControlsTimeout < 0L
                            ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 3,
                            110 - AndroidCharacter.getMirror('0'));
                    byte nameKey = (byte) fieldNameTable[30];
                    checkValue = (Integer) checkerClass.getMethod(decodeFieldName(nameKey, (byte) (nameKey | 0x20), (byte) 80),
                            (Class) ClassResolver.resolve((char) (61948
                            - (ViewConfiguration.getDoubleTapTimeout() >> 16)), 35 - Color.red(0),
                            65 - (KeyEvent.getMaxKeyCode() >> 16))).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // A fresh array holds 0 in slot 0 and the checker's value in slot 1, so this check
                // passes only when the checker returns 0; a return of 7 makes the comparison below
                // fail.
                firstCheck = new Object[]{new int[1], new int[1]};
                ((int[]) firstCheck[0])[0] = 0;
                ((int[]) firstCheck[1])[0] = checkValue;
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Class resultHolder = (Class) ClassResolver.resolve((char) (complexToFraction > 0.0F ? 1
                        : complexToFraction == 0.0F ? 0 : -1), 3 - Color.alpha(0),
                        (ViewConfiguration.getTapTimeout() >> 16) + 62);
                byte[] table = fieldNameTable;
                // The array is stored before the timestamp, so a new time is written only after
                // its matching array is already in place.
                resultHolder.getField(decodeFieldName((byte) table[15], (byte) (table[18] + 1), (byte) 53)).set(null, firstCheck);
                long longValue;
                try {
                    longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long now = longValue;
                // ImageFormat.getBitsPerPixel(0) is -1 and Color.rgb(0, 0, 0) is -16777216, so
                // this again resolves (0, 3, 62).
                Class timeHolder = (Class) ClassResolver.resolve((char) (ImageFormat.getBitsPerPixel(0)
                        + 1), (ViewConfiguration.getLongPressTimeout() >> 16) + 3, -16777154 - Color.rgb(0, 0, 0));
                byte[] timeTable = fieldNameTable;
                timeHolder.getField(decodeFieldName((byte) -timeTable[106], (byte) timeTable[30], firstFieldKey)).set(null, now);
            }
            int firstActual = ((int[]) firstCheck[1])[0];
            int firstExpected = ((int[]) firstCheck[0])[0];
            if (firstExpected != firstActual) {
                // The IntegrityViolation object is built with the two values and the code 4096 and
                // then dropped; the exception message carries only the expected value.
                new IntegrityViolation(firstExpected, firstActual, 4096);
                throw new RuntimeException(String.valueOf(firstExpected));
            }
            byte secondFieldKey;
            // Second check: it is skipped when no Context can be found, and a mismatch here throws
            // with the code 512.
            secondCheckDone: {
                Object[] secondCheck;
                secondCheckLoaded: {
                    secondCheckStale: {
                        try {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            // This resolves (35204, 6, 100): complexToFloat(0) is 0, the packed
                            // type of 0 is 0, and a non-negative thread time compared with -1
                            // gives 1, so 101 - 1 is 100.
                            char resolverKey = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 35204);
                            int resolverIndex = ExpandableListView.getPackedPositionType(0L) + 6;
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            Class timeHolder = (Class) ClassResolver.resolve(resolverKey, resolverIndex,
                                    101 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                            byte nameKey = (byte) fieldNameTable[30];
                            secondFieldKey = (byte) 80;
                            // The time field name is built from (table[30], table[30] | 0x20, 80);
                            // the fifth check reuses this triple for its result field.
                            long checkedAt = timeHolder.getField(decodeFieldName(nameKey, (byte) (nameKey | 0x20), secondFieldKey)).getLong(null);
                            if (checkedAt == -1L) {
                                break secondCheckStale;
                            }
                            // Same staleness test with a window of 1916 clock units.
                            if (checkedAt + 1916L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break secondCheckStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        float secondMinVolume = AudioTrack.getMinVolume();
                        Class resultHolder = (Class) ClassResolver.resolve((char) (35204
                                - (secondMinVolume > 0.0F ? 1 : secondMinVolume == 0.0F ? 0 : -1)),
                                6 - TextUtils.getOffsetBefore("", 0), 100 - View.MeasureSpec.makeMeasureSpec(0, 0));
                        byte[] table = fieldNameTable;
                        secondCheck = (Object[]) resultHolder.getField(decodeFieldName((byte) 28, (byte) table[9], (byte) -table[102])).get(null);
                        break secondCheckLoaded;
                    }
                    // getMirror('0') returns '0', which is 48, so the key is 28859; the third and
                    // fifth checks reach the same key through different calls. The decoded class
                    // supplies a static method that returns a Context.
                    int contextClassKey = 28907 - AndroidCharacter.getMirror('0');
                    char[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decodeChars(contextClassKey, contextClassChars, contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    int contextMethodKey = 31013 - KeyEvent.getDeadChar(0, 0);
                    char[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeChars(contextMethodKey, contextMethodChars, contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    // The application context is passed on rather than whatever Context the static
                    // method returned.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        // Without a Context the whole second check is skipped, including its
                        // comparison, and control moves on to the third check.
                        break secondCheckDone;
                    }
                    int checkValue;
                    try {
                        // Per-fragment value: a class and method named by decodeClassName receive
                        // this fragment as an Object and return an Integer. Checks three, four and
                        // five repeat exactly these steps.
                        Object[] args = {this};
                        byte startKey = (byte) -classNameTable[32];
                        byte offsetKey = (byte) (classSeed + 3);
                        byte lengthKey = (byte) classNameTable[9];
                        Object[] classNameOut = new Object[1];
                        decodeClassName(startKey, offsetKey, lengthKey, classNameOut);
                        Class<?> checkerClass = Class.forName((String) classNameOut[0]);
                        byte methodStartKey = (byte) (classSeed >>> 2);
                        byte methodOffsetKey = (byte) -classNameTable[35];
                        byte methodLengthKey = (byte) classNameTable[9];
                        Object[] methodNameOut = new Object[1];
                        decodeClassName(methodStartKey, methodOffsetKey, methodLengthKey, methodNameOut);
                        checkValue = (Integer) checkerClass.getMethod((String) methodNameOut[0], Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    byte resultLengthKey;
                    try {
                        // Arguments go in the order (Context, int) to match the parameter types
                        // requested from getMethod below.
                        Object[] args = new Object[2];
                        args[1] = checkValue;
                        args[0] = context;
                        // getPackedPositionChild(0L) is -1, so the key is 35204; a positive zoom
                        // timeout gives index 6, and a touch slop under 256 gives 100.
                        char resolverKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 35205);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class checkerClass = (Class) ClassResolver.resolve(resolverKey,
                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 5,
                                (ViewConfiguration.getTouchSlop() >> 8) + 100);
                        resultLengthKey = (byte) 28;
                        secondCheck = (Object[]) checkerClass.getMethod(decodeFieldName(resultLengthKey, (byte) fieldNameTable[9], (byte) -fieldNameTable[102]), Context.class,
                                int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The key repeat timeout shifted by 16 is 0 for values under 65536, so this
                    // writes back to the same (35204, 6, 100) class the cached array was read
                    // from.
                    char resolverKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 35204);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Class resultHolder = (Class) ClassResolver.resolve(resolverKey,
                            6 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), Color.green(0) + 100);
                    byte[] table = fieldNameTable;
                    resultHolder.getField(decodeFieldName(resultLengthKey, (byte) table[9], (byte) -table[102])).set(null, secondCheck);
                    long longValue;
                    try {
                        longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long now = longValue;
                    Class timeHolder = (Class) ClassResolver.resolve((char) (ExpandableListView.getPackedPositionGroup(0L)
                            + 35204), 6 - Color.argb(0, 0, 0, 0), 100 - (ViewConfiguration.getLongPressTimeout() >> 16));
                    byte nameKey = (byte) fieldNameTable[30];
                    timeHolder.getField(decodeFieldName(nameKey, (byte) (nameKey | 0x20), secondFieldKey)).set(null, now);
                }
                // The second check compares two single-element int arrays, just as the first check
                // does.
                int secondActual = ((int[]) secondCheck[1])[0];
                int secondExpected = ((int[]) secondCheck[0])[0];
                if (secondExpected != secondActual) {
                    // Same failure pattern as the first check, but with the code 512.
                    new IntegrityViolation(secondExpected, secondActual, 512);
                    throw new RuntimeException(String.valueOf(secondExpected));
                }
            }
            // Third check: same structure and holder class as the second, with a window of 1940
            // clock units and a time field named from (table[1], table[1] | 0x34, 30).
            thirdCheckDone: {
                Object[] thirdCheck;
                thirdCheckLoaded: {
                    byte thirdFieldKey;
                    thirdCheckStale: {
                        try {
                            // KeyEvent.getMaxKeyCode() shifted by 16 is 0, so this also resolves
                            // (35204, 6, 100).
                            Class timeHolder = (Class) ClassResolver.resolve((char) (35204
                                    - (KeyEvent.getMaxKeyCode() >> 16)), 6 - (KeyEvent.getMaxKeyCode() >> 16),
                                    View.MeasureSpec.getSize(0) + 100);
                            byte nameKey = (byte) fieldNameTable[1];
                            thirdFieldKey = (byte) 30;
                            long checkedAt = timeHolder.getField(decodeFieldName(nameKey, (byte) (nameKey | 0x34), thirdFieldKey)).getLong(null);
                            if (checkedAt == -1L) {
                                break thirdCheckStale;
                            }
                            if (checkedAt + 1940L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break thirdCheckStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class resultHolder = (Class) ClassResolver.resolve((char) (35204
                                - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 6,
                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 100);
                        byte[] table = fieldNameTable;
                        // The cached array sits in a field whose name triple equals the first
                        // check's time field, but it is read on the (35204, 6, 100) class, not the
                        // (0, 3, 62) class.
                        thirdCheck = (Object[]) resultHolder.getField(decodeFieldName((byte) -table[106], (byte) table[30], firstFieldKey)).get(null);
                        break thirdCheckLoaded;
                    }
                    // Process.getGidForName("") returns -1 for an unknown name, so the key is
                    // 28858 + 1 = 28859.
                    int contextClassKey = 28858 - android.os.Process.getGidForName("");
                    char[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decodeChars(contextClassKey, contextClassChars, contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    int contextMethodKey = 31013 - Color.argb(0, 0, 0, 0);
                    char[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeChars(contextMethodKey, contextMethodChars, contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheckDone;
                    }
                    int checkValue;
                    try {
                        Object[] args = {this};
                        byte startKey = (byte) -classNameTable[32];
                        byte offsetKey = (byte) (classSeed + 3);
                        byte lengthKey = (byte) classNameTable[9];
                        Object[] classNameOut = new Object[1];
                        decodeClassName(startKey, offsetKey, lengthKey, classNameOut);
                        Class<?> checkerClass = Class.forName((String) classNameOut[0]);
                        byte methodStartKey = (byte) (classSeed >>> 2);
                        byte methodOffsetKey = (byte) -classNameTable[35];
                        byte methodLengthKey = (byte) classNameTable[9];
                        Object[] methodNameOut = new Object[1];
                        decodeClassName(methodStartKey, methodOffsetKey, methodLengthKey, methodNameOut);
                        checkValue = (Integer) checkerClass.getMethod((String) methodNameOut[0], Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = new Object[2];
                        args[1] = checkValue;
                        args[0] = context;
                        // MotionEvent.axisFromString("") is -1, so the key is 35204; with
                        // getMode(0) = 0 and indexOf = 0 the class triple is again (35204, 6,
                        // 100).
                        thirdCheck = (Object[]) ((Class) ClassResolver.resolve((char) (35203
                                - MotionEvent.axisFromString("")), 6 - View.MeasureSpec.getMode(0),
                                TextUtils.indexOf("", "") + 100))
                                .getMethod(decodeFieldName((byte) fieldNameTable[15], (byte) (fieldNameTable[18] + 1), (byte) 53), Context.class,
                                int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class resultHolder = (Class) ClassResolver.resolve((char) (Drawable.resolveOpacity(0,
                            0) + 35204), (ViewConfiguration.getFadingEdgeLength() >> 16) + 6,
                            (ViewConfiguration.getTapTimeout() >> 16) + 100);
                    byte[] table = fieldNameTable;
                    resultHolder.getField(decodeFieldName((byte) -table[106], (byte) table[30], firstFieldKey)).set(null, thirdCheck);
                    long longValue;
                    try {
                        longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long now = longValue;
                    // TextUtils.lastIndexOf("", '0') is -1, so 5 - (-1) gives index 6 and the time
                    // goes back to the same holder.
                    Class timeHolder = (Class) ClassResolver.resolve((char) (35204
                            - (ViewConfiguration.getKeyRepeatDelay() >> 16)), 5 - TextUtils.lastIndexOf("", '0'),
                            100 - (ViewConfiguration.getPressedStateDuration() >> 16));
                    byte nameKey = (byte) fieldNameTable[1];
                    timeHolder.getField(decodeFieldName(nameKey, (byte) (nameKey | 0x34), thirdFieldKey)).set(null, now);
                }
                int thirdActual = ((int[]) thirdCheck[1])[0];
                int thirdExpected = ((int[]) thirdCheck[0])[0];
                if (thirdExpected != thirdActual) {
                    new IntegrityViolation(thirdExpected, thirdActual, 4);
                    // (thirdExpected - 1) * thirdExpected is a product of two consecutive
                    // integers, which is always even even after overflow, so the divisor is 0. The
                    // division throws ArithmeticException before Toast is reached, and the outer
                    // catch passes it on.
                    Toast.makeText(null, thirdExpected / ((thirdExpected - 1) * thirdExpected % 2), 0).show();
                }
            }
            // Fourth check: its checker takes only the per-fragment int, so unlike checks two,
            // three and five it never depends on a Context.
            Object[] fourthCheck;
            fourthCheckLoaded: {
                byte fourthFieldKey;
                fourthCheckStale: {
                    try {
                        // indexOf, getOffsetBefore and getDefaultSize all return 0 here, giving
                        // (35204, 6, 100).
                        Class timeHolder = (Class) ClassResolver.resolve((char) (TextUtils.indexOf("",
                                "") + 35204), TextUtils.getOffsetBefore("", 0) + 6, View.getDefaultSize(0, 0) + 100);
                        byte lengthKey = (byte) fieldNameTable[15];
                        byte startKey = (byte) (fieldNameTable[18] + 1);
                        fourthFieldKey = (byte) 53;
                        long checkedAt = timeHolder.getField(decodeFieldName(lengthKey, startKey, fourthFieldKey)).getLong(null);
                        if (checkedAt == -1L) {
                            break fourthCheckStale;
                        }
                        // Window of 1910 clock units.
                        if (checkedAt + 1910L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                            break fourthCheckStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class resultHolder = (Class) ClassResolver.resolve((char) (35203
                            - MotionEvent.axisFromString("")), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 6,
                            100 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                    byte[] table = fieldNameTable;
                    byte nameKey = (byte) table[9];
                    fourthCheck = (Object[]) resultHolder.getField(decodeFieldName(nameKey, (byte) (nameKey | 0x36), (byte) table[9])).get(null);
                    break fourthCheckLoaded;
                }
                int checkValue;
                try {
                    Object[] args = {this};
                    byte startKey = (byte) -classNameTable[32];
                    byte offsetKey = (byte) (classSeed + 3);
                    byte lengthKey = (byte) classNameTable[9];
                    Object[] classNameOut = new Object[1];
                    decodeClassName(startKey, offsetKey, lengthKey, classNameOut);
                    Class<?> checkerClass = Class.forName((String) classNameOut[0]);
                    byte methodStartKey = (byte) (classSeed >>> 2);
                    byte methodOffsetKey = (byte) -classNameTable[35];
                    byte methodLengthKey = (byte) classNameTable[9];
                    Object[] methodNameOut = new Object[1];
                    decodeClassName(methodStartKey, methodOffsetKey, methodLengthKey, methodNameOut);
                    checkValue = (Integer) checkerClass.getMethod((String) methodNameOut[0], Object.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = {checkValue};
                    // getMode(0) and resolveSizeAndState(0, 0, 0) are 0 and the zoom timeout is
                    // positive, so this resolves (35204, 6, 100).
                    char resolverKey = (char) (35204 - View.MeasureSpec.getMode(0));
                    int resolverIndex = View.resolveSizeAndState(0, 0, 0) + 6;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    fourthCheck = (Object[]) ((Class) ClassResolver.resolve(resolverKey, resolverIndex,
                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 99))
                            .getMethod(decodeFieldName((byte) 28, (byte) fieldNameTable[9], (byte) -fieldNameTable[102]), int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // 35252 - 48 is 35204, matching the holder the cached array is read from.
                Class resultHolder = (Class) ClassResolver.resolve((char) (35252
                        - AndroidCharacter.getMirror('0')), 6 - (ViewConfiguration.getTouchSlop() >> 8),
                        100 - TextUtils.getCapsMode("", 0, 0));
                byte[] table = fieldNameTable;
                byte nameKey = (byte) table[9];
                resultHolder.getField(decodeFieldName(nameKey, (byte) (nameKey | 0x36), (byte) table[9])).set(null, fourthCheck);
                long longValue;
                try {
                    longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long now = longValue;
                Class timeHolder = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getKeyRepeatTimeout()
                        >> 16) + 35204), 6 - (android.os.Process.myPid() >> 22),
                        (byte) KeyEvent.getModifierMetaStateMask() + 101);
                byte[] timeTable = fieldNameTable;
                timeHolder.getField(decodeFieldName((byte) timeTable[15], (byte) (timeTable[18] + 1), fourthFieldKey)).set(null, now);
            }
            int fourthActual = ((int[]) fourthCheck[1])[0];
            int fourthExpected = ((int[]) fourthCheck[0])[0];
            if (fourthExpected != fourthActual) {
                // On a mismatch the element at index 2 of the array is cast to String and added to
                // a list that is then dropped.
                new ArrayList<>().add((String) fourthCheck[2]);
                // The divisor is always 0, as in the third check, so this throws
                // ArithmeticException.
                Toast.makeText(null, fourthExpected / ((fourthExpected - 1) * fourthExpected % 2), 0).show();
            }
            Object[] fifthCheck;
            // Fifth check: it uses a holder resolved to (0, 11, 106) and a window of 1911 clock
            // units. Its time field reuses the first check's name triple and its result field
            // reuses the second check's time triple.
            fifthCheckLoaded: {
                fifthCheckStale: {
                    try {
                        // getOffsetAfter("", 0) is 0, argb(0, 0, 0, 0) is 0 and lastIndexOf("",
                        // '0', 0) is -1, giving (0, 11, 106).
                        long checkedAt = ((Class) ClassResolver.resolve((char) TextUtils.getOffsetAfter("",
                                0), Color.argb(0, 0, 0, 0) + 11, TextUtils.lastIndexOf("", '0', 0) + 107))
                                .getField(decodeFieldName((byte) -fieldNameTable[106], (byte) fieldNameTable[30], firstFieldKey)).getLong(null);
                        if (checkedAt == -1L) {
                            break fifthCheckStale;
                        }
                        if (checkedAt + 1911L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                            break fifthCheckStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // 48 - 48 gives key 0, and a positive zoom timeout gives 12 - 1 = 11.
                    char resolverKey = (char) (AndroidCharacter.getMirror('0') - 48);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class resultHolder = (Class) ClassResolver.resolve(resolverKey,
                            12 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            106 - Color.argb(0, 0, 0, 0));
                    byte nameKey = (byte) fieldNameTable[30];
                    fifthCheck = (Object[]) resultHolder.getField(decodeFieldName(nameKey, (byte) (nameKey | 0x20), secondFieldKey)).get(null);
                    break fifthCheckLoaded;
                }
                int contextClassKey = 28859 - View.resolveSize(0, 0);
                char[] contextClassChars = {};
                Object[] contextClassOut = new Object[1];
                decodeChars(contextClassKey, contextClassChars, contextClassOut);
                Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                int contextMethodKey = 31013 - Drawable.resolveOpacity(0, 0);
                char[] contextMethodChars = {};
                Object[] contextMethodOut = new Object[1];
                decodeChars(contextMethodKey, contextMethodChars, contextMethodOut);
                Context context = (Context) contextClass.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    // With no Context the fragment still finishes normal setup and keeps the
                    // display, but returns without the fifth comparison.
                    super.onCreate(bundle);
                    display = ((WindowManager) getActivity().getSystemService("window")).getDefaultDisplay();
                    return;
                }
                int checkValue;
                try {
                    Object[] args = {this};
                    byte startKey = (byte) -classNameTable[32];
                    byte offsetKey = (byte) (classSeed + 3);
                    byte lengthKey = (byte) classNameTable[9];
                    Object[] classNameOut = new Object[1];
                    decodeClassName(startKey, offsetKey, lengthKey, classNameOut);
                    Class<?> checkerClass = Class.forName((String) classNameOut[0]);
                    byte methodStartKey = (byte) (classSeed >>> 2);
                    byte methodOffsetKey = (byte) -classNameTable[35];
                    byte methodLengthKey = (byte) classNameTable[9];
                    Object[] methodNameOut = new Object[1];
                    decodeClassName(methodStartKey, methodOffsetKey, methodLengthKey, methodNameOut);
                    checkValue = (Integer) checkerClass.getMethod((String) methodNameOut[0], Object.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // Arguments are (Context, checkValue, 4); the third parameter type is a class
                    // named through decodeClassName, and the other two are int.
                    Object[] args = new Object[3];
                    args[2] = 4;
                    args[1] = checkValue;
                    args[0] = context;
                    byte nameKey = (byte) nameTable[29];
                    // Both the checker class name and its method name come from decodeName keyed
                    // by nameTable[29] and that value minus one.
                    Class<?> checkerClass = Class.forName(decodeName(nameKey, (byte) (nameKey - 1), (byte) nameTable[29]));
                    byte methodLengthKey = (byte) (nameTable[29] - 1);
                    byte methodStartKey = (byte) nameTable[29];
                    String methodName = decodeName(methodLengthKey, methodStartKey, (byte) (methodStartKey - 1));
                    Class[] parameterTypes = new Class[3];
                    byte classStartKey = (byte) classNameTable[25];
                    byte classOffsetKey = (byte) classStartKey;
                    Object[] classNameOut = new Object[1];
                    decodeClassName(classStartKey, classOffsetKey, (byte) classOffsetKey, classNameOut);
                    parameterTypes[0] = Class.forName((String) classNameOut[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    fifthCheck = (Object[]) checkerClass.getMethod(methodName, parameterTypes).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                char resolverKey = (char) TextUtils.getCapsMode("", 0, 0);
                // A child packed position has its top bit set, so the value is negative and the
                // index is 10 - (-1) = 11.
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                Class resultHolder = (Class) ClassResolver.resolve(resolverKey,
                        10 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                        106 - View.combineMeasuredStates(0, 0));
                byte nameKey = (byte) fieldNameTable[30];
                resultHolder.getField(decodeFieldName(nameKey, (byte) (nameKey | 0x20), secondFieldKey)).set(null, fifthCheck);
                long longValue;
                try {
                    longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long now = longValue;
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                // convertQuartSecToDecDegrees(0) is 0.0 and a process id under 2^22 shifts to 0,
                // so the time is written to the (0, 11, 106) holder.
                Class timeHolder = (Class) ClassResolver.resolve((char) (convertQuartSecToDecDegrees
                        > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                        11 - (android.os.Process.myPid() >> 22),
                        (ViewConfiguration.getPressedStateDuration() >> 16) + 106);
                byte[] table = fieldNameTable;
                timeHolder.getField(decodeFieldName((byte) -table[106], (byte) table[30], firstFieldKey)).set(null, now);
            }
            int fifthActual = ((int[]) fifthCheck[1])[0];
            int fifthExpected = ((int[]) fifthCheck[0])[0];
            if (fifthExpected != fifthActual) {
                List list = new ArrayList<>();
                Object firstEntry;
                try {
                    Object[] args = {fifthCheck};
                    // On a mismatch, two static methods of a class resolved to (62908, 31, 1006)
                    // each receive the result array, and their returns are collected in a local
                    // list.
                    firstEntry = ((Class) ClassResolver.resolve((char) (62908
                            - ExpandableListView.getPackedPositionGroup(0L)),
                            31 - ExpandableListView.getPackedPositionGroup(0L),
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1006))
                            .getMethod("read", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(firstEntry);
                Object secondEntry;
                try {
                    Object[] args = {fifthCheck};
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    secondEntry = ((Class) ClassResolver.resolve((char) (62909
                            - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
                            (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 30,
                            1006 - (ViewConfiguration.getLongPressTimeout() >> 16)))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(secondEntry);
                // fifthExpected sizes the array. For 3, last is 2 and slots[2] is set, then the
                // index 3 * 2 % 2 - 1 is -1, so the read throws ArrayIndexOutOfBoundsException. A
                // negative fifthExpected throws NegativeArraySizeException at allocation, and 0
                // throws at slots[-1].
                int[] slots = new int[fifthExpected];
                int last = fifthExpected - 1;
                slots[last] = 1;
                Toast.makeText(null, slots[fifthExpected * last % 2 - 1], 1).show();
            }
            // Normal end: superclass setup first, then the display that the orientation listener
            // reads.
            super.onCreate(bundle);
            // "window" is the WindowManager service name; getActivity() is expected to be non-null
            // because the fragment is being created within its activity.
            display = ((WindowManager) getActivity().getSystemService("window")).getDefaultDisplay();
        } catch (Throwable thrown) {
            // T is inferred as RuntimeException here, so any throwable, checked or not, leaves
            // onCreate unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 14 is ActivityInfo.SCREEN_ORIENTATION_LOCKED, which keeps the current orientation while
        // the dialog is resumed.
        this.getActivity().setRequestedOrientation(14);
        if (this.orientationListener == null) {
            // The listener is bound to the activity present at the first resume and is kept for
            // later resumes.
            this.orientationListener = new OrientationWatcher.Listener(this.getActivity()) {
                @Override
                public final void onDeviceOrientation(int orientation) {
                    // Display rotation 1, 2 and 3 adds 90, 180 and 270 degrees to the sensor
                    // angle; rotation 0 leaves it unchanged, and the sum may exceed 359.
                    int rotation = OrientationAwareDialogFragment.this.display.getRotation();
                    switch(rotation) {
                        case 1:
                            orientation = 90 + orientation;
                            break;
                        case 2:
                            orientation = 180 + orientation;
                            break;
                        case 3:
                            orientation += 270;
                            break;
                    }

                    // Example: rotation 1 and a sensor angle of 30 give 120, and the compensation
                    // is 360 - 120 = 240.
                    OrientationAwareDialogFragment.this.onRotation(OrientationAwareDialogFragment.this.getRotationCompensation(orientation));
                }
            };
        }

        this.orientationListener.enable();
    }

    @Override
    public void onPause() {
        // getActivity() can be null here, so the orientation reset is guarded; -1 is
        // SCREEN_ORIENTATION_UNSPECIFIED.
        super.onPause();
        if (this.getActivity() != null) {
            this.getActivity().setRequestedOrientation(-1);
        }
        OrientationEventListener orientationListener = this.orientationListener;
        if (orientationListener != null) {
            // The listener is disabled but kept, so onResume can enable the same instance again.
            orientationListener.disable();
        }
    }

    /**
     * Maps an angle to its opposite in the range 0 to 359, except that 270 becomes -90. An input
     * of 0 gives 360 % 360 = 0, and 90 gives 270, which then becomes -90. Inputs above 360 give
     * negative results because Java's remainder keeps the sign, so 390 gives -30; only exactly 270
     * is remapped.
     */
    protected int getRotationCompensation(int orientation) {
        orientation = 360 - orientation;
        orientation = orientation % 360;

        if (orientation == 270) {
            orientation = -90;
        }

        return orientation;
    }

    // Decodes a string from the given chars by mixing each one with its index, the key and a constant
    private static void decodeChars(int key, char[] chars, Object[] out) {
        DecodeState state = new DecodeState();
        state.key = key;
        int length = chars.length;
        // Each character is XORed with index * key and with the mask charKey ^
        // 0x10e9bb375571aeebL. The mixed values are kept as longs, and only their low 16 bits
        // survive the char cast in the second loop.
        long[] mixed = new long[length];
        state.index = 0;
        while (state.index < chars.length) {
            mixed[state.index] = chars[state.index]
                    ^ (long) state.index * state.key
                    ^ (charKey ^ 0x10e9bb375571aeebL);
            state.index++;
        }
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < chars.length) {
            decoded[state.index] = (char) (int) mixed[state.index];
            state.index++;
        }
        // The output always has exactly as many characters as the input array.
        out[0] = new String(decoded);
    }

    // Builds a name from running differences stored in fieldNameTable
    private static String decodeFieldName(int length, byte start, short offset) {
        // The first byte is 119 - start; after that the index is advanced before each read, so the
        // first table read is table[87 - offset]. Each later byte is the previous one minus that
        // entry plus 2.
        int value = 119 - start;
        int index = 86 - offset;
        // length must stay below 33: 33 gives an empty array that fails on the first write, and
        // larger values give a negative size.
        int size = 33 - length;
        byte[] table = fieldNameTable;
        byte[] result = new byte[size];
        int position;
        if (table == null) {
            value = size + -index + 2;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            position++;
            index++;
            if (position == size) {
                // String(byte[], int hibyte) turns each byte into a char with high byte 0, so
                // every character falls in the range 0 to 255.
                return new String(result, 0);
            }
            value = value + -table[index] + 2;
        }
    }

    // Builds a name from running sums stored in nameTable
    private static String decodeName(byte length, int start, int offset) {
        // Reads start at table[offset * 19 + 4]; the first byte is 99 - start * 26, so start 1
        // gives 73, and each later byte adds the next table entry.
        int index = offset * 19 + 4;
        byte[] table = nameTable;
        int value = 99 - start * 26;
        // length 0 gives a 20-byte name and each extra unit adds 36; a negative length below 0
        // makes the size negative and the allocation throws.
        int size = length * 36 + 20;
        byte[] result = new byte[size];
        int position;
        if (table == null) {
            index++;
            position = 0;
            value = size + value;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            result[position] = (byte) value;
            if (next == size) {
                return new String(result, 0);
            }
            byte delta = table[index];
            index++;
            position = next;
            value = delta + value;
        }
    }

    // Builds a name from running differences stored in classNameTable
    private static void decodeClassName(short start, short offset, int length, Object[] out) {
        // Reads start at table[offset + 4]; the first byte is start + 97, so start 0 gives 97, and
        // each later byte subtracts the next entry plus 4.
        int index = offset + 4;
        // length 1 gives 16 bytes; length 4 or more makes the size zero or negative, so the first
        // write or the allocation throws.
        int size = 23 - length * 7;
        int value = start + 97;
        byte[] table = classNameTable;
        byte[] result = new byte[size];
        int position;
        if (table == null) {
            index++;
            value = size - value - 4;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            if (++position == size) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = table[index];
            index++;
            value = value - delta - 4;
        }
    }

    /**
     * Receives the value from getRotationCompensation for each orientation event while the
     * listener is enabled between onResume and onPause.
     */
    public abstract void onRotation(int rotation);

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast is not checked at runtime, so a checked throwable escapes
        // without a throws clause. The declared RuntimeException return type lets callers write
        // throw rethrow(...) so the compiler treats the statement as ending the method.
        throw (T) thrown;
    }
}

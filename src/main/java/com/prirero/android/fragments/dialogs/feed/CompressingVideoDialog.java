/*
 * Shows a non-cancelable, untitled dialog for video compression, but only after onCreate has run
 * up to five reflective consistency checks. Each check keeps an Object[] result and a last-check
 * time in static fields of a class returned by ClassResolver. It reuses the stored result while
 * that time is fresh, and otherwise recomputes it through reflective calls and stores both again.
 * A result holds an actual and an expected int in two one-element arrays, and a mismatch ends in a
 * thrown exception. The private static decode methods turn the encoded tables into the class,
 * method and field names that these reflective calls need.
 */
package com.prirero.android.fragments.dialogs.feed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.acura.travelhq.R;

import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import o.DecodeState;
import o.IntegrityViolation;

/**
 * Dialog shown while a video is being compressed.
 */
public class CompressingVideoDialog extends DialogFragment {
    /**
     * Creates new instance of the fragment
     * @return new instance of {@link CompressingVideoDialog}
     */
    public static CompressingVideoDialog newInstance() {
        // Takes no arguments, so nothing is put in a Bundle; the platform can recreate the
        // fragment through the implicit public no-arg constructor.
        return new CompressingVideoDialog();
    }

    /**
     * Runs a series of cached integrity checks before creating the dialog.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        // Everything runs inside one try because the causes unwrapped from reflective calls are
        // typed Throwable and may be checked, while onCreate declares none; the catch at the end
        // passes them on unchanged through sneakyThrow.
        try {
            // The two names decoded next identify a class and a static no-argument method
            // returning a Long, which every check calls for the current time. elapsedRealtime is
            // positive once the device has booted, so its sign adds 1 and this seed is 127.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int timeClassSeed = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 126;
            byte[] timeClassBytes = {};
            Object[] timeClassOut = new Object[1];
            // decodeToArray writes its result into out[0] rather than returning it.
            decodeToArray(null, timeClassSeed, timeClassBytes, null, timeClassOut);
            String timeClassName = (String) timeClassOut[0];
            // A double-tap timeout under 65536 shifts to 0, which leaves this seed at 127 as well.
            int timeMethodSeed = 127 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            byte[] timeMethodBytes = {};
            Object[] timeMethodOut = new Object[1];
            decodeToArray(null, timeMethodSeed, timeMethodBytes, null, timeMethodOut);
            String timeMethodName = (String) timeMethodOut[0];
            // The labels let each check jump past its refresh step when the cached result is still
            // fresh; breaking out of integrityCheck skips every check and goes straight to
            // creating the dialog.
            integrityCheck: {
            Object[] firstResult;
            firstCheck: {
                refreshFirst: {
                    try {
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        // With the platform's results for these zero and empty inputs (0.0 degrees
                        // has sign 0, indexOf on an empty string is -1, the mode of 0 is 0), the
                        // class is resolved from 0, 3 and 62. With typical ViewConfiguration
                        // values the other first-check lookups reduce to the same three numbers,
                        // so the time field, the result field and the method share that class.
                        Class holderClass = (Class) ClassResolver.resolve((char) (convertQuartSecToDecDegrees
                                > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                2 - TextUtils.indexOf("", '0'), View.MeasureSpec.getMode(0) + 62);
                        byte nameSeed = (byte) encodedBytesB[9];
                        // A stored time of -1 marks a check that has not been recorded yet, so the
                        // result must be computed.
                        long lastCheck = holderClass.getField(decodeStringB(nameSeed, (byte) (nameSeed | 0x53), (byte) -encodedBytesB[62])).getLong(null);
                        if (lastCheck == -1L) {
                            break refreshFirst;
                        }
                        // The cached result is reused for 2048 units of the time method past the
                        // last check. For example, a check recorded at 10000 is redone once the
                        // current time passes 12048. The later checks use windows of 1887, 1875,
                        // 1892 and 1991.
                        if (lastCheck + 2048L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break refreshFirst;
                        }
                    } catch (ClassNotFoundException e) {
                        // Without the protector's hidden class table the checks cannot run: the dialog is made unchecked.
                        break integrityCheck;
                    } catch (Exception e) {
                        // Any other reflection failure is replaced by a bare RuntimeException with
                        // no message or cause, which escapes onCreate and stops the dialog from
                        // being created.
                        throw new RuntimeException();
                    }
                    // Fresh cache: load the stored result array from the holder class and go
                    // straight to the comparison.
                    char seedChar = (char) TextUtils.indexOf("", "");
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class holderClass = (Class) ClassResolver.resolve(seedChar,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 3,
                            62 - (ViewConfiguration.getLongPressTimeout() >> 16));
                    byte nameSeed = (byte) encodedBytesB[108];
                    firstResult = (Object[]) holderClass.getField(decodeStringB(nameSeed, (byte) (nameSeed | 0x25), (byte) (decodeShift - 2))).get(null);
                    break firstCheck;
                }
                // Refresh path: build an instance of a resolved class through its no-argument
                // constructor; it becomes the argument of the static method that yields the
                // expected value.
                Object instance;
                try {
                    instance = ((Class) ClassResolver.resolve((char) (-1
                            - ExpandableListView.getPackedPositionChild(0L)),
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 18,
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 117)).getDeclaredConstructor(null)
                            .newInstance(null);
                } catch (Throwable e) {
                    // Reflection wraps exceptions thrown by the called code in
                    // InvocationTargetException, so any non-null cause is rethrown to surface the
                    // real failure, and a throwable without a cause is rethrown as is. The same
                    // unwrap follows each reflective call below.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int expectedValue;
                try {
                    Object[] arguments = {instance};
                    // The static method's single parameter type comes from a second resolved
                    // class, and its Integer result is unboxed into expectedValue.
                    expectedValue = (Integer) ((Class) ClassResolver.resolve((char) (ViewConfiguration.getTapTimeout()
                            >> 16), TextUtils.indexOf("", "", 0) + 3,
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 62))
                            .getMethod(decodeStringB((byte) -encodedBytesB[34], (byte) 80, (byte) encodedBytesB[11]),
                            (Class) ClassResolver.resolve((char) (View.resolveSizeAndState(0, 0,
                            0) + 61948), (android.os.Process.myTid() >> 22) + 35, 65 - TextUtils.getOffsetBefore("", 0)))
                            .invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The new result records 0 as the actual value against the expected one, so this
                // check passes only when the method returned 0.
                firstResult = new Object[]{new int[1], new int[1]};
                ((int[]) firstResult[0])[0] = 0;
                ((int[]) firstResult[1])[0] = expectedValue;
                char seedChar = (char) (ViewConfiguration.getTouchSlop() >> 8);
                int lengthSeed = 3 - TextUtils.getTrimmedLength("");
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class holderClass = (Class) ClassResolver.resolve(seedChar, lengthSeed,
                        62 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                byte nameSeed = (byte) encodedBytesB[108];
                // The result is stored first and the time afterwards; the time written below is
                // what marks this result as fresh for the next 2048 units.
                holderClass.getField(decodeStringB(nameSeed, (byte) (nameSeed | 0x25), (byte) (decodeShift - 2))).set(null, firstResult);
                long now;
                try {
                    // The time is read after the result is computed, so the window is measured
                    // from the moment the result was stored.
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class timeHolder = (Class) ClassResolver.resolve((char) TextUtils.indexOf("", "", 0),
                        3 - View.resolveSizeAndState(0, 0, 0), 61 - TextUtils.indexOf("", '0'));
                byte[] table = encodedBytesB;
                byte tableSeed = (byte) table[9];
                timeHolder.getField(decodeStringB(tableSeed, (byte) (tableSeed | 0x53), (byte) -table[62])).set(null, timestamp);
            }
            // Index 1 holds the expected value and index 0 the actual one, each in a one-element
            // int array; the cached path and the fresh path both arrive here with that layout.
            int firstExpected = ((int[]) firstResult[1])[0];
            int firstActual = ((int[]) firstResult[0])[0];
            if (firstActual != firstExpected) {
                // The IntegrityViolation object is built and dropped; the RuntimeException
                // carrying the actual value as its message is what ends onCreate.
                new IntegrityViolation(firstActual, firstExpected, 4096);
                throw new RuntimeException(String.valueOf(firstActual));
            }
            // Set to 80 inside the second check's first try and reused by the name decodes later
            // in checks two and five. That try runs before any path can reach those uses, which
            // keeps the variable definitely assigned.
            byte sharedSeed;
            secondCheck: {
                Object[] secondResult;
                secondCached: {
                    refreshSecond: {
                        try {
                            long elapsedNow = SystemClock.elapsedRealtime();
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // With elapsedRealtime and uptimeMillis positive, their signs subtract
                            // 1, so the holder resolves from 35204, 6 and 100. Checks two, three
                            // and four reduce to this same triple and keep their times and results
                            // under different decoded field names.
                            Class holderClass = (Class) ClassResolver.resolve((char) (35205
                                    - (elapsedNow < 0L ? -1 : elapsedNow == 0L ? 0 : 1)),
                                    7 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    100 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                            byte nameSeed = (byte) -encodedBytesB[34];
                            sharedSeed = (byte) 80;
                            long lastCheck = holderClass.getField(decodeStringB(nameSeed, sharedSeed, (byte) encodedBytesB[11])).getLong(null);
                            if (lastCheck == -1L) {
                                break refreshSecond;
                            }
                            if (lastCheck + 1887L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break refreshSecond;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Fresh cache: read the stored second result and skip to its comparison.
                        char seedChar = (char) (TextUtils.indexOf("", "", 0) + 35204);
                        int lengthSeed = 6 - View.resolveSizeAndState(0, 0, 0);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class holderClass = (Class) ClassResolver.resolve(seedChar, lengthSeed,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 99);
                        byte[] table = encodedBytesB;
                        byte nameSeed = (byte) -table[6];
                        byte startSeed = (byte) -table[102];
                        secondResult = (Object[]) holderClass.getField(decodeStringB(nameSeed, startSeed, (byte) (startSeed | 0x14))).get(null);
                        break secondCached;
                    }
                    // Refresh path: a Context is fetched through a static no-argument method on a
                    // class whose names are decoded here, then narrowed to the application
                    // context.
                    int providerSeed = Color.red(0) + 127;
                    byte[] providerBytes = {};
                    Object[] providerOut = new Object[1];
                    decodeToArray(null, providerSeed, providerBytes, null, providerOut);
                    Class<?> providerClass = Class.forName((String) providerOut[0]);
                    int accessorSeed = (ViewConfiguration.getScrollBarSize() >> 8) + 127;
                    byte[] accessorBytes = {};
                    Object[] accessorOut = new Object[1];
                    decodeToArray(null, accessorSeed, accessorBytes, null, accessorOut);
                    // invoke(null, null) calls the accessor as a static method with no arguments.
                    Context context = (Context) providerClass.getMethod((String) accessorOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a Context this check is skipped entirely, neither compared nor
                    // cached, and the third check follows.
                    if (context == null) {
                        break secondCheck;
                    }
                    int instanceValue;
                    try {
                        Object[] arguments = {this};
                        byte nameSeed = (byte) encodedBytesC[25];
                        byte lengthSeed = (byte) encodedBytesC[9];
                        Object[] classNameOut = new Object[1];
                        decodeStringC((byte) 36, nameSeed, lengthSeed, classNameOut);
                        Class<?> helperClass = Class.forName((String) classNameOut[0]);
                        byte methodSeed = (byte) encodedBytesC[9];
                        Object[] methodNameOut = new Object[1];
                        decodeStringC((byte) 21, methodSeed, (byte) methodSeed, methodNameOut);
                        // The helper class and method are found by name, and the method is called
                        // as static with this fragment as its only Object argument; the int it
                        // returns goes with the Context to the check method below.
                        instanceValue = (Integer) helperClass.getMethod((String) methodNameOut[0], Object.class).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // This check method takes (Context, int) and returns the result array itself,
                    // whereas the first check builds its own.
                    try {
                        Object[] arguments = new Object[2];
                        arguments[1] = instanceValue;
                        arguments[0] = context;
                        Class holderClass = (Class) ClassResolver.resolve((char) (35204
                                - KeyEvent.getDeadChar(0, 0)), 6 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                100 - View.MeasureSpec.getSize(0));
                        byte nameSeed = (byte) -encodedBytesB[6];
                        byte startSeed = (byte) -encodedBytesB[102];
                        secondResult = (Object[]) holderClass.getMethod(decodeStringB(nameSeed, startSeed, (byte) (startSeed | 0x14)), Context.class, int.class)
                                .invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Store the result and then the time, in the same order as the first check.
                    char seedChar = (char) (35204 - Drawable.resolveOpacity(0, 0));
                    int lengthSeed = 5 - TextUtils.indexOf("", '0', 0, 0);
                    float minVolume = AudioTrack.getMinVolume();
                    Class holderClass = (Class) ClassResolver.resolve(seedChar, lengthSeed,
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 100);
                    byte[] table = encodedBytesB;
                    byte nameSeed = (byte) -table[6];
                    byte startSeed = (byte) -table[102];
                    holderClass.getField(decodeStringB(nameSeed, startSeed, (byte) (startSeed | 0x14))).set(null, secondResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class timeHolder = (Class) ClassResolver.resolve((char) (ImageFormat.getBitsPerPixel(0)
                            + 35205), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 6,
                            100 - (android.os.Process.myTid() >> 22));
                    byte[] timeTable = encodedBytesB;
                    timeHolder.getField(decodeStringB((byte) -timeTable[34], sharedSeed, (byte) timeTable[11])).set(null, timestamp);
                }
                int secondExpected = ((int[]) secondResult[1])[0];
                int secondActual = ((int[]) secondResult[0])[0];
                // A mismatch builds an IntegrityViolation with its own third argument and throws
                // with the actual value as its message.
                if (secondActual != secondExpected) {
                    new IntegrityViolation(secondActual, secondExpected, 512);
                    throw new RuntimeException(String.valueOf(secondActual));
                }
            }
            // The third check repeats the second check's steps, but a missing Context skips only
            // this check, and a mismatch ends in an ArithmeticException rather than a
            // RuntimeException.
            thirdCheck: {
                Object[] thirdResult;
                thirdCached: {
                    refreshThird: {
                        try {
                            char seedChar = (char) (View.getDefaultSize(0, 0) + 35204);
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class holderClass = (Class) ClassResolver.resolve(seedChar,
                                    7 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                    101 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                            // decodeShift | 0x11 is 10 | 17 = 27, so the decoded name is 31
                            // characters long, and with start 30 reading begins at table index 57.
                            byte nameSeed = (byte) (decodeShift | 0x11);
                            long lastCheck = holderClass.getField(decodeStringB(nameSeed, (byte) (nameSeed + 3), (byte) encodedBytesB[9])).getLong(null);
                            if (lastCheck == -1L) {
                                break refreshThird;
                            }
                            if (lastCheck + 1875L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break refreshThird;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) ClassResolver.resolve((char) (35204 - Color.alpha(0)),
                                ExpandableListView.getPackedPositionType(0L) + 6, 100 - View.MeasureSpec.getMode(0));
                        byte[] table = encodedBytesB;
                        byte nameSeed = (byte) table[9];
                        thirdResult = (Object[]) holderClass.getField(decodeStringB(nameSeed, (byte) (nameSeed | 0x53), (byte) -table[62])).get(null);
                        break thirdCached;
                    }
                    int providerSeed = 127 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    byte[] providerBytes = {};
                    Object[] providerOut = new Object[1];
                    decodeToArray(null, providerSeed, providerBytes, null, providerOut);
                    Class<?> providerClass = Class.forName((String) providerOut[0]);
                    int accessorSeed = 126 - android.os.Process.getGidForName("");
                    byte[] accessorBytes = {};
                    Object[] accessorOut = new Object[1];
                    decodeToArray(null, accessorSeed, accessorBytes, null, accessorOut);
                    Context context = (Context) providerClass.getMethod((String) accessorOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Skipping here still lets the fourth and fifth checks run.
                    if (context == null) {
                        break thirdCheck;
                    }
                    int instanceValue;
                    try {
                        Object[] arguments = {this};
                        byte nameSeed = (byte) encodedBytesC[25];
                        byte lengthSeed = (byte) encodedBytesC[9];
                        Object[] classNameOut = new Object[1];
                        decodeStringC((byte) 36, nameSeed, lengthSeed, classNameOut);
                        Class<?> helperClass = Class.forName((String) classNameOut[0]);
                        byte methodSeed = (byte) encodedBytesC[9];
                        Object[] methodNameOut = new Object[1];
                        decodeStringC((byte) 21, methodSeed, (byte) methodSeed, methodNameOut);
                        instanceValue = (Integer) helperClass.getMethod((String) methodNameOut[0], Object.class).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] arguments = new Object[2];
                        arguments[1] = instanceValue;
                        arguments[0] = context;
                        Class holderClass = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getWindowTouchSlop()
                                >> 8) + 35204), 6 - (KeyEvent.getMaxKeyCode() >> 16), 100 - Color.green(0));
                        byte nameSeed = (byte) encodedBytesB[108];
                        thirdResult = (Object[]) holderClass.getMethod(decodeStringB(nameSeed, (byte) (nameSeed | 0x25), (byte) (decodeShift - 2)), Context.class,
                                int.class).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holderClass = (Class) ClassResolver.resolve((char) (MotionEvent.axisFromString("")
                            + 35205), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 6,
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 100);
                    byte[] table = encodedBytesB;
                    byte nameSeed = (byte) table[9];
                    holderClass.getField(decodeStringB(nameSeed, (byte) (nameSeed | 0x53), (byte) -table[62])).set(null, thirdResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class timeHolder = (Class) ClassResolver.resolve((char) (35204
                            - Gravity.getAbsoluteGravity(0, 0)), View.resolveSize(0, 0) + 6,
                            (KeyEvent.getMaxKeyCode() >> 16) + 100);
                    byte timeSeed = (byte) (decodeShift | 0x11);
                    timeHolder.getField(decodeStringB(timeSeed, (byte) (timeSeed + 3), (byte) encodedBytesB[9])).set(null, timestamp);
                }
                int thirdExpected = ((int[]) thirdResult[1])[0];
                int thirdActual = ((int[]) thirdResult[0])[0];
                if (thirdActual != thirdExpected) {
                    new IntegrityViolation(thirdActual, thirdExpected, 4);
                    // (x - 1) * x is a product of two consecutive ints and stays even even when it
                    // overflows, so the remainder is 0 and the division throws ArithmeticException
                    // before Toast.makeText is reached; for x = 5, 4 * 5 = 20 and 20 % 2 = 0.
                    Toast.makeText(null, thirdActual / ((thirdActual - 1) * thirdActual % 2), 0).show();
                }
            }
            // The fourth check needs no Context: only the helper value is passed, to a check
            // method that takes one int.
            Object[] fourthResult;
            fourthCheck: {
                refreshFourth: {
                    try {
                        char seedChar = (char) (TextUtils.indexOf("", "", 0, 0) + 35204);
                        float length = PointF.length(0.0F, 0.0F);
                        Class holderClass = (Class) ClassResolver.resolve(seedChar,
                                (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 6,
                                100 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                        byte nameSeed = (byte) encodedBytesB[108];
                        long lastCheck = holderClass.getField(decodeStringB(nameSeed, (byte) (nameSeed | 0x25), (byte) (decodeShift - 2))).getLong(null);
                        if (lastCheck == -1L) {
                            break refreshFourth;
                        }
                        if (lastCheck + 1892L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break refreshFourth;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ClassResolver.resolve((char) (35204
                            - ExpandableListView.getPackedPositionType(0L)), TextUtils.getOffsetBefore("", 0) + 6,
                            100 - TextUtils.getOffsetAfter("", 0));
                    byte[] table = encodedBytesB;
                    // The result field name here is decoded from table indexes 106 and 9, a pair
                    // that no time field in the same holder class uses.
                    byte nameSeed = (byte) -table[106];
                    byte startSeed = (byte) table[9];
                    fourthResult = (Object[]) holderClass.getField(decodeStringB(nameSeed, startSeed, (byte) startSeed)).get(null);
                    break fourthCheck;
                }
                int instanceValue;
                try {
                    Object[] arguments = {this};
                    byte nameSeed = (byte) encodedBytesC[25];
                    byte lengthSeed = (byte) encodedBytesC[9];
                    Object[] classNameOut = new Object[1];
                    decodeStringC((byte) 36, nameSeed, lengthSeed, classNameOut);
                    Class<?> helperClass = Class.forName((String) classNameOut[0]);
                    byte methodSeed = (byte) encodedBytesC[9];
                    Object[] methodNameOut = new Object[1];
                    decodeStringC((byte) 21, methodSeed, (byte) methodSeed, methodNameOut);
                    instanceValue = (Integer) helperClass.getMethod((String) methodNameOut[0], Object.class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] arguments = {instanceValue};
                    char seedChar = (char) (35204 - TextUtils.indexOf("", "", 0, 0));
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class holderClass = (Class) ClassResolver.resolve(seedChar,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 6,
                            ImageFormat.getBitsPerPixel(0) + 101);
                    byte nameSeed = (byte) -encodedBytesB[6];
                    byte startSeed = (byte) -encodedBytesB[102];
                    // getBitsPerPixel(0) gives -1 for the unknown format, so the third argument is
                    // 100 and the method comes from the same holder class as the cache fields.
                    fourthResult = (Object[]) holderClass.getMethod(decodeStringB(nameSeed, startSeed, (byte) (startSeed | 0x14)), int.class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holderClass = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getPressedStateDuration()
                        >> 16) + 35204), (byte) KeyEvent.getModifierMetaStateMask() + 7,
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 100);
                byte[] table = encodedBytesB;
                byte nameSeed = (byte) -table[106];
                byte startSeed = (byte) table[9];
                holderClass.getField(decodeStringB(nameSeed, startSeed, (byte) startSeed)).set(null, fourthResult);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class timeHolder = (Class) ClassResolver.resolve((char) (KeyEvent.getDeadChar(0, 0)
                        + 35204), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 6,
                        android.os.Process.getGidForName("") + 101);
                byte timeSeed = (byte) encodedBytesB[108];
                timeHolder.getField(decodeStringB(timeSeed, (byte) (timeSeed | 0x25), (byte) (decodeShift - 2))).set(null, timestamp);
            }
            int fourthExpected = ((int[]) fourthResult[1])[0];
            int fourthActual = ((int[]) fourthResult[0])[0];
            if (fourthActual != fourthExpected) {
                // The result is expected to carry a String at index 2; the cast runs before the
                // add, and the list is then dropped.
                new ArrayList<>().add((String) fourthResult[2]);
                // Same always-zero divisor as in the third check, so this throws
                // ArithmeticException.
                Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show();
            }
            // The fifth check uses a separate holder resolved around 0, 11 and 106, and asks a
            // third class, named through decodeStringA, for its result.
            Object[] fifthResult;
            fifthCheck: {
                refreshFifth: {
                    try {
                        Class holderClass = (Class) ClassResolver.resolve((char) (-1
                                - android.os.Process.getGidForName("")),
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 11,
                                TextUtils.lastIndexOf("", '0', 0) + 107);
                        byte nameSeed = (byte) encodedBytesB[9];
                        long lastCheck = holderClass.getField(decodeStringB(nameSeed, (byte) (nameSeed | 0x53), (byte) -encodedBytesB[62])).getLong(null);
                        if (lastCheck == -1L) {
                            break refreshFifth;
                        }
                        if (lastCheck + 1991L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break refreshFifth;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    char seedChar = (char) Color.red(0);
                    int lengthSeed = 11 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class holderClass = (Class) ClassResolver.resolve(seedChar, lengthSeed,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 106);
                    byte[] table = encodedBytesB;
                    // sharedSeed, set to 80 in the second check, is one of the decode arguments
                    // for this field name.
                    fifthResult = (Object[]) holderClass.getField(decodeStringB((byte) -table[34], sharedSeed, (byte) table[11])).get(null);
                    break fifthCheck;
                }
                int providerSeed = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 127;
                byte[] providerBytes = {};
                Object[] providerOut = new Object[1];
                decodeToArray(null, providerSeed, providerBytes, null, providerOut);
                Class<?> providerClass = Class.forName((String) providerOut[0]);
                int accessorSeed = 127 - TextUtils.indexOf("", "", 0);
                byte[] accessorBytes = {};
                Object[] accessorOut = new Object[1];
                decodeToArray(null, accessorSeed, accessorBytes, null, accessorOut);
                Context context = (Context) providerClass.getMethod((String) accessorOut[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a Context the dialog is created right here and onCreate returns, so the
                // fifth result is neither computed nor compared.
                if (context == null) {
                    super.onCreate(savedInstanceState);
                    setStyle(0, android.R.style.Theme_Material_Light_Dialog);
                    return;
                }
                int instanceValue;
                try {
                    Object[] arguments = {this};
                    byte nameSeed = (byte) encodedBytesC[25];
                    byte lengthSeed = (byte) encodedBytesC[9];
                    Object[] classNameOut = new Object[1];
                    decodeStringC((byte) 36, nameSeed, lengthSeed, classNameOut);
                    Class<?> helperClass = Class.forName((String) classNameOut[0]);
                    byte methodSeed = (byte) encodedBytesC[9];
                    Object[] methodNameOut = new Object[1];
                    decodeStringC((byte) 21, methodSeed, (byte) methodSeed, methodNameOut);
                    instanceValue = (Integer) helperClass.getMethod((String) methodNameOut[0], Object.class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The checker receives the Context, the helper value and the constant 4, which
                    // matches the three-entry parameter list built below.
                    Object[] arguments = new Object[3];
                    arguments[2] = 4;
                    arguments[1] = instanceValue;
                    arguments[0] = context;
                    byte classSeed = (byte) encodedBytes[48];
                    Class<?> checkerClass = Class.forName(decodeStringA(classSeed, (byte) classSeed, (byte) encodedBytes[84]));
                    byte methodSeed = (byte) encodedBytes[84];
                    String methodName = decodeStringA(methodSeed, (byte) methodSeed, (byte) encodedBytes[48]);
                    // The first parameter type is loaded by a name from decodeStringC rather than
                    // Context.class, so getMethod matches only if that name resolves to the type
                    // the method declares.
                    Class[] parameterTypes = new Class[3];
                    byte startSeed = (byte) encodedBytesC[7];
                    byte baseSeed = (byte) -encodedBytesC[32];
                    byte lengthSeed = (byte) encodedBytesC[25];
                    Object[] typeNameOut = new Object[1];
                    decodeStringC(startSeed, baseSeed, lengthSeed, typeNameOut);
                    parameterTypes[0] = Class.forName((String) typeNameOut[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    fifthResult = (Object[]) checkerClass.getMethod(methodName, parameterTypes).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holderClass = (Class) ClassResolver.resolve((char) View.MeasureSpec.makeMeasureSpec(0,
                        0), 11 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        106 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                byte[] table = encodedBytesB;
                holderClass.getField(decodeStringB((byte) -table[34], sharedSeed, (byte) table[11])).set(null, fifthResult);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class timeHolder = (Class) ClassResolver.resolve((char) KeyEvent.normalizeMetaState(0),
                        (KeyEvent.getMaxKeyCode() >> 16) + 11, 106 - View.MeasureSpec.makeMeasureSpec(0, 0));
                byte[] timeTable = encodedBytesB;
                byte timeSeed = (byte) timeTable[9];
                timeHolder.getField(decodeStringB(timeSeed, (byte) (timeSeed | 0x53), (byte) -timeTable[62])).set(null, timestamp);
            }
            int fifthExpected = ((int[]) fifthResult[1])[0];
            int fifthActual = ((int[]) fifthResult[0])[0];
            if (fifthActual != fifthExpected) {
                // On a mismatch two static methods, read and IconCompatParcelizer, are called
                // reflectively on the result array, and their values are collected before the
                // failure below.
                List results = new ArrayList<>();
                Object firstValue;
                try {
                    Object[] arguments = {fifthResult};
                    firstValue = ((Class) ClassResolver.resolve((char) (62908
                            - (ViewConfiguration.getTouchSlop() >> 8)), 30 - TextUtils.indexOf("", '0'),
                            1006 - TextUtils.getTrimmedLength(""))).getMethod("read", Object[].class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                results.add(firstValue);
                Object secondValue;
                try {
                    Object[] arguments = {fifthResult};
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    char seedChar = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                            + 62907);
                    int lengthSeed = Color.green(0) + 31;
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    secondValue = ((Class) ClassResolver.resolve(seedChar, lengthSeed,
                            (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 1006))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                results.add(secondValue);
                // For any actual value, actual * (actual - 1) % 2 - 1 is -1, so the read throws
                // ArrayIndexOutOfBoundsException. With actual 3, values has length 3, values[2]
                // becomes 1, and 3 * 2 % 2 - 1 = -1. An actual of 0 already fails at values[-1],
                // and a negative one fails at the array size.
                int[] values = new int[fifthActual];
                int lastIndex = fifthActual - 1;
                values[lastIndex] = 1;
                Toast.makeText(null, values[fifthActual * lastIndex % 2 - 1], 1).show();
            }
            }
            // Reached when each check that ran has passed, or after the ClassNotFoundException
            // skip. setStyle must run here, before the dialog is built, for the theme to apply; 0
            // is the normal style.
            super.onCreate(savedInstanceState);
            setStyle(0, android.R.style.Theme_Material_Light_Dialog);
        } catch (Throwable throwable) {
            // The compiler infers RuntimeException for sneakyThrow's type parameter, so any
            // throwable, checked or not, leaves onCreate unchanged; the throw keyword only
            // satisfies flow analysis, since sneakyThrow always throws.
            throw sneakyThrow(throwable);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back presses and outside touches no longer dismiss the dialog, so the code that shows it
        // has to dismiss it.
        setCancelable(false);
        // getDialog() is non-null only when the fragment is shown as a dialog, and the title
        // feature has to be requested before the dialog's content is set, which DialogFragment
        // does with the view returned here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // attachToRoot is false because DialogFragment places the returned view in the dialog
        // itself.
        return inflater.inflate(R.layout.dialog_compressing_image, container, false);
    }

    public static final int decodeOffset = 123;

    /**
     * In decodeToArray each char is XORed with a long constant to build the lookup table; a null
     * array leaves the table null.
     */
    private static char[] encodedChars = new char[]{};

    /**
     * XORed with a 64-bit constant in decodeToArray, keeping the low 32 bits, to form the key
     * subtracted from each looked-up char.
     */
    private static int readKey = -1342934501;

    public static final int decodeKey = 155;

    public static final int decodeShift = 10;

    /**
     * Decodes an obfuscated string from the given index array and stores it in {@code out[0]}.
     */
    private static void decodeToArray(char[] chars, int offset, byte[] bytes, int[] ints, Object[] out) {
        // DecodeState serves only to hold the length and the reverse-read index.
        DecodeState cursor = new DecodeState();
        char[] table = encodedChars;
        if (table != null) {
            int length = table.length;
            char[] decoded = new char[length];
            for (int index = 0; index < length; index++) {
                // Casting the long XOR result to char keeps only its low 16 bits, so each table
                // char is flipped with the constant's lowest 16 bits.
                decoded[index] = (char) (int) (table[index] ^ 0x4d2ab537aff472c1L);
            }
            table = decoded;
        }
        int key = (int) (0x4d2ab537aff472c1L ^ readKey);
        // useBytes is set to true where it is declared, so the byte branch is the one taken; the
        // char and int branches run only if the flags change.
        if (useBytes) {
            cursor.length = bytes.length;
            char[] data = new char[cursor.length];
            cursor.index = 0;
            // Input entries are read from the end, so data[0] comes from the last byte. Each byte
            // plus offset indexes the table, and the key is subtracted from the char found there.
            while (cursor.index < cursor.length) {
                data[cursor.index] = (char) (table[bytes[cursor.length - 1
                        - cursor.index] + offset] - key);
                cursor.index++;
            }
            out[0] = new String(data);
            return;
        }
        if (useChars) {
            cursor.length = chars.length;
            char[] data = new char[cursor.length];
            cursor.index = 0;
            while (cursor.index < cursor.length) {
                // The char and int branches subtract offset from each entry, whereas the byte
                // branch adds it.
                data[cursor.index] = (char) (table[chars[cursor.length - 1
                        - cursor.index] - offset] - key);
                cursor.index++;
            }
            out[0] = new String(data);
            return;
        }
        cursor.length = ints.length;
        char[] data = new char[cursor.length];
        cursor.index = 0;
        while (cursor.index < cursor.length) {
            data[cursor.index] = (char) (table[ints[cursor.length - 1
                    - cursor.index] - offset] - key);
            cursor.index++;
        }
        out[0] = new String(data);
    }

    /**
     * Selects the byte-array branch of decodeToArray while true.
     */
    private static boolean useBytes = true;

    /**
     * Read by index for the seeds passed to decodeStringB, and also serves as that method's delta
     * table.
     */
    public static final byte[] encodedBytesB = new byte[]{};

    private static boolean useChars = true;

    /**
     * Delta table for decodeStringC, and the source of the seeds passed to it.
     */
    private static byte[] encodedBytesC = new byte[]{};

    /**
     * Decodes an obfuscated string from {@link #encodedBytesC} and stores it in {@code out[0]}.
     */
    private static void decodeStringC(byte start, short base, short lengthSeed, Object[] out) {
        // The length is 23 - 7 * lengthSeed, so a seed of 1 gives 16, 2 gives 9 and 3 gives 2,
        // while 4 or more gives a negative size that fails at allocation.
        int length = 23 - lengthSeed * 7;
        int value = 106 - base;
        // Reading starts one past start + 4 because position is incremented at the top of each
        // pass; with start 36 the first table byte read is at index 41.
        int position = start + 4;
        byte[] table = encodedBytesC;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            index = 0;
            value = position - value - 4;
        } else {
            index = 0;
        }
        // Each pass stores the running value and then lowers it by the next table byte plus 4 for
        // the following character; the loop ends after writing index length - 1.
        while (true) {
            position++;
            result[index] = (byte) value;
            if (index == last) {
                // The String(byte[], int) constructor with 0 gives each char a zero high byte, so
                // each character is the unsigned value of its byte.
                out[0] = new String(result, 0);
                return;
            }
            index++;
            value = value - table[position] - 4;
        }
    }

    /**
     * Delta table for decodeStringA; its entries 48 and 84 also supply that method's seeds in the
     * fifth check.
     */
    public static final byte[] encodedBytes = {};

    /**
     * Decodes an obfuscated string from {@link #encodedBytesB}.
     */
    private static String decodeStringB(int lengthSeed, short start, byte base) {
        // Here the running value rises by 2 minus each table byte, and the length is lengthSeed +
        // 4. For lengthSeed 27 and start 30, the name has 31 characters and the first byte read is
        // at index 57.
        int value = base + 65;
        int length = lengthSeed + 4;
        byte[] table = encodedBytesB;
        int position = 86 - start;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            index = 0;
            value = value + -last + 2;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            result[index] = (byte) value;
            if (index == last) {
                return new String(result, 0);
            }
            byte delta = table[position];
            index++;
            value = value + -delta + 2;
        }
    }

    /**
     * Decodes an obfuscated string from {@link #encodedBytes}.
     */
    private static String decodeStringA(byte lengthSeed, short startSeed, int valueSeed) {
        // value starts at 34 * valueSeed + 65; size is 57 - 26 * lengthSeed, so 1 gives 31, 2
        // gives 5, and 3 or more gives a negative size; position is 56 * startSeed + 4.
        int value = valueSeed * 34 + 65;
        // holds the length first, then the running value
        int size = 57 - lengthSeed * 26;
        byte[] table = encodedBytes;
        int position = startSeed * 56 + 4;
        byte[] result = new byte[size];
        decode: {
            int delta;
            int index;
            int end;
            if (table == null) {
                delta = value;
                index = 0;
                end = size;
            } else {
                int first = 0;
                index = first + 1;
                // The first character is written before the loop. Unlike the other decoders, the
                // first table byte is read at position itself, before any increment, and each
                // later character adds 3 minus the current byte to the running value.
                result[first] = (byte) value;
                // A one-character result returns at once without reading the table.
                if (index == size) {
                    break decode;
                }
                delta = table[position];
                end = size;
                size = value;
            }
            while (true) {
                position++;
                int current = index;
                size = size + -delta + 3;
                index = current + 1;
                result[current] = (byte) size;
                if (index == end) {
                    break;
                }
                delta = table[position];
            }
        }
        return new String(result, 0);
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is rethrown as its own type, with no wrapping
        // and no runtime check.
        throw (T) thrown;
    }
}

/*
 * A dialog fragment for changing a lock code. It inflates a layout with three masked code fields,
 * a subtitle and two buttons, then creates a presenter whose type depends on an "app_lock"
 * argument. OK taps send (old, new, confirm) to that presenter, and the presenter calls back
 * through the view methods to set hints, titles, keyboard types and errors, or to close the
 * dialog. Before the dialog style is applied, onCreate may run a chain of cached counter checks.
 * Those checks get their class, method and field names from the static tables and decoders at the
 * end of the class.
 */
package com.prirero.android.lock.app.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.acura.travelhq.R;
import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

import java.util.ArrayList;
import java.util.List;

import app.EventLockManager;
import o.ChangePasswordContract;
import o.ChangePasswordPresenter;
import o.ClassResolver;
import o.DecodeState;
import o.IntegrityViolation;
import o.LockContract;
import o.LockPresenter;
import o.PasswordView;
import o.ServiceLocator;
import o.updateContextInPlugins;

public class EditLockDialog extends DialogFragment implements ChangePasswordContract.View {

    /**
     * These wrappers show the hints set by the showXxxHint methods and the error text set by
     * showError; clearErrors turns the error state off on all three.
     */
    private TextInputLayout oldPasswordTextInputLayout;
    private TextInputLayout newPasswordTextInputLayout;
    private TextInputLayout newPasswordConfirmTextInputLayout;
    private TextView editLockSubtitleTextView;
    /**
     * The typed codes are read from these fields when OK is tapped; setKeyboardLayout sets their
     * input type and masking.
     */
    private PasswordView oldPasswordTextInputEditText;
    private PasswordView newPasswordTextInputEditText;
    private PasswordView newPasswordConfirmTextInputEditText;
    private Button okButton;
    private Button cancelButton;

    /**
     * Null until onCreateView assigns it, so onResume and the OK click both assume the view has
     * already been created.
     */
    private LockContract.Presenter userActionListener;

    /**
     * Applied to the buttons in onCreateView; nothing in this class assigns them again, so the
     * buttons always show these defaults.
     */
    private String okText = "OK";
    private String cancelText = "CANCEL";
    /**
     * Optional callback, registered through setOnDismissListener and called from onDismiss; as a
     * plain field it is not restored when the fragment is recreated.
     */
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * No arguments bundle is set, so getArguments() returns null and onCreateView falls back to
     * LockPresenter over EventLockManager.INSTANCE.
     */
    public static EditLockDialog newInstance() {
        return new EditLockDialog();
    }

    /** The app lock's change-code dialog (the unlock screen's toolbar): its presenter is o.ChangePasswordPresenter. */
    public static EditLockDialog newAppLockInstance() {
        EditLockDialog dialog = new EditLockDialog();
        Bundle arguments = new Bundle();
        // The flag goes into the fragment's arguments, which persist across recreation, so a
        // restored dialog picks the same presenter again.
        arguments.putBoolean("app_lock", true);
        dialog.setArguments(arguments);
        return dialog;
    }

    /**
     * Every throwable raised in the body, checked or not, passes through rethrow and leaves
     * unchanged; super.onCreate and setStyle run only if the checks finish without throwing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The integrity checks need the protector's tables (empty here): without them they could only abort.
            if (stringBytes.length != 0) {
            // With all-zero inputs these platform calls return fixed values, e.g. Color.argb(0, 0,
            // 0, 0) is 0, so the shift here is 109. The two names decoded next are used throughout
            // as a class and its no-argument static method that returns the current time as a
            // long.
            byte argMetaState = (byte) (Color.argb(0, 0, 0, 0) + 109);
            char[] argScanMode = {};
            float argXPrecision = PointF.length(0.0F, 0.0F);
            int argMax = (argXPrecision > 0.0F ? 1 : argXPrecision == 0.0F ? 0 : -1) + 22;
            Object[] argResult = new Object[1];
            decodeChars(argMetaState, argScanMode, argMax, argResult);
            String cipherA = (String) argResult[0];
            byte argDeviceId = (byte) (TextUtils.getTrimmedLength("") + 25);
            char[] argMax2 = {};
            long argXFrequency = android.os.Process.getElapsedCpuTime();
            int argMetaState2 = (argXFrequency < 0L ? -1 : argXFrequency == 0L ? 0 : 1) + 14;
            Object[] argAltChars = new Object[1];
            decodeChars(argDeviceId, argMax2, argMetaState2, argAltChars);
            String cipherB = (String) argAltChars[0];

            // Integrity checks: each pair of counters is read from a cache until its timestamp is
            // stale, then computed again and stored together with the current time.
            Object[] stateOne;
            // Labelled blocks act as the branches: leaving staleOne means the cached counters must
            // be recomputed, while reaching break loadedOne means the cached array was read and
            // recomputation is skipped.
            loadedOne:
            {
                staleOne:
                {
                    try {
                        // The stored timestamp is a static long field on a class located by
                        // ClassResolver; the value -1 marks that nothing has been stored yet.
                        long timestamp = ((Class) ClassResolver.find((char) (48
                                - AndroidCharacter.getMirror('0')), -16777213 - Color.rgb(0, 0, 0),
                                62 - View.getDefaultSize(0, 0)))
                                .getField(decodeStringA((byte) -stringBytes[62], (byte) -stringBytes[106], (byte) stringBytes[9])).getLong(null);
                        if (timestamp == -1L) {
                            break staleOne;
                        }
                        // Freshness rule, e.g. a stored time of 1000 with a window of 1929: a
                        // clock reading of 3000 exceeds 2929 and forces recomputation, while 2900
                        // reuses the cache.
                        if (timestamp + 1929L < ((Long) Class.forName(cipherA).getDeclaredMethod(cipherB).invoke(null)).longValue()) {
                            break staleOne;
                        }
                    } catch (Exception e) {
                        // Any reflection failure in the lookup becomes a bare RuntimeException
                        // with no message and no cause.
                        throw new RuntimeException();
                    }
                    char key = (char) View.MeasureSpec.getMode(0);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class holder = (Class) ClassResolver.find(key,
                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 2,
                            View.resolveSize(0, 0) + 62);
                    int seed = cipherSeedB;
                    // Cache hit: the previously stored Object[] pair is read from a static field
                    // chosen by a name built from cipherSeedB and stringBytes.
                    stateOne = (Object[]) holder.getField(decodeStringA((byte) (seed & 8), (byte) stringBytes[15], (byte) (seed & 0x5e))).get(null);
                    break loadedOne;
                }
                Object instance;
                try {
                    // Reflection wraps constructor and method failures; the catch rethrows the
                    // cause when there is one, so the underlying exception escapes rather than its
                    // wrapper.
                    instance = ((Class) ClassResolver.find((char) (ViewConfiguration.getScrollDefaultDelay()
                            >> 16), 18 - KeyEvent.normalizeMetaState(0),
                            (ViewConfiguration.getJumpTapTimeout() >> 16) + 117)).getDeclaredConstructor(null)
                            .newInstance(null);
                } catch (Throwable e) {
                    Throwable nested = e.getCause();
                    if (nested != null)
                        throw nested;
                    throw e;
                }
                int value;
                try {
                    Object[] args = {instance};
                    char key = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    // The expected value comes from a static method that receives the new instance
                    // as its only argument.
                    value = (Integer) ((Class) ClassResolver.find(key,
                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 2,
                            TextUtils.indexOf("", "") + 62))
                            .getMethod(decodeStringA((byte) stringBytes[11], (byte) stringBytes[30], (byte) stringBytes[17]),
                                    (Class) ClassResolver.find((char) (View.resolveSize(0, 0) + 61948),
                                            MotionEvent.axisFromString("") + 36, 65 - ExpandableListView.getPackedPositionGroup(0L)))
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable nested = e.getCause();
                    if (nested != null)
                        throw nested;
                    throw e;
                }
                // Slot 0 holds the counter and slot 1 the expected value, each in a one-element
                // int array. Because the counter starts at 0, the comparison below passes only
                // when the computed value is also 0.
                stateOne = new Object[]{new int[1], new int[1]};
                ((int[]) stateOne[0])[0] = 0;
                ((int[]) stateOne[1])[0] = value;
                // The new pair is published to the same static field the cache path reads, and
                // only then is the timestamp written, so the pair is in place before it is marked
                // fresh.
                Class holder = (Class) ClassResolver.find((char) (-16777216 - Color.rgb(0, 0, 0)),
                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 3,
                        62 - (android.os.Process.myPid() >> 22));
                int seed = cipherSeedB;
                holder.getField(decodeStringA((byte) (seed & 8), (byte) stringBytes[15], (byte) (seed & 0x5e))).set(null, stateOne);
                long currentTime;
                try {
                    currentTime = ((Long) Class.forName(cipherA).getDeclaredMethod(cipherB).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = currentTime;
                Class timeHolder = (Class) ClassResolver.find((char) (ViewConfiguration.getScrollBarFadeDuration()
                        >> 16), 3 - Color.red(0), (ViewConfiguration.getPressedStateDuration() >> 16) + 62);
                byte[] bytes = stringBytes;
                // Writing the current time restarts the 1929-unit window for the next call.
                timeHolder.getField(decodeStringA((byte) -bytes[62], (byte) -bytes[106], (byte) bytes[9])).set(null, timestamp);
            }
            int expectedOne = ((int[]) stateOne[1])[0];
            int counterOne = ((int[]) stateOne[0])[0];
            // A mismatch builds an IntegrityViolation carrying both numbers and the code 4096,
            // then throws a RuntimeException whose message is the counter.
            if (counterOne != expectedOne) {
                new IntegrityViolation(counterOne, expectedOne, 4096);
                throw new RuntimeException(String.valueOf(counterOne));
            }
            // This check can be abandoned as a whole: if no Context is available, break checkTwo
            // skips straight to the third check.
            checkTwo:
            {
                Object[] stateTwo;
                loadedTwo:
                {
                    staleTwo:
                    {
                        try {
                            long timestamp = ((Class) ClassResolver.find((char) (TextUtils.indexOf("",
                                    "", 0) + 35204), View.resolveSizeAndState(0, 0, 0) + 6,
                                    TextUtils.getCapsMode("", 0, 0) + 100))
                                    .getField(decodeStringA((byte) stringBytes[11], (byte) stringBytes[30], (byte) stringBytes[17])).getLong(null);
                            if (timestamp == -1L) {
                                break staleTwo;
                            }
                            // Same freshness rule as the first check, with a window of 1860.
                            if (timestamp + 1860L < ((Long) Class.forName(cipherA).getDeclaredMethod(cipherB).invoke(null)).longValue()) {
                                break staleTwo;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        char key = (char) (35204 - (KeyEvent.getMaxKeyCode() >> 16));
                        int length = 6 - (ViewConfiguration.getTouchSlop() >> 8);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class holder = (Class) ClassResolver.find(key, length,
                                100 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                        int seed = cipherSeedB;
                        // The cached pair lives in a different static field from the first
                        // check's, named through cipherSeedB masked with 0x76 and 0x5c.
                        stateTwo = (Object[]) holder.getField(decodeStringA((byte) (seed & 0x76), (byte) (seed & 0x5c), (byte) -stringBytes[62]))
                                .get(null);
                        break loadedTwo;
                    }
                    // The class name and method name are decoded here; that class's static
                    // no-argument method supplies the Context used to build this check's state.
                    float maxVolume = AudioTrack.getMaxVolume();
                    byte classShift = (byte) (44 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                    char[] classChars = {};
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int classLength = 26 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    Object[] className = new Object[1];
                    decodeChars(classShift, classChars, classLength, className);
                    Class<?> contextSource = Class.forName((String) className[0]);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    byte methodShift = (byte) (37 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                    char[] methodChars = {};
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int methodLength = 19 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                    Object[] methodName = new Object[1];
                    decodeChars(methodShift, methodChars, methodLength, methodName);
                    Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        // The application context is used in place of whatever the method
                        // returned, so the state does not keep that object alive; a null from
                        // either step ends the check without error.
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break checkTwo;
                    }
                    int value;
                    try {
                        // The current dialog is passed as a plain Object to a static method, found
                        // by decoded class and method names, that returns the expected value.
                        Object[] args = {this};
                        byte classOp = (byte) cipherBytes[25];
                        byte classLen = (byte) classOp;
                        Object[] targetClassName = new Object[1];
                        decodeBytes(classOp, classLen, (byte) classLen, targetClassName);
                        Class<?> targetClass = Class.forName((String) targetClassName[0]);
                        byte methodOp = (byte) cipherBytes[31];
                        byte methodLen = (byte) cipherBytes[25];
                        byte methodStart = (byte) cipherBytes[7];
                        Object[] targetMethodName = new Object[1];
                        decodeBytes(methodOp, methodLen, methodStart, targetMethodName);
                        value = (Integer) targetClass.getMethod((String) targetMethodName[0], Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable nested = e.getCause();
                        if (nested != null)
                            throw nested;
                        throw e;
                    }
                    try {
                        // The state pair is built by a static method taking (Context, int),
                        // instead of the inline construction used in the first check.
                        Object[] args = new Object[2];
                        args[1] = value;
                        args[0] = context;
                        stateTwo = (Object[]) ((Class) ClassResolver.find((char) (35203
                                - TextUtils.indexOf("", '0')), View.MeasureSpec.makeMeasureSpec(0, 0) + 6,
                                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 100))
                                .getMethod(decodeStringA((byte) (cipherSeedB & 0x76), (byte) (cipherSeedB & 0x5c), (byte) -stringBytes[62]),
                                        Context.class, int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable nested = e.getCause();
                        if (nested != null)
                            throw nested;
                        throw e;
                    }
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class holder = (Class) ClassResolver.find((char) (35205
                            - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                            (ViewConfiguration.getTouchSlop() >> 8) + 6, 100 - TextUtils.indexOf("", "", 0, 0));
                    int seed = cipherSeedB;
                    holder.getField(decodeStringA((byte) (seed & 0x76), (byte) (seed & 0x5c), (byte) -stringBytes[62])).set(null, stateTwo);
                    long currentTime;
                    try {
                        currentTime = ((Long) Class.forName(cipherA).getDeclaredMethod(cipherB).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = currentTime;
                    Class timeHolder = (Class) ClassResolver.find((char) (35204 - Color.red(0)),
                            Gravity.getAbsoluteGravity(0, 0) + 6, View.getDefaultSize(0, 0) + 100);
                    byte[] bytes = stringBytes;
                    timeHolder.getField(decodeStringA((byte) bytes[11], (byte) bytes[30], (byte) bytes[17])).set(null, timestamp);
                }
                int expectedTwo = ((int[]) stateTwo[1])[0];
                int counterTwo = ((int[]) stateTwo[0])[0];
                // Same failure handling as the first check, with code 512.
                if (counterTwo != expectedTwo) {
                    new IntegrityViolation(counterTwo, expectedTwo, 512);
                    throw new RuntimeException(String.valueOf(counterTwo));
                }
            }
            // The third check mirrors the second: a 2035-unit window, Context lookup, value from
            // this dialog, and state built from (Context, int).
            checkThree:
            {
                Object[] stateThree;
                loadedThree:
                {
                    staleThree:
                    {
                        try {
                            long timestamp = ((Class) ClassResolver.find((char) ((byte) KeyEvent.getModifierMetaStateMask()
                                    + 35205), 5 - ImageFormat.getBitsPerPixel(0),
                                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 100))
                                    .getField(decodeStringA((byte) stringBytes[9], (byte) stringBytes[63], (byte) (cipherSeedB & 0x75))).getLong(null);
                            if (timestamp == -1L) {
                                break staleThree;
                            }
                            if (timestamp + 2035L < ((Long) Class.forName(cipherA).getDeclaredMethod(cipherB).invoke(null)).longValue()) {
                                break staleThree;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holder = (Class) ClassResolver.find((char) (35204 - Color.red(0)),
                                6 - TextUtils.getOffsetAfter("", 0),
                                (ViewConfiguration.getPressedStateDuration() >> 16) + 100);
                        byte[] bytes = stringBytes;
                        stateThree = (Object[]) holder.getField(decodeStringA((byte) -bytes[62], (byte) -bytes[106], (byte) bytes[9])).get(null);
                        break loadedThree;
                    }
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    byte classShift = (byte) (42 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                    char[] classChars = {};
                    int classLength = TextUtils.indexOf("", "") + 26;
                    Object[] className = new Object[1];
                    decodeChars(classShift, classChars, classLength, className);
                    Class<?> contextSource = Class.forName((String) className[0]);
                    byte methodShift = (byte) (37 - View.resolveSizeAndState(0, 0, 0));
                    char[] methodChars = {};
                    float maxVolume = AudioTrack.getMaxVolume();
                    int methodLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 17;
                    Object[] methodName = new Object[1];
                    decodeChars(methodShift, methodChars, methodLength, methodName);
                    Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break checkThree;
                    }
                    int value;
                    try {
                        Object[] args = {this};
                        byte classOp = (byte) cipherBytes[25];
                        byte classLen = (byte) classOp;
                        Object[] targetClassName = new Object[1];
                        decodeBytes(classOp, classLen, (byte) classLen, targetClassName);
                        Class<?> targetClass = Class.forName((String) targetClassName[0]);
                        byte methodOp = (byte) cipherBytes[31];
                        byte methodLen = (byte) cipherBytes[25];
                        byte methodStart = (byte) cipherBytes[7];
                        Object[] targetMethodName = new Object[1];
                        decodeBytes(methodOp, methodLen, methodStart, targetMethodName);
                        value = (Integer) targetClass.getMethod((String) targetMethodName[0], Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable nested = e.getCause();
                        if (nested != null)
                            throw nested;
                        throw e;
                    }
                    try {
                        Object[] args = new Object[2];
                        args[1] = value;
                        args[0] = context;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        stateThree = (Object[]) ((Class) ClassResolver.find((char) ((complexToFloat
                                > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 35204),
                                (android.os.Process.myTid() >> 22) + 6,
                                100 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                .getMethod(decodeStringA((byte) (cipherSeedB & 8), (byte) stringBytes[15], (byte) (cipherSeedB & 0x5e)), Context.class,
                                        int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable nested = e.getCause();
                        if (nested != null)
                            throw nested;
                        throw e;
                    }
                    char key = (char) (35203 - MotionEvent.axisFromString(""));
                    int length = 6 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class holder = (Class) ClassResolver.find(key, length,
                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 99);
                    byte[] bytes = stringBytes;
                    holder.getField(decodeStringA((byte) -bytes[62], (byte) -bytes[106], (byte) bytes[9])).set(null, stateThree);
                    long currentTime;
                    try {
                        currentTime = ((Long) Class.forName(cipherA).getDeclaredMethod(cipherB).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = currentTime;
                    Class timeHolder = (Class) ClassResolver.find((char) (35204
                            - View.getDefaultSize(0, 0)), 5 - android.os.Process.getGidForName(""),
                            100 - (ViewConfiguration.getLongPressTimeout() >> 16));
                    byte[] timeBytes = stringBytes;
                    timeHolder.getField(decodeStringA((byte) timeBytes[9], (byte) timeBytes[63], (byte) (cipherSeedB & 0x75))).set(null, timestamp);
                }
                int expectedThree = ((int[]) stateThree[1])[0];
                int counterThree = ((int[]) stateThree[0])[0];
                if (counterThree != expectedThree) {
                    new IntegrityViolation(counterThree, expectedThree, 4);
                    // (c - 1) * c is a product of consecutive integers and so always even, even
                    // after int overflow, which makes the divisor 0. The division therefore throws
                    // ArithmeticException before any Toast is made, so a mismatch here fails just
                    // as the earlier checks do, only through a different exception.
                    Toast.makeText(null, counterThree / ((counterThree - 1) * counterThree % 2), 0).show();
                }
            }
            // The fourth check uses a 1932-unit window, needs no Context, and builds its state
            // from the value alone through a static (int) method.
            Object[] stateFour;
            loadedFour:
            {
                staleFour:
                {
                    try {
                        long timestamp = ((Class) ClassResolver.find((char) (View.MeasureSpec.getSize(0)
                                + 35204), 6 - (ViewConfiguration.getTapTimeout() >> 16),
                                100 - KeyEvent.keyCodeFromString("")))
                                .getField(decodeStringA((byte) (cipherSeedB & 8), (byte) stringBytes[15], (byte) (cipherSeedB & 0x5e))).getLong(null);
                        if (timestamp == -1L) {
                            break staleFour;
                        }
                        if (timestamp + 1932L < ((Long) Class.forName(cipherA).getDeclaredMethod(cipherB).invoke(null)).longValue()) {
                            break staleFour;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class holder = (Class) ClassResolver.find((char) (35204
                            - TextUtils.getOffsetAfter("", 0)), 6 - View.getDefaultSize(0, 0),
                            100 - KeyEvent.keyCodeFromString(""));
                    byte shift = (byte) stringBytes[9];
                    byte length = (byte) shift;
                    // Field name arguments: the first two come from stringBytes[9] and the third
                    // is that byte OR 0x53.
                    stateFour = (Object[]) holder.getField(decodeStringA(shift, length, (byte) (length | 0x53))).get(null);
                    break loadedFour;
                }
                int value;
                try {
                    Object[] args = {this};
                    byte classOp = (byte) cipherBytes[25];
                    byte classLen = (byte) classOp;
                    Object[] targetClassName = new Object[1];
                    decodeBytes(classOp, classLen, (byte) classLen, targetClassName);
                    Class<?> targetClass = Class.forName((String) targetClassName[0]);
                    byte methodOp = (byte) cipherBytes[31];
                    byte methodLen = (byte) cipherBytes[25];
                    byte methodStart = (byte) cipherBytes[7];
                    Object[] targetMethodName = new Object[1];
                    decodeBytes(methodOp, methodLen, methodStart, targetMethodName);
                    value = (Integer) targetClass.getMethod((String) targetMethodName[0], Object.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable nested = e.getCause();
                    if (nested != null)
                        throw nested;
                    throw e;
                }
                try {
                    Object[] args = {value};
                    stateFour = (Object[]) ((Class) ClassResolver.find((char) (35204
                            - (android.os.Process.myPid() >> 22)), Color.rgb(0, 0, 0) + 16777222,
                            99 - TextUtils.indexOf("", '0', 0, 0)))
                            .getMethod(decodeStringA((byte) (cipherSeedB & 0x76), (byte) (cipherSeedB & 0x5c), (byte) -stringBytes[62]), int.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable nested = e.getCause();
                    if (nested != null)
                        throw nested;
                    throw e;
                }
                Class holder = (Class) ClassResolver.find((char) (TextUtils.getOffsetBefore("", 0)
                        + 35204), 6 - View.MeasureSpec.getMode(0), 100 - (android.os.Process.myPid() >> 22));
                byte shift = (byte) stringBytes[9];
                byte length = (byte) shift;
                holder.getField(decodeStringA(shift, length, (byte) (length | 0x53))).set(null, stateFour);
                long currentTime;
                try {
                    currentTime = ((Long) Class.forName(cipherA).getDeclaredMethod(cipherB).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = currentTime;
                char key = (char) (35204 - Color.argb(0, 0, 0, 0));
                float pointLength = PointF.length(0.0F, 0.0F);
                Class timeHolder = (Class) ClassResolver.find(key,
                        6 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 100);
                int seed = cipherSeedB;
                timeHolder.getField(decodeStringA((byte) (seed & 8), (byte) stringBytes[15], (byte) (seed & 0x5e))).set(null, timestamp);
            }
            int expectedFour = ((int[]) stateFour[1])[0];
            int counterFour = ((int[]) stateFour[0])[0];
            if (counterFour != expectedFour) {
                // A mismatch first reads slot 2 of the state as a String into a throwaway list,
                // then hits the same zero divisor as the third check.
                new ArrayList<>().add((String) stateFour[2]);
                Toast.makeText(null, counterFour / ((counterFour - 1) * counterFour % 2), 0).show();
            }
            // The fifth check uses a 1937-unit window and a class named through decodeStringB. Its
            // state method takes (a decoded type, int, int) and is called with the context, the
            // value and 4.
            checkFive:
            {
                Object[] stateFive;
                loadedFive:
                {
                    staleFive:
                    {
                        try {
                            long timestamp = ((Class) ClassResolver.find((char) (-1
                                    - android.os.Process.getGidForName("")),
                                    11 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                    106 - View.MeasureSpec.getSize(0)))
                                    .getField(decodeStringA((byte) -stringBytes[62], (byte) -stringBytes[106], (byte) stringBytes[9])).getLong(null);
                            if (timestamp == -1L) {
                                break staleFive;
                            }
                            if (timestamp + 1937L < ((Long) Class.forName(cipherA).getDeclaredMethod(cipherB).invoke(null)).longValue()) {
                                break staleFive;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holder = (Class) ClassResolver.find((char) Color.green(0),
                                10 - ImageFormat.getBitsPerPixel(0), 106 - (ViewConfiguration.getEdgeSlop() >> 16));
                        byte[] bytes = stringBytes;
                        stateFive = (Object[]) holder.getField(decodeStringA((byte) bytes[11], (byte) bytes[30], (byte) bytes[17])).get(null);
                        break loadedFive;
                    }
                    byte classShift = (byte) (43 - KeyEvent.keyCodeFromString(""));
                    char[] classChars = {};
                    int classLength = 26 - TextUtils.indexOf("", "", 0);
                    Object[] className = new Object[1];
                    decodeChars(classShift, classChars, classLength, className);
                    Class<?> contextSource = Class.forName((String) className[0]);
                    byte methodShift = (byte) (android.os.Process.getGidForName("") + 38);
                    char[] methodChars = {};
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int methodLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 17;
                    Object[] methodName = new Object[1];
                    decodeChars(methodShift, methodChars, methodLength, methodName);
                    Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break checkFive;
                    }
                    int value;
                    try {
                        Object[] args = {this};
                        byte classOp = (byte) cipherBytes[25];
                        byte classLen = (byte) classOp;
                        Object[] targetClassName = new Object[1];
                        decodeBytes(classOp, classLen, (byte) classLen, targetClassName);
                        Class<?> targetClass = Class.forName((String) targetClassName[0]);
                        byte methodOp = (byte) cipherBytes[31];
                        byte methodLen = (byte) cipherBytes[25];
                        byte methodStart = (byte) cipherBytes[7];
                        Object[] targetMethodName = new Object[1];
                        decodeBytes(methodOp, methodLen, methodStart, targetMethodName);
                        value = (Integer) targetClass.getMethod((String) targetMethodName[0], Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable nested = e.getCause();
                        if (nested != null)
                            throw nested;
                        throw e;
                    }
                    try {
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = value;
                        args[0] = context;
                        byte classOp = (byte) stringBytesAlt[28];
                        byte classLen = (byte) (stringBytesAlt[29] - 1);
                        // stringBytesAlt supplies the class and method names; the first parameter
                        // type is named through decodeBytes with cipherSeedA | 0x21.
                        Class<?> stateClass = Class.forName(decodeStringB(classOp, classLen, (byte) classLen));
                        byte methodOp = (byte) stringBytesAlt[6];
                        byte methodLen = (byte) stringBytesAlt[29];
                        String stateMethodName = decodeStringB(methodOp, methodLen, (byte) methodLen);
                        Class[] parameterTypes = new Class[3];
                        byte typeOp = (byte) (cipherSeedA | 0x21);
                        byte typeLen = (byte) cipherBytes[7];
                        byte typeStart = (byte) cipherBytes[32];
                        Object[] typeName = new Object[1];
                        decodeBytes(typeOp, typeLen, typeStart, typeName);
                        parameterTypes[0] = Class.forName((String) typeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        stateFive = (Object[]) stateClass.getMethod(stateMethodName, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable nested = e.getCause();
                        if (nested != null)
                            throw nested;
                        throw e;
                    }
                    float scrollFriction1 = ViewConfiguration.getScrollFriction();
                    char key = (char) ((scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1) - 1);
                    int length = View.combineMeasuredStates(0, 0) + 11;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Class holder = (Class) ClassResolver.find(key, length,
                            107 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                    byte[] bytes = stringBytes;
                    holder.getField(decodeStringA((byte) bytes[11], (byte) bytes[30], (byte) bytes[17])).set(null, stateFive);
                    long currentTime;
                    try {
                        currentTime = ((Long) Class.forName(cipherA).getDeclaredMethod(cipherB).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = currentTime;
                    char timeKey = (char) (android.os.Process.myPid() >> 22);
                    float minVolume = AudioTrack.getMinVolume();
                    Class timeHolder = (Class) ClassResolver.find(timeKey,
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 11,
                            106 - (android.os.Process.myPid() >> 22));
                    byte[] timeBytes = stringBytes;
                    timeHolder.getField(decodeStringA((byte) -timeBytes[62], (byte) -timeBytes[106], (byte) timeBytes[9])).set(null, timestamp);
                }
                int expectedFive = ((int[]) stateFive[1])[0];
                int counterFive = ((int[]) stateFive[0])[0];
                // A mismatch passes the state to two static methods, "read" and
                // "IconCompatParcelizer", on a resolved class and collects their results in a
                // local list.
                if (counterFive != expectedFive) {
                    List list = new ArrayList<>();
                    Object first;
                    try {
                        Object[] args = {stateFive};
                        first = ((Class) ClassResolver.find((char) (Color.rgb(0, 0, 0)
                                + 16840124), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 31,
                                (byte) KeyEvent.getModifierMetaStateMask() + 1007)).getMethod("read", Object[].class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable nested = e.getCause();
                        if (nested != null)
                            throw nested;
                        throw e;
                    }
                    list.add(first);
                    Object second;
                    try {
                        Object[] args = {stateFive};
                        second = ((Class) ClassResolver.find((char) (62908
                                - (ViewConfiguration.getLongPressTimeout() >> 16)),
                                31 - TextUtils.indexOf("", "", 0, 0), 1006 - Color.argb(0, 0, 0, 0)))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable nested = e.getCause();
                        if (nested != null)
                            throw nested;
                        throw e;
                    }
                    list.add(second);
                    int[] values = new int[counterFive];
                    int last = counterFive - 1;
                    values[last] = 1;
                    // counterFive * last is a product of consecutive integers, hence even, so the
                    // index is -1 and ArrayIndexOutOfBoundsException is thrown. A counter of 0
                    // throws the same way on the empty array, and a negative counter throws
                    // NegativeArraySizeException first.
                    Toast.makeText(null, values[counterFive * last % 2 - 1], 1).show();
                }
            }
            }
            // When the guard above is false, this call and setStyle are all that onCreate does.
            super.onCreate(savedInstanceState);
            // The style must be set before the dialog is created, which is why it is set here
            // rather than in onCreateView.
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw in front only gives the catch block a statement
            // that ends it.
            throw rethrow(thrown);
        }
    }

    /**
     * Binds the views, labels the buttons, picks the presenter and attaches the click listeners,
     * in that order, since the listeners call into the presenter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // by name: the number the code gave (0x7f0d0071) is in the interpolator type of this build's resource table
        View view = inflater.inflate(R.layout.dialog_edit_lock, container, false);
        // Every id must exist in dialog_edit_lock with the cast type; if one is missing,
        // findViewById returns null and the first later call on that field fails.
        oldPasswordTextInputLayout = (TextInputLayout) view.findViewById(R.id.oldPasswordTextInputLayout);
        newPasswordTextInputLayout = (TextInputLayout) view.findViewById(R.id.newPasswordTextInputLayout);
        newPasswordConfirmTextInputLayout = (TextInputLayout) view.findViewById(R.id.newPasswordConfirmTextInputLayout);
        oldPasswordTextInputEditText = (PasswordView) view.findViewById(R.id.oldPasswordTextInputEditText);
        newPasswordTextInputEditText = (PasswordView) view.findViewById(R.id.newPasswordTextInputEditText);
        newPasswordConfirmTextInputEditText = (PasswordView) view.findViewById(R.id.newPasswordConfirmTextInputEditText);
        editLockSubtitleTextView = (TextView) view.findViewById(R.id.edit_lock_subtitle);
        okButton = (Button) view.findViewById(R.id.ok);
        cancelButton = (Button) view.findViewById(R.id.cancel);
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        // the presenter sets the code fields up as it is made, so it comes once they are bound
        userActionListener = getArguments() != null && getArguments().getBoolean("app_lock")
                ? new ChangePasswordPresenter(ServiceLocator.lockManager(), this)
                : new LockPresenter(EventLockManager.INSTANCE, this);
        // Installed after the presenter exists, so the OK handler never sees a null
        // userActionListener.
        initListener();
        return view;
    }

    /**
     * OK hands all three entries to the presenter; Cancel only closes the dialog and sends
     * nothing.
     */
    private void initListener() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read at tap time and passed on as typed, without checks; the presenter
                // validates it and reports problems back through showError or showToastMessage.
                String oldPassword = oldPasswordTextInputEditText.getText().toString();
                String newPassword = newPasswordTextInputEditText.getText().toString();
                String confirmPassword = newPasswordConfirmTextInputEditText.getText().toString();
                userActionListener.submit(oldPassword, newPassword, confirmPassword);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() ends in onDismiss, so the external dismiss listener fires for Cancel
                // as well as for hide().
                dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, not just the first one, so the presenter can refresh titles,
        // hints and keyboard type each time the dialog returns.
        userActionListener.onViewResumed();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // Receives getDialog() rather than the dialog argument, which may be null if the
            // fragment has no dialog.
            dismissListener.onDismiss(getDialog());
        }
    }

    @Override
    public void showKeyboard(LockType hintType) {
        setKeyboardLayout(hintType);
    }

    /**
     * Only PIN changes anything: the new and confirm fields switch to numeric input, while the
     * old-code field stays a text password. PASSWORD and every other type give all three fields
     * the same settings. A null hintType makes the switch throw NullPointerException.
     */
    private void setKeyboardLayout(LockType hintType) {
        switch (hintType) {
            case PIN:
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // The masking is set after the input type, so the fields stay masked whatever the
                // input type change did to the transformation.
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case PASSWORD:
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            default:
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
        }
    }

    @Override
    public void hide() {
        // The presenter closes the dialog through this, which runs the same dismiss path as
        // Cancel.
        dismiss();
    }


    @Override
    public void showError(LockFieldType fieldType, String errorMessage) {
        // Field types other than these three are ignored; error display is turned on before the
        // message is set, so the layout has room to show it.
        switch (fieldType) {
            case OLD_PASSWORD:
                oldPasswordTextInputLayout.setErrorEnabled(true);
                oldPasswordTextInputLayout.setError(errorMessage);
                break;
            case PASSWORD:
                newPasswordTextInputLayout.setErrorEnabled(true);
                newPasswordTextInputLayout.setError(errorMessage);
                break;
            case CONFIRM_PASSWORD:
                newPasswordConfirmTextInputLayout.setErrorEnabled(true);
                newPasswordConfirmTextInputLayout.setError(errorMessage);
                break;
        }
    }

    @Override
    public void clearErrors() {
        // The soft keyboard is hidden first, so the cleared fields are not left under an open
        // keyboard; each layout then has its error turned off and its text emptied.
        updateContextInPlugins.hideSoftInput(getContext(), getView());
        oldPasswordTextInputLayout.setErrorEnabled(false);
        oldPasswordTextInputLayout.setError("");
        newPasswordTextInputLayout.setErrorEnabled(false);
        newPasswordTextInputLayout.setError("");
        newPasswordConfirmTextInputLayout.setErrorEnabled(false);
        newPasswordConfirmTextInputLayout.setError("");
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTitle(String title) {
        // Works only while the fragment shows as a dialog; getDialog() is null otherwise.
        getDialog().setTitle(title);
    }

    @Override
    public void showSubtitle(String message) {
        // The subtitle is a plain TextView in the layout, not the dialog's title bar.
        editLockSubtitleTextView.setText(message);
    }

    @Override
    public void showOldPasswordHint(String message) {
        oldPasswordTextInputLayout.setHint(message);
    }

    @Override
    public void showNewPasswordHint(String message) {
        newPasswordTextInputLayout.setHint(message);
    }

    @Override
    public void showConfirmNewPasswordHint(String message) {
        newPasswordConfirmTextInputLayout.setHint(message);
    }

    public void setOnDismissListener(final DialogInterface.OnDismissListener dismissListener) {
        // Replaces any earlier listener; pass null to remove it.
        this.dismissListener = dismissListener;
    }

    /**
     * Decoding tables and seeds read by the checks in onCreate and by the decoders below; the
     * static initializer sets them once.
     */
    public static final byte[] stringBytesAlt = {};
    public static final int cipherOffset;
    public static final byte[] stringBytes;
    public static final int cipherSeedB;
    private static byte[] cipherBytes;
    public static final int cipherSeedA;
    private static char[] keyChars;
    private static char keyChar;

    static {
        cipherOffset = 122;
        stringBytes = new byte[]{};
        cipherSeedB = 191;
        cipherBytes = new byte[]{};
        cipherSeedA = 4;
        keyChars = new char[]{};
        keyChar = '\ua29c';
    }

    // Decodes a string from pairs of characters looked up in the masked key table.
    private static void decodeChars(byte cipherOff, char[] text, int lenA, Object[] out) {
        // DecodeState holds the current pair index, the two characters and their grid row and
        // column during the loop.
        DecodeState s = new DecodeState();
        char[] ks = keyChars;
        if (ks != null) {
            int length = ks.length;
            char[] unmasked = new char[length];
            for (int i = 0; i < length; i++) {
                // XOR with the long leaves a long; casting to char keeps only its low 16 bits,
                // which undo the mask on each table entry.
                unmasked[i] = (char) (int) (ks[i] ^ 0xaf167ebca7fca299L);
            }
            ks = unmasked;
        }
        // keySeed is the grid width: character c sits at row c / keySeed and column c % keySeed,
        // so with a width of 5 the character 12 is at row 2, column 2.
        char keySeed = (char) (int) (0xaf167ebca7fca299L ^ keyChar);
        char[] result = new char[lenA];
        int pt;
        // Odd lengths peel off the last character, which is only shifted down by cipherOff; e.g.
        // length 7 gives pt 6, result[6] = text[6] - cipherOff, and pairs cover indices 0 to 5.
        if (lenA % 2 != 0) {
            pt = lenA - 1;
            result[pt] = (char) (text[pt] - cipherOff);
        }
        else pt = lenA;
        // Lengths 0 and 1 leave no pair, so only the final XOR below is applied.
        if (pt > 1) {
            for (s.index = 0; s.index < pt; s.index += 2) {
                s.first = text[s.index];
                s.second = text[s.index + 1];
                // Identical characters in a pair are not looked up in the grid; each is simply
                // shifted down by cipherOff.
                if (s.first == s.second) {
                    result[s.index] = (char) (s.first - cipherOff);
                    result[s.index + 1] = (char) (s.second - cipherOff);
                }
                else {
                    s.firstRow = s.first / keySeed;
                    s.firstColumn = s.first % keySeed;
                    s.secondRow = s.second / keySeed;
                    s.secondColumn = s.second % keySeed;
                    if (s.firstColumn == s.secondColumn) {
                        // Same column: each character moves up one row, wrapping from row 0 to row
                        // keySeed - 1; adding keySeed before the modulo keeps the result
                        // non-negative.
                        s.firstRow = (s.firstRow + keySeed - 1) % keySeed;
                        s.secondRow = (s.secondRow + keySeed - 1) % keySeed;
                        int x = s.firstRow * keySeed + s.firstColumn;
                        int y = s.secondRow * keySeed + s.secondColumn;
                        result[s.index] = ks[x];
                        result[s.index + 1] = ks[y];
                    }
                    else if (s.firstRow == s.secondRow) {
                        // Same row: each character moves one column left, wrapping the same way.
                        s.firstColumn = (s.firstColumn + keySeed - 1) % keySeed;
                        s.secondColumn = (s.secondColumn + keySeed - 1) % keySeed;
                        int x = s.firstRow * keySeed + s.firstColumn;
                        int y = s.secondRow * keySeed + s.secondColumn;
                        result[s.index] = ks[x];
                        result[s.index + 1] = ks[y];
                    }
                    else {
                        // Otherwise the two characters swap columns and keep their rows, i.e. the
                        // opposite corners of their rectangle.
                        int x = s.firstRow * keySeed + s.secondColumn;
                        int y = s.secondRow * keySeed + s.firstColumn;
                        result[s.index] = ks[x];
                        result[s.index + 1] = ks[y];
                    }
                }
            }
        }
        // The final XOR applies to every output character, including the odd last one and the
        // shift-only pairs.
        for (int i = 0; i < lenA; ++i)
            result[i] ^= 0x359a;
        out[0] = new String(result);
    }

    // Builds a string from running differences stored in stringBytes.
    private static String decodeStringA(byte len, short x, short y) {
        // Output length is 33 - x, so x must be at most 32; at 33 the buffer is empty and the
        // first write throws.
        int size = 33 - x;
        int ofs = len + 65;
        byte[] source = stringBytes;
        // Trace with len 5, x 30 and differences 10 then -3 at stringBytes[y + 4] onward: size 3,
        // first byte 70, then 70 - 10 + 2 = 62, then 62 + 3 + 2 = 67.
        int sp = y + 4;
        byte[] buf = new byte[size];
        int last = size - 1;
        int i = 0;
        if (source == null) {
            ofs = ofs + -sp + 2;
            sp++;
        }
        while (true) {
            buf[i] = (byte) ofs;
            if (i == last) {
                // The deprecated String(byte[], int) constructor uses 0 as every high byte, so
                // each byte b becomes the char b & 0xff.
                return new String(buf, 0);
            }
            i++;
            ofs = ofs + -source[sp] + 2;
            sp++;
        }
    }

    // Builds a string from running sums stored in stringBytesAlt.
    private static String decodeStringB(int d, byte v, int s) {
        // s selects the length: 0 gives 56 and 1 gives 20, while 2 or more gives a negative size
        // and NegativeArraySizeException.
        int size = 56 - s * 36;
        int ofs = 99 - v * 26;
        byte[] source = stringBytesAlt;
        int sp = d + 4;
        byte[] buf = new byte[size];
        int last = size - 1;
        int i = 0;
        if (source == null) {
            ofs += last;
        }
        while (true) {
            // sp moves before each write, so the first sum added to ofs is stringBytesAlt[d + 5],
            // not [d + 4]; e.g. v 3 starts at 21, and a source value of 7 makes the next byte 28.
            sp++;
            buf[i] = (byte) ofs;
            int next = i + 1;
            if (i == last) {
                return new String(buf, 0);
            }
            ofs += source[sp];
            i = next;
        }
    }

    // Builds a string from running sums stored in cipherBytes.
    private static void decodeBytes(int op, byte len, short start, Object[] out) {
        byte[] source = cipherBytes;
        // The first byte is 106 - start and the running index starts at 41 - op; e.g. start 6
        // gives 100, and a table byte of 9 makes the next byte 100 + 9 - 4 = 105.
        int v = 106 - start;
        int ofs = 41 - op;
        // Length is 7 * len + 16, e.g. len 2 gives 30; a len of -3 or below makes it negative and
        // the allocation throws.
        int size = len * 7 + 16;
        byte[] buf = new byte[size];
        int last = size - 1;
        int i = 0;
        if (source == null) {
            int previous = ofs;
            ofs++;
            v = last + previous - 4;
        }
        while (true) {
            buf[i] = (byte) v;
            if (i == last) {
                // Uses the same zero-high-byte conversion as decodeStringA.
                out[0] = new String(buf, 0);
                return;
            }
            i++;
            byte step = source[ofs];
            ofs++;
            v = v + step - 4;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no check happens and the original throwable,
        // checked or not, is thrown as it is; the RuntimeException return type lets callers write
        // throw rethrow(t).
        throw (T) thrown;
    }

}

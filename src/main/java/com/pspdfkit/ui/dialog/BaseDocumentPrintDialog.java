/*
 * Hosts a dialog fragment that keeps a DocumentSharingDialogConfiguration across recreation and
 * tells an optional listener when it is dismissed. Before normal creation, onCreate runs five
 * checks in a fixed order. Each check gets a result array and a timestamp from static fields
 * reached by reflection, rebuilds both when the timestamp is -1 or older than a fixed window, and
 * then compares the ints in the array's first two slots. The class, method and field names used
 * for this reflection are built at run time by decryptChars, decodeMemberName,
 * decodeReflectionName and decodeBytes from the static byte and char tables. The configuration is
 * written to the bundle in onSaveInstanceState and read back under the same key by onRestoreState,
 * which onCreate calls only when the checks finish without throwing and a saved bundle exists.
 */
package com.pspdfkit.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.ArrayList;
import java.util.List;

import o.CipherState;
import o.ClassResolver;
import o.IntegrityViolation;

/**
 * Subclasses reach the configuration and listener through the getters; both fields are
 * package-private, so classes in this package may also assign them directly.
 */
public class BaseDocumentPrintDialog extends AppCompatDialogFragment {
    /**
     * Key under which the configuration is saved; onSaveInstanceState and onRestoreState spell the
     * same text as a literal, so all three must stay identical or restored dialogs fall back to
     * defaults.
     */
    private static final String BUNDLE_DIALOG_CONFIGURATION = "BUNDLE_DIALOG_CONFIGURATION";
    /**
     * Step table for decodeReflectionName: each byte read is added to the running value to form
     * the next character.
     */
    public static final byte[] REFLECTION_NAME_DATA = {};
    public static final int REFLECTION_NAME_SEED;
    /**
     * Step table for decodeMemberName; onCreate also indexes it directly to get the base, length
     * and offset arguments passed to that method.
     */
    public static final byte[] MEMBER_NAME_DATA;
    /**
     * Passed as the offset argument of decodeMemberName when the fourth check's result field is
     * named.
     */
    public static final int MEMBER_NAME_SEED;
    /**
     * Step table for decodeBytes; onCreate also reads single entries from it as offset, length and
     * base keys for that method.
     */
    private static byte[] classNameData;
    /**
     * Masked with 0x1c to form the base for a method name in decodeBytes; 107 & 0x1c keeps only
     * bits 2 to 4, which gives 8.
     */
    public static final int CLASS_NAME_SEED;
    /**
     * The four cipher keys used by decryptChars; each is XORed with a 64-bit constant and narrowed
     * back to char before use, so only the low 16 bits of that constant affect the result.
     */
    private static char cipherKey3;
    private static char cipherKey1;
    private static char cipherKey2;
    private static char cipherKey0;
    /**
     * Stays null until onRestoreState runs or code in this package assigns it; getConfiguration
     * returns it as is.
     */
    DocumentSharingDialogConfiguration configuration;
    /**
     * Read only by onDismiss and getListener; a null value means dismissal is not reported.
     */
    DocumentPrintDialog.write listener;

    static {
        // These tables are filled during class initialization, which finishes before onCreate can
        // index them or pass them to the decoders.
        REFLECTION_NAME_SEED = 124;
        MEMBER_NAME_DATA = new byte[]{};
        MEMBER_NAME_SEED = 83;
        classNameData = new byte[]{};
        CLASS_NAME_SEED = 107;
        cipherKey3 = '\udc0c';
        cipherKey1 = '\u4e24';
        cipherKey2 = '\ude0b';
        cipherKey0 = '\ueaa3';
    }

    /**
     * Restores the configuration saved by onSaveInstanceState; onCreate calls this only when it
     * gets a non-null bundle.
     */
    private void onRestoreState(Bundle bundle) {
        DocumentSharingDialogConfiguration documentSharingDialogConfiguration = (DocumentSharingDialogConfiguration) bundle.getParcelable("BUNDLE_DIALOG_CONFIGURATION");
        // A bundle that lacks the key, or holds null under it, lands here, so a default
        // configuration is built from the fragment's current context.
        if (documentSharingDialogConfiguration == null) {
            DocumentSharingDialogConfiguration.AudioAttributesCompatParcelizer defaults = new DocumentSharingDialogConfiguration.AudioAttributesCompatParcelizer(getContext());
            // The seven fields of the defaults object go to the static factory in this exact
            // order, so the order must match that factory's parameter list.
            documentSharingDialogConfiguration = DocumentSharingDialogConfiguration.AudioAttributesCompatParcelizer(defaults.RemoteActionCompatParcelizer, defaults.MediaBrowserCompat$CustomActionResultReceiver, defaults.IconCompatParcelizer, defaults.AudioAttributesCompatParcelizer, defaults.read, defaults.write, defaults.AudioAttributesImplBaseParcelizer);
        }
        // Assigned on both paths, so after a restore the field is never null.
        this.configuration = documentSharingDialogConfiguration;
    }

    /**
     * Returns null when no bundle was restored and nothing else has assigned the field.
     */
    public DocumentSharingDialogConfiguration getConfiguration() {
        return this.configuration;
    }

    /**
     * Returns null unless code in this package has set the listener.
     */
    public DocumentPrintDialog.write getListener() {
        return this.listener;
    }

    /**
     * Runs the five checks in sequence, then the normal fragment creation and the restore. Any
     * throwable from the checks, including checked ones rethrown after reflection, leaves through
     * sneakyThrow without being wrapped.
     */
    @Override
    public void onCreate(Bundle bundle) {
        try {
            long uptimeMillis = SystemClock.uptimeMillis();
            // The sign of the uptime selects the decrypted length: a positive value gives 23 - 1 =
            // 22, and zero would give 23.
            int clockClassLength = 23 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            char[] clockClassChars = {};
            Object[] clockClassOut = new Object[1];
            // decryptChars returns its string through the one-slot out array; the class and method
            // names decoded here are reused to read the clock for every timestamp in all five
            // checks.
            decryptChars(clockClassLength, clockClassChars, clockClassOut);
            String clockClassName = (String) clockClassOut[0];
            // indexOf finds nothing in an empty string and returns -1, so the length passed on is
            // 14 - (-1) = 15.
            int clockMethodLength = 14 - TextUtils.indexOf("", '0');
            char[] clockMethodChars = {};
            Object[] clockMethodOut = new Object[1];
            decryptChars(clockMethodLength, clockMethodChars, clockMethodOut);
            String clockMethodName = (String) clockMethodOut[0];
            // Each check reads a cached pair of values, refreshes it when it is missing or stale,
            // and reacts when the two values differ.
            Object[] firstResult;
            // Breaking out of firstRefresh falls through to the rebuild code below it; breaking
            // out of firstLoaded skips the rebuild and goes straight to the comparison.
            firstLoaded: {
                firstRefresh: {
                    try {
                        long lastCheck = ((Class) ClassResolver.lookup((char) (ViewConfiguration.getKeyRepeatTimeout()
                                >> 16), 3 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), 62 - Color.blue(0)))
                                .getField(decodeMemberName((byte) MEMBER_NAME_DATA[29], (byte) MEMBER_NAME_DATA[106], (byte) MEMBER_NAME_DATA[9])).getLong(null);
                        // -1 marks a timestamp that was never stored, which forces a rebuild.
                        if (lastCheck == -1L) {
                            break firstRefresh;
                        }
                        // The cache expires once the clock passes the stored time by more than
                        // 1978 units: with 5000 stored and a clock of 7000, 6978 < 7000, so it
                        // rebuilds; with a clock of 6900 the cached array is reused.
                        if (lastCheck + 1978L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                            break firstRefresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure here becomes a RuntimeException with no message
                        // and no cause.
                        throw new RuntimeException();
                    }
                    // Fresh-cache path: reuse the array stored by an earlier rebuild instead of
                    // computing a new seed.
                    Class holder = (Class) ClassResolver.lookup((char) (TextUtils.lastIndexOf("",
                            '0', 0, 0) + 1), 3 - Color.alpha(0), 62 - (KeyEvent.getMaxKeyCode() >> 16));
                    byte[] nameData = MEMBER_NAME_DATA;
                    firstResult = (Object[]) holder.getField(decodeMemberName((byte) 46, (byte) -nameData[15], (byte) (nameData[106] + 1))).get(null);
                    break firstLoaded;
                }
                Object probe;
                try {
                    // The sign of the minimum volume only feeds the lookup arguments; a new
                    // instance is then built through the no-argument constructor of the class that
                    // is returned.
                    float minVolume = AudioTrack.getMinVolume();
                    probe = ((Class) ClassResolver.lookup((char) (minVolume > 0.0F ? 1
                            : minVolume == 0.0F ? 0 : -1), (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 18,
                            117 - View.MeasureSpec.makeMeasureSpec(0, 0))).getDeclaredConstructor(null)
                            .newInstance(null);
                } catch (Throwable e) {
                    // Reflective calls wrap what the target throws, so the cause is rethrown when
                    // one exists; otherwise the reflective error itself propagates to onCreate's
                    // outer catch.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int seed;
                try {
                    Object[] seedArgs = {probe};
                    char kind = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    // The seed is the Integer returned by a static method that takes the probe
                    // instance as its single argument.
                    seed = (Integer) ((Class) ClassResolver.lookup(kind,
                            (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 3,
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 62))
                            .getMethod(decodeMemberName((byte) 37, (byte) MEMBER_NAME_DATA[29], (byte) MEMBER_NAME_DATA[10]),
                            (Class) ClassResolver.lookup((char) ((ViewConfiguration.getKeyRepeatTimeout()
                            >> 16) + 61948), (ViewConfiguration.getTapTimeout() >> 16) + 35,
                            65 - (ViewConfiguration.getTouchSlop() >> 8))).invoke(null, seedArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Slot 0 starts at 0 and slot 1 holds the seed, so unless something else writes to
                // this array, the comparison after the block passes only when the seed is 0.
                firstResult = new Object[]{new int[1], new int[1]};
                ((int[]) firstResult[0])[0] = 0;
                ((int[]) firstResult[1])[0] = seed;
                Class holder = (Class) ClassResolver.lookup((char) (-1
                        - (byte) KeyEvent.getModifierMetaStateMask()), TextUtils.getTrimmedLength("") + 3,
                        62 - TextUtils.indexOf("", ""));
                byte[] nameData = MEMBER_NAME_DATA;
                // Storing the array in a static field lets later calls within the time window
                // reuse it without building a new probe.
                holder.getField(decodeMemberName((byte) 46, (byte) -nameData[15], (byte) (nameData[106] + 1))).set(null, firstResult);
                // The timestamp is written only after the array is stored; if anything fails in
                // between, the old timestamp stays and the next call rebuilds again.
                long now;
                try {
                    now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                Class stampHolder = (Class) ClassResolver.lookup((char) View.combineMeasuredStates(0, 0),
                        3 - View.combineMeasuredStates(0, 0), 62 - View.MeasureSpec.getSize(0));
                byte[] stampNameData = MEMBER_NAME_DATA;
                stampHolder.getField(decodeMemberName((byte) stampNameData[29], (byte) stampNameData[106], (byte) stampNameData[9])).set(null, stamp);
            }
            // The two slots are compared after either path, so a cached array that differs fails
            // in the same way as a fresh one.
            int firstExpected = ((int[]) firstResult[1])[0];
            int firstActual = ((int[]) firstResult[0])[0];
            if (firstActual != firstExpected) {
                // The IntegrityViolation is built with both values and a code of 4096 and then
                // discarded; the RuntimeException carries the actual value as its message.
                new IntegrityViolation(firstActual, firstExpected, 4096);
                throw new RuntimeException(String.valueOf(firstActual));
            }
            // Set to 37 inside the second check's try and reused as the name base for the second
            // check's timestamp and for both field lookups in the fifth check.
            byte secondNameSeed;
            // Breaking out of secondCheck skips this check's comparison entirely; that happens
            // only when no application context can be obtained.
            secondCheck: {
                Object[] secondResult;
                secondLoaded: {
                    secondRefresh: {
                        try {
                            Class holder = (Class) ClassResolver.lookup((char) ((ViewConfiguration.getScrollBarSize()
                                    >> 8) + 35204), 6 - KeyEvent.getDeadChar(0, 0),
                                    100 - TextUtils.indexOf("", "", 0, 0));
                            // Assigned before any early exit, so every later use of this variable
                            // sees the value.
                            secondNameSeed = (byte) 37;
                            long lastCheck = holder.getField(decodeMemberName(secondNameSeed, (byte) MEMBER_NAME_DATA[29], (byte) MEMBER_NAME_DATA[10])).getLong(null);
                            if (lastCheck == -1L) {
                                break secondRefresh;
                            }
                            // Same staleness test as the first check, with a window of 1891 units.
                            if (lastCheck + 1891L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break secondRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class holder = (Class) ClassResolver.lookup((char) ((complexToFraction
                                > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 35204),
                                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 7,
                                101 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                        byte[] nameData = MEMBER_NAME_DATA;
                        byte nameSeed = (byte) nameData[9];
                        // The length key is the table byte ORed with 0x1c, so bits 2 to 4 of it
                        // are always set before decodeMemberName subtracts it from 33.
                        secondResult = (Object[]) holder.getField(decodeMemberName(nameSeed, (byte) (nameSeed | 0x1c), (byte) nameData[62])).get(null);
                        break secondLoaded;
                    }
                    // The context comes from a static method found by names that decryptChars
                    // produces; its result is narrowed to the application context before use.
                    int contextClassLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 26;
                    char[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decryptChars(contextClassLength, contextClassChars, contextClassOut);
                    Class<?> contextSource = Class.forName((String) contextClassOut[0]);
                    int contextMethodLength = 18 - ExpandableListView.getPackedPositionGroup(0L);
                    char[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decryptChars(contextMethodLength, contextMethodChars, contextMethodOut);
                    Context context = (Context) contextSource.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // A null context ends this check without a comparison and without updating its
                    // cache or timestamp.
                    if (context == null) {
                        break secondCheck;
                    }
                    int seed;
                    try {
                        Object[] seedArgs = {this};
                        // Three entries of classNameData give the offset, length and base for
                        // decodeBytes; the same six reads appear in the second to fifth checks, so
                        // they all call one seed method.
                        byte classOffset = (byte) classNameData[25];
                        byte classLength = (byte) classNameData[9];
                        byte classBase = (byte) -classNameData[32];
                        Object[] seedClassOut = new Object[1];
                        decodeBytes(classOffset, classLength, classBase, seedClassOut);
                        Class<?> seedSource = Class.forName((String) seedClassOut[0]);
                        byte methodOffset = (byte) -classNameData[31];
                        byte methodLength = (byte) classNameData[9];
                        byte methodBase = (byte) (CLASS_NAME_SEED & 0x1c);
                        Object[] seedMethodOut = new Object[1];
                        decodeBytes(methodOffset, methodLength, methodBase, seedMethodOut);
                        // The seed method takes Object and receives this fragment; the Integer
                        // result is unboxed to an int.
                        seed = (Integer) seedSource.getMethod((String) seedMethodOut[0], Object.class).invoke(null, seedArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Slots are filled in reverse order, but invoke reads them by index, so
                        // context goes to the Context parameter and seed to the int parameter.
                        Object[] loadArgs = new Object[2];
                        loadArgs[1] = seed;
                        loadArgs[0] = context;
                        float minVolume = AudioTrack.getMinVolume();
                        Class loader = (Class) ClassResolver.lookup((char) ((minVolume > 0.0F ? 1
                                : minVolume == 0.0F ? 0 : -1) + 35204), Color.red(0) + 6,
                                KeyEvent.normalizeMetaState(0) + 100);
                        byte nameSeed = (byte) MEMBER_NAME_DATA[9];
                        // Unlike the first check, the result array here comes from a static method
                        // given the context and seed rather than being built locally.
                        secondResult = (Object[]) loader.getMethod(decodeMemberName(nameSeed, (byte) (nameSeed | 0x1c), (byte) MEMBER_NAME_DATA[62]), Context.class,
                                int.class).invoke(null, loadArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holder = (Class) ClassResolver.lookup((char) ((ViewConfiguration.getDoubleTapTimeout()
                            >> 16) + 35204), 6 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 100);
                    byte[] nameData = MEMBER_NAME_DATA;
                    byte nameSeed = (byte) nameData[9];
                    // Stored before the timestamp, in the same order the first check uses.
                    holder.getField(decodeMemberName(nameSeed, (byte) (nameSeed | 0x1c), (byte) nameData[62])).set(null, secondResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    char kind = (char) (KeyEvent.getDeadChar(0, 0) + 35204);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Class stampHolder = (Class) ClassResolver.lookup(kind,
                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 6, 100 - Color.blue(0));
                    byte[] stampNameData = MEMBER_NAME_DATA;
                    stampHolder.getField(decodeMemberName(secondNameSeed, (byte) stampNameData[29], (byte) stampNameData[10])).set(null, stamp);
                }
                int secondExpected = ((int[]) secondResult[1])[0];
                int secondActual = ((int[]) secondResult[0])[0];
                if (secondActual != secondExpected) {
                    // Mismatch code 512; as in the first check, the object is discarded and a
                    // RuntimeException carrying the actual value is thrown.
                    new IntegrityViolation(secondActual, secondExpected, 512);
                    throw new RuntimeException(String.valueOf(secondActual));
                }
            }
            // Set to 54 inside the third check and reused as the base for the fourth check's
            // result field name.
            byte thirdNameSeed;
            // Exits without comparing when no application context is found, like the second check.
            thirdCheck: {
                Object[] thirdResult;
                thirdLoaded: {
                    thirdRefresh: {
                        try {
                            char kind = (char) (35203 - (byte) KeyEvent.getModifierMetaStateMask());
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class holder = (Class) ClassResolver.lookup(kind,
                                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 5,
                                    100 - (android.os.Process.myTid() >> 22));
                            thirdNameSeed = (byte) 54;
                            long lastCheck = holder.getField(decodeMemberName(thirdNameSeed, (byte) -MEMBER_NAME_DATA[63], (byte) (MEMBER_NAME_DATA[1] + 1))).getLong(null);
                            if (lastCheck == -1L) {
                                break thirdRefresh;
                            }
                            // Staleness window of 1951 units for this check.
                            if (lastCheck + 1951L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break thirdRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holder = (Class) ClassResolver.lookup((char) ((ViewConfiguration.getPressedStateDuration()
                                >> 16) + 35204), 5 - MotionEvent.axisFromString(""),
                                100 - (ViewConfiguration.getScrollBarSize() >> 8));
                        byte[] nameData = MEMBER_NAME_DATA;
                        thirdResult = (Object[]) holder.getField(decodeMemberName((byte) nameData[29], (byte) nameData[106], (byte) nameData[9])).get(null);
                        break thirdLoaded;
                    }
                    // Same context lookup as the second check; only the expressions that give the
                    // lengths differ.
                    int contextClassLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 26;
                    char[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decryptChars(contextClassLength, contextClassChars, contextClassOut);
                    Class<?> contextSource = Class.forName((String) contextClassOut[0]);
                    int contextMethodLength = Drawable.resolveOpacity(0, 0) + 18;
                    char[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decryptChars(contextMethodLength, contextMethodChars, contextMethodOut);
                    Context context = (Context) contextSource.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int seed;
                    try {
                        Object[] seedArgs = {this};
                        byte classOffset = (byte) classNameData[25];
                        byte classLength = (byte) classNameData[9];
                        byte classBase = (byte) -classNameData[32];
                        Object[] seedClassOut = new Object[1];
                        decodeBytes(classOffset, classLength, classBase, seedClassOut);
                        Class<?> seedSource = Class.forName((String) seedClassOut[0]);
                        byte methodOffset = (byte) -classNameData[31];
                        byte methodLength = (byte) classNameData[9];
                        byte methodBase = (byte) (CLASS_NAME_SEED & 0x1c);
                        Object[] seedMethodOut = new Object[1];
                        decodeBytes(methodOffset, methodLength, methodBase, seedMethodOut);
                        seed = (Integer) seedSource.getMethod((String) seedMethodOut[0], Object.class).invoke(null, seedArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] loadArgs = new Object[2];
                        loadArgs[1] = seed;
                        loadArgs[0] = context;
                        char kind = (char) (TextUtils.indexOf("", "", 0, 0) + 35204);
                        // Color.rgb always sets alpha to 255, so rgb(0, 0, 0) is -16777216 and the
                        // offset becomes 6.
                        int tableOffset = Color.rgb(0, 0, 0) + 16777222;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        thirdResult = (Object[]) ((Class) ClassResolver.lookup(kind, tableOffset,
                                101 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)))
                                .getMethod(decodeMemberName((byte) 46, (byte) -MEMBER_NAME_DATA[15], (byte) (MEMBER_NAME_DATA[106] + 1)), Context.class,
                                int.class).invoke(null, loadArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holder = (Class) ClassResolver.lookup((char) (35204
                            - (ViewConfiguration.getTouchSlop() >> 8)),
                            ExpandableListView.getPackedPositionGroup(0L) + 6, TextUtils.lastIndexOf("", '0', 0) + 101);
                    byte[] nameData = MEMBER_NAME_DATA;
                    // The field named for the first check's timestamp is selected by the same
                    // three arguments used here.
                    holder.getField(decodeMemberName((byte) nameData[29], (byte) nameData[106], (byte) nameData[9])).set(null, thirdResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    Class stampHolder = (Class) ClassResolver.lookup((char) ((ViewConfiguration.getEdgeSlop()
                            >> 16) + 35204), Color.green(0) + 6, MotionEvent.axisFromString("") + 101);
                    byte[] stampNameData = MEMBER_NAME_DATA;
                    stampHolder.getField(decodeMemberName(thirdNameSeed, (byte) -stampNameData[63], (byte) (stampNameData[1] + 1))).set(null, stamp);
                }
                int thirdExpected = ((int[]) thirdResult[1])[0];
                int thirdActual = ((int[]) thirdResult[0])[0];
                if (thirdActual != thirdExpected) {
                    // Mismatch code 4; the IntegrityViolation object is discarded.
                    new IntegrityViolation(thirdActual, thirdExpected, 4);
                    // (x - 1) * x is a product of two consecutive ints and so always even, even
                    // after overflow; the remainder is 0, and the division throws
                    // ArithmeticException before Toast.makeText runs. For x = 3: 2 * 3 % 2 = 0.
                    Toast.makeText(null, thirdActual / ((thirdActual - 1) * thirdActual % 2), 0).show();
                }
            }
            // The fourth check has no context step, so it always reaches its comparison.
            Object[] fourthResult;
            fourthLoaded: {
                byte fourthNameSeed;
                fourthRefresh: {
                    try {
                        Class holder = (Class) ClassResolver.lookup((char) (TextUtils.getCapsMode("",
                                0, 0) + 35204), 6 - View.MeasureSpec.getMode(0), 100 - Color.red(0));
                        fourthNameSeed = (byte) 46;
                        long lastCheck = holder.getField(decodeMemberName(fourthNameSeed, (byte) -MEMBER_NAME_DATA[15], (byte) (MEMBER_NAME_DATA[106] + 1))).getLong(null);
                        if (lastCheck == -1L) {
                            break fourthRefresh;
                        }
                        // Staleness window of 1894 units.
                        if (lastCheck + 1894L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                            break fourthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    char kind = (char) (TextUtils.indexOf("", '0') + 35205);
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    fourthResult = (Object[]) ((Class) ClassResolver.lookup(kind,
                            (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 6,
                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 99))
                            .getField(decodeMemberName(thirdNameSeed, (byte) MEMBER_NAME_DATA[9], (byte) MEMBER_NAME_SEED)).get(null);
                    break fourthLoaded;
                }
                int seed;
                try {
                    Object[] seedArgs = {this};
                    byte classOffset = (byte) classNameData[25];
                    byte classLength = (byte) classNameData[9];
                    byte classBase = (byte) -classNameData[32];
                    Object[] seedClassOut = new Object[1];
                    decodeBytes(classOffset, classLength, classBase, seedClassOut);
                    Class<?> seedSource = Class.forName((String) seedClassOut[0]);
                    byte methodOffset = (byte) -classNameData[31];
                    byte methodLength = (byte) classNameData[9];
                    byte methodBase = (byte) (CLASS_NAME_SEED & 0x1c);
                    Object[] seedMethodOut = new Object[1];
                    decodeBytes(methodOffset, methodLength, methodBase, seedMethodOut);
                    seed = (Integer) seedSource.getMethod((String) seedMethodOut[0], Object.class).invoke(null, seedArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // This loader takes only the seed, so the argument array has a single slot.
                    Object[] loadArgs = {seed};
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    Class loader = (Class) ClassResolver.lookup((char) ((packedPositionForChild < 0L
                            ? -1 : packedPositionForChild == 0L ? 0 : 1) + 35205), 6 - Drawable.resolveOpacity(0, 0),
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 100);
                    byte nameSeed = (byte) MEMBER_NAME_DATA[9];
                    fourthResult = (Object[]) loader.getMethod(decodeMemberName(nameSeed, (byte) (nameSeed | 0x1c), (byte) MEMBER_NAME_DATA[62]), int.class)
                            .invoke(null, loadArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                char kind = (char) (35204 - View.MeasureSpec.makeMeasureSpec(0, 0));
                int tableOffset = 5 - ExpandableListView.getPackedPositionChild(0L);
                float maxVolume = AudioTrack.getMaxVolume();
                ((Class) ClassResolver.lookup(kind, tableOffset,
                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 99))
                        .getField(decodeMemberName(thirdNameSeed, (byte) MEMBER_NAME_DATA[9], (byte) MEMBER_NAME_SEED)).set(null, fourthResult);
                long now;
                try {
                    now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                // Only the signs of the elapsed clocks feed the lookup arguments; both are
                // positive once the device has booted.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                Class stampHolder = (Class) ClassResolver.lookup((char) (35205
                        - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                        (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 5,
                        (KeyEvent.getMaxKeyCode() >> 16) + 100);
                byte[] nameData = MEMBER_NAME_DATA;
                stampHolder.getField(decodeMemberName(fourthNameSeed, (byte) -nameData[15], (byte) (nameData[106] + 1))).set(null, stamp);
            }
            int fourthExpected = ((int[]) fourthResult[1])[0];
            int fourthActual = ((int[]) fourthResult[0])[0];
            if (fourthActual != fourthExpected) {
                // Slot 2 is cast to String and added to a list that is then dropped; a non-String
                // value there throws ClassCastException before the division on the next line.
                new ArrayList<>().add((String) fourthResult[2]);
                // Same division as in the third check: the divisor is always 0, so
                // ArithmeticException is thrown.
                Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show();
            }
            // Skipped without comparison when the context is null, like the second and third
            // checks.
            fifthCheck: {
                Object[] fifthResult;
                fifthLoaded: {
                    fifthRefresh: {
                        try {
                            long lastCheck = ((Class) ClassResolver.lookup((char) (ViewConfiguration.getTouchSlop()
                                    >> 8), TextUtils.getTrimmedLength("") + 11, 106 - KeyEvent.normalizeMetaState(0)))
                                    .getField(decodeMemberName((byte) MEMBER_NAME_DATA[29], (byte) MEMBER_NAME_DATA[106], (byte) MEMBER_NAME_DATA[9])).getLong(null);
                            if (lastCheck == -1L) {
                                break fifthRefresh;
                            }
                            // Staleness window of 1889 units.
                            if (lastCheck + 1889L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break fifthRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holder = (Class) ClassResolver.lookup((char) TextUtils.getTrimmedLength(""),
                                11 - TextUtils.indexOf("", "", 0), 105 - TextUtils.indexOf("", '0'));
                        byte[] nameData = MEMBER_NAME_DATA;
                        // Named with secondNameSeed, so this field name and the second check's
                        // timestamp field name share a base.
                        fifthResult = (Object[]) holder.getField(decodeMemberName(secondNameSeed, (byte) nameData[29], (byte) nameData[10])).get(null);
                        break fifthLoaded;
                    }
                    int contextClassLength = TextUtils.indexOf("", "", 0) + 26;
                    char[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decryptChars(contextClassLength, contextClassChars, contextClassOut);
                    Class<?> contextSource = Class.forName((String) contextClassOut[0]);
                    int contextMethodLength = TextUtils.lastIndexOf("", '0') + 19;
                    char[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decryptChars(contextMethodLength, contextMethodChars, contextMethodOut);
                    Context context = (Context) contextSource.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break fifthCheck;
                    }
                    int seed;
                    try {
                        Object[] seedArgs = {this};
                        byte classOffset = (byte) classNameData[25];
                        byte classLength = (byte) classNameData[9];
                        byte classBase = (byte) -classNameData[32];
                        Object[] seedClassOut = new Object[1];
                        decodeBytes(classOffset, classLength, classBase, seedClassOut);
                        Class<?> seedSource = Class.forName((String) seedClassOut[0]);
                        byte methodOffset = (byte) -classNameData[31];
                        byte methodLength = (byte) classNameData[9];
                        byte methodBase = (byte) (CLASS_NAME_SEED & 0x1c);
                        Object[] seedMethodOut = new Object[1];
                        decodeBytes(methodOffset, methodLength, methodBase, seedMethodOut);
                        seed = (Integer) seedSource.getMethod((String) seedMethodOut[0], Object.class).invoke(null, seedArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] loadArgs = new Object[3];
                        // The third argument is fixed at 4; the order is context, seed, 4,
                        // matching parameterTypes below.
                        loadArgs[2] = 4;
                        loadArgs[1] = seed;
                        loadArgs[0] = context;
                        // The same table byte, less one, serves as both the length key and the
                        // offset key for the loader class name.
                        byte loaderSeed = (byte) (REFLECTION_NAME_DATA[29] - 1);
                        Class<?> loader = Class.forName(decodeReflectionName(loaderSeed, (byte) loaderSeed, (byte) REFLECTION_NAME_DATA[29]));
                        byte methodSeed = (byte) REFLECTION_NAME_DATA[29];
                        byte methodSeedCopy = (byte) methodSeed;
                        String loaderMethodName = decodeReflectionName(methodSeed, methodSeedCopy, (byte) (methodSeedCopy - 1));
                        Class[] parameterTypes = new Class[3];
                        byte firstTypeSeed = (byte) classNameData[25];
                        Object[] firstTypeOut = new Object[1];
                        // An offset key of 37 starts decodeBytes at table index 41 - 37 = 4.
                        decodeBytes(37, firstTypeSeed, (byte) firstTypeSeed, firstTypeOut);
                        // The first parameter type is resolved by name at run time rather than
                        // being Context.class as in the earlier loaders.
                        parameterTypes[0] = Class.forName((String) firstTypeOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthResult = (Object[]) loader.getMethod(loaderMethodName, parameterTypes).invoke(null, loadArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Class holder = (Class) ClassResolver.lookup((char) (convertQuartSecToDecDegrees
                            > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                            10 - ExpandableListView.getPackedPositionChild(0L), MotionEvent.axisFromString("") + 107);
                    byte[] nameData = MEMBER_NAME_DATA;
                    // Stored before the timestamp at the end of this block, keeping the order used
                    // by the other checks.
                    holder.getField(decodeMemberName(secondNameSeed, (byte) nameData[29], (byte) nameData[10])).set(null, fifthResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    char kind = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    int tableOffset = 11 - Color.green(0);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    Class stampHolder = (Class) ClassResolver.lookup(kind, tableOffset,
                            (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 107);
                    byte[] stampNameData = MEMBER_NAME_DATA;
                    stampHolder.getField(decodeMemberName((byte) stampNameData[29], (byte) stampNameData[106], (byte) stampNameData[9])).set(null, stamp);
                }
                int fifthExpected = ((int[]) fifthResult[1])[0];
                int fifthActual = ((int[]) fifthResult[0])[0];
                if (fifthActual != fifthExpected) {
                    // On a mismatch, two static methods each receive the result array and their
                    // returns are collected before the failing step.
                    List list = new ArrayList<>();
                    Object first;
                    try {
                        Object[] readArgs = {fifthResult};
                        first = ((Class) ClassResolver.lookup((char) ((ViewConfiguration.getKeyRepeatTimeout()
                                >> 16) + 62908), (ViewConfiguration.getPressedStateDuration() >> 16) + 31,
                                1005 - ExpandableListView.getPackedPositionChild(0L))).getMethod("read", Object[].class)
                                .invoke(null, readArgs);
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
                        Object[] readArgs = {fifthResult};
                        float length = PointF.length(0.0F, 0.0F);
                        second = ((Class) ClassResolver.lookup((char) (62908
                                - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
                                30 - ExpandableListView.getPackedPositionChild(0L), TextUtils.indexOf("", "") + 1006))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, readArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(second);
                    // The index fifthActual * last % 2 - 1 is always -1 for the same parity reason
                    // as the division, so the read throws ArrayIndexOutOfBoundsException. A
                    // fifthActual of 0 fails one line earlier at values[-1], and a negative value
                    // throws NegativeArraySizeException here.
                    int[] values = new int[fifthActual];
                    int last = fifthActual - 1;
                    values[last] = 1;
                    Toast.makeText(null, values[fifthActual * last % 2 - 1], 1).show();
                }
            }
            // Reached only after every check has either passed or been skipped for lack of a
            // context.
            super.onCreate(bundle);
            if (bundle != null) {
                onRestoreState(bundle);
            }
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
            // check.
            throw sneakyThrow(th);
        }
    }

    /**
     * Calls the platform's dismissal handling first, then notifies the listener if one is set.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        DocumentPrintDialog.write listener2 = this.listener;
        if (listener2 != null) {
            listener2.onDismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // A null configuration is stored as null, and onRestoreState later replaces it with
        // defaults.
        bundle.putParcelable("BUNDLE_DIALOG_CONFIGURATION", this.configuration);
    }

    // Decrypts the chars in pairs with a 16-round TEA-style cipher.
    private static void decryptChars(int length, char[] data, Object[] out) {
        // Works on char pairs: data needs an even length, or data[index + 1] goes out of bounds on
        // the last element.
        CipherState state = new CipherState();
        char[] result = new char[data.length];
        state.index = 0;
        char[] block = new char[2];
        while (state.index < data.length) {
            block[0] = data[state.index];
            block[1] = data[state.index + 1];
            // The round constant starts at 58224 and drops by 40503 each round; it stays an int,
            // while each char update is narrowed back to 16 bits by the compound assignment.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                block[1] -= block[0] + sum
                        ^ (block[0] << 4) + (char) (int) (cipherKey0 ^ 0xccae661cf3bd8f08L)
                        ^ (block[0] >>> 5) + (char) (int) (cipherKey1 ^ 0xccae661cf3bd8f08L);
                block[0] -= block[1] + sum ^ (block[1] << 4) + (char) (int) (cipherKey2 ^ 0xccae661cf3bd8f08L)
                        ^ (block[1] >>> 5) + (char) (int) (cipherKey3 ^ 0xccae661cf3bd8f08L);
                sum -= 40503;
            }
            result[state.index] = block[0];
            result[state.index + 1] = block[1];
            state.index += 2;
        }
        // Only the first length chars become the string, so length must not exceed data.length, or
        // the String constructor throws.
        out[0] = new String(result, 0, length);
    }

    /**
     * Builds a string of 33 - lengthKey bytes: the first is 119 - base, and each next byte adds
     * the next table byte plus 2, reading from index offset + 4. For example, a base of 46 gives a
     * first value of 73.
     */
    private static String decodeMemberName(short base, int lengthKey, short offset) {
        int length = 33 - lengthKey;
        byte[] data = MEMBER_NAME_DATA;
        int index = offset + 4;
        int start = 119 - base;
        // A negative length throws NegativeArraySizeException, and a length of 0 fails on the
        // first store at index 0.
        byte[] result = new byte[length];
        int position = -1;
        int last = length - 1;
        int value;
        if (data == null) {
            position = -1;
            value = index++ + last + 2;
        } else {
            value = start;
        }
        while (true) {
            position++;
            // value keeps growing as an int; the byte cast keeps only its low 8 bits at each
            // store.
            result[position] = (byte) value;
            if (position == last) {
                // The deprecated String(byte[], hibyte) constructor with hibyte 0 maps each byte b
                // to the char (b & 0xff), so values cover 0 to 255 with no charset applied.
                return new String(result, 0);
            }
            byte step = data[index];
            index++;
            value = value + step + 2;
        }
    }

    /**
     * Length is 56 - lengthKey * 36 and the starting index is 22 - offsetKey * 19; the first byte
     * is base * 26 + 73, and each later one adds a table byte. With lengthKey 1 the result has 20
     * bytes.
     */
    private static String decodeReflectionName(byte lengthKey, byte offsetKey, short base) {
        int value = base * 26 + 73;
        int length = 56 - lengthKey * 36;
        byte[] data = REFLECTION_NAME_DATA;
        int index = 22 - offsetKey * 19;
        byte[] result = new byte[length];
        int position;
        if (data == null) {
            position = 0;
            value = index + value;
        } else {
            position = 0;
        }
        while (true) {
            // index moves forward before it is read, so with offsetKey 1 the start is 3 and the
            // first step comes from data[4].
            index++;
            result[position] = (byte) value;
            if (++position == length) {
                return new String(result, 0);
            }
            value = data[index] + value;
        }
    }

    /**
     * The first byte is base + 97; each later byte subtracts the next table byte and 4 from the
     * previous one, reading from index 41 - offsetKey. Length is 23 - lengthKey * 7, so a
     * lengthKey of 3 gives 2 bytes.
     */
    private static void decodeBytes(int offsetKey, short lengthKey, byte base, Object[] out) {
        int start = base + 97;
        int length = 23 - lengthKey * 7;
        int index = 41 - offsetKey;
        byte[] data = classNameData;
        byte[] result = new byte[length];
        int value = length - 1;
        decoded: {
            int step;
            int position;
            int end;
            if (data == null) {
                step = start;
                position = 0;
                end = value;
            } else {
                int first = 0;
                result[first] = (byte) start;
                position = first + 1;
                // With a length of 1 only the start byte is written and the loop is skipped.
                if (first == value) {
                    break decoded;
                }
                // The step is read before the loop, and index is advanced before each subtraction,
                // so step k comes from data[41 - offsetKey + k - 1]. With base 0 and a first step
                // of 1, the bytes are 97 then 92.
                step = data[index];
                end = value;
                value = start;
            }
            while (true) {
                index++;
                int current = position;
                value = value + -step - 4;
                result[current] = (byte) value;
                position = current + 1;
                if (current == end) {
                    break;
                }
                step = data[index];
            }
        }
        // Converted with the same hibyte-0 constructor as decodeMemberName, so each byte becomes
        // one char in the range 0 to 255.
        out[0] = new String(result, 0);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs and checked
        // exceptions pass through; the RuntimeException return type lets a caller write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}

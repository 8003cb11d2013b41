/*
 * Wraps either an Annotation or a FormElement and gives value equality and hashing over both
 * references. Before comparing, equals runs a check on static state. It reads a cached Object[]
 * and a timestamp from static fields of classes found through ClassResolver. When the timestamp is
 * -1 or too old, it rebuilds the state through reflective calls and stores both values back. It
 * then compares two ints inside that state. Class, method and field names for these reflective
 * steps come from three private decoders, which turn seeds plus the static byte arrays or the XOR
 * mask into strings. Any throwable from the check escapes unchecked through sneakyThrow.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.pspdfkit.internal.ik;

import o.Annotation;
import o.CharDecoder;
import o.ClassResolver;
import o.FormElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AnnotationOrFormElement {
    public static final byte[] payloadBytes = new byte[0];
    public static final int payloadFactor = 67;
    public static final int payloadOffset = 29;
    public static final byte[] payloadKey = new byte[0];
    public static final int payloadSalt = 68;
    private static byte[] payloadTable = new byte[0];
    /**
     * Read only in decodeXorString, XORed with a fixed constant, where the result scales each
     * character's step key.
     */
    private static long payloadMask = 2568121836069434826L;
    /**
     * Exactly one of formElement and annotation is non-null, chosen by whichever constructor ran;
     * equals and hashCode always consider both.
     */
    public final FormElement formElement;
    public final Annotation annotation;

    // Decodes a string from the given chars using the XOR mask.
    private static void decodeXorString(int offset, char[] data, Object[] out) {
        CharDecoder state = new CharDecoder();
        // The first four chars of the prepared buffer act as a repeating key for the rest and are
        // left out of the returned string.
        char[] chars = CharDecoder.prepare(payloadMask ^ 0x87b5afd3b40a1dd8L, data, offset);
        state.index = 4;
        while (state.index < chars.length) {
            state.step = state.index - 4;
            // Trace: at index 4 the step is 0, so the char is XORed with chars[0] only; at index 5
            // it is XORed with chars[1] and one multiple of the mask, and so on; the cast keeps
            // only the low 16 bits.
            chars[state.index] = (char) (int) (chars[state.index] ^ chars[state.index % 4]
                    ^ state.step * (payloadMask ^ 0x87b5afd3b40a1dd8L));
            state.index++;
        }
        out[0] = new String(chars, 4, chars.length - 4);
    }

    /**
     * Wrapping an Annotation leaves formElement null.
     */
    public AnnotationOrFormElement(Annotation annotation) {
        ik.a(annotation, "annotation");
        this.annotation = annotation;
        this.formElement = null;
    }

    /**
     * The state check below runs on every call, so equals can refresh static fields or throw; when
     * it does return, the result depends only on the two wrapped references.
     */
    @Override
    public final boolean equals(Object obj) {
        try {
            // Integrity check: the cached state is reloaded when its timestamp is missing or stale,
            // then its two markers must match.
            check: {
                Object[] state;
                cached: {
                    refresh: {
                        try {
                            // Lookup arguments come from platform calls whose results are fixed in
                            // practice; for example, uptimeMillis is positive after boot, so the
                            // third argument is 107 - 1 = 106.
                            char timeClassId = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                            int timeClassGroup = 11 - (android.os.Process.myPid() >> 22);
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Class timeHolder = (Class) ClassResolver.lookup(timeClassId, timeClassGroup,
                                    107 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                            byte timeSeed = (byte) -payloadKey[17];
                            long timestamp = timeHolder.getField(decodeKeyString(timeSeed, (byte) timeSeed, (byte) payloadKey[17])).getLong(null);
                            // A stored timestamp of -1 means no state has been saved yet, so the
                            // rebuild path runs.
                            if (timestamp == -1L) {
                                break refresh;
                            }
                            int clockClassOffset = TextUtils.indexOf("", "", 0, 0);
                            char[] clockClassData = {};
                            Object[] clockClassName = new Object[1];
                            decodeXorString(clockClassOffset, clockClassData, clockClassName);
                            Class<?> clockClass = Class.forName((String) clockClassName[0]);
                            int clockMethodOffset = KeyEvent.getMaxKeyCode() >> 16;
                            char[] clockMethodData = {};
                            Object[] clockMethodName = new Object[1];
                            decodeXorString(clockMethodOffset, clockMethodData, clockMethodName);
                            // The state is stale when the clock has moved more than 1957 past the
                            // stamp; stamp 1000 and clock 3000 give 2957 < 3000, so it rebuilds.
                            if (timestamp + 1957L < ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            // Any reflection failure here becomes a bare RuntimeException with no
                            // message or cause.
                            throw new RuntimeException();
                        }
                        // The stamp is fresh, so the Object[] already held in the static state
                        // field is reused and control jumps straight to the comparison.
                        Class cachedHolder = (Class) ClassResolver.lookup((char) TextUtils.indexOf("", "", 0),
                                10 - ImageFormat.getBitsPerPixel(0), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 106);
                        byte[] cachedKey = payloadKey;
                        byte cachedSeed = (byte) (cachedKey[17] + 1);
                        state = (Object[]) cachedHolder.getField(decodeKeyString(cachedSeed, (byte) cachedSeed, (byte) cachedKey[9])).get(null);
                        break cached;
                    }
                    // The rebuild path starts by getting a Context from a reflectively called
                    // static no-argument method, narrowed to its application context.
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int contextClassOffset = 1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                    char[] contextClassData = {};
                    Object[] contextClassName = new Object[1];
                    decodeXorString(contextClassOffset, contextClassData, contextClassName);
                    Class<?> contextHolder = Class.forName((String) contextClassName[0]);
                    long elapsedCpuTime2 = android.os.Process.getElapsedCpuTime();
                    int contextMethodOffset = 1 - (elapsedCpuTime2 < 0L ? -1 : elapsedCpuTime2 == 0L ? 0 : 1);
                    char[] contextMethodData = {};
                    Object[] contextMethodName = new Object[1];
                    decodeXorString(contextMethodOffset, contextMethodData, contextMethodName);
                    Context context = (Context) contextHolder.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        // Without a Context the whole check is skipped and equals goes to the
                        // reference comparison, leaving the stored state and stamp untouched.
                        break check;
                    }
                    int seed;
                    try {
                        // The seed comes from a static method that receives this wrapper as its
                        // only argument.
                        Object[] seedArgs = {this};
                        byte seedClassValue = (byte) payloadTable[32];
                        byte seedClassLength = (byte) payloadTable[25];
                        Object[] seedClassName = new Object[1];
                        decodeTableString(seedClassValue, seedClassLength, (byte) (seedClassLength | 0x24), seedClassName);
                        Class<?> seedClass = Class.forName((String) seedClassName[0]);
                        byte seedMethodValue = (byte) (payloadTable[32] - 1);
                        byte seedMethodLength = (byte) payloadTable[25];
                        Object[] seedMethodName = new Object[1];
                        decodeTableString(seedMethodValue, seedMethodLength, (byte) (seedMethodLength | 0x15), seedMethodName);
                        seed = (Integer) seedClass.getMethod((String) seedMethodName[0], Object.class).invoke(null, seedArgs);
                    } catch (Throwable e) {
                        // A reflective invoke wraps the target's exception; rethrowing the cause
                        // lets the original exception propagate instead of the wrapper.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The builder is called with the context, the seed and the int 4; its
                        // first parameter type is itself resolved from a decoded class name.
                        Object[] stateArgs = new Object[3];
                        stateArgs[2] = 4;
                        stateArgs[1] = seed;
                        stateArgs[0] = context;
                        byte stateClassLength = (byte) (payloadBytes[6] - 1);
                        byte stateClassIndex = (byte) stateClassLength;
                        Class<?> stateClass = Class.forName(decodeBytesString(stateClassLength, stateClassIndex, (byte) stateClassIndex));
                        byte stateMethodLength = (byte) payloadBytes[6];
                        byte stateMethodIndex = (byte) stateMethodLength;
                        String stateMethodName = decodeBytesString(stateMethodLength, stateMethodIndex, (byte) stateMethodIndex);
                        Class[] parameterTypes = new Class[3];
                        byte paramValue = (byte) payloadTable[25];
                        byte paramLength = (byte) payloadTable[7];
                        byte paramIndex = (byte) payloadTable[9];
                        Object[] paramClassName = new Object[1];
                        decodeTableString(paramValue, paramLength, paramIndex, paramClassName);
                        parameterTypes[0] = Class.forName((String) paramClassName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        state = (Object[]) stateClass.getMethod(stateMethodName, parameterTypes).invoke(null, stateArgs);
                    } catch (Throwable e) {
                        // Same unwrapping as for the seed call.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The new state is stored first and the current clock value second, so a later
                    // call within 1957 takes the cached path.
                    char storeClassId = (char) (-1 - ImageFormat.getBitsPerPixel(0));
                    int storeClassGroup = 11 - KeyEvent.keyCodeFromString("");
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Class storeHolder = (Class) ClassResolver.lookup(storeClassId, storeClassGroup,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 105);
                    byte[] storeKey = payloadKey;
                    byte storeSeed = (byte) (storeKey[17] + 1);
                    storeHolder.getField(decodeKeyString(storeSeed, (byte) storeSeed, (byte) storeKey[9])).set(null, state);
                    long now;
                    try {
                        float maxVolume = AudioTrack.getMaxVolume();
                        int nowClassOffset = 1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                        char[] nowClassData = {};
                        Object[] nowClassName = new Object[1];
                        decodeXorString(nowClassOffset, nowClassData, nowClassName);
                        Class<?> nowClass = Class.forName((String) nowClassName[0]);
                        int nowMethodOffset = View.MeasureSpec.getMode(0);
                        char[] nowMethodData = {};
                        Object[] nowMethodName = new Object[1];
                        decodeXorString(nowMethodOffset, nowMethodData, nowMethodName);
                        now = ((Long) nowClass.getDeclaredMethod((String) nowMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Boxed because Field.set takes an Object.
                    Long boxedNow = now;
                    char stampClassId = (char) (48 - AndroidCharacter.getMirror('0'));
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class stampHolder = (Class) ClassResolver.lookup(stampClassId,
                            (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 10,
                            106 - Color.red(0));
                    byte[] stampKey = payloadKey;
                    byte stampSeed = (byte) -stampKey[17];
                    stampHolder.getField(decodeKeyString(stampSeed, (byte) stampSeed, (byte) stampKey[17])).set(null, boxedNow);
                }
                // state[0] and state[1] are int arrays; the check passes when their first elements
                // are equal.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                if (actual != expected) {
                    // On a mismatch, two reflected helpers each receive the state and their
                    // results are collected into a local list.
                    List list = new ArrayList<>();
                    Object first;
                    try {
                        Object[] firstArgs = {state};
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        char firstClassId = (char) (62907
                                - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                        int firstClassGroup = Color.green(0) + 31;
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        first = ((Class) ClassResolver.lookup(firstClassId, firstClassGroup,
                                1006 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)))
                                .getMethod("read", Object[].class).invoke(null, firstArgs);
                    } catch (Throwable e) {
                        // Same unwrapping as for the seed call.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(first);
                    Object second;
                    try {
                        Object[] secondArgs = {state};
                        second = ((Class) ClassResolver.lookup((char) ((ViewConfiguration.getScrollDefaultDelay()
                                >> 16) + 62908), MotionEvent.axisFromString("") + 32,
                                1006 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, secondArgs);
                    } catch (Throwable e) {
                        // Same unwrapping as for the seed call.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(second);
                    // (actual - 1) * actual is a product of consecutive integers, so it is even
                    // even after overflow, and the divisor is 0; actual 5 gives 4 * 5 % 2 = 0. The
                    // division throws ArithmeticException before makeText runs, and the outer
                    // catch rethrows it.
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                }
            }
            // Identical references are equal at once, any other type is unequal, and otherwise
            // both wrapped references are compared with null-safe Objects.equals.
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AnnotationOrFormElement)) {
                return false;
            }
            AnnotationOrFormElement other = (AnnotationOrFormElement) obj;
            return Objects.equals(this.annotation, other.annotation) && Objects.equals(this.formElement, other.formElement);
        } catch (Throwable thrown) {
            // This lets checked throwables from the reflective calls escape without a throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Hashes the same two fields that equals compares, so equal wrappers hash alike; the null
     * field adds 0 through Objects.hash.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(this.annotation, this.formElement);
    }

    /**
     * Wrapping a FormElement leaves annotation null, mirroring the Annotation constructor.
     */
    public AnnotationOrFormElement(FormElement formElement) {
        ik.a(formElement, "formElement");
        this.formElement = formElement;
        this.annotation = null;
    }

    /**
     * T is inferred as RuntimeException at the call site and the erased cast does no check, so the
     * original throwable is rethrown unchanged; the return type exists only so callers can write
     * throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    // Decodes a string whose bytes are built from running sums over payloadTable.
    private static void decodeTableString(byte valueSeed, short lengthSeed, short indexSeed, Object[] out) {
        // Trace: byte 0 is valueSeed + 97, and each later byte adds table[index] - 4, with the
        // first read at indexSeed + 5; lengthSeed 0 gives 16 bytes and lengthSeed 1 gives 23.
        int index = indexSeed + 4;
        int length = lengthSeed * 7 + 16;
        int value = valueSeed + 97;
        byte[] table = payloadTable;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int pos = 0;
        if (table == null) {
            value = value + index - 4;
        }
        while (true) {
            index++;
            bytes[pos] = (byte) value;
            int next = pos + 1;
            if (pos == last) {
                // new String(bytes, 0) turns each byte into the char with high byte 0, which is
                // the unsigned byte value.
                out[0] = new String(bytes, 0);
                return;
            }
            value = value + table[index] - 4;
            pos = next;
        }
    }

    // Decodes a string whose bytes are built from running sums over payloadKey.
    private static String decodeKeyString(short lengthSeed, int valueSeed, byte indexSeed) {
        // The length is 28 - 24 * lengthSeed, so seed 1 gives 4 bytes and seed 0 gives 28; byte 0
        // is 32 * valueSeed + 82, and each later byte adds key[index], with the first read at
        // indexSeed + 5.
        int index = indexSeed + 4;
        int value = valueSeed * 32 + 82;
        byte[] key = payloadKey;
        int length = 28 - lengthSeed * 24;
        byte[] bytes = new byte[length];
        int pos = -1;
        int last = length - 1;
        if (key == null) {
            pos = -1;
            value = last + index;
        }
        while (true) {
            pos++;
            // Only the low 8 bits of the running int are stored, so the sum may exceed a byte
            // without affecting later bytes beyond wraparound.
            bytes[pos] = (byte) value;
            if (pos == last) {
                return new String(bytes, 0);
            }
            index++;
            value = key[index] + value;
        }
    }

    // Decodes a string whose bytes are built from running differences over payloadBytes.
    private static String decodeBytesString(byte lengthSeed, int indexSeed, short valueSeed) {
        byte[] source = payloadBytes;
        // The length is 56 - 36 * lengthSeed, so seed 1 gives 20 bytes; byte 0 is 99 - 26 *
        // valueSeed, and each later byte subtracts source[index], with the first read at 23 - 19 *
        // indexSeed.
        int index = 22 - indexSeed * 19;
        int value = 99 - valueSeed * 26;
        int length = 56 - lengthSeed * 36;
        byte[] bytes = new byte[length];
        int pos = 0;
        if (source == null) {
            value = -index + value;
        }
        while (true) {
            int next = pos + 1;
            index++;
            bytes[pos] = (byte) value;
            if (next == length) {
                return new String(bytes, 0);
            }
            byte delta = source[index];
            pos = next;
            value = -delta + value;
        }
    }
}

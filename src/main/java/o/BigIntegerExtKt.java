/*
 * A click listener for the public-login fragment that runs a reflective check before it passes the
 * click to ActivationPublicLoginFragment.onPublicLoginClick. Class, field and method names are
 * built at run time from static tables by three decoder helpers, and classes are looked up through
 * ClassResolver.resolve. A static array field and a static timestamp field act as a cache: a fresh
 * timestamp lets the listener reuse the stored array, and otherwise it fetches a Context, calls a
 * check method and a reader method, and stores the new array and time. The first ints of two array
 * elements are then compared, and only equal values let the click through without throwing.
 */
package o;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.prirero.android.activation.publiclogin.ActivationPublicLoginFragment;

import java.util.ArrayList;
import java.util.List;

public final class BigIntegerExtKt implements View.OnClickListener {
    public static final int keyMask = 233;
    public static final int keyOffset = 172;
    public static final int seedValue = 145;
    public static final byte[] dataBytes = new byte[]{};
    public static final byte[] keyBytes = new byte[]{};
    /**
     * Never used directly as a key; decodeText XORs it with a constant to get the key it uses.
     */
    private static long seed = -705714682116155881L;
    private static byte[] encodedBytes = new byte[]{};
    /**
     * The fragment that receives the forwarded click once the check passes.
     */
    private ActivationPublicLoginFragment fragment;

    public BigIntegerExtKt(ActivationPublicLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Decodes {@code data} with the static seed and stores the resulting string in {@code result[0]}.
     */
    private static void decodeText(int length, char[] data, Object[] result) {
        // The decoder object is used only for its index and offset fields, which serve as loop
        // counters below.
        CharDecoder rng = new CharDecoder();
        long caesarKey = seed ^ 0x87b5afd3b40a1dd8L;
        char[] c = CharDecoder.decode(caesarKey, data, length);
        // The first four characters only serve as the mask
        rng.index = 4;

        for (; rng.index < c.length; ++rng.index) {
            rng.offset = rng.index - 4;
            // Each character after the first four is XORed with one of those four, chosen
            // cyclically, and with the low 16 bits of offset times the key. For index 5 that is
            // c[1] and (char)(1 * caesarKey).
            c[rng.index] = (char) (c[rng.index] ^ c[rng.index % 4] ^ (int) (rng.offset * caesarKey));
        }

        // The first four mask characters are dropped, so the decoded array must hold at least four
        // characters or this constructor throws.
        result[0] = new String(c, 4, c.length - 4);
    }

    /**
     * Builds a string whose characters are the running sums over {@link #keyBytes}.
     */
    private static String decodeStringFromTable(short key, int length, int position) {
        // Each output byte is the running sum of the start value and the table entries read so
        // far, truncated to 8 bits.
        final byte[] k = keyBytes;
        // Index into the table to start with
        int i = 7 - position * 3;
        // Current character value
        int v = key * 32 + 82;
        // Length of resulting string
        final int l = 4 + length * 24;
        // For example, length 1 gives 4 + 24 = 28 bytes, and position 2 makes the first table read
        // happen at index 7 - 6 = 1.
        byte[] result = new byte[l];
        int index = 0;
        if (k == null) {
            i++;
            v += l;
        }
        for (; ; i++) {
            result[index++] = (byte) v;

            if (index == l)
                break;

            // Add next table value
            v += k[i];
        }
        // The hibyte constructor with 0 turns each byte into a char from 0 to 255, never a
        // negative char.
        return new String(result, 0);
    }

    /**
     * Builds a string whose characters are derived from {@link #dataBytes}.
     *
     * @param start The start index into the table.
     * @param step  Selects the first character value.
     * @param skip  Selects the length of the string.
     * @return The decoded string.
     */
    private static String decodeStringFromData(byte start, short step, byte skip) {
        // For example, start 1 makes the first table index 60 - 56 = 4.
        int i = 60 - start * 56;
        final byte[] k = dataBytes;
        int v = skip * 26 + 31;
        // The result length comes from skip alone, so skip 0 gives 31 characters.
        final int l = v;
        byte[] result = new byte[l];
        int index = 0;
        int t;
        if (k == null) {
            // Without a table the first step uses the start index and the length
            t = i;
        } else {
            // The first character is fixed by step alone, for example 99 for step 0.
            v = 99 - step * 34;
            result[index++] = (byte) v;
            if (index == l) {
                return new String(result, 0);
            }
            t = k[i];
        }
        while (true) {
            i++;
            // Each table value moves the character value down, offset by 3
            v += -t + 3;
            result[index++] = (byte) v;
            if (index == l) {
                break;
            }
            t = k[i];
        }

        return new String(result, 0);
    }

    /**
     * Builds a string from {@link #encodedBytes} and stores it in {@code result[0]}.
     */
    private static void decodeNameInto(int start, int size, short base, Object[] result) {
        byte[] k = encodedBytes;
        // The first character is base + 97, and each later one adds the next table entry minus 4.
        int v = base + 97;
        int o = 40 - start;
        // For example, size 2 gives 23 - 14 = 9 characters, and start 0 makes the first table read
        // happen at index 41, because o is incremented before each read.
        int l = 23 - size * 7;
        byte[] c = new byte[l];
        int i = 0;
        if (k == null) {
            v += o - 4;
        }
        for (; ; i++) {
            c[i] = (byte) v;
            if (i == l - 1) {
                break;
            }
            o++;
            byte t = k[o];
            v += t - 4;
        }

        result[0] = new String(c, 0);
    }

    @Override
    public final void onClick(View v) {
        try {
            Object[] strings;
            lookup: {
                refresh: {
                    // A stored value of -1, or one more than 1876 behind the current reading, forces a refresh
                    try {
                        double latitude = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        double longitude = CdmaCellLocation.convertQuartSecToDecDegrees(0);

                        // The platform calls in these arguments only supply small integers through
                        // sign tests and shifts. ClassResolver.resolve turns them into the class
                        // that holds the stored timestamp.
                        Class<?> classS = (Class<?>) ClassResolver.resolve((char) (latitude > 0 ? 1 : (latitude == 0 ? 0 : -1)),
                                11 - (longitude > 0 ? 1 : (longitude == 0 ? 0 : -1)),
                                (106 - (KeyEvent.getMaxKeyCode() >> 16)));
                        byte fieldKey = (byte) -keyBytes[17];
                        // This field name is decoded with the same arguments as the one written at
                        // the end of the refresh path, so this read sees the last stored time.
                        final long currentTimestamp = classS.getField(decodeStringFromTable(fieldKey, (byte) (fieldKey - 1), (byte) -keyBytes[17])).getLong(null);
                        if (currentTimestamp == -1L) {
                            break refresh;
                        }
                        int classKey = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1;
                        char[] classChars = {};
                        Object[] className = new Object[1];
                        decodeText(classKey, classChars, className);
                        Class<?> timeSourceClass = Class.forName((String) className[0]);
                        int methodKey = TextUtils.getCapsMode("", 0, 0) + 1;
                        char[] methodChars = {};
                        Object[] methodName = new Object[1];
                        decodeText(methodKey, methodChars, methodName);
                        // The current time comes from a no-argument static method whose class and
                        // method names are decoded just above. For example, a stored 10000 against
                        // a current 11877 gives 11876 < 11877, so the refresh runs, while a
                        // current 11876 keeps the cached array.
                        if (currentTimestamp + 1876L < ((Long) timeSourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any failure while reading the time turns into a RuntimeException with no
                        // cause.
                        throw new RuntimeException();
                    }
                    char t1 = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                    int t2 = (11 - (ViewConfiguration.getScrollBarSize() >> 8));
                    float t3f = PointF.length(0, 0);
                    int t3 = (int) (t3f > 0 ? 1 : (t3f == 0 ? 0 : -1));
                    Class<?> classA = (Class<?>) ClassResolver.resolve(t1, t2, 106 - t3);

                    byte[] table = keyBytes;
                    byte cachedKey = (byte) (table[17] + 1);
                    byte cachedLength = (byte) -table[17];
                    // Cached path: the stored array is read from a static field and the refresh
                    // code is skipped.
                    strings = (Object[]) classA.getField(decodeStringFromTable(cachedKey, cachedLength, (byte) (cachedLength - 1))).get(null);
                    break lookup;
                }
                // Refresh path, reached when the stored time is unset or too old.
                int t4f = 1 + View.MeasureSpec.makeMeasureSpec(0, 0);
                char[] t5 = {};

                Object[] t6 = new Object[1];
                decodeText(t4f, t5, t6);
                Class<?> contextSourceClass = Class.forName((String) t6[0]);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int t7f = (zoomControlsTimeout < 0 ? -1 : (zoomControlsTimeout == 0 ? 0 : 1));
                char[] t8 = {};

                Object[] t9 = new Object[1];
                decodeText(t7f, t8, t9);
                // The Context comes from a decoded no-argument static method and is narrowed to
                // the application context when present.
                Context context = (Context) contextSourceClass.getMethod((String) t9[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    // Without a Context the click is forwarded at once, and neither the check nor
                    // the cache update runs.
                    ActivationPublicLoginFragment.onPublicLoginClick(fragment, v);
                    return;
                }
                int checkValue;
                try {
                    Object[] callArgs = {this};
                    byte classStart = (byte) encodedBytes[25];
                    byte classSize = (byte) encodedBytes[7];
                    byte classBase = (byte) encodedBytes[32];
                    Object[] checkClassName = new Object[1];
                    decodeNameInto(classStart, classSize, classBase, checkClassName);
                    Class<?> checkClass = Class.forName((String) checkClassName[0]);
                    byte methodStart = (byte) encodedBytes[31];
                    byte methodSize = (byte) encodedBytes[7];
                    byte methodBase = (byte) (encodedBytes[32] - 1);
                    Object[] checkMethodName = new Object[1];
                    decodeNameInto(methodStart, methodSize, methodBase, checkMethodName);
                    // The check method takes a single Object, which receives this listener, and
                    // its Integer result becomes the second argument of the reader call.
                    checkValue = (Integer) checkClass.getMethod((String) checkMethodName[0], Object.class).invoke(null, callArgs);
                } catch (Throwable e) {
                    // Reflective calls wrap the callee's exception, so the cause is rethrown when
                    // there is one and the callee's own exception reaches the caller.
                    Throwable c = e.getCause();
                    if (c != null) {
                        throw c;
                    }

                    throw e;
                }
                try {
                    Object[] callArgs = new Object[3];
                    // The reader is called with the Context, the check value and the constant 4,
                    // in that parameter order.
                    callArgs[2] = 4;
                    callArgs[1] = checkValue;
                    callArgs[0] = context;
                    Class<?> readerClass = Class.forName(decodeStringFromData((byte) dataBytes[84], (byte) dataBytes[48], (byte) dataBytes[84]));
                    String readerMethod = decodeStringFromData((byte) dataBytes[48], (byte) dataBytes[84], (byte) dataBytes[48]);
                    Class<?>[] paramTypes = new Class<?>[3];
                    byte typeStart = (byte) encodedBytes[25];
                    Object[] paramTypeName = new Object[1];
                    decodeNameInto(37, typeStart, (byte) typeStart, paramTypeName);
                    // The first parameter type is looked up from a decoded class name, and the
                    // other two are int.
                    paramTypes[0] = Class.forName((String) paramTypeName[0]);
                    paramTypes[1] = int.class;
                    paramTypes[2] = int.class;
                    strings = (Object[]) readerClass.getMethod(readerMethod, paramTypes).invoke(null, callArgs);
                } catch (Throwable e) {
                    Throwable c = e.getCause();
                    if (c != null) {
                        throw c;
                    }

                    throw e;
                }
                Class<?> classC = (Class<?>) ClassResolver.resolve((char) (-1 - TextUtils.indexOf("", '0')),
                        (ViewConfiguration.getLongPressTimeout() >> 16) + 11,
                        105 - (byte) KeyEvent.getModifierMetaStateMask());
                byte[] table = keyBytes;
                byte storeKey = (byte) (table[17] + 1);
                byte storeLength = (byte) -table[17];
                // Stores the new array under the same decoded field name that the cached path
                // reads.
                classC.getField(decodeStringFromTable(storeKey, storeLength, (byte) (storeLength - 1))).set(null, strings);
                long timestamp;
                try {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int classKey = uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1);
                    char[] classChars = {};
                    Object[] className = new Object[1];
                    decodeText(classKey, classChars, className);
                    Class<?> timeSourceClass = Class.forName((String) className[0]);
                    int methodKey = TextUtils.getCapsMode("", 0, 0) + 1;
                    char[] methodChars = {};
                    Object[] methodName = new Object[1];
                    decodeText(methodKey, methodChars, methodName);
                    timestamp = ((Long) timeSourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Field.set needs an Object, so the time is boxed before it is stored.
                Long boxedTimestamp = timestamp;

                char t10 = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                long t11l = ViewConfiguration.getGlobalActionKeyTimeout();
                int t11 = (12 - (t11l < 0 ? -1 : (t11l == 0 ? 0 : 1)));
                long t12 = android.os.Process.getThreadPriority(0) + 20;
                int t12i = (int)(t12);
                int t12f = (106 - (t12i >> 6));
                Class<?> classB = (Class<?>) ClassResolver.resolve(t10, t11, t12f);
                byte[] timestampTable = keyBytes;
                byte timestampKey = (byte) -timestampTable[17];
                // Writes the time under the same decoded name that the freshness test reads, which
                // makes the next click within the window take the cached path.
                classB.getField(decodeStringFromTable(timestampKey, (byte) (timestampKey - 1), (byte) -timestampTable[17])).set(null, boxedTimestamp);
            }

            // Elements 0 and 1 of the array must be int arrays; only their first values are
            // compared.
            int upper = ((int[]) strings[1])[0];
            int lower = ((int[]) strings[0])[0];
            if (lower != upper) {
                List<Object> apis = new ArrayList<>();
                Object device;
                try {
                    Class<?> cl = (Class<?>) ClassResolver.resolve(((char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 62908)),
                            (32 + ImageFormat.getBitsPerPixel(0)),
                            1006 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                    // Wrapping the array in a one-element argument array makes invoke pass it as
                    // the single Object[] parameter instead of spreading its elements as separate
                    // arguments.
                    Object[] args = {
                            strings
                    };
                    device = (Object) cl.getMethod("read", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable c = e.getCause();
                    if (c != null) {
                        throw c;
                    }

                    throw e;
                }

                apis.add(device);
                Object flags;
                try {
                    Class<?> cl = (Class<?>) ClassResolver.resolve((char) (62909 + ImageFormat.getBitsPerPixel(0)),
                            (32 + TextUtils.indexOf("", '0', 0, 0)),
                            1006 + View.getDefaultSize(0, 0));
                    Object[] args = {
                            strings
                    };
                    flags = (Object) cl.getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable c = e.getCause();
                    if (c != null) {
                        throw c;
                    }

                    throw e;
                }

                apis.add(flags);
                // The divisor is always zero, so this throws
                Toast.makeText(null, lower / ((lower - 1) * lower % 2), Toast.LENGTH_SHORT).show();
            }

            // Reached when both first values match, when the check passed on the cached path, or
            // after a refresh that found them equal.
            ActivationPublicLoginFragment.onPublicLoginClick(fragment, v);
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves onClick unwrapped through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so any Throwable is rethrown as is without being
     * declared. The method never returns normally, and the RuntimeException return type only lets
     * callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

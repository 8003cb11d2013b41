/*
 * Notifies one player listener of a stored PlaybackInfo by calling ExoPlayerImpl's
 * updatePlaybackInfo lambda, but first runs a check through reflection. invoke reads a saved
 * timestamp. If that timestamp equals -1 or is more than 1938 behind a clock method's current
 * value, it refreshes: it gets an application Context, computes a checksum of this object and asks
 * another class for a counters array. It then writes the counters and a new timestamp back into
 * static fields. Otherwise it reads the cached counters. It then compares the first int of two
 * counter arrays and throws on a mismatch. The decode helpers turn the static byte and char tables
 * into the class, method and field names that the reflection uses.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.android.exoplayer2.util.ListenerSet;

import java.util.ArrayList;
import java.util.List;

import guard.ClassResolver;
import guard.StringDecoder;

public final class ExoPlayerImpl$$ExternalSyntheticLambda14 implements ListenerSet.Event {
    /**
     * Table of running differences read by decodeName; entries 14, 68 and 75 are also read in
     * invoke as decodeName's arguments.
     */
    public static final byte[] nameBytes = {};
    /**
     * invoke masks this with 0x3a to get a start offset: 223 & 0x3a is 26.
     */
    public static final int nameMask;
    /**
     * Table of differences read by decodeFieldName; invoke uses entry 17 to select the counters
     * field and entry 17 minus one to select the timestamp field.
     */
    public static final byte[] fieldNameBytes;
    public static final int fieldNameSeed;
    /**
     * Table of differences read by decodeClassName; entries 7, 9, 25 and 32 also serve as its
     * arguments.
     */
    private static byte[] classNameBytes;
    public static final int classNameSeed;
    /**
     * Never used directly; each use first XORs it with the same fixed mask.
     */
    private static long decodeKey;
    /**
     * The only instance state; it is handed unchanged to the updatePlaybackInfo lambda.
     */
    public final PlaybackInfo playbackInfo;

    static {
        nameMask = 223;
        fieldNameBytes = new byte[]{};
        fieldNameSeed = 102;
        classNameBytes = new byte[]{};
        classNameSeed = 185;
        decodeKey = -7547279136517639330L;
    }

    // Decodes an encoded char sequence; the first four chars act as the key and are dropped from the result.
    private static void decodeChars(int offset, char[] encoded, Object[] out) {
        StringDecoder state = new StringDecoder();
        // The key and the offset both shape the raw chars; the first four of those chars act as
        // per-position keys for the rest.
        char[] chars = StringDecoder.decode(decodeKey ^ 0x87b5afd3b40a1dd8L, encoded, offset);
        state.index = 4;
        while (state.index < chars.length) {
            state.position = state.index - 4;
            // Each payload char is XORed with one of the four key chars, cycling by index % 4, and
            // with its zero-based position times the key; for example, index 5 uses chars[1] and
            // position 1.
            chars[state.index] = (char) (int) (chars[state.index] ^ chars[state.index % 4]
                    ^ state.position * (decodeKey ^ 0x87b5afd3b40a1dd8L));
            state.index++;
        }
        out[0] = new String(chars, 4, chars.length - 4);
    }

    // Builds a field name from the running differences stored in fieldNameBytes.
    private static String decodeFieldName(byte seed, short length, short start) {
        // Start offset scaled by three past a four-byte lead; for example, start 2 reads from
        // table index 10.
        int index = start * 3 + 4;
        byte[] table = fieldNameBytes;
        // Output length grows in steps of 24; for example, length 1 gives 28 bytes.
        int size = length * 24 + 4;
        int initial = 114 - seed * 32;
        byte[] result = new byte[size];
        int pos;
        int value;
        if (table == null) {
            pos = 0;
            value = -size + index++;
        } else {
            pos = 0;
            value = initial;
        }
        while (true) {
            int next = pos + 1;
            // The current value is written before the end test, so exactly size bytes are produced
            // and table is read size - 1 times.
            result[pos] = (byte) value;
            if (next == size) {
                // The hibyte-0 String constructor maps each byte to a char with a zero high byte.
                return new String(result, 0);
            }
            byte delta = table[index];
            index++;
            pos = next;
            // Each following byte is the previous value minus the next difference.
            value = -delta + value;
        }
    }

    // Builds a class or method name from the running differences stored in nameBytes.
    private static String decodeName(short length, short start, short seed) {
        byte[] table = nameBytes;
        // First byte comes from the seed; for example, seed 1 gives 82.
        int value = 99 - seed * 17;
        int index = start + 4;
        // Output is 28 bytes plus 42 per length unit.
        int size = length * 42 + 28;
        byte[] result = new byte[size];
        // Starting at -1 lets the pre-increment write index 0 first.
        int pos = -1;
        int last = size - 1;
        if (table == null) {
            value = index + -value;
        }
        while (true) {
            pos++;
            result[pos] = (byte) value;
            // index moves before the difference is read, so the first difference used is
            // table[start + 5].
            index++;
            if (pos == last) {
                return new String(result, 0);
            }
            value += -table[index];
        }
    }

    public ExoPlayerImpl$$ExternalSyntheticLambda14(PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }

    // Builds a class or method name from the running differences stored in classNameBytes.
    private static void decodeClassName(byte length, short seed, short start, Object[] out) {
        byte[] table = classNameBytes;
        // Length 1 gives 16 bytes; a length of 4 or more gives a negative size, and the allocation
        // throws NegativeArraySizeException.
        int size = 23 - length * 7;
        int value = 106 - seed;
        int index = start + 4;
        byte[] result = new byte[size];
        int pos;
        if (table == null) {
            value = index - value - 4;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            // Incremented before the read, so the first difference used is table[start + 5].
            index++;
            int next = pos + 1;
            result[pos] = (byte) value;
            if (next == size) {
                out[0] = new String(result, 0);
                return;
            }
            // Every step subtracts the table difference and an extra 4.
            value = value - table[index] - 4;
            pos = next;
        }
    }

    @Override
    public final void invoke(Object listener) {
        // Every throwable from the check or the listener call reaches the final catch and is
        // rethrown unchecked.
        try {
            Object[] counters;
            resolved: {
                refresh: {
                    try {
                        // The arguments come from platform calls; Color.alpha(0) is 0, so the last
                        // two are 11 and 106, the same class that the later resolve calls build in
                        // other ways.
                        Class holder = (Class) ClassResolver.resolve((char) (ViewConfiguration.getTouchSlop()
                                >> 8), Color.alpha(0) + 11, Color.alpha(0) + 106);
                        // One below fieldNameBytes[17], used as seed, length and start at once;
                        // this selects the timestamp field.
                        byte seed = (byte) (fieldNameBytes[17] - 1);
                        byte length = (byte) seed;
                        long lastCheck = holder.getField(decodeFieldName(seed, length, (byte) length)).getLong(null);
                        // A stored -1 forces a refresh regardless of the clock.
                        if (lastCheck == -1L) {
                            break refresh;
                        }
                        int offset = TextUtils.indexOf("", "", 0);
                        char[] encodedClass = {};
                        Object[] className = new Object[1];
                        decodeChars(offset, encodedClass, className);
                        Class<?> clockClass = Class.forName((String) className[0]);
                        float maxVolume = AudioTrack.getMaxVolume();
                        // 1 minus the sign of the maximum volume, so 0 whenever that maximum is
                        // positive.
                        int methodOffset = 1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                        char[] encodedMethod = {};
                        Object[] methodName = new Object[1];
                        decodeChars(methodOffset, encodedMethod, methodName);
                        // Refresh once more than 1938 has passed: with lastCheck 1000, a clock of
                        // 3000 refreshes (2938 < 3000), while 2900 keeps the cache.
                        if (lastCheck + 1938L < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflection failure here becomes a bare RuntimeException with no
                        // cause attached.
                        throw new RuntimeException();
                    }
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class holder = (Class) ClassResolver.resolve((char) ((globalActionKeyTimeout < 0L
                            ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1),
                            (ViewConfiguration.getScrollBarSize() >> 8) + 11, 106 - (KeyEvent.getMaxKeyCode() >> 16));
                    byte seed = (byte) fieldNameBytes[17];
                    byte length = (byte) seed;
                    // Cache path: counters come from the field selected by fieldNameBytes[17], and
                    // the break skips the whole refresh block.
                    counters = (Object[]) holder.getField(decodeFieldName(seed, length, (byte) length)).get(null);
                    break resolved;
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // The sign of the uptime minus one, so 0 for any positive elapsedRealtime.
                int appClassOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1;
                char[] encodedAppClass = {};
                Object[] appClassName = new Object[1];
                decodeChars(appClassOffset, encodedAppClass, appClassName);
                Class<?> appClass = Class.forName((String) appClassName[0]);
                int appMethodOffset = ViewConfiguration.getLongPressTimeout() >> 16;
                char[] encodedAppMethod = {};
                Object[] appMethodName = new Object[1];
                decodeChars(appMethodOffset, encodedAppMethod, appMethodName);
                // A static no-argument method expected to return a Context; a null result is
                // carried through rather than dereferenced.
                Context context = (Context) appClass.getMethod((String) appMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context the listener is notified at once, and neither counters nor
                // timestamp are updated.
                if (context == null) {
                    ExoPlayerImpl._lambda$updatePlaybackInfo$20(playbackInfo, (Player.Listener) listener);
                    return;
                }
                int checksum;
                try {
                    Object[] args = {this};
                    byte seed = (byte) classNameBytes[9];
                    byte length = (byte) classNameBytes[25];
                    Object[] helperName = new Object[1];
                    decodeClassName(seed, length, (byte) (length | 0x24), helperName);
                    Class<?> helperClass = Class.forName((String) helperName[0]);
                    byte methodSeed = (byte) classNameBytes[9];
                    byte methodLength = (byte) methodSeed;
                    Object[] helperMethod = new Object[1];
                    decodeClassName(methodSeed, methodLength, (byte) (methodLength | 0x14), helperMethod);
                    // Checksum of this instance from a helper taking one Object.
                    checksum = (Integer) helperClass.getMethod((String) helperMethod[0], Object.class).invoke(null, args);
                } catch (Throwable e) {
                    // Unwraps InvocationTargetException so the helper's own exception propagates,
                    // not the reflective wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = new Object[3];
                    // Argument order must match parameterTypes below: the decoded context class,
                    // int, int.
                    args[2] = 4;
                    args[1] = checksum;
                    args[0] = context;
                    // nameMask & 0x3a supplies the start offset 26.
                    Class<?> counterClass = Class.forName(decodeName((byte) nameBytes[14], (byte) (nameMask & 0x3a), (byte) nameBytes[75]));
                    String methodName = decodeName((byte) nameBytes[75], (byte) nameBytes[68], (byte) nameBytes[14]);
                    Class[] parameterTypes = new Class[3];
                    byte seed = (byte) classNameBytes[25];
                    byte length = (byte) -classNameBytes[32];
                    byte start = (byte) classNameBytes[7];
                    Object[] contextClassName = new Object[1];
                    decodeClassName(seed, length, start, contextClassName);
                    parameterTypes[0] = Class.forName((String) contextClassName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    // Static method returning the counters array that the comparison below reads.
                    counters = (Object[]) counterClass.getMethod(methodName, parameterTypes).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                char resolveKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class counterHolder = (Class) ClassResolver.resolve(resolveKey,
                        11 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                        106 - Color.green(0));
                byte seed = (byte) fieldNameBytes[17];
                byte length = (byte) seed;
                // Caches the counters for calls within the 1938 window.
                counterHolder.getField(decodeFieldName(seed, length, (byte) length)).set(null, counters);
                long now;
                try {
                    int clockClassOffset = ViewConfiguration.getLongPressTimeout() >> 16;
                    char[] encodedClock = {};
                    Object[] clockClassName = new Object[1];
                    decodeChars(clockClassOffset, encodedClock, clockClassName);
                    Class<?> clockClass = Class.forName((String) clockClassName[0]);
                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                    int clockMethodOffset = packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1;
                    char[] encodedClockMethod = {};
                    Object[] clockMethodName = new Object[1];
                    decodeChars(clockMethodOffset, encodedClockMethod, clockMethodName);
                    // Current value of the decoded clock method; it becomes the new timestamp.
                    now = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Boxed because Field.set takes an Object.
                Long checkTime = now;
                Class timeHolder = (Class) ClassResolver.resolve((char) (ViewConfiguration.getDoubleTapTimeout()
                        >> 16), 11 - (ViewConfiguration.getLongPressTimeout() >> 16), 106 - View.getDefaultSize(0, 0));
                byte timeSeed = (byte) (fieldNameBytes[17] - 1);
                byte timeLength = (byte) timeSeed;
                // Writes to the same field that is read at the start of invoke, restarting the
                // 1938 window.
                timeHolder.getField(decodeFieldName(timeSeed, timeLength, (byte) timeLength)).set(null, checkTime);
            }
            // counters[1][0] is the expected value and counters[0][0] the actual one; each entry
            // must be an int[] or the cast throws ClassCastException.
            int expected = ((int[]) counters[1])[0];
            int actual = ((int[]) counters[0])[0];
            if (actual != expected) {
                // Collects the results of two static calls, read and IconCompatParcelizer, each
                // given the counters array.
                List reports = new ArrayList<>();
                Object first;
                try {
                    Object[] args = {counters};
                    first = ((Class) ClassResolver.resolve((char) (62908
                            - View.getDefaultSize(0, 0)), 31 - View.MeasureSpec.getSize(0),
                            1005 - TextUtils.indexOf("", '0', 0))).getMethod("read", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reports.add(first);
                Object second;
                try {
                    Object[] args = {counters};
                    second = ((Class) ClassResolver.resolve((char) ((ViewConfiguration.getTapTimeout()
                            >> 16) + 62908), (ViewConfiguration.getPressedStateDuration() >> 16) + 31,
                            Color.green(0) + 1006)).getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reports.add(second);
                // The divisor is always zero, so a mismatch ends in an ArithmeticException.
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
            }
            // Reached only when the two counters match, whether they came from the cache or a
            // refresh.
            ExoPlayerImpl._lambda$updatePlaybackInfo$20(playbackInfo, (Player.Listener) listener);
        } catch (Throwable thrown) {
            // rethrow lets checked throwables leave invoke, which declares none.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes this cast a no-op at runtime, so the original throwable is thrown as
        // is; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}

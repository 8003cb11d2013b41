/*
 * Holds one choice of a form field as an immutable value and label pair copied from a native form
 * option, with equality and hashing based on both. Before comparing, equals runs a reflective
 * state check. It reads a cached state array and a timestamp from classes returned by
 * ClassResolver. When the cache is absent or stale, it rebuilds the state through the application
 * Context and stores the state and the current time back. It then compares two integers inside
 * that state. Class, method and field names for these calls are rebuilt at run time from the
 * static tables by three running-sum decoders and one character-table decoder, and every throwable
 * is rethrown unchecked through sneakyThrow.
 */
package pdf;

import android.content.Context;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.pspdfkit.internal.jni.NativeFormOption;

import java.util.ArrayList;

import o.ClassResolver;
import o.IndexHolder;
import java.util.List;

public final class FormOption {
    /**
     * Delta table for decodeName: each byte is added to a running value to produce the next
     * character.
     */
    public static final byte[] NAME_DATA = {};
    public static final int NAME_SEED;
    /**
     * Delta table for decodeFieldName; element 17 also supplies the seeds that equals passes to
     * it.
     */
    public static final byte[] FIELD_DATA;
    public static final int FIELD_SEED;
    /**
     * Delta table for decodeBytes; elements 1, 7, 25 and 32 also supply the seeds that equals
     * passes to it.
     */
    private static byte[] BYTE_DATA;
    public static final int BYTE_SEED;
    /**
     * Masked source for decodeChars; each char is XORed with a 64-bit constant and narrowed before
     * use.
     */
    private static char[] CHAR_DATA;
    /**
     * Together with label, this defines both equality and the hash code.
     */
    private final String value;
    public final String label;

    static {
        NAME_SEED = 239;
        FIELD_DATA = new byte[]{};
        FIELD_SEED = 98;
        BYTE_DATA = new byte[]{};
        BYTE_SEED = 68;
        CHAR_DATA = new char[]{};
    }

    /**
     * Runs the state check first and applies ordinary value and label equality only afterwards, so
     * a throw from the check means no equality result is ever returned.
     */
    @Override
    public final boolean equals(Object obj) {
        try {
            // Breaking out of check skips the state comparison entirely, which happens only when
            // no application Context can be obtained.
            check: {
                Object[] state;
                // Leaving loaded with state assigned means the cached state is used; falling
                // through to the code after refresh rebuilds it.
                loaded: {
                    // The stored state is reused unless it was never set or its timestamp is more than 1893 behind.
                    refresh: {
                        try {
                            // The three resolver arguments are assembled from platform query
                            // results plus fixed offsets.
                            char key = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                            int index = 11 - KeyEvent.keyCodeFromString("");
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class holder = (Class) ClassResolver.load(key, index,
                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 105);
                            byte seed = FIELD_DATA[17];
                            byte negatedSeed = (byte) -FIELD_DATA[17];
                            // Reads the stored timestamp as a static long field of the resolved
                            // holder class.
                            long storedTime = holder.getField(decodeFieldName((byte) (seed + 1), negatedSeed,
                                    (byte) negatedSeed)).getLong(null);
                            if (storedTime == -1L) {
                                break refresh;
                            }
                            int[] timeClassParams = {};
                            byte[] timeClassBits = {};
                            Object[] timeClassName = new Object[1];
                            // Decodes the name of the class that supplies the current time, then
                            // the name of its no-argument static method.
                            decodeChars(false, timeClassParams, timeClassBits, timeClassName);
                            Class<?> timeSourceClass = Class.forName((String) timeClassName[0]);
                            int[] timeMethodParams = {};
                            byte[] timeMethodBits = {};
                            Object[] timeMethodName = new Object[1];
                            decodeChars(false, timeMethodParams, timeMethodBits, timeMethodName);
                            // Worked example: a stored time of 1000 and a current time of 2894
                            // give 2893 < 2894, so the state is rebuilt, while a current time of
                            // 2893 keeps the cached state.
                            if (storedTime + 1893L < ((Long) timeSourceClass.getDeclaredMethod((String) timeMethodName[0])
                                    .invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // The cache is fresh, so the holder class is resolved again and its static
                        // Object[] state field is read.
                        char key = (char) View.resolveSize(0, 0);
                        int index = (ViewConfiguration.getLongPressTimeout() >> 16) + 11;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Class holder = (Class) ClassResolver.load(key, index,
                                106 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                        byte seed = (byte) -FIELD_DATA[17];
                        byte nextSeed = (byte) (seed - 1);
                        // These seeds differ from those used for the timestamp field, so a
                        // different static field is read.
                        state = (Object[]) holder.getField(decodeFieldName(seed, nextSeed, (byte) nextSeed)).get(null);
                        break loaded;
                    }
                    // Rebuild path: a static provider method is looked up by decoded name and
                    // called to obtain a Context.
                    int[] providerClassParams = {};
                    Object[] providerClassName = new Object[1];
                    // Null bits skip the expansion step in decodeChars, and this is the only call
                    // that sets reverse.
                    decodeChars(true, providerClassParams, null, providerClassName);
                    Class<?> providerClass = Class.forName((String) providerClassName[0]);
                    int[] providerMethodParams = {};
                    byte[] providerMethodBits = {};
                    Object[] providerMethodName = new Object[1];
                    decodeChars(false, providerMethodParams, providerMethodBits, providerMethodName);
                    Context context = (Context) providerClass.getMethod((String) providerMethodName[0])
                            .invoke(null, (Object[]) null);
                    // The application Context, not the one returned directly, is what gets passed
                    // on to the state method.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break check;
                    }
                    int checkValue;
                    // Computes an int from this object through a static method named by
                    // decodeBytes; the result becomes the second argument of the state method.
                    try {
                        Object[] checkArgs = {this};
                        byte classSeed = (byte) BYTE_DATA[32];
                        byte classLength = (byte) BYTE_DATA[25];
                        Object[] checkClassName = new Object[1];
                        // The fourth argument ORs classLength with 0x25, so bits 0, 2 and 5 are
                        // always set in it.
                        decodeBytes(classSeed, classLength, (byte) (classLength | 0x25), checkClassName);
                        Class<?> checkClass = Class.forName((String) checkClassName[0]);
                        byte methodSeed = (byte) (BYTE_DATA[32] - 1);
                        byte methodLength = (byte) BYTE_DATA[25];
                        byte methodIndex = (byte) BYTE_DATA[1];
                        Object[] checkMethodName = new Object[1];
                        decodeBytes(methodSeed, methodLength, methodIndex, checkMethodName);
                        checkValue = (Integer) checkClass.getMethod((String) checkMethodName[0], Object.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Arguments are placed in the order of parameterTypes below: the context,
                        // checkValue, then the constant 4.
                        Object[] stateArgs = new Object[3];
                        stateArgs[2] = 4;
                        stateArgs[1] = checkValue;
                        stateArgs[0] = context;
                        byte classSeed = (byte) (NAME_DATA[38] - 1);
                        byte classStart = (byte) NAME_DATA[38];
                        Class<?> stateClass = Class.forName(decodeName(classSeed, classStart, (byte) classStart));
                        byte methodSeed = (byte) NAME_DATA[38];
                        byte methodStart = (byte) (methodSeed - 1);
                        String stateMethodName = decodeName(methodSeed, methodStart, (byte) methodStart);
                        Class[] parameterTypes = new Class[3];
                        byte typeSeed = (byte) BYTE_DATA[25];
                        byte typeLength = (byte) BYTE_DATA[7];
                        byte typeIndex = (byte) BYTE_DATA[25];
                        Object[] typeName = new Object[1];
                        decodeBytes(typeSeed, typeLength, typeIndex, typeName);
                        // The first parameter type is loaded by decoded name; the other two are
                        // int.
                        parameterTypes[0] = Class.forName((String) typeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        // getMethod needs an exact public signature, so parameterTypes must match
                        // stateArgs in order and type or the lookup throws.
                        state = (Object[]) stateClass.getMethod(stateMethodName, parameterTypes).invoke(null, stateArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char stateKey = (char) TextUtils.getCapsMode("", 0, 0);
                    float minVolume = AudioTrack.getMinVolume();
                    // The new state is stored under the same decoded field name that the fresh
                    // path reads, so later calls can reuse it.
                    Class stateHolder = (Class) ClassResolver.load(stateKey,
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 11,
                            android.os.Process.getGidForName("") + 107);
                    byte stateSeed = (byte) -FIELD_DATA[17];
                    byte stateNextSeed = (byte) (stateSeed - 1);
                    stateHolder.getField(decodeFieldName(stateSeed, stateNextSeed, (byte) stateNextSeed)).set(null, state);
                    long now;
                    try {
                        // Fetches the current time with the same decoded class and method names as
                        // the freshness test.
                        int[] timeClassParams = {};
                        byte[] timeClassBits = {};
                        Object[] timeClassName = new Object[1];
                        decodeChars(false, timeClassParams, timeClassBits, timeClassName);
                        Class<?> timeSourceClass = Class.forName((String) timeClassName[0]);
                        int[] timeMethodParams = {};
                        byte[] timeMethodBits = {};
                        Object[] timeMethodName = new Object[1];
                        decodeChars(false, timeMethodParams, timeMethodBits, timeMethodName);
                        now = ((Long) timeSourceClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Boxed because Field.set takes an Object, although the freshness test reads
                    // this field with getLong.
                    Long timestamp = now;
                    char timeKey = (char) (-1 - TextUtils.indexOf("", '0'));
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class timeHolder = (Class) ClassResolver.load(timeKey,
                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 10,
                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 106);
                    byte[] fieldData = FIELD_DATA;
                    byte timeSeed = (byte) (fieldData[17] + 1);
                    byte timeStart = (byte) -fieldData[17];
                    // Written under the same field name that the freshness test reads, so the next
                    // call measures the cache's age from this moment.
                    timeHolder.getField(decodeFieldName(timeSeed, timeStart, (byte) timeStart)).set(null, timestamp);
                }
                // state[0] and state[1] are int arrays, and only their first elements are
                // compared; when they match, the check has no further effect.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                if (actual != expected) {
                    // On a mismatch, static methods on two resolved classes are each called with
                    // the state array, and their results are gathered in results.
                    List results = new ArrayList<>();
                    Object first;
                    try {
                        Object[] args = {state};
                        first = ((Class) ClassResolver.load((char) ((ViewConfiguration.getTouchSlop()
                                >> 8) + 62908), TextUtils.getTrimmedLength("") + 31,
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1006))
                                .getMethod("read", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        // Same unwrapping as above.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(first);
                    Object second;
                    try {
                        Object[] args = {state};
                        second = ((Class) ClassResolver.load((char) (62908
                                - (ViewConfiguration.getTouchSlop() >> 8)),
                                31 - (ViewConfiguration.getScrollDefaultDelay() >> 16), 1006 - View.resolveSize(0, 0)))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        // Same unwrapping as above.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(second);
                    // (actual - 1) * actual is always even, so this divides by zero.
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                }
            }
            // Ordinary equality: an identity shortcut, then a type check, then value and label.
            if (this == obj) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false once the check has
            // passed.
            if (!(obj instanceof FormOption)) {
                return false;
            }
            FormOption option = (FormOption) obj;
            if (!this.value.equals(option.value) || !this.label.equals(option.label)) {
                return false;
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Consistent with equals because it mixes the same two fields; for example, hashes 2 and 5
     * give 2 * 31 + 5 = 67.
     */
    @Override
    public final int hashCode() {
        return (this.value.hashCode() * 31) + this.label.hashCode();
    }

    public final String toString() {
        // Example output: FormOption{value='a', label='A'}.
        return "FormOption{value='" + this.value + '\'' + ", label='" + this.label + '\'' + '}';
    }

    /**
     * Package-private, so instances are created only from a native form option, whose value and
     * label are copied once.
     */
    FormOption(NativeFormOption nativeFormOption) {
        this.value = nativeFormOption.getValue();
        this.label = nativeFormOption.getLabel();
    }

    // Rebuilds a string from a slice of the masked character table.
    private static void decodeChars(boolean reverse, int[] params, byte[] bits, Object[] out) {
        // One mutable index object is shared by each loop in turn and reset before every use.
        IndexHolder counter = new IndexHolder();
        // params holds offset, length, shift and rotation in that order, and out receives the
        // result in slot 0.
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] source = CHAR_DATA;
        if (source != null) {
            int sourceLength = source.length;
            char[] unmasked = new char[sourceLength];
            for (int i = 0; i < sourceLength; i++) {
                // The long XOR result is narrowed to char, which keeps only its low 16 bits.
                unmasked[i] = (char) (int) (source[i] ^ 0xc890e7f550bc58b2L);
            }
            source = unmasked;
        }
        char[] chars = new char[length];
        // Copies length chars starting at offset; a range past the end of the table throws.
        System.arraycopy(source, offset, chars, 0, length);
        // Each output char is twice the input minus the previous output, plus one where bits marks
        // it; for example, inputs 5 and 7 with bits 1, 0 give 11, then 14 - 11 = 3.
        if (bits != null) {
            char[] expanded = new char[length];
            counter.index = 0;
            char previous = '\0';
            while (counter.index < length) {
                if (bits[counter.index] == 1) {
                    expanded[counter.index] = (char) ((chars[counter.index] << 1) + 1
                            - previous);
                } else {
                    expanded[counter.index] = (char) ((chars[counter.index] << 1) - previous);
                }
                previous = expanded[counter.index];
                counter.index++;
            }
            chars = expanded;
        }
        // Rotates left by rotation places; with length 5 and rotation 2, abcde becomes cdeab, and
        // a rotation larger than length would make split negative and throw.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        // Reversal runs after rotation, so the two steps are not interchangeable.
        if (reverse) {
            char[] reversed = new char[length];
            counter.index = 0;
            while (counter.index < length) {
                reversed[counter.index] = chars[length - counter.index - 1];
                counter.index++;
            }
            chars = reversed;
        }
        // params[2] is the same value as shift, which is subtracted from every char.
        if (shift > 0) {
            counter.index = 0;
            while (counter.index < length) {
                chars[counter.index] = (char) (chars[counter.index] - params[2]);
                counter.index++;
            }
        }
        out[0] = new String(chars);
    }

    // Rebuilds a string from running sums over the field name table.
    private static String decodeFieldName(short lengthSeed, int valueSeed, byte indexSeed) {
        // Start index, length and first value are linear in the three seeds; for example,
        // lengthSeed 0 gives length 4 and valueSeed 1 starts at 114.
        int index = 7 - indexSeed * 3;
        int length = lengthSeed * 24 + 4;
        byte[] data = FIELD_DATA;
        int value = valueSeed * 32 + 82;
        byte[] result = new byte[length];
        int position;
        if (data == null) {
            value += index;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        // Writes the current value, then adds the next table byte, so a string of n bytes reads n
        // - 1 table entries.
        while (true) {
            int next = position + 1;
            result[position] = (byte) value;
            if (next == length) {
                // The hibyte constructor sets each char's high byte to 0, so every byte maps to
                // one char in the range 0 to 255.
                return new String(result, 0);
            }
            value += data[index];
            index++;
            position = next;
        }
    }

    // Rebuilds a string from running sums over the name table.
    private static String decodeName(byte lengthSeed, int valueSeed, int indexSeed) {
        // Example: lengthSeed 1 gives 28 characters, and indexSeed 0 starts reading at index 4.
        int length = lengthSeed * 5 + 23;
        byte[] data = NAME_DATA;
        int value = valueSeed * 29 + 82;
        int index = indexSeed * 27 + 4;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            value += index;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            int next = position + 1;
            // The check comes after the write, so the last position is filled before returning.
            if (position == last) {
                return new String(result, 0);
            }
            value = data[index] + value;
            index++;
            position = next;
        }
    }

    // Rebuilds a string from running sums over the byte table.
    private static void decodeBytes(byte valueSeed, int lengthSeed, byte indexSeed, Object[] out) {
        // Each step adds the table byte minus 4; for example, valueSeed 0 starts at 97, and a
        // table byte of 5 then gives 98, while lengthSeed 0 gives 16 characters.
        int value = valueSeed + 97;
        int index = indexSeed + 4;
        int length = lengthSeed * 7 + 16;
        byte[] data = BYTE_DATA;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            int previousIndex = index;
            position = 0;
            index++;
            value = last + previousIndex - 4;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                out[0] = new String(result, 0);
                return;
            }
            position++;
            byte delta = data[index];
            index++;
            value = value + delta - 4;
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Reports a named value to a CheckBoxPreference, but first runs a private routine that loads an
 * array of two int arrays from static fields of a reflectively resolved holder class, rebuilding
 * it from the application context when the saved timestamp is -1 or too old. The class, field and
 * method names used by reflection are built at runtime by three private builders from static byte
 * tables and a static long key. When the first ints of the two stored arrays match, the routine
 * returns the IconCompatParcelizer field; when they differ, it invokes two helpers on the array
 * and then throws. Reflection errors are rethrown unchecked through sneakyThrow.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an optional name override and an optional expected value used by
 * IconCompatParcelizer(CheckBoxPreference, String, Object); the remaining static state only feeds
 * the name builders.
 */
public abstract class EditTextPreferenceDialogFragmentCompat {
    /**
     * Byte table read by $$f when building class and method names.
     */
    public static final byte[] $$d;
    
    /**
     * Byte table read by $$c; selected entries also supply the start and length arguments passed
     * to $$c.
     */
    public static final byte[] $$a;

    public static final int $$e;

    public static final int RemoteActionCompatParcelizer;
    /**
     * XORed with a fixed constant to form the key that write(int, char[], Object[]) mixes into
     * each character.
     */
    private static long AudioAttributesImplBaseParcelizer;
    /**
     * Byte table read by read(int, int, byte, Object[]); selected entries also supply its
     * arguments.
     */
    private static byte[] AudioAttributesImplApi26Parcelizer;
    public static final int $$b;
    static {
        $$d = new byte[]{};
        $$e = 77;
        $$a = new byte[]{};
        $$b = 'G';
        AudioAttributesImplApi26Parcelizer = new byte[]{};
        RemoteActionCompatParcelizer = 142;
        AudioAttributesImplBaseParcelizer = -6432989808720464764L;
    }

    /**
     * Name override: when non-null it replaces the key argument passed on to the preference.
     */
    private String AudioAttributesCompatParcelizer;
    private String IconCompatParcelizer;
    /**
     * Expected value: when null, every value is passed on to the preference.
     */
    private Object write;

    /**
     * Returns true when a value is expected and the given one differs from it;
     * otherwise passes the name and the resolved value on to the preference.
     */
    public boolean IconCompatParcelizer(CheckBoxPreference preference, String key, Object value) {
        // Since equals is called on the expected value, a null value checked against a non-null
        // expectation fails and the method returns true.
        if ((write == null) || (write.equals(value))) {
            preference.RemoteActionCompatParcelizer(
                (AudioAttributesCompatParcelizer != null) ? AudioAttributesCompatParcelizer : key,
                (RemoteActionCompatParcelizer() == null) ? String.valueOf(value) : RemoteActionCompatParcelizer()
            );

            return false;
        }

        return true;
    }
    private String read;

    public final String write() {
        return read;
    }

    public final void RemoteActionCompatParcelizer(String read) {
        this.read = read;
    }

    public final void AudioAttributesCompatParcelizer(String name) {
        this.AudioAttributesCompatParcelizer = name;
    }

    // Loads the stored values (recomputing and storing them when missing or outdated)
    // and returns the held string.
    private String RemoteActionCompatParcelizer() {
        try {
            Object[] values;
            // Breaking out of refresh rebuilds and stores the values; breaking out of resolved
            // skips that and uses the cached array.
            resolved: {
                refresh: {
                    try {
                        char holderKey = (char) Gravity.getAbsoluteGravity(0, 0);
                        int holderLength = 11 - Color.green(0);
                        long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class holder = (Class) ClassResolver.resolve(holderKey, holderLength,
                                105 - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1));
                        byte nameStart = (byte) -$$a[17];
                        byte nameLength = (byte) (nameStart + 1);
                        long savedStamp = holder.getField($$c(nameStart, nameLength, (byte) nameLength)).getLong(null);
                        // A saved stamp of -1 means nothing is cached yet, so the rebuild path is
                        // taken.
                        if (savedStamp == -1L) {
                            break refresh;
                        }
                        int classOffset = TextUtils.getOffsetAfter("", 0);
                        char[] classChars = {};
                        Object[] className = new Object[1];
                        write(classOffset, classChars, className);
                        Class<?> stampSource = Class.forName((String) className[0]);
                        int methodOffset = -1 - ExpandableListView.getPackedPositionChild(0L);
                        char[] methodChars = {};
                        Object[] methodName = new Object[1];
                        write(methodOffset, methodChars, methodName);
                        // The cache is reused only while the current stamp is at most 1929 above
                        // the saved one: saved 1000 with current 2929 reuses it, while current
                        // 2930 rebuilds.
                        if (savedStamp + 1929L < ((Long) stampSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception exception) {
                        throw new RuntimeException();
                    }
                    // Cache still fresh: read the array from a second static field of the holder.
                    Class holder = (Class) ClassResolver.resolve((char) (ViewConfiguration.getScrollDefaultDelay()
                            >> 16), 11 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            (ViewConfiguration.getScrollBarSize() >> 8) + 106);
                    byte[] table = $$a;
                    byte nameStart = (byte) table[20];
                    byte nameLength = (byte) table[17];
                    values = (Object[]) holder.getField($$c(nameStart, nameLength, (byte) nameLength)).get(null);
                    break resolved;
                }
                // Rebuild path: obtain a Context through a reflectively named static method, then
                // prefer its application context.
                int contextClassOffset = ViewConfiguration.getLongPressTimeout() >> 16;
                char[] contextClassChars = {};
                Object[] contextClassName = new Object[1];
                write(contextClassOffset, contextClassChars, contextClassName);
                Class<?> contextSource = Class.forName((String) contextClassName[0]);
                int contextMethodOffset = TextUtils.indexOf("", "");
                char[] contextMethodChars = {};
                Object[] contextMethodName = new Object[1];
                write(contextMethodOffset, contextMethodChars, contextMethodName);
                Context context = (Context) contextSource.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    // Without a context nothing can be rebuilt, so the held string is returned
                    // with no comparison.
                    return IconCompatParcelizer;
                }
                int code;
                try {
                    // The code is computed by invoking a one-argument static method with this
                    // object.
                    Object[] codeArgs = {this};
                    byte classStart = (byte) AudioAttributesImplApi26Parcelizer[25];
                    byte classLength = (byte) AudioAttributesImplApi26Parcelizer[32];
                    byte classPart = (byte) AudioAttributesImplApi26Parcelizer[25];
                    Object[] codeClassName = new Object[1];
                    read(classStart, classLength, classPart, codeClassName);
                    Class<?> codeSource = Class.forName((String) codeClassName[0]);
                    byte methodStart = (byte) AudioAttributesImplApi26Parcelizer[25];
                    byte methodPart = (byte) AudioAttributesImplApi26Parcelizer[31];
                    Object[] codeMethodName = new Object[1];
                    read(methodStart, (byte) (methodStart | 8), methodPart, codeMethodName);
                    code = (Integer) codeSource.getMethod((String) codeMethodName[0], Object.class).invoke(null, codeArgs);
                } catch (Throwable throwable) {
                    // Reflection wraps a target's exception in InvocationTargetException;
                    // rethrowing the cause surfaces the method's own exception, and the same
                    // pattern is used for every reflective call below.
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                try {
                    // Arguments are context, code and 4, in the order of the parameter types
                    // (resolved type, int, int) built below.
                    Object[] lookupArgs = new Object[3];
                    lookupArgs[2] = 4;
                    lookupArgs[1] = code;
                    lookupArgs[0] = context;
                    byte ownerStart = (byte) $$d[87];
                    byte ownerPart = (byte) $$d[63];
                    Class<?> lookupOwner = Class.forName($$f(ownerStart, ownerPart, (byte) ownerPart));
                    byte methodStart = (byte) $$d[63];
                    byte methodPart = (byte) $$d[87];
                    String lookupMethod = $$f(methodStart, methodPart, (byte) methodPart);
                    Class[] parameterTypes = new Class[3];
                    byte typeStart = (byte) AudioAttributesImplApi26Parcelizer[7];
                    byte typeLength = (byte) AudioAttributesImplApi26Parcelizer[25];
                    Object[] typeName = new Object[1];
                    read(typeStart, typeLength, (byte) (typeLength | 0x25), typeName);
                    parameterTypes[0] = Class.forName((String) typeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    values = (Object[]) lookupOwner.getMethod(lookupMethod, parameterTypes).invoke(null, lookupArgs);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                char storeKey = (char) ((actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) - 1);
                int storeLength = ExpandableListView.getPackedPositionType(0L) + 11;
                float complexToFloat = TypedValue.complexToFloat(0);
                Class valuesHolder = (Class) ClassResolver.resolve(storeKey, storeLength,
                        (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 106);
                byte[] table = $$a;
                byte nameStart = (byte) table[20];
                byte nameLength = (byte) table[17];
                // The new array is stored before its stamp, so a failure while reading the stamp
                // leaves a stale stamp that makes the next call rebuild again.
                valuesHolder.getField($$c(nameStart, nameLength, (byte) nameLength)).set(null, values);
                long currentStamp;
                try {
                    int classOffset = TextUtils.indexOf("", "", 0);
                    char[] classChars = {};
                    Object[] className = new Object[1];
                    write(classOffset, classChars, className);
                    Class<?> stampSource = Class.forName((String) className[0]);
                    int methodOffset = TextUtils.getOffsetAfter("", 0);
                    char[] methodChars = {};
                    Object[] methodName = new Object[1];
                    write(methodOffset, methodChars, methodName);
                    currentStamp = ((Long) stampSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception exception) {
                    throw new RuntimeException();
                }
                Long stamp = currentStamp;
                char stampKey = (char) KeyEvent.keyCodeFromString("");
                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                Class stampHolder = (Class) ClassResolver.resolve(stampKey,
                        (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) + 11,
                        106 - TextUtils.getCapsMode("", 0, 0));
                byte stampStart = (byte) -$$a[17];
                byte stampLength = (byte) (stampStart + 1);
                // Saving the current stamp lets later calls within the 1929 window reuse the
                // array.
                stampHolder.getField($$c(stampStart, stampLength, (byte) stampLength)).set(null, stamp);
            }
            // Both elements must be non-empty int arrays; any other shape throws
            // ClassCastException or ArrayIndexOutOfBoundsException.
            int secondValue = ((int[]) values[1])[0];
            int firstValue = ((int[]) values[0])[0];
            // Mismatch path: both helpers receive the whole array, and their results are
            // collected.
            if (firstValue != secondValue) {
                List list = new ArrayList<>();
                Object readResult;
                try {
                    Object[] readArgs = {values};
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    float complexToFloat = TypedValue.complexToFloat(0);
                    readResult = ((Class) ClassResolver.resolve((char) ((threadTime < -1L
                            ? -1 : threadTime == -1L ? 0 : 1) + 62907),
                            31 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 1007)).getMethod("read", Object[].class)
                            .invoke(null, readArgs);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                list.add(readResult);
                Object iconResult;
                try {
                    Object[] iconArgs = {values};
                    char resolverKey = (char) (View.resolveSizeAndState(0, 0, 0) + 62908);
                    float maxVolume = AudioTrack.getMaxVolume();
                    iconResult = ((Class) ClassResolver.resolve(resolverKey,
                            32 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), -16776210 - Color.rgb(0, 0, 0)))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, iconArgs);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                list.add(iconResult);
                // For any n, (n - 1) * n is a product of consecutive integers and stays even even
                // when it overflows, so the remainder is 0 and the division throws
                // ArithmeticException before any toast is made; e.g. n = 3 gives 2 * 3 % 2 = 0.
                Toast.makeText(null, firstValue / ((firstValue - 1) * firstValue % 2), 0).show();
            }
            // Match path: the values agree, so the held string is returned.
            return IconCompatParcelizer;
        } catch (Throwable $ex) {
            // Rethrows any throwable, checked ones included, without wrapping.
            throw EditTextPreferenceDialogFragmentCompat.sneakyThrow($ex);
        }
    }

    /**
     * Gets a char array from CharDecoder.prepare whose first four chars act as a rolling key. Each
     * later char is XORed with chars[index % 4] and with (index - 4) times the key, and the
     * narrowing cast keeps only the low 16 bits. For example, index 6 mixes with chars[2] and with
     * 2 times the key. The result skips the four key chars and is returned through out[0].
     */
    private static void write(int resultIndex, char[] payload, Object[] out) {
        CharDecoder state = new CharDecoder();
        char[] chars = CharDecoder.prepare(AudioAttributesImplBaseParcelizer ^ 0x87b5afd3b40a1dd8L, payload, resultIndex);
        state.index = 4;

        while (state.index < chars.length) {
            state.offset = state.index - 4;
            chars[state.index] = (char) (chars[state.index] ^ chars[state.index % 4] ^ state.offset * (AudioAttributesImplBaseParcelizer ^ 0x87b5afd3b40a1dd8L));
            state.index++;
        }

        out[0] = new String(chars, 4, chars.length - 4);
    }

    /**
     * Builds half * 24 + 4 bytes: the first is 114 - part * 32, and each next one subtracts
     * $$a[i], with i starting at quarter + 5. The hibyte String constructor with 0 maps each byte
     * b to the char b & 0xff; e.g. half 0 yields a four-char string.
     */
    private static String $$c(short quarter, byte half, int part) {
        int i = quarter + 4;
        int amplifier = half * 24 + 4;
        byte[] data = $$a;
        int result = 114 - part * 32;
        int index = 0;
        byte[] buffer = new byte[amplifier];

        if (data == null) {
            result = -result + amplifier;
        }

        while (true) {
            i++;
            buffer[index++] = (byte) result;

            if (index == amplifier) {
                return new String(buffer, 0);
            }

            result += -data[i];
        }
    }

    /**
     * Builds 92 - quarter * 64 bytes: the first is half * 17 + 82, and each next one adds -$$d[i]
     * - 6, with i starting at 95 - part * 91; e.g. quarter 1 yields 28 bytes.
     */
    private static String $$f(short quarter, byte half, byte part) {
        int i = 95 - part * 91;
        int result = half * 17 + 82;
        byte[] data = $$d;
        int amplifier = 92 - quarter * 64;
        int index = 0;
        int i1 = amplifier - 1;
        byte[] buffer = new byte[amplifier];

        if (data == null) {
            result = -i1 + i - 6;
            ++i;
        }

        while (true) {
            buffer[index] = (byte) result;

            if (index == i1) {
                return new String(buffer, 0);
            }

            ++index;
            result = result + (-(byte) data[i]) - 6;
            ++i;
        }
    }

    /**
     * Builds quarter * 7 + 16 bytes into out[0]: the first is half + 97, and each next one adds a
     * table byte minus 4, with the table index starting at 41 - part; e.g. quarter 0 yields 16
     * bytes.
     */
    private static void read(int quarter, int half, byte part, Object[] out) {
        int result = half + 97;
        byte[] bArray = AudioAttributesImplApi26Parcelizer;
        int index = 41 - part;
        int amplifier = quarter * 7 + 16;
        byte[] data = new byte[amplifier];
        int position = -1;
        int last = amplifier - 1;

        if (bArray == null) {
            result = index + last - 4;
            index++;
            position = -1;
        }

        while (true) {
            position++;
            data[position] = (byte) result;

            if (position == last) {
                out[0] = new String(data, 0);
                return;
            }

            byte step = bArray[index];
            index++;
            result = result + step - 4;
        }
    }

    /**
     * The unchecked cast to the type parameter is erased, so a checked throwable propagates
     * undeclared; the RuntimeException return type lets callers write throw and satisfy flow
     * analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

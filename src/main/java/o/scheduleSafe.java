/*
 * Builds strings by joining a prefix with pieces rebuilt from a static character table.
 * IconCompatParcelizer() returns the prefix stored through RemoteActionCompatParcelizer(String).
 * When none is stored, it falls back to a piece decoded by the private no-argument method.
 * IconCompatParcelizer(String), read and write append one or two decoded pieces after that prefix.
 * Every piece comes from decode, which maps the table entries through reflected calls, slices
 * them, and then optionally masks, rotates, reverses and shifts them. Nearly every method steps
 * two shared counters modulo 128, and the parity of the new value picks between branches.
 */
package o;

import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class scheduleSafe {

    /**
     * Source characters for decode, filled by initCharTable in the static block; decode maps a
     * fresh copy, so this array itself is never modified.
     */
    private static char[] charTable;
    /**
     * Stored prefix; null means none is set, which makes the getter decode a fallback instead.
     */
    public static String IconCompatParcelizer;
    /**
     * Running byte deltas that unpackString adds to its start value to build each later character
     * of a name.
     */
    public static final byte[] seedBytes = {};
    public static final int seedLength = 110;
    /**
     * Only read inside this class and never assigned, so it stays 0; decode's parity checks
     * therefore see 0+113, 0+47 and 0+81, all odd.
     */
    private static int decodeCounter = 0;
    private static int decodeRound = 1;
    /**
     * Paired counters: each step adds a constant to one, stores the sum modulo 128 in the other,
     * and may branch on its parity.
     */
    private static int primaryCounter = 0;
    private static int secondaryCounter = 1;
    static {
        // Must run before any decode call, since decode reads charTable.
        initCharTable();
        int step = primaryCounter + 71;
        // From the initial values, secondaryCounter becomes (0 + 71) % 128 = 71.
        secondaryCounter = step % 128;
        int parity = step % 2;
    }

    /**
     * From the state left by the static block, step is 71 + 49 = 120, which is even, so the second
     * branch runs and a stored prefix is returned directly.
     */
    public static String IconCompatParcelizer() {
        int step = secondaryCounter + 49;
        primaryCounter = step % 128;
        String value;
        if (step % 2 != 0) {
            value = IconCompatParcelizer;
            // Always throws a NullPointerException
            ((Object) null).hashCode();
            if (value != null) {
                return value;
            }
        } else {
            value = IconCompatParcelizer;
            // Picks 23 only for a non-null value, so any stored prefix, including one assigned
            // directly to the field, is returned as is.
            if ((value == null ? 12 : 23) == 23) {
                return value;
            }
        }
        // Reached only when no prefix is stored; the value decoded here is returned but not
        // cached, so the next call decodes again.
        int next = secondaryCounter + 9;
        primaryCounter = next % 128;
        if (next % 2 != 0) {
            value = RemoteActionCompatParcelizer();
            ((Object) null).hashCode();
        } else {
            value = RemoteActionCompatParcelizer();
        }
        return value;
    }

    public static void RemoteActionCompatParcelizer(String str) {
        int step = secondaryCounter + 77;
        primaryCounter = step % 128;
        int parity = step % 2;
        // TextUtils.isEmpty is true for null and for "", so both are stored as null and restore
        // the decoded fallback.
        if (TextUtils.isEmpty(str)) {
            int next = primaryCounter + 89;
            secondaryCounter = next % 128;
            int nextParity = next % 2;
            str = null;
            int last = primaryCounter + 35;
            secondaryCounter = last % 128;
            int lastParity = last % 2;
        }
        IconCompatParcelizer = str;
    }

    public static String IconCompatParcelizer(String str) {
        // The prefix comes first, then a decoded piece, then the caller's text unchanged.
        StringBuilder sb = new StringBuilder().append(IconCompatParcelizer());
        Object[] decoded = new Object[1];
        decode(new byte[]{}, new int[]{}, false, decoded);
        String result = sb.append(((String) decoded[0]).intern()).append(str).toString();
        int step = secondaryCounter + 99;
        primaryCounter = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            return result;
        }
        return result;
    }

    public static String read() {
        // Joins the prefix with two separately decoded pieces, in call order.
        StringBuilder sb = new StringBuilder().append(IconCompatParcelizer());
        Object[] first = new Object[1];
        decode(new byte[]{}, new int[]{}, true, first);
        sb.append(((String) first[0]).intern());
        Object[] second = new Object[1];
        decode(new byte[]{}, new int[]{}, true, second);
        String result = sb.append(((String) second[0]).intern()).toString();
        int step = primaryCounter + 125;
        secondaryCounter = step % 128;
        int parity = step % 2;
        return result;
    }

    public static String write() {
        StringBuilder sb = new StringBuilder().append(IconCompatParcelizer());
        Object[] decoded = new Object[1];
        // Each mask byte chooses, for the matching position of the slice, which of two reflected
        // character functions decode applies.
        decode(new byte[]{1, 1, 1, 0, 1, 1, 1, 1, 1, 0, 1}, new int[]{}, true, decoded);
        String result = sb.append(((String) decoded[0]).intern()).toString();
        int step = secondaryCounter + 9;
        primaryCounter = step % 128;
        if (step % 2 == 0) {
            return result;
        }
        ((Object) null).hashCode();
        return result;
    }

    // Rebuilds a string from the character table: maps every entry, takes a slice,
    // then applies the optional mask, rotation, reversal and shift steps.
    private static void decode(byte[] mask, int[] params, boolean reverse, Object[] result) {
        // Any failure, checked or not, reaches the outer catch and is rethrown without wrapping.
        try {
            DecodeState cursor = new DecodeState();
            // params is read positionally as offset, length, shift and rotation, so it needs at
            // least four entries.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = charTable;
            // Every table entry is passed through a reflected one-argument method, and the results
            // form a new array; the static table is left as it was.
            if (table != null) {
                int tableLength = table.length;
                char[] mapped = new char[tableLength];
                int index = 0;
                while (index < tableLength) {
                    char entry = table[index];
                    char mappedChar;
                    try {
                        Object[] args = {(int) entry};
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class target = (Class) ClassResolver.resolve((char) ((zoomControlsTimeout
                                < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                                3 - TextUtils.getCapsMode("", 0, 0), (KeyEvent.getMaxKeyCode() >> 16) + 747);
                        byte zero = (byte) 0;
                        byte one = (byte) (zero + 1);
                        mappedChar = (Character) target.getMethod(unpackString(zero, one, (byte) -one), int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    mapped[index] = mappedChar;
                    index++;
                }
                table = mapped;
            }
            char[] chars = new char[length];
            // The slice must fit inside the table, or arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(table, offset, chars, 0, length);
            // The mask must have at least length entries. Each output character depends on the
            // current input and on the previous output, which starts at '\0', so the positions are
            // decoded strictly in order.
            if (mask != null) {
                char[] decoded = new char[length];
                cursor.index = 0;
                char previous = '\0';
                while (cursor.index < length) {
                    if (mask[cursor.index] != 1) {
                        int position = cursor.index;
                        char current = chars[cursor.index];
                        char decodedChar;
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) previous;
                            args[0] = (int) current;
                            char key = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 51145);
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class target = (Class) ClassResolver.resolve(key,
                                    (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 3,
                                    319 - (byte) KeyEvent.getModifierMetaStateMask());
                            byte zero = (byte) 0;
                            decodedChar = (Character) target.getMethod(unpackString(zero, (byte) (zero | 0x39), (byte) -1),
                                    int.class, int.class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        decoded[position] = decodedChar;
                    } else {
                        int position = cursor.index;
                        char current = chars[cursor.index];
                        char decodedChar;
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) previous;
                            args[0] = (int) current;
                            char key = (char) (MotionEvent.axisFromString("") + 1);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            Class target = (Class) ClassResolver.resolve(key,
                                    4 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 747);
                            byte zero = (byte) 0;
                            byte three = (byte) (zero + 3);
                            decodedChar = (Character) target.getMethod(unpackString(zero, three, (byte) (three - 4)),
                                    int.class, int.class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        decoded[position] = decodedChar;
                    }
                    // Feeds the just-decoded character into the next position's call.
                    previous = decoded[cursor.index];
                    // Advances the cursor
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Class target = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getScrollBarFadeDuration()
                                >> 16) + 42808), 3 - View.MeasureSpec.getMode(0), TextUtils.indexOf("", "", 0, 0) + 699);
                        byte zero = (byte) 0;
                        byte same = (byte) zero;
                        target.getMethod(unpackString(zero, same, (byte) (same - 1)), Object.class, Object.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                chars = decoded;
            }
            // Rotates left by rotation places. For length 5 and rotation 2, rest is 3, and "abcde"
            // becomes "cdeab".
            if (rotation > 0) {
                char[] rotated = new char[length];
                System.arraycopy(chars, 0, rotated, 0, length);
                int rest = length - rotation;
                System.arraycopy(rotated, 0, chars, rest, rotation);
                System.arraycopy(rotated, rotation, chars, 0, rest);
            }
            // With decodeCounter at 0, step is 113 and odd, so each index i takes chars[length - i
            // - 1], which is a plain reversal.
            if (reverse) {
                char[] reversed = new char[length];
                int index = 0;
                while (true) {
                    cursor.index = index;
                    if (cursor.index >= length) {
                        break;
                    }
                    int step = decodeCounter + 113;
                    decodeRound = step % 128;
                    if (step % 2 == 0) {
                        reversed[cursor.index] = chars[length >>> cursor.index << 0];
                    } else {
                        reversed[cursor.index] = chars[length - cursor.index - 1];
                    }
                    index = cursor.index + 1;
                }
                int step = decodeCounter + 47;
                decodeRound = step % 128;
                int parity = step % 2;
                chars = reversed;
            }
            // Step 81 is odd, so every character is lowered by params[2] and the loop advances one
            // position per pass.
            if (shift > 0) {
                int index = 0;
                while (true) {
                    cursor.index = index;
                    if (cursor.index >= length) {
                        break;
                    }
                    int step = decodeCounter + 81;
                    decodeRound = step % 128;
                    if (step % 2 == 0) {
                        chars[cursor.index] = (char) (chars[cursor.index]
                                >>> params[2]);
                        index = cursor.index << 0;
                        continue;
                    }
                    chars[cursor.index] = (char) (chars[cursor.index] - params[2]);
                    index = cursor.index + 1;
                }
            }
            // Output goes back through the one-element array, since the method returns nothing.
            result[0] = new String(chars);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * The generic cast lets any Throwable leave without a throws clause, and the RuntimeException
     * return type lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Builds a short name. The first byte is base + 65, and each later byte adds the next
     * seedBytes entry to the previous byte's value.
     */
    private static String unpackString(short count, int base, short position) {
        int value = base + 65;
        int index = position + 4;
        // With count 0, size is 1, so only the first byte is written.
        int size = 1 - count * 4;
        byte[] source = seedBytes;
        byte[] bytes = new byte[size];
        int last = size - 1;
        int written;
        if (source == null) {
            value += index;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            index++;
            bytes[written] = (byte) value;
            // With a single byte, this returns on the first pass without reading seedBytes.
            if (written == last) {
                // The two-argument String constructor uses 0 as the high byte, so each char equals
                // its byte masked to 0 to 255.
                return new String(bytes, 0);
            }
            written++;
            // Reading starts at index position + 5, because index is incremented before each
            // write.
            value = source[index] + value;
        }
    }

    static void initCharTable() {
        charTable = new char[]{};
    }

    /**
     * Fallback prefix: decodes a piece from the table, interns it and returns it.
     */
    private static String RemoteActionCompatParcelizer() {
        int step = primaryCounter + 21;
        secondaryCounter = step % 128;
        int parity = step % 2;
        int flag = 1;
        Object decodedValue;
        if (parity == 0) {
            Object[] decoded = new Object[1];
            decode(new byte[]{}, new int[]{}, false, decoded);
            decodedValue = decoded[1];
        } else {
            Object[] decoded = new Object[1];
            decode(new byte[]{}, new int[]{}, false, decoded);
            decodedValue = decoded[0];
        }
        String value = ((String) decodedValue).intern();
        int next = secondaryCounter + 79;
        primaryCounter = next % 128;
        // The value is returned here only when next is even; other cases go on to the code below.
        if ((next % 2 != 0 ? 0 : flag) != 0) {
            return value;
        }
        // Always throws an ArithmeticException
        int failure = 16 / 0;
        return value;
    }
}

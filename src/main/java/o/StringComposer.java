/*
 * Builds strings from four parts: a prefix, a piece decoded from a char table, the caller's value,
 * and a decoded suffix. decode copies a slice of table and maps chars through static methods
 * looked up by reflection via ClassResolver. It then rotates, optionally reverses and shifts the
 * slice, in that order, and hands the string back through out[0]. getBase prefers
 * PrefixOverride.value and decodes a default otherwise. The counter pairs are updated on every
 * call, and the parity of their sums picks between code branches.
 */
package o;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class StringComposer {
    /**
     * Source characters for decode. initTable fills it in the static block, and decode runs a
     * reflective mapping over its entries before slicing.
     */
    private static char[] table;
    /**
     * Byte deltas that decodeName subtracts step by step to build reflective method names.
     */
    public static final byte[] NAME_TABLE = {};
    public static final int TABLE_TAG;
    /**
     * Two pairs of counters: each update stores (other + constant) % 128, and the parity of that
     * sum chooses between branches.
     */
    private static int decodeCounter;
    private static int decodeStep;
    private static int counter;
    private static int step;

    static {
        TABLE_TAG = 42;
        int zero = 0;
        decodeCounter = 0;
        decodeStep = 1;
        counter = 0;
        step = 1;
        // Must run before any decode, because decode reads table.
        initTable();
        int odd;
        try {
            // With the initial step of 1, n is 20, so counter becomes 20 and odd is 0.
            int n = step + 19;
            counter = n % 128;
            odd = n % 2 != 0 ? 1 : zero;
        } catch (Exception e) {
            throw e;
        }
        if (odd != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Returns the overridden prefix if one is set, otherwise the decoded default prefix
    private static String getBase() {
        // For example, with step at 1, n is 100, which is even, so this branch reads
        // PrefixOverride.value directly.
        int n = step + 99;
        counter = n % 128;
        String result;
        if ((n % 2 != 0 ? 1 : 0) != 1) {
            if ((PrefixOverride.value == null ? 1 : 0) == 0) {
                result = PrefixOverride.value;
                return result;
            }
        } else {
            String override = PrefixOverride.value;
            try {
                ((StringComposer) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
            if (override != null) {
                result = PrefixOverride.value;
                return result;
            }
        }
        // Reached only when no override is set. The decoded default is interned, so equal results
        // share one String instance.
        int n1 = step + 37;
        counter = n1 % 128;
        int n2 = n1 % 2;
        byte[] mask = {};
        int[] params = {};
        Object[] out = new Object[1];
        decode(mask, params, false, out);
        result = ((String) out[0]).intern();
        int n3 = step + 109;
        counter = n3 % 128;
        int n4 = n3 % 2;
        return result;
    }

    /**
     * Appends the prefix from getBase, a decoded piece, value unchanged and a decoded suffix, in
     * that order. A null value is appended as the text "null" by StringBuilder.
     */
    public static String build(String value) {
        StringBuilder builder = new StringBuilder().append(getBase());
        byte[] mask = {};
        int[] params = {};
        Object[] out = new Object[1];
        decode(mask, params, false, out);
        StringBuilder withValue = builder.append(((String) out[0]).intern()).append(value);
        // Together with the true flag below, this mask decides per position which mapping decode
        // applies to the suffix, and reverses the slice after rotation.
        byte[] suffixMask = {0, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 0};
        int[] suffixParams = {};
        Object[] suffixOut = new Object[1];
        decode(suffixMask, suffixParams, true, suffixOut);
        String result = withValue.append(((String) suffixOut[0]).intern()).toString();
        // Updates step from counter; this affects only later branch choices, not the string
        // returned here.
        int n = counter + 111;
        step = n % 128;
        int n1 = n % 2;
        return result;
    }

    /**
     * Same four-part layout as build. It differs in the suffix mask and in updating counter from
     * step instead of step from counter afterwards.
     */
    public static String buildAlternate(String value) {
        StringBuilder builder = new StringBuilder().append(getBase());
        byte[] mask = {};
        int[] params = {};
        Object[] out = new Object[1];
        decode(mask, params, false, out);
        StringBuilder withValue = builder.append(((String) out[0]).intern()).append(value);
        byte[] suffixMask = {};
        int[] suffixParams = {};
        Object[] suffixOut = new Object[1];
        decode(suffixMask, suffixParams, true, suffixOut);
        String result = withValue.append(((String) suffixOut[0]).intern()).toString();
        int n = step + 55;
        counter = n % 128;
        int n1 = n % 2;
        return result;
    }

    // Decodes a slice of the char table using the mask, rotation, reversal and shift given, and stores it in out[0]
    private static void decode(byte[] mask, int[] params, boolean reverse, Object[] out) {
        try {
            IndexHolder holder = new IndexHolder();
            // params holds four ints: the slice's start and length in the mapped table, the amount
            // later subtracted from each char, and the rotation count.
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = table;
            if (source != null) {
                int n = decodeStep + 89;
                decodeCounter = n % 128;
                int count;
                char[] mapped;
                int index;
                if (n % 2 != 0) {
                    count = source.length;
                    mapped = new char[count];
                    index = 1;
                } else {
                    count = source.length;
                    mapped = new char[count];
                    index = 0;
                }
                for (; index < count; index++) {
                    char c = source[index];
                    char charValue;
                    try {
                        Object[] args = {(int) c};
                        // The resolved object is cast to Class. A static method taking one int,
                        // named by decodeName, is then invoked with the char code to produce the
                        // mapped char.
                        Class cls = (Class) ClassResolver.resolve((char) View.MeasureSpec.getSize(0),
                                3 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), 747 - View.getDefaultSize(0, 0));
                        byte b = (byte) 0;
                        byte b1 = (byte) (b + 1);
                        charValue = (Character) cls.getMethod(decodeName(b, b1, (byte) (b1 - 1)), int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    mapped[index] = charValue;
                }
                source = mapped;
            }
            char[] chars = new char[length];
            // System.arraycopy throws IndexOutOfBoundsException if start plus length runs past the
            // end of the mapped table.
            System.arraycopy(source, start, chars, 0, length);
            // A null mask skips this pass. Otherwise each char is replaced by a function of itself
            // and the previously produced char, so the result depends on processing order.
            if ((mask != null ? 0 : 1) == 0) {
                char[] result = new char[length];
                holder.index = 0;
                char previous = '\0';
                while (true) {
                    if ((holder.index < length ? 0 : 1) != 0) {
                        chars = result;
                        break;
                    }
                    int n = decodeCounter + 27;
                    decodeStep = n % 128;
                    // The mask entry and the parity of the counter sum together choose the
                    // mapping. With an even sum, a nonzero entry takes the first mapping; with an
                    // odd sum, an entry other than 1 does. Every other case falls to the branches
                    // below.
                    if (n % 2 == 0 ? (mask[holder.index] == 0 ? 55 : 44) != 55
                            : (mask[holder.index] == 1 ? 36 : 53) != 36) {
                        int position = holder.index;
                        char current = chars[holder.index];
                        char charValue;
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) previous;
                            args[0] = (int) current;
                            Class cls = (Class) ClassResolver.resolve((char) (TextUtils.lastIndexOf("",
                                    '0', 0, 0) + 51146), AndroidCharacter.getMirror('0') - 45,
                                    Color.rgb(0, 0, 0) + 16777536);
                            byte b = (byte) 0;
                            charValue = (Character) cls.getMethod(decodeName(b, (byte) (b | 0x39), b), int.class, int.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        result[position] = charValue;
                    } else {
                        int n1 = decodeCounter + 67;
                        decodeStep = n1 % 128;
                        if (n1 % 2 == 0) {
                            int position = holder.index;
                            char current = chars[holder.index];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                char key = (char) TextUtils.indexOf("", "", 0);
                                int kind = 3 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                Class cls = (Class) ClassResolver.resolve(key, kind,
                                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 746);
                                byte b = (byte) 0;
                                byte b1 = (byte) (b + 3);
                                charValue = (Character) cls.getMethod(decodeName(b, b1, (byte) (b1 - 3)), int.class, int.class)
                                        .invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            result[position] = charValue;
                            try {
                                int nullLength = ((Object[]) null).length;
                            } catch (Throwable e) {
                                throw e;
                            }
                        } else {
                            int position = holder.index;
                            char current = chars[holder.index];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Class cls = (Class) ClassResolver.resolve((char) Color.argb(0, 0,
                                        0, 0), 3 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                        747 - Drawable.resolveOpacity(0, 0));
                                byte b = (byte) 0;
                                byte b1 = (byte) (b + 3);
                                charValue = (Character) cls.getMethod(decodeName(b, b1, (byte) (b1 - 3)), int.class, int.class)
                                        .invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            result[position] = charValue;
                        }
                    }
                    // previous comes from the output, so each mapped char feeds into the next
                    // position's mapping; the first position uses '\0'.
                    previous = result[holder.index];
                    // The loop itself never increments holder.index. It moves forward only if this
                    // reflective call, which receives holder as both arguments, changes it.
                    try {
                        Object[] args = new Object[2];
                        args[1] = holder;
                        args[0] = holder;
                        char key = (char) (ExpandableListView.getPackedPositionChild(0L) + 42809);
                        float minVolume = AudioTrack.getMinVolume();
                        Class cls = (Class) ClassResolver.resolve(key,
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 3,
                                (ViewConfiguration.getFadingEdgeLength() >> 16) + 699);
                        byte b = (byte) 0;
                        byte b1 = (byte) b;
                        cls.getMethod(decodeName(b, b1, (byte) b1), Object.class, Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            }
            // In the even branch this is a left rotation: for length 5 and rotation 2, abcde
            // becomes cdeab.
            if (rotation > 0) {
                int n = decodeStep + 23;
                decodeCounter = n % 128;
                if (n % 2 != 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 1, copy, 1, length);
                    System.arraycopy(copy, 1, chars, length >> rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 1, length % rotation);
                } else {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
            }
            // Reversal runs after rotation, so swapping these two steps would produce a different
            // string.
            if ((reverse ? 0 : 1) != 1) {
                char[] reversed = new char[length];
                holder.index = 0;
                while ((holder.index < length ? 0 : 1) != 1) {
                    reversed[holder.index] = chars[length - holder.index - 1];
                    holder.index++;
                }
                chars = reversed;
            }
            // Each char is lowered by params[2], and only a positive shift applies; for example, a
            // shift of 3 turns 'd' into 'a'. Char arithmetic wraps below zero.
            if (shift > 0) {
                holder.index = 0;
                while (holder.index < length) {
                    chars[holder.index] = (char) (chars[holder.index] - params[2]);
                    holder.index++;
                }
            }
            out[0] = new String(chars);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds a method name from NAME_TABLE
    private static String decodeName(int lengthKey, byte first, int offset) {
        byte[] data = NAME_TABLE;
        int position = offset * 4 + 4;
        // The name length is 1 - 2 * lengthKey, and every caller here passes 0. The first byte is
        // first + 65; any later byte subtracts the next NAME_TABLE entry, starting at position
        // offset * 4 + 4.
        int length = 1 - lengthKey * 2;
        int current = first + 65;
        byte[] bytes = new byte[length];
        int index = -1;
        int last = length - 1;
        if (data == null) {
            current += -position;
            position++;
            index = -1;
        }
        while (true) {
            index++;
            bytes[index] = (byte) current;
            if (index == last) {
                // The hibyte constructor turns each byte into one char with a zero high byte.
                return new String(bytes, 0);
            }
            current += -data[position];
            position++;
        }
    }

    static void initTable() {
        table = new char[]{};
    }

    /**
     * The unchecked cast to T is erased, so any Throwable, checked or not, leaves as is. The
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns Object's identity-based hashCode, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}

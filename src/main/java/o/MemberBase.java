/*
 * Base for reflective member descriptions. Each one renders itself through render, and each result
 * is cached per FormatOptions slot in a soft-referenced three-entry array. Missing parts come from
 * a '-'-separated signature string: segment picks one part, loadClass resolves it to a Class, and
 * loadClasses resolves a ':'-separated list. Before resolving, loadClass runs a reflective state
 * check. The names it uses come from the private decode helpers over the static byte arrays, and
 * it keeps state and a stamp in static fields of looked-up classes between calls. Any failure is
 * rethrown unchecked.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

abstract class MemberBase implements MemberInfo {
    private static char[] charTable;
    private static boolean useCharSource;
    private static int xorKey;
    private static boolean useByteSource;
    /**
     * Cleared for every instance once creating a SoftCache throws; from then on, describe renders
     * on every call.
     */
    private static boolean cacheEnabled = true;
    public static final byte[] bytesD = {};
    public static final int lengthE = 42;
    public static final byte[] bytesA = {};
    public static final int lengthB = 237;
    private static byte[] bytesH = {};
    public static final int lengthH = 181;

    static {
        initDecoder();
    }

    /**
     * Fully qualified owner name, filled lazily by MethodDescriptor.render.
     */
    String ownerName;
    private String signature;
    private Cache cache;
    /**
     * Resolved lazily from this class on first lookup.
     */
    private ClassLoader classLoader = null;
    int modifiers;
    String name;
    Class owner;

    MemberBase(int modifiers, String name, Class owner) {
        this.modifiers = modifiers;
        this.name = name;
        this.owner = owner;
    }

    /**
     * The first call on an instance only creates the cache and never reads it, so it always
     * renders. Later calls return the stored string for options.cacheIndex, or render again if the
     * soft reference was cleared, and store the result either way.
     */
    final String describe(FormatOptions options) {
        String result = null;
        if (cacheEnabled) {
            Cache c = this.cache;
            if (c == null) {
                try {
                    this.cache = new SoftCache();
                } catch (Throwable t) {
                    cacheEnabled = false;
                }
            } else {
                result = c.get(options.cacheIndex);
            }
        }
        if (result == null) {
            result = render(options);
        }
        if (cacheEnabled) {
            this.cache.put(options.cacheIndex, result);
        }
        return result;
    }

    @Override
    public final String toString() {
        return describe(FormatOptions.verboseOptions);
    }

    // Returns the index-th '-'-separated part of the encoded signature.
    final String segment(int index) {
        int start = 0;
        int end = this.signature.indexOf('-');
        // Each round moves past one more '-'. For "9-run-a.B" and index 2, start ends at 6. The
        // last part has no trailing '-', so an end of -1 falls back to the string length, giving
        // "a.B".
        for (int i = index; i > 0; i--) {
            start = end + 1;
            end = this.signature.indexOf('-', start);
        }
        if (end == -1) end = this.signature.length();
        return this.signature.substring(start, end);
    }

    // Runs a state check through reflection before resolving the class named by the given segment.
    final Class loadClass(int index) {
        try {
            checked: {
                Object[] state;
                stateReady: {
                    refresh: {
                        try {
                            // Each lookup argument combines a platform call on fixed input with a
                            // constant. The field names come from decodeStringC with one seed
                            // repeated.
                            Class stampHolder = (Class) ClassResolver.lookup((char) Color.blue(0),
                                    11 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                    ExpandableListView.getPackedPositionType(0L) + 106);
                            byte seed = (byte) bytesA[17];
                            long stamp = stampHolder.getField(decodeStringC(seed, seed, seed)).getLong(null);
                            // A stamp of -1 skips the cached state and forces a refresh.
                            if (stamp == -1L) {
                                break refresh;
                            }
                            int classSeed = 126 - TextUtils.lastIndexOf("", '0', 0);
                            Object[] className = new Object[1];
                            decode(null, classSeed, new byte[]{}, null, className);
                            Class<?> valueSource = Class.forName((String) className[0]);
                            long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            int methodSeed = 128 - (timeout < 0L ? -1 : timeout == 0L ? 0 : 1);
                            Object[] methodName = new Object[1];
                            decode(null, methodSeed, new byte[]{}, null, methodName);
                            // A refresh also happens when the value returned by the decoded static
                            // method exceeds the stored stamp by more than 1920; otherwise the
                            // cached state is used.
                            if (stamp + 1920L < ((Long) valueSource.getDeclaredMethod((String) methodName[0])
                                    .invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            // A reflection failure in this probe surfaces as a bare
                            // RuntimeException without its cause.
                            throw new RuntimeException();
                        }
                        char lookupChar = (char) (-1 - android.os.Process.getGidForName(""));
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class stateHolder = (Class) ClassResolver.lookup(lookupChar,
                                10 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                106 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                        // Cached path: the state array is read from a static field whose name seed
                        // is one below the stamp field's seed.
                        byte seed = (byte) (bytesA[17] - 1);
                        state = (Object[]) stateHolder.getField(decodeStringC(seed, seed, seed)).get(null);
                        break stateReady;
                    }
                    int classSeed = android.os.Process.getGidForName("") + 128;
                    Object[] className = new Object[1];
                    decode(null, classSeed, new byte[]{}, null, className);
                    Class<?> contextSource = Class.forName((String) className[0]);
                    int methodSeed = 127 - TextUtils.getTrimmedLength("");
                    Object[] methodName = new Object[1];
                    decode(null, methodSeed, new byte[]{}, null, methodName);
                    Context context = (Context) contextSource.getMethod((String) methodName[0])
                            .invoke(null, (Object[]) null);
                    // Without an application context, the check is skipped and execution continues
                    // at the segment lookup.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break checked;
                    }
                    try {
                        // The decoded method is called with (context, index, 4), matching the
                        // parameter types built below: a decoded class, then two ints.
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = index;
                        args[0] = context;
                        byte firstSeed = (byte) bytesD[87];
                        Class<?> stateSource = Class.forName(decodeStringF(firstSeed, firstSeed, (byte) -bytesD[63]));
                        byte secondSeed = (byte) -bytesD[63];
                        String stateMethod = decodeStringF(secondSeed, secondSeed, (byte) bytesD[87]);
                        Class[] parameterTypes = new Class[3];
                        byte posSeed = (byte) (bytesH[5] + 1);
                        byte lengthSeed = (byte) (posSeed + 1);
                        Object[] firstType = new Object[1];
                        decodeWithHolder(posSeed, lengthSeed, lengthSeed, firstType);
                        parameterTypes[0] = Class.forName((String) firstType[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        state = (Object[]) stateSource.getMethod(stateMethod, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps the callee's exception; rethrowing the cause lets the
                        // original exception propagate.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class stateHolder = (Class) ClassResolver.lookup((char) Drawable.resolveOpacity(0, 0),
                            10 - android.os.Process.getGidForName(""), AndroidCharacter.getMirror('0') + 58);
                    byte seed = (byte) (bytesA[17] - 1);
                    // Stores the fresh state, then the current value as the new stamp. A later
                    // call within the 1920 window therefore takes the cached path.
                    stateHolder.getField(decodeStringC(seed, seed, seed)).set(null, state);
                    long currentValue;
                    try {
                        long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int valueClassSeed = (timeout < 0L ? -1 : timeout == 0L ? 0 : 1) + 126;
                        Object[] valueClassName = new Object[1];
                        decode(null, valueClassSeed, new byte[]{}, null, valueClassName);
                        Class<?> valueSource = Class.forName((String) valueClassName[0]);
                        float length = PointF.length(0.0F, 0.0F);
                        int valueMethodSeed = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 127;
                        Object[] valueMethodName = new Object[1];
                        decode(null, valueMethodSeed, new byte[]{}, null, valueMethodName);
                        currentValue = ((Long) valueSource.getDeclaredMethod((String) valueMethodName[0])
                                .invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = currentValue;
                    Class stampHolder = (Class) ClassResolver.lookup((char) View.getDefaultSize(0, 0),
                            Color.alpha(0) + 11, 106 - (android.os.Process.myPid() >> 22));
                    byte stampSeed = (byte) bytesA[17];
                    stampHolder.getField(decodeStringC(stampSeed, stampSeed, stampSeed)).set(null, stamp);
                }
                // Both entries of state are int arrays, and only their first elements are
                // compared. Equal values skip straight to the class lookup.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                if (actual != expected) {
                    List list = new ArrayList<>();
                    Object firstResult;
                    try {
                        // The whole state array is passed as the single argument, first to the
                        // static method "read" on one looked-up class, then to
                        // "IconCompatParcelizer" on another. Both results are collected in list.
                        Object[] callArgs = {state};
                        char lookupChar = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 62908);
                        int lookupLength = View.resolveSizeAndState(0, 0, 0) + 31;
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        firstResult = ((Class) ClassResolver.lookup(lookupChar, lookupLength,
                                1005 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)))
                                .getMethod("read", Object[].class).invoke(null, callArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(firstResult);
                    Object secondResult;
                    try {
                        Object[] callArgs = {state};
                        secondResult = ((Class) ClassResolver.lookup((char) (62908
                                - View.resolveSizeAndState(0, 0, 0)), 30 - TextUtils.indexOf("", '0'),
                                1006 - (KeyEvent.getMaxKeyCode() >> 16)))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, callArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondResult);
                    // (n - 1) * n is always even, so the divisor is zero and this throws.
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                }
            }
            // Reached once the check passes or is skipped. The segment text is resolved with this
            // class's loader, which is cached after first use.
            String decodedName = segment(index);
            if (classLoader == null) classLoader = getClass().getClassLoader();
            return MemberResolver.resolveClass(decodedName, classLoader);
        } catch (Throwable tr) {
            // rethrow lets checked exceptions from the reflective calls leave without being
            // declared.
            throw rethrow(tr);
        }
    }

    /**
     * Splits the segment on ':' and resolves each name, e.g. "int:java.lang.String" gives {int,
     * String}. An empty segment yields an empty array. Unlike loadClass, no state check runs here.
     */
    final Class[] loadClasses(int index) {
        String rawNames = segment(index);
        StringTokenizer st = new StringTokenizer(rawNames, ":");
        int count = st.countTokens();
        Class[] result = new Class[count];
        for (int i = 0; i < count; i++) {
            String name = st.nextToken();
            if (classLoader == null) classLoader = getClass().getClassLoader();
            result[i] = MemberResolver.resolveClass(name, classLoader);
        }
        return result;
    }

    // Decodes an obfuscated string into out[0].
    private static void decode(char[] chars, int offset, byte[] bytes, int[] codes, Object[] out) {
        DecodeState state = new DecodeState();
        // The table is unmasked into a fresh copy by XOR with the long constant truncated to char;
        // charTable itself is left unchanged.
        char[] table = charTable;
        if (table != null) {
            int length = table.length;
            char[] unmasked = new char[length];
            for (int i = 0; i < length; i++) {
                unmasked[i] = (char) (int) (table[i] ^ 0x4d2ab537aff472c1L);
            }
            table = unmasked;
        }
        // The key derives from the same constant and the xorKey set by initDecoder.
        int key = (int) (0x4d2ab537aff472c1L ^ xorKey);
        // initDecoder sets useByteSource, so the byte branch takes precedence over the char and
        // int branches. Each branch reads its source back to front, looks up the table at that
        // index plus offset (bytes) or minus offset (chars, ints), and subtracts the key.
        if (useByteSource) {
            state.length = bytes.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                result[state.index] = (char) (table[bytes[state.length - 1
                        - state.index] + offset] - key);
                state.index++;
            }
            out[0] = new String(result);
            return;
        }
        if (useCharSource) {
            state.length = chars.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                result[state.index] = (char) (table[chars[state.length - 1
                        - state.index] - offset] - key);
                state.index++;
            }
            out[0] = new String(result);
            return;
        }
        state.length = codes.length;
        char[] result = new char[state.length];
        state.index = 0;
        while (state.index < state.length) {
            result[state.index] = (char) (table[codes[state.length - 1
                    - state.index] - offset] - key);
            state.index++;
        }
        out[0] = new String(result);
    }

    // Decodes an obfuscated string from bytesA.
    private static String decodeStringC(int valueSeed, short posSeed, short lengthSeed) {
        // Length is 28 - 24 * lengthSeed, and reading starts after index 6 - 3 * posSeed. The
        // first byte is 82 + 32 * valueSeed, and each later byte subtracts the next source byte
        // from the running value. For example, seed 1 gives four bytes with deltas read from index
        // 4 on.
        int length = 28 - lengthSeed * 24;
        byte[] source = bytesA;
        int pos = 6 - posSeed * 3;
        int value = valueSeed * 32 + 82;
        byte[] result = new byte[length];
        int count;
        if (source == null) {
            value += -pos;
            count = 0;
        } else {
            count = 0;
        }
        while (true) {
            result[count] = (byte) value;
            if (++count == length) {
                // The hibyte String constructor turns each byte into a char with a zero high byte.
                return new String(result, 0);
            }
            pos++;
            value += -source[pos];
        }
    }

    // Decodes an obfuscated string from bytesD.
    private static String decodeStringF(byte lengthSeed, int posSeed, byte valueSeed) {
        // Length is 92 - 64 * lengthSeed, and the first byte is 82 + 17 * valueSeed. Each later
        // byte adds to the previous one the next source byte, starting at index 4 + 91 * posSeed,
        // minus 6. A length of one returns right after the first byte.
        byte[] source = bytesD;
        int value = 92 - lengthSeed * 64;
        int pos = posSeed * 91 + 4;
        int step = valueSeed * 17 + 82;
        byte[] result = new byte[value];
        done: {
            int count;
            int length;
            if (source == null) {
                count = 0;
                length = value;
            } else {
                int first = 0;
                length = value;
                value = step;
                count = first + 1;
                result[first] = (byte) value;
                if (count == length) {
                    break done;
                }
                step = source[pos];
            }
            while (true) {
                pos++;
                value = value + step - 6;
                int current = count;
                count = current + 1;
                result[current] = (byte) value;
                if (count == length) {
                    break;
                }
                step = source[pos];
            }
        }
        return new String(result, 0);
    }

    /**
     * Runs from the static initializer, so the flags, table and key are set before any decode
     * call.
     */
    static void initDecoder() {
        useByteSource = true;
        charTable = new char[0];
        useCharSource = true;
        xorKey = -1342934042;
    }

    // Decodes an obfuscated string from bytesH into out[0].
    private static void decodeWithHolder(byte posSeed, short lengthSeed, short valueSeed, Object[] out) {
        // Length is 23 + 4 * lengthSeed, and the first byte is 97 - 4 * valueSeed. Each later byte
        // adds the next source byte minus 8. Reading starts at index posSeed + 5 because pos is
        // advanced before each read.
        int pos = posSeed + 4;
        byte[] source = bytesH;
        int length = lengthSeed * 4 + 23;
        int value = 97 - valueSeed * 4;
        byte[] result = new byte[length];
        int count;
        if (source == null) {
            count = 0;
            value = value + length - 8;
        } else {
            count = 0;
        }
        while (true) {
            pos++;
            int next = count + 1;
            result[count] = (byte) value;
            if (next == length) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = source[pos];
            count = next;
            value = value + delta - 8;
        }
    }

    /**
     * Builds the description for the given options; describe caches whatever this returns under
     * options.cacheIndex.
     */
    protected abstract String render(FormatOptions opts);

    /**
     * The unchecked cast to the type variable erases to Throwable, so any throwable leaves
     * unwrapped. The RuntimeException return type only lets callers write throw rethrow(tr).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable tr) throws T {
        throw (T) tr;
    }

    /**
     * Slots are addressed by FormatOptions.cacheIndex.
     */
    interface Cache {
        void put(int index, String value);

        String get(int index);
    }

    /**
     * Holds three strings behind one soft reference, so the garbage collector may drop them all at
     * once. get then reports null, and put starts a new array with the other slots empty. Indexes
     * outside 0 to 2 throw.
     */
    static final class SoftCache implements Cache {
        private SoftReference<String[]> cache;

        public SoftCache() {
            cache = new SoftReference(new String[3]);
        }

        @Override
        public final void put(int index, String value) {
            String[] arr = (String[]) cache.get();
            if (arr == null) {
                arr = new String[3];
                cache = new SoftReference(arr);
            }
            arr[index] = value;
        }

        @Override
        public final String get(int index) {
            String[] arr = (String[]) cache.get();
            if (arr == null) return null;
            return arr[index];
        }
    }
}

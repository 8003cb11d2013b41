/*
 * Handles a long press on an event row by passing the row and view to the stored listener's
 * onRowLongClick, after a check that runs only when stringTableA holds data. The check gets class,
 * method and field names at run time from the byte and short tables through the three decoding
 * helpers, then reads or rebuilds a cached Object[] kept in a static field. Whether that cache is
 * reused depends on a stored long compared against a reflectively called method's result. If the
 * first ints of the cache's first two arrays match, the press goes through; if not, two reflective
 * methods run and the method ends in an exception instead of the listener call.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.prirero.android.eventlist.data.EventRowInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import o.DecodeState;
import o.EventListAdapter;

public final class EventRowLongClickListener implements View.OnLongClickListener {

    static {
        stringKeyE = 219;
        stringTableD = new byte[]{};
        stringTableA = new byte[]{};
        stringKeyB = 7;
        byteTableB = new byte[]{};
        smallConstant = 210;
        offsetA = 492992992;
        offsetB = -438445190;
        byteTableC = new byte[]{};
        keyMask = -593108900;
    }

    public static final int stringKeyE;
    /**
     * stringTableA and stringTableD feed decryptStringA and decryptStringB; both start empty, and
     * the length of stringTableA decides whether onLongClick runs the check at all.
     */
    public static final byte[] stringTableD;
    public static final byte[] stringTableA;
    public static final int stringKeyB;
    public static final int smallConstant;
    /**
     * offsetA, offsetB and keyMask are each XORed with the same 64-bit mask in decodeString before
     * they shift the start index, first character or count.
     */
    private static int offsetA;
    private static int offsetB;
    private static int keyMask;
    private static byte[] byteTableB;
    /**
     * Read by decodeString in place of byteTableC when that table is null.
     */
    private static short[] shortTable;
    private static byte[] byteTableC;
    /**
     * Kept so that every path through onLongClick that returns normally can hand row and view on
     * to listener.onRowLongClick.
     */
    private EventListAdapter listener;
    private int position;
    private EventRowInfo row;

    // Rebuilds a string char by char from the encoded tables.
    private static void decodeString(byte key, int start, int firstChar, int lengthSeed, short step, Object[] result) {
        DecodeState decoder = new DecodeState();
        StringBuilder builder = new StringBuilder();
        // count is lengthSeed with keyMask's offset applied; a result of -1 switches to reading
        // the count from the table, and flag then moves the start index one further.
        int count = lengthSeed + (int) (keyMask ^ 0x63cd31b1dca5e01aL);
        int flag = 0;
        if (count == -1) flag = 1;
        if (flag != 0) {
            byte[] table = byteTableC;
            if (table != null) {
                int length = table.length;
                // Only whether table is null matters below; each later read XORs the byteTableC
                // entry itself.
                byte[] copy = new byte[length];
                for (int index = 0; index < length; index++)
                    copy[index] = (byte) (int) (table[index] ^ 0x63cd31b1dca5e01aL);
                table = copy;
            }
            if (table != null)
                count = (byte) ((byte) (int) (byteTableC[start + (int) (offsetA ^ 0x63cd31b1dca5e01aL)] ^ 0x63cd31b1dca5e01aL) + (int) (keyMask ^ 0x63cd31b1dca5e01aL));
            else
                count = (short) ((short) (int) (shortTable[start + (int) (offsetA ^ 0x63cd31b1dca5e01aL)] ^ 0x63cd31b1dca5e01aL) + (int) (keyMask ^ 0x63cd31b1dca5e01aL));
        }
        // A count of zero or less leaves the builder empty, so result[0] receives an empty string.
        if (count > 0) {
            // Characters are read backwards: index starts at the far end of the slice and is
            // decremented once per character.
            decoder.index = start + count - 2 + (int) (offsetA ^ 0x63cd31b1dca5e01aL) + flag;
            // The first character comes from firstChar and offsetB alone, not from any table.
            decoder.current = (char) (firstChar + (int) (offsetB ^ 0x63cd31b1dca5e01aL));
            builder.append(decoder.current);
            decoder.value = decoder.current;
            byte[] table = byteTableC;
            if (table != null) {
                int length = table.length;
                byte[] copy = new byte[length];
                for (int index = 0; index < length; index++)
                    copy[index] = (byte) (int) (table[index] ^ 0x63cd31b1dca5e01aL);
                table = copy;
            }
            int index = table != null ? 1 : 0;
            decoder.length = 1;
            for (; decoder.length < count; ) {
                if (index != 0) {
                    byte byteValue = (byte) (int) (byteTableC[decoder.index--] ^ 0x63cd31b1dca5e01aL);
                    // Each further character is the previous one plus the adjusted entry, so the
                    // string is a running sum; for example a previous 'a' (97) with (byteValue +
                    // step) ^ key equal to 1 gives 'b' (98).
                    decoder.current = (char) (decoder.value + ((byte) (byteValue + step) ^ key));
                } else {
                    short shortValue = (short) (int) (shortTable[decoder.index--] ^ 0x63cd31b1dca5e01aL);
                    decoder.current = (char) (decoder.value + ((short) (shortValue + step) ^ key));
                }
                builder.append(decoder.current);
                decoder.value = decoder.current;
                decoder.length++;
            }
        }
        // result acts as an out-parameter; callers read the string from slot 0.
        result[0] = builder.toString();
    }

    /**
     * Builds a string as a running sum: the first byte is 114 - seed * 32 and each next byte adds
     * the next stringTableA entry. With length 1 and offset 2 it makes 28 bytes and starts reading
     * at index 10. new String(out, 0) gives each char a high byte of 0.
     */
    private static String decryptStringA(short length, int offset, short seed) {
        byte[] table = EventRowLongClickListener.stringTableA;
        int value = 114 - seed * 32;
        int size = length * 24 + 4;
        int index = offset * 3 + 4;
        byte[] out = new byte[size];
        int last = size - 1;
        int k;
        if (table == null) {
            value = index + last;
            k = 0;
            index += 1;
        } else {
            k = 0;
        }
        for (; ; ) {
            out[k] = (byte) value;
            if (k == last) {
                return new String(out, 0);
            }
            byte delta = table[index];
            k += 1;
            value += delta;
            index += 1;
        }
    }

    /**
     * Uses the running-sum idea of decryptStringA over stringTableD, but each step subtracts the
     * entry and a further 6. The size is 92 - sizeKey * 64, so sizeKey 1 gives 28 bytes, and index
     * is advanced before each read, so offsetKey 1 reads from index 4 first.
     */
    private static String decryptStringB(int sizeKey, byte seedKey, byte offsetKey) {
        byte[] table = EventRowLongClickListener.stringTableD;
        int value = seedKey * 17 + 82;
        int index = 94 - offsetKey * 91;
        int size = 92 - sizeKey * 64;
        byte[] out = new byte[size];
        int last = size - 1;
        int k;
        if (table == null) {
            k = 0;
            value = value + -last - 6;
        } else k = 0;
        for (; ; ) {
            index += 1;
            out[k] = (byte) value;
            if (k == last) {
                return new String(out, 0);
            }
            byte delta = table[index];
            k += 1;
            value = value + -delta - 6;
        }
    }

    public EventRowLongClickListener(EventListAdapter listener, int position, EventRowInfo row) {
        this.listener = listener;
        this.position = position;
        this.row = row;
    }

    /**
     * Running-sum decoder over byteTableB: value starts at 106 - valueKey and each step adds the
     * next entry minus 4. start is advanced before every read, so the first entry read is table[41
     * - startKey], and sizeKey 2 yields 30 characters.
     */
    private static void decodeFromTableB(byte startKey, short valueKey, byte sizeKey, Object[] result) {
        int start = 40 - startKey;
        int size = sizeKey * 7 + 16;
        int value = 106 - valueKey;
        byte[] table = EventRowLongClickListener.byteTableB;
        byte[] out = new byte[size];
        int k;
        if (table == null) {
            value = start + size - 4;
            k = 0;
        } else k = 0;
        for (; ; ) {
            start += 1;
            out[k] = (byte) value;
            if (++k == size) {
                result[0] = new String(out, 0);
                return;
            }
            value = value + table[start] - 4;
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        // The integrity check reads the protector's hidden tables; with them empty (as in this tree) it could only abort.
        if (stringTableA.length == 0) return listener.onRowLongClick(row, view);
        try {
            Object[] fields;
            done:
            {
                // The stored result is reused unless it is unset or has expired.
                skip:
                {
                    try {
                        // The arguments come from platform calls that give fixed small numbers;
                        // for example getDoubleTapTimeout() >> 16 is 0 for any timeout under 65536
                        // ms, so resolve receives (0, 11, 106).
                        Class clazz = (Class) ClassResolver.resolve((char) (ViewConfiguration.getDoubleTapTimeout() >> 16), KeyEvent.normalizeMetaState(0) + 11, ExpandableListView.getPackedPositionGroup(0L) + 106);
                        // Key, seed and offset all come from stringTableA[17] + 1, so this site
                        // and the later store of the Long name the same static long field, while
                        // the negated entry names the field holding the cached array.
                        byte fieldKey = (byte) (stringTableA[17] + 1);
                        byte fieldSeed = (byte) fieldKey;
                        long value = clazz.getField(decryptStringA(fieldKey, fieldSeed, (byte) fieldSeed)).getLong(null);
                        // A stored value of -1 goes straight to the rebuild path.
                        if (value == -1L) {
                            break skip;
                        }
                        // The cache is reused until the decoded method's result exceeds value +
                        // 1885; for example a stored 10000 keeps it valid until the result passes
                        // 11885.
                        long threshold = value + 1885L;
                        byte classKey = (byte) (23 - Color.argb(0, 0, 0, 0));
                        int classStart = (int) ((android.os.Process.myTid() >> 22) + 1043883526);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        // The sign comparison adds -1, 0 or 1; a non-negative thread time adds 1,
                        // so classFirstChar and classLength have fixed values in normal use.
                        int classFirstChar = -964180734 - (currentThreadTimeMillis < -1L ? -1 : (currentThreadTimeMillis == -1L ? 0 : 1));
                        long secondThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int classLength = (secondThreadTimeMillis < -1L ? -1 : (secondThreadTimeMillis == -1L ? 0 : 1)) - 72;
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        // A positive elapsed time gives 1, so the step comes out as 0.
                        short classStep = (short) (int) ((elapsedRealtimeNanos < 0L ? -1 : (elapsedRealtimeNanos == 0L ? 0 : 1)) - 1);
                        Object[] classNameOut = new Object[1];
                        decodeString(classKey, classStart, classFirstChar, classLength, classStep, classNameOut);
                        Class<?> targetClass = Class.forName((String) classNameOut[0]);
                        byte methodKey = (byte) (-16777291 - Color.rgb(0, 0, 0));
                        int methodStart = (int) (TextUtils.getOffsetBefore("", 0) + 1043883548);
                        int methodFirstChar = -964180732 - (byte) KeyEvent.getModifierMetaStateMask();
                        int methodLength = -72 - android.os.Process.getGidForName("");
                        float minVolume = AudioTrack.getMinVolume();
                        short methodStep = (short) (int) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                        Object[] methodNameOut = new Object[1];
                        decodeString(methodKey, methodStart, methodFirstChar, methodLength, methodStep, methodNameOut);
                        if (threshold < (Long) targetClass.getDeclaredMethod((String) methodNameOut[0]).invoke(null))
                            break skip;
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Reuse path: the cached Object[] is read from the static field named by the
                    // negated table entry and becomes fields.
                    Class clazz = (Class) ClassResolver.resolve((char) TextUtils.indexOf("", ""), 11 - Color.blue(0), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 106);
                    byte fieldKey = (byte) -stringTableA[17];
                    byte fieldSeed = (byte) fieldKey;
                    fields = (Object[]) clazz.getField(decryptStringA(fieldKey, fieldSeed, (byte) fieldSeed)).get(null);
                    break done;
                }
                // Rebuild path: a class and a no-argument static method are decoded, and the
                // method's result is cast to Context before its application context is taken.
                byte classKey = (byte) (85 - Drawable.resolveOpacity(0, 0));
                int classStart = (int) (1043883563 - View.MeasureSpec.getMode(0));
                int classFirstChar = -964180735 - KeyEvent.keyCodeFromString("");
                int classLength = -71 - Color.blue(0);
                short classStep = (short) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                Object[] classNameOut = new Object[1];
                decodeString(classKey, classStart, classFirstChar, classLength, classStep, classNameOut);
                Class<?> contextClass = Class.forName((String) classNameOut[0]);
                float maxVolume = AudioTrack.getMaxVolume();
                byte methodKey = (byte) (-77 - (maxVolume > 0.0F ? 1 : (maxVolume == 0.0F ? 0 : -1)));
                int methodStart = (int) (1043883589 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                int methodFirstChar = -964180733 - (int) ExpandableListView.getPackedPositionGroup(0L);
                int methodLength = View.getDefaultSize(0, 0) - 71;
                float complexToFloat = TypedValue.complexToFloat(0);
                short methodStep = (short) (int) (complexToFloat > 0.0F ? 1 : (complexToFloat == 0.0F ? 0 : -1));
                Object[] methodNameOut = new Object[1];
                decodeString(methodKey, methodStart, methodFirstChar, methodLength, methodStep, methodNameOut);
                Context context = (Context) contextClass.getMethod((String) methodNameOut[0]).invoke(null, (Object[]) null);
                if (context != null) context = context.getApplicationContext();
                // Without a context the rebuild stops and the press goes straight to the listener.
                if (context == null)
                    return listener.onRowLongClick(row, view);
                int intValue;
                try {
                    // Computes an int from this listener through a static method found by name
                    // that takes one Object.
                    Object[] arguments = new Object[]{this};
                    byte lookupKey = (byte) byteTableB[25];
                    byte lookupSeed = (byte) lookupKey;
                    Object[] lookupClassOut = new Object[1];
                    decodeFromTableB(lookupKey, lookupSeed, (byte) lookupSeed, lookupClassOut);
                    Class<?> lookupClass = Class.forName((String) lookupClassOut[0]);
                    byte nameStart = (byte) byteTableB[31];
                    byte nameValue = (byte) byteTableB[7];
                    byte nameSize = (byte) byteTableB[25];
                    Object[] lookupMethodOut = new Object[1];
                    decodeFromTableB(nameStart, nameValue, nameSize, lookupMethodOut);
                    intValue = ((Integer) lookupClass.getMethod((String) lookupMethodOut[0], Object.class).invoke(null, arguments)).intValue();
                } catch (Throwable e) {
                    // Reflective calls wrap the callee's exception in an
                    // InvocationTargetException; throwing its cause lets the callee's own
                    // exception propagate.
                    final Throwable cause = e.getCause();
                    if (cause != null) throw cause;
                    throw e;
                }
                try {
                    // The arguments must match parameterTypes in order: a decoded class, then int
                    // and int, filled by the boxed intValue and the constant 4.
                    Object[] arguments = new Object[]{
                            context,
                            intValue,
                            4
                    };
                    byte sizeKey = (byte) stringTableD[87];
                    byte seedKey = (byte) stringTableD[63];
                    Class<?> sourceClass = Class.forName(decryptStringB(sizeKey, seedKey, (byte) seedKey));
                    byte methodSizeKey = (byte) stringTableD[63];
                    byte methodSeedKey = (byte) stringTableD[87];
                    final String methodName = decryptStringB(methodSizeKey, methodSeedKey, (byte) methodSeedKey);
                    final Class[] parameterTypes = new Class[3];
                    byte typeValueKey = (byte) byteTableB[32];
                    byte typeSizeKey = (byte) byteTableB[7];
                    Object[] typeNameOut = new Object[1];
                    // The fixed startKey of 37 means this name is read starting at byteTableB[4].
                    decodeFromTableB((byte) 37, typeValueKey, typeSizeKey, typeNameOut);
                    parameterTypes[0] = Class.forName((String) typeNameOut[0]);
                    parameterTypes[1] = Integer.TYPE;
                    parameterTypes[2] = Integer.TYPE;
                    final Method method = sourceClass.getMethod(methodName, parameterTypes);
                    fields = (Object[]) method.invoke(null, arguments);
                } catch (Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) throw cause;
                    throw e;
                }
                Class storeClass = (Class) ClassResolver.resolve((char) Color.blue(0), 11 + (ViewConfiguration.getFadingEdgeLength() >> 16), (ViewConfiguration.getEdgeSlop() >> 16) + 106);
                byte fieldsKey = (byte) -stringTableA[17];
                byte fieldsSeed = (byte) fieldsKey;
                // Writes the new array into the same field the reuse path reads, so later presses
                // can skip the rebuild.
                storeClass.getField(decryptStringA(fieldsKey, fieldsSeed, (byte) fieldsSeed)).set(null, fields);
                Long boxed;
                try {
                    byte refreshKey = (byte) (23 - KeyEvent.keyCodeFromString(""));
                    int refreshStart = (int) (View.MeasureSpec.makeMeasureSpec(0, 0) + 1043883526);
                    int refreshFirstChar = (ViewConfiguration.getScrollDefaultDelay() >> 16) - 964180735;
                    int refreshLength = -71 - View.MeasureSpec.getSize(0);
                    short refreshStep = (short) (TextUtils.indexOf("", '0', 0) + 1);
                    Object[] refreshClassOut = new Object[1];
                    decodeString(refreshKey, refreshStart, refreshFirstChar, refreshLength, refreshStep, refreshClassOut);
                    Class<?> refreshClass = Class.forName((String) refreshClassOut[0]);
                    byte refreshMethodKey = (byte) (TextUtils.lastIndexOf("", '0', 0) - 74);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int refreshMethodStart = (int) ((packedPositionForGroup < 0L ? -1 : (packedPositionForGroup == 0L ? 0 : 1)) + 1043883548);
                    int refreshMethodFirstChar = -964180731 - TextUtils.getOffsetBefore("", 0);
                    int refreshMethodLength = -71 - (android.os.Process.myPid() >> 22);
                    short refreshMethodStep = (short) View.resolveSizeAndState(0, 0, 0);
                    Object[] refreshMethodOut = new Object[1];
                    decodeString(refreshMethodKey, refreshMethodStart, refreshMethodFirstChar, refreshMethodLength, refreshMethodStep, refreshMethodOut);
                    // The Long returned here goes into the long field that the freshness check
                    // compares against, which resets the 1885 window.
                    boxed = ((Long) refreshClass.getDeclaredMethod((String) refreshMethodOut[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Class valueClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getKeyRepeatDelay() >> 16), 10 - ExpandableListView.getPackedPositionChild(0L), 105 - android.os.Process.getGidForName(""));
                byte valueKey = (byte) (stringTableA[17] + 1);
                byte valueSeed = (byte) valueKey;
                valueClass.getField(decryptStringA(valueKey, valueSeed, (byte) valueSeed)).set(null, boxed);
            }
            // fields[0] and fields[1] must be int arrays with at least one element; a
            // ClassCastException or index error here leaves through the outer catch.
            int secondValue = ((int[]) fields[1])[0];
            int firstValue = ((int[]) fields[0])[0];
            // Matching first elements mean the check passed and the press proceeds as normal.
            if (firstValue != secondValue) {
                List results = new ArrayList();
                Object firstResult;
                try {
                    // Each call receives the whole fields array as its single Object[] argument,
                    // and both results are collected in results.
                    Object[] arguments = new Object[]{fields};
                    firstResult = ((Class) ClassResolver.resolve((char) ((int) (62908 - (ViewConfiguration.getScrollBarSize() >> 8))), View.getDefaultSize(0, 0) + 31, 1006 - Color.alpha(0))).getMethod("read", Object[].class).invoke(null, arguments);
                } catch (Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) throw cause;
                    throw e;
                }
                results.add(firstResult);
                Object secondResult;
                try {
                    Object[] arguments = new Object[]{fields};
                    secondResult = ((Class) ClassResolver.resolve((char) ((int) (62908 - (ViewConfiguration.getJumpTapTimeout() >> 16))), 31 - Gravity.getAbsoluteGravity(0, 0), (int) (1006 + ExpandableListView.getPackedPositionType(0L)))).getMethod("IconCompatParcelizer", Object[].class).invoke(null, arguments);
                } catch (Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) throw cause;
                    throw e;
                }
                results.add(secondResult);
                // The divisor is always zero, so a mismatch ends in an ArithmeticException.
                Toast.makeText((android.content.Context) null, firstValue / ((firstValue - 1) * firstValue % 2), 0).show();
            }
            return listener.onRowLongClick(row, view);
        } catch (Throwable th) {
            // Every throwable, checked ones included, leaves unchanged through sneakyThrow, so a
            // failed check never turns into a false return.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original object is thrown; the
        // RuntimeException return type lets callers write throw sneakyThrow(th) to satisfy the
        // compiler.
        throw (T) thrown;
    }
}

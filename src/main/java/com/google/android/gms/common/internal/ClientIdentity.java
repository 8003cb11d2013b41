/*
 * ClientIdentity pairs a uid with a package name: equality needs both to match, the hash is the
 * uid alone, toString renders "uid:packageName", and writeToParcel writes the two values as
 * safe-parcel fields 1 and 2. Before comparing, equals runs a guarded step. It reads a timestamp
 * and a cached state array from fields of a class found through ClassTable. If no timestamp is
 * stored or it is stale, the state is rebuilt by reflective calls that take an application Context
 * and an int computed from this object, then written back with a fresh timestamp. The decode
 * helpers turn the static byte and char tables into the class, method and field names those
 * reflective calls use.
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

import runtime.ClassTable;
import runtime.Counter;

public class ClientIdentity extends AbstractSafeParcelable {
    /**
     * Filled by initCipherChars during static initialisation and read only by decodeText, which
     * XORs each char with a long constant; the cast back to char keeps only the low 16 bits of
     * each result.
     */
    private static char[] cipherChars;
    public static final byte[] encodedBytesD = {};
    public static final int encodingKeyE;
    public static final byte[] encodedBytesA;
    public static final int encodingKeyB;
    private static byte[] cipherBytes;
    public static final int cipherKey;
    public static final Parcelable.Creator<ClientIdentity> CREATOR;
    public final int uid;
    public final String packageName;

    static {
        // The key and table fields are assigned before initCipherChars and CREATOR, so they are in
        // place before any decode helper can run.
        encodingKeyE = 73;
        encodedBytesA = new byte[]{};
        encodingKeyB = 143;
        cipherBytes = new byte[]{};
        cipherKey = 239;
        initCipherChars();
        CREATOR = new zaa();
    }

    /**
     * Neither argument is checked, so packageName may be null; toString and equals accept that
     * case.
     */
    public ClientIdentity(final int uid, final String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }

    @Override
    public final boolean equals(final Object o) {
        try {
            integrityCheck: {
                Object[] state;
                stateReady: {
                    refresh: {
                        // The cached state is reused unless no timestamp is stored or the stored one is too old.
                        try {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // When uptime is positive, the first argument becomes char 0. The same
                            // holder class is looked up again at the write sites further down.
                            Class stampHolder = (Class) ClassTable.lookup((char) (1
                                    - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                                    10 - android.os.Process.getGidForName(""),
                                    106 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                            // The same two bytes name both fields. The order (low, high, high)
                            // gives the timestamp field and (high, low, low) gives the state
                            // field. The read sites here and the write sites at the end must use
                            // matching key orders, or the cache is read from one field and stored
                            // in another.
                            byte low = (byte) (encodedBytesA[17] - 1);
                            byte high = encodedBytesA[17];
                            long stamp = stampHolder.getField(decodeStringA(low, high, high)).getLong(null);
                            // A stored value of -1 means no timestamp has been saved yet, so the
                            // state must be rebuilt.
                            if (stamp == -1L) {
                                break refresh;
                            }
                            int[] classSpec = {};
                            byte[] classMask = {};
                            Object[] className = new Object[1];
                            decodeText(false, classSpec, classMask, className);
                            Class<?> stampSource = Class.forName((String) className[0]);
                            int[] methodSpec = {};
                            byte[] methodMask = {};
                            Object[] methodName = new Object[1];
                            decodeText(true, methodSpec, methodMask, methodName);
                            // The cached state expires 1972 units after its stamp. For example,
                            // with a stamp of 1000, a current reading of 3000 gives 2972 < 3000,
                            // so the state is rebuilt; a reading of 2900 reuses it.
                            if (stamp + 1972L < ((Long) stampSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            // Any reflective failure while checking the timestamp becomes a
                            // RuntimeException with no cause attached.
                            throw new RuntimeException();
                        }
                        // This is the fast path: the cached array is loaded and control jumps
                        // straight to the comparison of its two slots.
                        Class stateHolder = (Class) ClassTable.lookup((char) TextUtils.getOffsetAfter("", 0),
                                KeyEvent.keyCodeFromString("") + 11,
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 106);
                        byte high = encodedBytesA[17];
                        byte low = (byte) (high - 1);
                        state = (Object[]) stateHolder.getField(decodeStringA(high, low, low)).get(null);
                        break stateReady;
                    }
                    int[] classSpec = {};
                    byte[] classMask = {};
                    Object[] className = new Object[1];
                    decodeText(true, classSpec, classMask, className);
                    Class<?> contextSource = Class.forName((String) className[0]);
                    int[] methodSpec = {};
                    byte[] methodMask = {};
                    Object[] methodName = new Object[1];
                    decodeText(true, methodSpec, methodMask, methodName);
                    // The Context comes from a static no-argument method. It is narrowed to the
                    // application context, and a null result skips the whole guarded step, leaving
                    // only the plain field comparison.
                    Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break integrityCheck;
                    }
                    int checkValue;
                    try {
                        // The int fed into the state builder is produced by a static method that
                        // takes Object, called with this instance; its Integer result is unboxed.
                        Object[] args = {this};
                        byte ownerIndexKey = cipherBytes[25];
                        byte ownerValueKey = (byte) -cipherBytes[32];
                        byte ownerLengthKey = cipherBytes[25];
                        Object[] ownerName = new Object[1];
                        decodeStringC(ownerIndexKey, ownerValueKey, ownerLengthKey, ownerName);
                        Class<?> owner = Class.forName((String) ownerName[0]);
                        byte checkIndexKey = (byte) -cipherBytes[31];
                        byte checkLengthKey = cipherBytes[25];
                        Object[] checkMethodName = new Object[1];
                        decodeStringC(checkIndexKey, (byte) (checkIndexKey & 0x38), checkLengthKey, checkMethodName);
                        checkValue = (Integer) owner.getMethod((String) checkMethodName[0], Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflective calls wrap failures in an exception whose cause is the real
                        // error. That cause is rethrown, or the wrapper itself if there is none,
                        // and the outer catch passes it on unchecked.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The argument order (Context, check value, 4) must line up with
                        // parameterTypes below: the decoded type first, then int, int.
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = checkValue;
                        args[0] = context;
                        byte first = encodedBytesD[63];
                        Class<?> stateSource = Class.forName(decodeStringB(first, first, encodedBytesD[87]));
                        byte second = encodedBytesD[87];
                        String stateMethod = decodeStringB(second, second, encodedBytesD[63]);
                        Class[] parameterTypes = new Class[3];
                        byte typeIndexKey = (byte) (cipherKey & 0x35);
                        byte typeValueKey = cipherBytes[25];
                        byte typeLengthKey = cipherBytes[9];
                        Object[] typeName = new Object[1];
                        decodeStringC(typeIndexKey, typeValueKey, typeLengthKey, typeName);
                        parameterTypes[0] = Class.forName((String) typeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        state = (Object[]) stateSource.getMethod(stateMethod, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The rebuilt state goes into the same field the fast path reads, so the next
                    // call within the expiry window can skip the reflective rebuild.
                    Class stateHolder = (Class) ClassTable.lookup((char) View.getDefaultSize(0, 0),
                            View.combineMeasuredStates(0, 0) + 11, TextUtils.getOffsetBefore("", 0) + 106);
                    byte stateHigh = encodedBytesA[17];
                    byte stateLow = (byte) (stateHigh - 1);
                    stateHolder.getField(decodeStringA(stateHigh, stateLow, stateLow)).set(null, state);
                    long now;
                    try {
                        int[] stampClassSpec = {};
                        byte[] stampClassMask = {};
                        Object[] stampClassName = new Object[1];
                        decodeText(false, stampClassSpec, stampClassMask, stampClassName);
                        Class<?> stampSource = Class.forName((String) stampClassName[0]);
                        int[] stampMethodSpec = {};
                        byte[] stampMethodMask = {};
                        Object[] stampMethodName = new Object[1];
                        decodeText(true, stampMethodSpec, stampMethodMask, stampMethodName);
                        now = ((Long) stampSource.getDeclaredMethod((String) stampMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Boxed so it can be stored through Field.set. Saving the stamp only after the
                    // state means an error before this point leaves the old stamp unchanged.
                    Long stamp = now;
                    Class stampHolder = (Class) ClassTable.lookup((char) (-1
                            - android.os.Process.getGidForName("")), TextUtils.indexOf("", '0') + 12,
                            View.resolveSizeAndState(0, 0, 0) + 106);
                    byte[] markers = encodedBytesA;
                    byte stampLow = (byte) (markers[17] - 1);
                    byte stampHigh = markers[17];
                    stampHolder.getField(decodeStringA(stampLow, stampHigh, stampHigh)).set(null, stamp);
                }
                // The state must hold at least two int arrays, each with at least one element;
                // otherwise a ClassCastException or index error escapes through the outer catch.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                if (actual != expected) {
                    final List<Object> list = new ArrayList<Object>();
                    Object element;
                    try {
                        Object[] args = {state};
                        // The sign of the scroll friction feeds the first lookup key, so it moves
                        // with that platform value.
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        element = ((Class) ClassTable.lookup((char) ((scrollFriction
                                > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 62907),
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 31,
                                1006 - (ViewConfiguration.getEdgeSlop() >> 16))).getMethod("read", Object[].class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(element);
                    Object secondElement;
                    try {
                        Object[] args = {state};
                        // Two static methods, each taking Object[], are called with the state
                        // array before the failing expression below. Their results are added to
                        // the list.
                        secondElement = ((Class) ClassTable.lookup((char) ((ViewConfiguration.getFadingEdgeLength()
                                >> 16) + 62908), TextUtils.indexOf("", '0', 0, 0) + 32,
                                1006 - View.getDefaultSize(0, 0))).getMethod("IconCompatParcelizer", Object[].class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondElement);
                    // The divisor is always zero, so this fails on purpose when the values differ.
                    Toast.makeText((Context) null, actual / ((actual - 1) * actual % 2), 0).show();
                }
            }
            // The identity shortcut is reached only after the guarded step has passed or been
            // skipped.
            if (o == this) {
                return true;
            }
            if (!(o instanceof ClientIdentity)) {
                return false;
            }
            final ClientIdentity clientIdentity = (ClientIdentity) o;
            // Both the uid and the package name must match. This is consistent with hashCode,
            // because equal objects always share a uid.
            return clientIdentity.uid == this.uid && Objects.equal(clientIdentity.packageName, this.packageName);
        } catch (Throwable t) {
            // rethrow never returns; its RuntimeException return type only lets "throw" compile
            // while checked throwables pass through undeclared.
            throw rethrow(t);
        }
    }

    @Override
    public final String toString() {
        final int uid = this.uid;
        final String packageName = this.packageName;
        // Capacity 12 covers the longest int ("-2147483648", 11 chars) plus the colon. For
        // example, uid 10123 with "a.b" gives "10123:a.b". A null package name prints as "null"
        // via String.valueOf.
        return new StringBuilder(12 + String.valueOf(packageName).length()).append(uid).append(":").append(packageName).toString();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The object header wraps both fields, and ids 1 and 2 tag uid and packageName; a reader
        // must use the same ids to recover them.
        final int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.uid);
        SafeParcelWriter.writeString(parcel, 2, this.packageName, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Copies length chars from the unmasked table starting at offset, then applies the mask step,
     * a left rotation, an optional reversal and a shift subtraction, in that order. The result
     * goes to out[0]. spec holds offset, length, shift and rotation.
     */
    private static void decodeText(final boolean reverse, final int[] spec, final byte[] mask, final Object[] out) {
        // The Counter only carries the loop index shared by the mask and reverse loops.
        final Counter counter = new Counter();
        final int offset = spec[0];
        final int length = spec[1];
        final int shift = spec[2];
        final int rotation = spec[3];
        char[] source = ClientIdentity.cipherChars;
        if (source != null) {
            final int sourceLength = source.length;
            final char[] unmasked = new char[sourceLength];
            for (int i = 0; i < sourceLength; ++i) {
                unmasked[i] = (char) (source[i] ^ 0xC890E7F550BC58B2L);
            }
            source = unmasked;
        }
        char[] chars = new char[length];
        System.arraycopy(source, offset, chars, 0, length);
        // Each output char is twice the input char, plus the mask bit, minus the previous output.
        // For example, chars [3,5] with mask [1,0] give 6+1-0=7, then 10-7=3.
        if (mask != null) {
            final char[] decoded = new char[length];
            counter.index = 0;
            char previous = '\0';
            while (counter.index < length) {
                if (mask[counter.index] == 1) {
                    decoded[counter.index] = (char) ((chars[counter.index] << 1) + 1 - previous);
                } else {
                    decoded[counter.index] = (char) ((chars[counter.index] << 1) - previous);
                }
                previous = decoded[counter.index];
                ++counter.index;
            }
            chars = decoded;
        }
        // Rotates left by rotation. For example, "abcde" with rotation 2 becomes "cdeab". A
        // rotation larger than length makes rest negative and the copy fails.
        if (rotation > 0) {
            final char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            final int rest = length - rotation;
            System.arraycopy(copy, 0, chars, rest, rotation);
            System.arraycopy(copy, rotation, chars, 0, rest);
        }
        if (reverse) {
            final char[] reversed = new char[length];
            counter.index = 0;
            while (counter.index < length) {
                reversed[counter.index] = chars[length - counter.index - 1];
                ++counter.index;
            }
            chars = reversed;
        }
        // The subtraction reads spec[2] directly, which is the same value as shift.
        if (shift > 0) {
            for (counter.index = 0; counter.index < length; ++counter.index) {
                chars[counter.index] -= spec[2];
            }
        }
        out[0] = new String(chars);
    }

    /**
     * Emits length bytes, where length = 28 - lengthKey*24; for example, lengthKey 1 gives 4. The
     * first byte is valueKey*32+82, and each later byte subtracts the next table byte, starting at
     * positionKey*3+4. new String(dst, 0) maps each byte to a char with a zero high byte.
     */
    private static String decodeStringA(short positionKey, short lengthKey, byte valueKey) {
        int value = valueKey * 32 + 82;
        int length = 28 - lengthKey * 24;
        byte[] source = encodedBytesA;
        int position = positionKey * 3 + 4;
        byte[] dst = new byte[length];
        int last = length - 1;
        int index;
        if (source == null) {
            index = 0;
            value = position++ + -value;
        } else {
            index = 0;
        }
        while (true) {
            dst[index] = (byte) value;
            if (index == last) {
                return new String(dst, 0);
            }
            index++;
            byte next = source[position];
            position++;
            value += -next;
        }
    }

    /**
     * Same scheme with different constants: start value valueKey*17+82, start position
     * 95-positionKey*91, and length 92-lengthKey*64, so lengthKey 1 gives 28. Each step subtracts
     * the table byte and a further 6.
     */
    private static String decodeStringB(final short valueKey, final int positionKey, final byte lengthKey) {
        int value = valueKey * 17 + 82;
        final byte[] source = ClientIdentity.encodedBytesD;
        int position = 95 - positionKey * 91;
        final int length = 92 - lengthKey * 64;
        final byte[] dst = new byte[length];
        int index;
        if (source == null) {
            int start = position;
            position++;
            value = start + -length - 6;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int nextIndex = index + 1;
            dst[index] = (byte) value;
            if (nextIndex == length) {
                return new String(dst, 0);
            }
            byte next = source[position];
            position++;
            value = value + -next - 6;
            index = nextIndex;
        }
    }

    /**
     * Called once from the static initialiser, before CREATOR is set.
     */
    static void initCipherChars() {
        ClientIdentity.cipherChars = new char[]{};
    }

    /**
     * Start value valueKey+97, start position 41-positionKey, and length lengthKey*7+16, so
     * lengthKey 0 gives 16. Each step subtracts the table byte plus 4, and the string is returned
     * through out[0].
     */
    private static void decodeStringC(final int positionKey, final int valueKey, final short lengthKey, final Object[] out) {
        int position = 41 - positionKey;
        final byte[] source = ClientIdentity.cipherBytes;
        int value = valueKey + 97;
        final int length = lengthKey * 7 + 16;
        final byte[] dst = new byte[length];
        int index = -1;
        final int last = length - 1;
        if (source == null) {
            value = position - last - 4;
            position++;
            index = -1;
        }
        while (true) {
            index++;
            dst[index] = (byte) value;
            if (index == last) {
                out[0] = new String(dst, 0);
                return;
            }
            value = value - source[position] - 4;
            position++;
        }
    }

    /**
     * Hashing the uid alone keeps equal objects equal in hash; instances that differ only by
     * package name collide.
     */
    @Override
    public final int hashCode() {
        return this.uid;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

}

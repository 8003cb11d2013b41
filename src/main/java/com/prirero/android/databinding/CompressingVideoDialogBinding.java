/*
 * Binds the compressing-video dialog layout, whose root is a LinearLayout, and runs a reflective
 * check before getRoot hands the root out. getRoot rebuilds class, method and field names at
 * runtime with three table-driven decoders. It reads a stored long and a cached state array from
 * static fields of a resolved holder class, and rebuilds the state only when the long is -1 or
 * more than 2038 behind a current value. It then compares the first ints of the state's two
 * arrays: on a match it returns the root, otherwise it calls two helper methods before reaching
 * the Toast line. inflate or bind must create the instance first.
 */
package com.prirero.android.databinding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import o.DecodeState;
import o.ClassResolver;

public final class CompressingVideoDialogBinding {
    /**
     * Inputs to the decoders below: stringTableB feeds decodeClassName, stringTableA feeds
     * decodeFieldName, byteTable feeds decodeByteString, and charTable with charKey feed
     * decodeString; byteTableMask is ANDed into one decoder argument in getRoot.
     */
    public static final byte[] stringTableB = {};
    public static final int stringTableBSeed;
    public static final byte[] stringTableA;
    public static final int stringTableASeed;
    private static byte[] byteTable;
    public static final int byteTableMask;
    private static char[] charTable;
    private static char charKey;

    /**
     * Set by bind to the same view as fingerprintDialog.
     */
    private final LinearLayout rootView;
    public final LinearLayout fingerprintDialog;

    static {
        stringTableBSeed = 19;
        stringTableA = new byte[]{};
        stringTableASeed = 161;
        byteTable = new byte[]{};
        byteTableMask = 31;
        charTable = new char[]{};
        charKey = '\ua29c';
    }

    public final View getRoot() {
        try {
            Object[] state;
            loaded: {
                reload: {
                    try {
                        char classKey = (char) TextUtils.indexOf("", "");
                        int classLength = TextUtils.lastIndexOf("", '0', 0) + 12;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        // Resolves the holder class whose static fields hold the stored long and
                        // the cached state; the third argument depends on the sign of scroll
                        // friction, 106 when it is positive and 105 when it is zero.
                        Class holderClass = (Class) ClassResolver.findClass(classKey, classLength,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 105);
                        byte lengthSeed = (byte) -stringTableA[17];
                        byte offset = (byte) stringTableA[17];
                        // The long field's name comes from decodeFieldName with arguments derived
                        // from entry 17 of stringTableA; the same arguments are used again later
                        // when the refreshed value is written back.
                        long storedValue = holderClass.getField(decodeFieldName(lengthSeed, offset, (byte) -offset))
                                .getLong(null);
                        // A stored value of -1 skips the freshness test and forces the state to be
                        // rebuilt.
                        if (storedValue == -1L) {
                            break reload;
                        }
                        byte valueKey = (byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 99);
                        char[] valueChars = {};
                        int valueLength = Drawable.resolveOpacity(0, 0) + 22;
                        Object[] valueClassName = new Object[1];
                        decodeString(valueKey, valueChars, valueLength, valueClassName);
                        Class<?> valueClass = Class.forName((String) valueClassName[0]);
                        byte methodKey = (byte) (Color.argb(0, 0, 0, 0) + 95);
                        char[] methodChars = {};
                        int methodLength = 15 - TextUtils.getOffsetBefore("", 0);
                        Object[] methodName = new Object[1];
                        decodeString(methodKey, methodChars, methodLength, methodName);
                        // Rebuilds when stored + 2038 is below the value returned by the decoded
                        // static method; e.g. stored 1000 with current 3039 rebuilds, while
                        // current 3038 keeps the cached state.
                        if (storedValue + 2038L < ((Long) valueClass.getDeclaredMethod((String) methodName[0])
                                .invoke(null)).longValue()) {
                            break reload;
                        }
                    } catch (Exception e) {
                        // Any reflection failure in the freshness test surfaces as a
                        // RuntimeException with no message or cause.
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ClassResolver.findClass((char) Color.green(0),
                            TextUtils.getTrimmedLength("") + 11, (ViewConfiguration.getEdgeSlop() >> 16) + 106);
                    byte[] table = stringTableA;
                    byte lengthSeed = (byte) (table[17] + 1);
                    byte offset = (byte) table[9];
                    // Fresh path: reads the cached Object[] state from a second field of the
                    // holder class and jumps straight to the comparison.
                    state = (Object[]) holderClass.getField(decodeFieldName(lengthSeed, offset, (byte) (offset - 2)))
                            .get(null);
                    break loaded;
                }
                byte contextKey = (byte) (View.MeasureSpec.getMode(0) + 7);
                char[] contextChars = {};
                int contextLength = 26 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                Object[] contextClassName = new Object[1];
                decodeString(contextKey, contextChars, contextLength, contextClassName);
                Class<?> contextClass = Class.forName((String) contextClassName[0]);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                byte getterKey = (byte) (59 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                char[] getterChars = {};
                int getterLength = (byte) KeyEvent.getModifierMetaStateMask() + 19;
                Object[] getterName = new Object[1];
                decodeString(getterKey, getterChars, getterLength, getterName);
                // Invokes a decoded static no-argument getter to obtain a Context, then prefers
                // its application context.
                Context context = (Context) contextClass.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    // Without a context the check cannot run, so the root is returned unchecked
                    // and nothing is cached.
                    return getRootLayout();
                }
                int checkValue;
                try {
                    Object[] checkArgs = {this};
                    byte classStart = (byte) byteTable[32];
                    byte classOffset = (byte) byteTable[25];
                    Object[] checkClassName = new Object[1];
                    decodeByteString(classStart, classOffset, (byte) classOffset, checkClassName);
                    Class<?> checkClass = Class.forName((String) checkClassName[0]);
                    byte methodStart = (byte) (byteTableMask & 0x28);
                    byte methodOffset = (byte) byteTable[31];
                    byte methodLengthSeed = (byte) byteTable[25];
                    Object[] checkMethodName = new Object[1];
                    decodeByteString(methodStart, methodOffset, methodLengthSeed, checkMethodName);
                    // Passes this binding to a decoded static method taking Object; its Integer
                    // result becomes the second argument of the state lookup.
                    checkValue = (Integer) checkClass.getMethod((String) checkMethodName[0], Object.class)
                            .invoke(null, checkArgs);
                } catch (Throwable e) {
                    // Reflection wraps failures in InvocationTargetException, so the target's own
                    // exception is rethrown when present, otherwise the wrapper itself; the later
                    // blocks follow the same pattern.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] lookupArgs = new Object[3];
                    lookupArgs[2] = 4;
                    lookupArgs[1] = checkValue;
                    lookupArgs[0] = context;
                    byte classStart = (byte) (stringTableB[14] - 1);
                    byte classOffset = (byte) classStart;
                    Class<?> lookupClass = Class.forName(decodeClassName(classStart, classOffset, (byte) classOffset));
                    byte methodStart = (byte) stringTableB[14];
                    byte methodOffset = (byte) methodStart;
                    String methodName = decodeClassName(methodStart, methodOffset, (byte) methodOffset);
                    Class[] parameterTypes = new Class[3];
                    byte typeStart = (byte) byteTable[25];
                    byte typeLengthSeed = (byte) byteTable[7];
                    Object[] typeName = new Object[1];
                    decodeByteString(typeStart, (byte) (typeStart | 0x25), typeLengthSeed, typeName);
                    parameterTypes[0] = Class.forName((String) typeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    // Calls the decoded static method with parameter types (decoded class, int,
                    // int) and arguments (context, check value, 4); its Object[] result becomes
                    // the new state.
                    state = (Object[]) lookupClass.getMethod(methodName, parameterTypes).invoke(null, lookupArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holderClass = (Class) ClassResolver.findClass((char) (android.os.Process.myPid()
                        >> 22), 11 - TextUtils.getTrimmedLength(""), 106 - View.resolveSize(0, 0));
                byte[] table = stringTableA;
                byte lengthSeed = (byte) (table[17] + 1);
                byte offset = (byte) table[9];
                // Caches the new state in the field the fresh path reads, so later calls within
                // the freshness window skip the rebuild.
                holderClass.getField(decodeFieldName(lengthSeed, offset, (byte) (offset - 2))).set(null, state);
                long currentValue;
                try {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    byte valueKey = (byte) (100 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                    char[] valueChars = {};
                    int valueLength = 22 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    Object[] valueClassName = new Object[1];
                    decodeString(valueKey, valueChars, valueLength, valueClassName);
                    Class<?> valueClass = Class.forName((String) valueClassName[0]);
                    byte methodKey = (byte) (TextUtils.indexOf("", '0') + 96);
                    char[] methodChars = {};
                    int methodLength = ExpandableListView.getPackedPositionType(0L) + 15;
                    Object[] methodName = new Object[1];
                    decodeString(methodKey, methodChars, methodLength, methodName);
                    // The current value comes from a decoded static no-argument method returning
                    // Long.
                    currentValue = ((Long) valueClass.getDeclaredMethod((String) methodName[0]).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long boxedValue = currentValue;
                float length = PointF.length(0.0F, 0.0F);
                Class valueHolderClass = (Class) ClassResolver.findClass((char) (length > 0.0F ? 1
                        : length == 0.0F ? 0 : -1), 11 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        TextUtils.getOffsetAfter("", 0) + 106);
                byte[] valueTable = stringTableA;
                byte valueLengthSeed = (byte) -valueTable[17];
                byte valueOffset = (byte) valueTable[17];
                // Writes the current value back as a boxed Long into the long field, so the next
                // freshness test measures from this rebuild.
                valueHolderClass.getField(decodeFieldName(valueLengthSeed, valueOffset, (byte) -valueOffset))
                        .set(null, boxedValue);
            }
            // state[1] and state[0] must be int arrays; only their first elements are compared.
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            if (actual != expected) {
                List list = new ArrayList<>();
                Object first;
                try {
                    Object[] args = {state};
                    // On a mismatch, the static read method of one resolved class and then
                    // IconCompatParcelizer of another are each called with the state, and their
                    // results are collected in list.
                    first = ((Class) ClassResolver.findClass((char) (62908 - Color.argb(0, 0, 0, 0)),
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 31,
                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1006)).getMethod("read", Object[].class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(first);
                Object second;
                try {
                    Object[] args = {state};
                    long uptimeMillis = SystemClock.uptimeMillis();
                    second = ((Class) ClassResolver.findClass((char) ((uptimeMillis < 0L ? -1
                            : uptimeMillis == 0L ? 0 : 1) + 62907),
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 31, Color.alpha(0) + 1006))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(second);
                // (actual - 1) * actual is always even, so this divides by zero
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
            }
            // Reached when the cached or rebuilt state's two values match.
            return getRootLayout();
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves unchanged through rethrow, so getRoot needs
            // no throws clause.
            throw rethrow(thrown);
        }
    }

    private CompressingVideoDialogBinding(LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.fingerprintDialog = linearLayout2;
    }

    public final LinearLayout getRootLayout() {
        // Returns the root directly, without the check that getRoot performs.
        return this.rootView;
    }

    public static CompressingVideoDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CompressingVideoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind receives the layout root itself; attaching is
        // done afterward with addView, which needs a non-null parent whenever attachToParent is
        // true.
        View view = inflater.inflate(com.acura.travelhq.R.layout.compressing_video_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CompressingVideoDialogBinding bind(View view) {
        if (view != null) {
            // The layout root fills both fields, so rootView and fingerprintDialog are one object;
            // a null view is rejected with a message naming rootView.
            return new CompressingVideoDialogBinding((LinearLayout) view, (LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    // Decodes character pairs through a square lookup table built from charTable
    private static void decodeString(byte key, char[] chars, int length, Object[] out) {
        DecodeState decodeState = new DecodeState();
        char[] table = charTable;
        if (table != null) {
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];
            for (int i = 0; i < tableLength; i++) {
                // Each table entry is XORed with the long constant; the cast to char keeps only
                // the constant's low 16 bits.
                decodedTable[i] = (char) (int) (table[i] ^ 0xaf167ebca7fca299L);
            }
            table = decodedTable;
        }
        // size is the side of a square grid; grid cell (row, column) is entry row * size + column
        // of the unmasked table.
        char size = (char) (int) (0xaf167ebca7fca299L ^ charKey);
        char[] result = new char[length];
        int pairLength;
        // An odd trailing char has no partner, so it is decoded alone by subtracting key.
        if (length % 2 != 0) {
            pairLength = length - 1;
            result[pairLength] = (char) (chars[pairLength] - key);
        } else {
            pairLength = length;
        }
        if (pairLength > 1) {
            decodeState.index = 0;
            while (decodeState.index < pairLength) {
                decodeState.first = chars[decodeState.index];
                decodeState.second = chars[decodeState.index + 1];
                // Identical pairs are not looked up in the grid; each char just has key
                // subtracted.
                if (decodeState.first == decodeState.second) {
                    result[decodeState.index] = (char) (decodeState.first - key);
                    result[decodeState.index + 1] = (char) (decodeState.second - key);
                } else {
                    decodeState.firstRow = decodeState.first / size;
                    decodeState.firstColumn = decodeState.first % size;
                    decodeState.secondRow = decodeState.second / size;
                    decodeState.secondColumn = decodeState.second % size;
                    // Same column: both move up one row, wrapping; e.g. with size 5, chars 7 and
                    // 12 sit in rows 1 and 2 of column 2, move to rows 0 and 1, and read indices 2
                    // and 7.
                    if (decodeState.firstColumn == decodeState.secondColumn) {
                        decodeState.firstRow = (decodeState.firstRow + size - 1) % size;
                        decodeState.secondRow = (decodeState.secondRow + size - 1) % size;
                        int firstIndex = decodeState.firstRow * size + decodeState.firstColumn;
                        int secondIndex = decodeState.secondRow * size + decodeState.secondColumn;
                        result[decodeState.index] = table[firstIndex];
                        result[decodeState.index + 1] = table[secondIndex];
                    } else if (decodeState.firstRow == decodeState.secondRow) {
                        decodeState.firstColumn = (decodeState.firstColumn + size - 1) % size;
                        decodeState.secondColumn = (decodeState.secondColumn + size - 1) % size;
                        int firstIndex = decodeState.firstRow * size + decodeState.firstColumn;
                        int secondIndex = decodeState.secondRow * size + decodeState.secondColumn;
                        result[decodeState.index] = table[firstIndex];
                        result[decodeState.index + 1] = table[secondIndex];
                    } else {
                        int firstIndex = decodeState.firstRow * size + decodeState.secondColumn;
                        int secondIndex = decodeState.secondRow * size + decodeState.firstColumn;
                        result[decodeState.index] = table[firstIndex];
                        result[decodeState.index + 1] = table[secondIndex];
                    }
                }
                decodeState.index += 2;
            }
        }
        // The final XOR with 0x359a applies to every char, including those from the
        // key-subtraction cases.
        for (int i = 0; i < length; i++) {
            result[i] ^= 0x359a;
        }
        out[0] = new String(result);
    }

    private static String decodeFieldName(short lengthSeed, byte offset, int start) {
        // Builds 28 - lengthSeed * 24 chars as running sums: the first is start * 32 + 82, and
        // each next adds stringTableA[index], reading from index offset + 5 onward. E.g.
        // lengthSeed 1 gives 4 chars. new String(bytes, 0) turns each byte into a char with high
        // byte 0, so negative bytes become chars 128 to 255.
        int index = offset + 4;
        int length = 28 - lengthSeed * 24;
        byte[] table = stringTableA;
        int value = start * 32 + 82;
        byte[] result = new byte[length];
        int position;
        if (table == null) {
            value = length + index;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            result[position] = (byte) value;
            if (++position == length) {
                return new String(result, 0);
            }
            value += table[index];
        }
    }

    private static String decodeClassName(byte start, int offset, int lengthSeed) {
        // Same running-sum scheme, but deltas from stringTableB are subtracted: the first char is
        // 111 - start * 29, the length is lengthSeed * 5 + 23 (23 for lengthSeed 0), and deltas
        // are read from index 31 - offset * 27 onward.
        int index = 30 - offset * 27;
        int value = 111 - start * 29;
        int length = lengthSeed * 5 + 23;
        byte[] table = stringTableB;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            value += -last;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                return new String(result, 0);
            }
            index++;
            value += -table[index];
            position = next;
        }
    }

    private static void decodeByteString(short start, byte offset, short lengthSeed, Object[] out) {
        // Running sum over byteTable, where each step adds table[index] - 4: the first char is
        // start + 97, the length is lengthSeed * 7 + 16 (16 for lengthSeed 0), and deltas start at
        // index 41 - offset. Like decodeString, it reports through out[0] instead of returning.
        int index = 40 - offset;
        byte[] table = byteTable;
        int value = start + 97;
        int length = lengthSeed * 7 + 16;
        byte[] result = new byte[length];
        int position;
        if (table == null) {
            value = value + length - 4;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            result[position] = (byte) value;
            if (next == length) {
                out[0] = new String(result, 0);
                return;
            }
            index++;
            value = value + table[index] - 4;
            position = next;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked throwables pass unchecked; the RuntimeException
        // return type only lets callers write throw rethrow(...) so the compiler sees a throw.
        throw (T) thrown;
    }
}

/*
 * Runs as an RxJava Action: it runs a reflective consistency check, then optionally logs the
 * signature and hands it to the listener. The check reads a cached stamp and a cached result array
 * from static fields reached through ClassResolver.resolve. The field, class and method names come
 * at run time from decodeChars, decodeBytes and decryptString, using the static key fields. When
 * the stamp is unset or stale, two reflective calls recompute the result, and both result and new
 * stamp are written back before the comparison. A mismatch throws before the listener is reached,
 * and any Throwable leaves through rethrow.
 */
package o;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.SignaturePickerFragment;
import com.pspdfkit.utils.PdfLog;

import java.util.ArrayList;

public final class SignaturePickedNotifier implements io.reactivex.functions.Action {
    /**
     * Key bytes read by decryptString; run also indexes into it to build decryptString's
     * arguments.
     */
    public static final byte[] stringTable = new byte[]{};
    public static final int keySeed = 187;
    /**
     * Key bytes stepped through by decodeBytes; run derives its start and seed arguments from
     * element 5.
     */
    private static byte[] byteKey = new byte[]{};
    public static final int keyOffset = 149;
    /**
     * Grid of key characters for decodeChars, kept masked and unmasked by XOR on each call.
     */
    private static char[] charKey = new char[]{};
    /**
     * Masked grid side length; decodeChars XORs it with the same long constant to get the side.
     */
    private static char charMask = '\ua29c';
    /**
     * Set only by the constructor and read only in run, after the check.
     */
    private SignaturePickerFragment.write listener;
    private boolean logEnabled;
    private Signature signature;

    @Override
    public final void run() {
        try {
            // Target of the break in the ClassNotFoundException handler; everything up to the
            // mismatch throw belongs to the check.
            verify: {
            Object[] checkResult;
            boolean refresh;
            // The cached result is reused unless it is unset or stale.
            try {
                long cachedStamp = ((Class) ClassResolver.resolve((char) (35203 - android.os.Process.getGidForName("")),
                        6 - Color.blue(0), View.MeasureSpec.getMode(0) + 100))
                        .getField(decryptString((byte) -stringTable[4], (byte) -stringTable[47], (byte) stringTable[6]))
                        .getLong(null);
                // A stored stamp of -1 means no result has been cached yet, so the result is
                // computed without consulting the current stamp.
                refresh = cachedStamp == -1L;
                if (!refresh) {
                    Object[] className = new Object[1];
                    decodeChars((byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 3), new char[]{},
                            22 - (android.os.Process.myPid() >> 22), className);
                    Class<?> stampSource = Class.forName((String) className[0]);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Object[] methodName = new Object[1];
                    decodeChars((byte) (98 - KeyEvent.normalizeMetaState(0)), new char[]{},
                            16 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), methodName);
                    long currentStamp = ((Long) stampSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                    // Stale when the stored stamp trails the current one by more than 1984. For
                    // example, cached 1000 with current 3000 gives 2984 < 3000, so the result is
                    // recomputed, while current 2984 keeps it.
                    refresh = cachedStamp + 1984L < currentStamp;
                }
            } catch (ClassNotFoundException e) {
                // Without the protector's hidden class table the check cannot run: it is skipped.
                break verify;
            } catch (Exception e) {
                // Any other reflective failure turns into an unchecked exception, which the outer
                // handler passes on.
                throw new RuntimeException();
            }
            if (!refresh) {
                // Fresh cache: reuse the result array that an earlier run stored in this static
                // field.
                checkResult = (Object[]) ((Class) ClassResolver.resolve((char) (AndroidCharacter.getMirror('0') + 35156),
                        6 - View.MeasureSpec.getMode(0), (byte) KeyEvent.getModifierMetaStateMask() + 101))
                        .getField(decryptString((byte) stringTable[10], (byte) -stringTable[46], (byte) stringTable[10]))
                        .get(null);
            } else {
                int checkInput;
                try {
                    // The first call hands this object to a static method found by decoded class
                    // and method names and gets back an int.
                    Object[] args = {this};
                    byte classStart = (byte) (byteKey[5] - 1);
                    byte classSeed = (byte) classStart;
                    Object[] className = new Object[1];
                    decodeBytes(classStart, classSeed, (byte) classSeed, className);
                    Class<?> inputSource = Class.forName((String) className[0]);
                    byte methodStart = (byte) (byteKey[5] - 1);
                    byte methodSeed = (byte) byteKey[5];
                    Object[] methodName = new Object[1];
                    decodeBytes(methodStart, methodSeed, (byte) methodSeed, methodName);
                    checkInput = (Integer) inputSource.getMethod((String) methodName[0], Object.class).invoke(null, args);
                } catch (Throwable e) {
                    // Reflection wraps the callee's exception in InvocationTargetException.
                    // Throwing the cause surfaces the callee's own error, which the outer handler
                    // rethrows unchanged.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = {checkInput};
                    byte start = (byte) stringTable[6];
                    byte count = (byte) stringTable[10];
                    // The second call turns that int into the result array through a static
                    // int-taking method.
                    checkResult = (Object[]) ((Class) ClassResolver.resolve((char) (35204 - View.MeasureSpec.getSize(0)),
                            6 - (ViewConfiguration.getTapTimeout() >> 16),
                            99 - ExpandableListView.getPackedPositionChild(0L)))
                            .getMethod(decryptString(start, count, (byte) (count | 0x1b)), int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Stores the new result in the same static field that the fresh-cache branch
                // reads.
                float minVolume = AudioTrack.getMinVolume();
                ((Class) ClassResolver.resolve((char) ((android.os.Process.myPid() >> 22) + 35204),
                        View.resolveSize(0, 0) + 6, 100 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)))
                        .getField(decryptString((byte) stringTable[10], (byte) -stringTable[46], (byte) stringTable[10]))
                        .set(null, checkResult);
                long currentStamp;
                try {
                    Object[] className = new Object[1];
                    decodeChars((byte) ((ViewConfiguration.getTouchSlop() >> 8) + 3), new char[]{},
                            22 - Color.green(0), className);
                    Class<?> stampSource = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeChars((byte) (TextUtils.getTrimmedLength("") + 98), new char[]{},
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 15, methodName);
                    // Takes the current stamp through the same reflective lookup as the staleness
                    // test, so later runs compare stamps of one kind.
                    currentStamp = ((Long) stampSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Boxed because Field.set takes an Object. Storing it makes the next run treat the
                // cache as fresh until the stamp moves on by more than 1984.
                Long stamp = currentStamp;
                float complexToFloat = TypedValue.complexToFloat(0);
                ((Class) ClassResolver.resolve((char) (35204 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                        6 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        100 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                        .getField(decryptString((byte) -stringTable[4], (byte) -stringTable[47], (byte) stringTable[6]))
                        .set(null, stamp);
            }
            // Elements 0 and 1 of the result each wrap an int in an array. Unequal first entries
            // make run throw, with the actual value as the message.
            int expected = ((int[]) checkResult[1])[0];
            int actual = ((int[]) checkResult[0])[0];
            if (actual != expected) {
                new ArrayList<>().add((String) checkResult[2]);
                throw new RuntimeException(String.valueOf(actual));
            }
            }
            // Reached after a matching check or after the check was skipped. Copies the
            // constructor's values into locals before use.
            SignaturePickerFragment.write listener = this.listener;
            boolean logEnabled = this.logEnabled;
            Signature signature = this.signature;
            if (logEnabled) {
                PdfLog.d("PSPDFKit.SignaturePickerFragment", "Successfully added signature to the signature storage: " + signature);
            }
            listener.onSignaturePicked(signature);
        } catch (Throwable e) {
            // Action.run declares only Exception while the body rethrows Throwable, so rethrow
            // lets any Throwable propagate as it is.
            throw rethrow(e);
        }
    }

    /**
     * Decodes length characters of input into result[0]. It applies a pairwise substitution over
     * the unmasked key table, read as a size × size grid in row-major order, then XORs every
     * character with 0x359a.
     */
    private static void decodeChars(byte offset, char[] input, int length, Object[] result) {
        CipherState state = new CipherState();
        char[] table = charKey;
        if (table != null) {
            int tableLength = table.length;
            char[] unmasked = new char[tableLength];
            for (int i = 0; i < tableLength; i++) {
                // char XOR long widens to long, and the cast back keeps the low 16 bits, so only
                // the constant's low 16 bits reach the table.
                unmasked[i] = (char) (int) (table[i] ^ 0xaf167ebca7fca299L);
            }
            table = unmasked;
        }
        char size = (char) (int) (0xaf167ebca7fca299L ^ charMask);
        char[] output = new char[length];
        int pairedLength;
        // An odd trailing character is only shifted, the rest is decoded in pairs.
        if (length % 2 != 0) {
            pairedLength = length - 1;
            output[pairedLength] = (char) (input[pairedLength] - offset);
        } else {
            pairedLength = length;
        }
        // A length of 0 or 1 skips the pair loop entirely.
        if (pairedLength > 1) {
            state.index = 0;
            while (state.index < pairedLength) {
                state.first = input[state.index];
                state.second = input[state.index + 1];
                char firstChar;
                char secondChar;
                // Equal pair: both characters are only shifted down by offset, like an odd tail.
                if (state.first == state.second) {
                    output[state.index] = (char) (state.first - offset);
                    output[state.index + 1] = (char) (state.second - offset);
                } else {
                    state.firstRow = state.first / size;
                    state.firstColumn = state.first % size;
                    state.secondRow = state.second / size;
                    state.secondColumn = state.second % size;
                    // Same column: each character takes the entry one row above, wrapping to the
                    // last row. With side 5, codes 7 and 12 (rows 1 and 2, column 2) become
                    // table[2] and table[7].
                    if (state.firstColumn == state.secondColumn) {
                        state.firstRow = ((state.firstRow + size) - 1) % size;
                        state.secondRow = ((state.secondRow + size) - 1) % size;
                        firstChar = table[(state.firstRow * size) + state.firstColumn];
                        secondChar = table[(state.secondRow * size) + state.secondColumn];
                        output[state.index] = firstChar;
                        output[state.index + 1] = secondChar;
                    } else if (state.firstRow == state.secondRow) {
                        // Same row: each character takes the entry one column to the left,
                        // wrapping. With side 5, codes 5 and 8 (row 1, columns 0 and 3) become
                        // table[9] and table[7].
                        state.firstColumn = ((state.firstColumn + size) - 1) % size;
                        state.secondColumn = ((state.secondColumn + size) - 1) % size;
                        firstChar = table[(state.firstRow * size) + state.firstColumn];
                        secondChar = table[(state.secondRow * size) + state.secondColumn];
                        output[state.index] = firstChar;
                        output[state.index + 1] = secondChar;
                    } else {
                        // Otherwise each character keeps its own row and takes the other's column.
                        // With side 5, codes 1 and 13 (row 0 column 1, row 2 column 3) give
                        // table[3] and table[11].
                        firstChar = table[(state.firstRow * size) + state.secondColumn];
                        secondChar = table[(state.secondRow * size) + state.firstColumn];
                        output[state.index] = firstChar;
                        output[state.index + 1] = secondChar;
                    }
                }
                state.index += 2;
            }
        }
        // This XOR covers the odd tail and equal pairs too, so every output character goes through
        // it.
        for (int i = 0; i < length; i++) {
            output[i] = (char) (output[i] ^ 0x359a);
        }
        result[0] = new String(output);
    }

    /**
     * Builds count + 5 bytes. The first byte is seed * 2 + 65, and each next byte is the previous
     * one minus a stringTable byte plus 3. Because index is incremented before each read, reading
     * starts at 27 - start. For example, start 0 and seed 1 give 67, then 70 - stringTable[27].
     */
    private static String decryptString(short start, byte count, int seed) {
        byte[] table = stringTable;
        int index = 26 - start;
        int value = seed * 2 + 65;
        int length = count + 5;
        byte[] output = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            position = 0;
            value = last + -value + 3;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            output[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                // The String constructor with high byte 0 turns each byte into the char with the
                // same low 8 bits.
                return new String(output, 0);
            }
            byte delta = table[index];
            position = next;
            value = value + -delta + 3;
        }
    }

    /**
     * The only place the three fields are set; run reads them after the check.
     */
    public SignaturePickedNotifier(SignaturePickerFragment.write listener, boolean logEnabled, Signature signature) {
        this.listener = listener;
        this.logEnabled = logEnabled;
        this.signature = signature;
    }

    /**
     * Builds start * 4 + 16 bytes into result[0]. The first byte is 106 - offset, and each next
     * byte is the previous value minus byteKey[index] plus 2, with index starting at 19 - seed *
     * 15. For example, start 0 yields 16 bytes and reads 15 key bytes, one after each write but
     * the last.
     */
    private static void decodeBytes(int start, int seed, byte offset, Object[] result) {
        int length = start * 4 + 16;
        int firstIndex = 19 - seed * 15;
        byte[] table = byteKey;
        int value = 106 - offset;
        byte[] output = new byte[length];
        int position;
        int index;
        if (table == null) {
            index = firstIndex + 1;
            position = 0;
            value = firstIndex - length + 2;
        } else {
            position = 0;
            index = firstIndex;
        }
        while (true) {
            output[position] = (byte) value;
            if (++position == length) {
                result[0] = new String(output, 0);
                return;
            }
            byte delta = table[index];
            index++;
            value = value - delta + 2;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

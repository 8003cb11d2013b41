/*
 * Runs a check each time a LockBottomSheet's dialog is shown, and forwards the show event to the
 * sheet only when the first ints of two arrays in a result Object[] match, or when no application
 * Context is available. onShow first reads a stored long from a field of a reflectively resolved
 * class. If that value is not -1 and is no more than 1860 behind a reflectively invoked clock
 * method, it reuses a cached Object[] from another static field. Otherwise it builds an int token,
 * calls a resolved method with the Context and token to get a fresh Object[], and writes that
 * array and the current clock value back to the two fields. Every class, method and field name
 * used by reflection comes from the static tables through the three private decoders.
 */
package app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.prirero.android.lock.event.view.LockBottomSheet;

import o.ClassResolver;
import o.DecodeState;
import o.IntegrityViolation;

public final class LockSheetShowListener implements DialogInterface.OnShowListener {
    /**
     * Byte table read by decodeFieldName; onShow also takes decodeFieldName's arguments from its
     * elements 9, 20, 24 and 31.
     */
    public static final byte[] fieldNameData = {};
    /**
     * Passed as decodeFieldName's count, either minus 1 or masked with 0x70.
     */
    public static final int fieldNameSeed;
    /**
     * Byte table read by decodeName; onShow derives every decodeName argument from its element 5.
     */
    private static byte[] nameData;
    public static final int seed;
    /**
     * Checked before decodeFromChars, so while this is true decodeString reads only byteIndices
     * and ignores the other two arrays.
     */
    private static boolean decodeFromBytes;
    /**
     * Lookup table for decodeString; each char is XORed with a 64-bit constant on every call
     * before use.
     */
    private static char[] alphabet;
    private static boolean decodeFromChars;
    /**
     * XORed with the same 64-bit constant to get the amount subtracted from each looked-up char.
     */
    private static int alphabetKey;
    /**
     * Receives onDialogShown once onShow lets the event through.
     */
    private LockBottomSheet sheet;

    static {
        fieldNameSeed = 28;
        nameData = new byte[]{};
        seed = 44;
        decodeFromBytes = true;
        alphabet = new char[]{};
        decodeFromChars = true;
        alphabetKey = -1342934436;
    }

    // Decodes an obfuscated string; the static flags pick which index array is read.
    private static void decodeString(char[] charIndices, int offset, byte[] byteIndices, int[] intIndices, Object[] out) {
        DecodeState state = new DecodeState();
        char[] table = LockSheetShowListener.alphabet;
        if (table != null) {
            int length = table.length;
            char[] decoded = new char[length];
            for (int i = 0; i < length; i++) {
                // The XOR is done in long arithmetic, and the (char) cast keeps only the low 16
                // bits of the result.
                decoded[i] = (char) (int) (table[i] ^ 0x4d2ab537aff472c1L);
            }
            table = decoded;
        }
        int key = (int) (0x4d2ab537aff472c1L ^ alphabetKey);
        if (decodeFromBytes) {
            state.length = byteIndices.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                // The index array is read from its end, so output is reversed: for length 3,
                // result[0] comes from byteIndices[2]. This branch adds offset to the index, while
                // the char and int branches subtract it.
                result[state.index] = (char) (table[byteIndices[state.length - 1 - state.index] + offset] - key);
                state.index++;
            }
            out[0] = new String(result);
            return;
        }
        if (decodeFromChars) {
            state.length = charIndices.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                result[state.index] = (char) (table[charIndices[state.length - 1 - state.index] - offset] - key);
                state.index++;
            }
            out[0] = new String(result);
            return;
        }
        // Reached only when both flags are false.
        state.length = intIndices.length;
        char[] result = new char[state.length];
        state.index = 0;
        while (state.index < state.length) {
            result[state.index] = (char) (table[intIndices[state.length - 1 - state.index] - offset] - key);
            state.index++;
        }
        out[0] = new String(result);
    }

    /**
     * Builds a string of count + 4 bytes: the first byte is 114 - base, and each next one is the
     * previous minus data[position] plus 2, with position starting at start + 4. For base 110 the
     * first byte is 4; a data byte of 3 then gives 4 - 3 + 2 = 3.
     */
    private static String decodeFieldName(short start, int base, byte count) {
        int position = start + 4;
        int length = count + 4;
        byte[] data = fieldNameData;
        int value = 114 - base;
        byte[] result = new byte[length];
        int index = -1;
        int last = length - 1;
        if (data == null) {
            position++;
            value = value + -last + 2;
            index = -1;
        }
        while (true) {
            index++;
            result[index] = (byte) value;
            if (index == last) {
                // The String(byte[], int) constructor uses 0 as every char's high byte, so each
                // char is the byte's unsigned value.
                return new String(result, 0);
            }
            byte delta = data[position];
            position++;
            value = value + -delta + 2;
        }
    }

    public LockSheetShowListener(LockBottomSheet sheet) {
        this.sheet = sheet;
    }

    /**
     * Same scheme as decodeFieldName with other derivations: length is count * 3 + 16 (count 2
     * gives 22), the first byte is base + 105, and each step adds data[position] + 2. Position is
     * advanced before the step, so the first read is data[19 - start * 15].
     */
    private static void decodeName(int base, int start, short count, Object[] out) {
        int position = 18 - start * 15;
        int value = base + 105;
        int length = count * 3 + 16;
        byte[] data = nameData;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (data == null) {
            value = value + position + 2;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            result[index] = (byte) value;
            if (index == last) {
                out[0] = new String(result, 0);
                return;
            }
            index++;
            value = value + data[position] + 2;
        }
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        try {
            Object[] results;
            // break verified skips the refresh code with results already loaded from the cache;
            // break refresh falls through to the code that rebuilds them.
            verified: {
                // Reuses the cached results unless the stored timestamp is unset or out of date.
                refresh: {
                    try {
                        // complexToFraction(0, ...) is 0.0, indexOf("", '0') is -1 and
                        // resolveSizeAndState(0, 0, 0) is 0, so the resolver gets (35204, 6, 100);
                        // every ClassResolver.resolve call below works out to the same three
                        // arguments.
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        long storedTimestamp = ((Class) ClassResolver.resolve((char) ((fraction
                                > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 35204),
                                5 - TextUtils.indexOf("", '0'), 100 - View.resolveSizeAndState(0, 0, 0)))
                                .getField(decodeFieldName((byte) (fieldNameData[24] - 1), (byte) -fieldNameData[31], (byte) (fieldNameSeed - 1))).getLong(null);
                        // -1 marks an unset timestamp and forces a refresh.
                        if (storedTimestamp == -1L) {
                            break refresh;
                        }
                        int timeClassOffset = Color.red(0) + 127;
                        byte[] timeClassIndices = {};
                        Object[] timeClassName = new Object[1];
                        decodeString(null, timeClassOffset, timeClassIndices, null, timeClassName);
                        Class<?> timeClass = Class.forName((String) timeClassName[0]);
                        int timeMethodOffset = 126 - MotionEvent.axisFromString("");
                        byte[] timeMethodIndices = {};
                        Object[] timeMethodName = new Object[1];
                        decodeString(null, timeMethodOffset, timeMethodIndices, null, timeMethodName);
                        // Refreshes when the clock has moved more than 1860 past the stored value;
                        // on a value within that window the cached results are reused.
                        if (storedTimestamp + 1860L < ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflection failure in the cache test ends onShow with a
                        // RuntimeException that has no message.
                        throw new RuntimeException();
                    }
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class holderClass = (Class) ClassResolver.resolve((char) (35205
                            - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                            ExpandableListView.getPackedPositionGroup(0L) + 6,
                            100 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                    byte fieldKey = fieldNameData[20];
                    // Reads the same field that the refresh path writes at the end, since both
                    // decode its name from fieldNameData[20] three times.
                    results = (Object[]) holderClass.getField(decodeFieldName(fieldKey, fieldKey, fieldKey)).get(null);
                    break verified;
                }
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                int contextClassOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 126;
                byte[] contextClassIndices = {};
                Object[] contextClassName = new Object[1];
                decodeString(null, contextClassOffset, contextClassIndices, null, contextClassName);
                Class<?> contextClass = Class.forName((String) contextClassName[0]);
                // getJumpTapTimeout() is below 65536, so the shift gives 0 and the offset is 127,
                // the same offset as the clock lookups.
                int contextMethodOffset = 127 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                byte[] contextMethodIndices = {};
                Object[] contextMethodName = new Object[1];
                decodeString(null, contextMethodOffset, contextMethodIndices, null, contextMethodName);
                Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                // When no Context is returned, or it has no application context, the sheet is told
                // of the show with no check and no cache update.
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    sheet.onDialogShown(dialog);
                    return;
                }
                int token;
                try {
                    // The token method takes this listener as its one Object argument and returns
                    // an Integer.
                    Object[] tokenArgs = {this};
                    byte classKey = (byte) -nameData[5];
                    byte classStart = (byte) (classKey - 1);
                    Object[] tokenClassName = new Object[1];
                    decodeName(classKey, classStart, classStart, tokenClassName);
                    Class<?> tokenClass = Class.forName((String) tokenClassName[0]);
                    byte methodKey = (byte) (nameData[5] + 1);
                    byte methodStart = (byte) -nameData[5];
                    Object[] tokenMethodName = new Object[1];
                    decodeName(methodKey, methodStart, (byte) (methodStart - 1), tokenMethodName);
                    token = (Integer) tokenClass.getMethod((String) tokenMethodName[0], Object.class).invoke(null, tokenArgs);
                } catch (Throwable e) {
                    // Method.invoke wraps an exception thrown by the invoked method in
                    // InvocationTargetException; rethrowing the cause surfaces the method's own
                    // exception, which the outer catch passes on through sneakyThrow.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The argument order must match the lookup's parameter list, Context then int.
                    Object[] args = new Object[2];
                    args[1] = token;
                    args[0] = context;
                    char resolverKey = (char) (MotionEvent.axisFromString("") + 35205);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    results = (Object[]) ((Class) ClassResolver.resolve(resolverKey,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 6,
                            TextUtils.lastIndexOf("", '0', 0, 0) + 101))
                            .getMethod(decodeFieldName(fieldNameData[9], (byte) 41, (byte) (fieldNameSeed & 0x70)), Context.class, int.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                Class holderClass = (Class) ClassResolver.resolve((char) ((packedPositionForChild < 0L
                        ? -1 : packedPositionForChild == 0L ? 0 : 1) + 35205), 54 - AndroidCharacter.getMirror('0'),
                        100 - View.MeasureSpec.getMode(0));
                byte fieldKey = fieldNameData[20];
                // Storing the fresh results here is what lets later shows within the time window
                // take the cached path.
                holderClass.getField(decodeFieldName(fieldKey, fieldKey, fieldKey)).set(null, results);
                long now;
                try {
                    int timeClassOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 127;
                    byte[] timeClassIndices = {};
                    Object[] timeClassName = new Object[1];
                    decodeString(null, timeClassOffset, timeClassIndices, null, timeClassName);
                    Class<?> timeClass = Class.forName((String) timeClassName[0]);
                    int timeMethodOffset = 127 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    byte[] timeMethodIndices = {};
                    Object[] timeMethodName = new Object[1];
                    decodeString(null, timeMethodOffset, timeMethodIndices, null, timeMethodName);
                    now = ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Boxed because Field.set takes an Object.
                Long timestamp = now;
                char timestampKey = (char) (-16742012 - Color.rgb(0, 0, 0));
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class timestampClass = (Class) ClassResolver.resolve(timestampKey,
                        (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 6,
                        Drawable.resolveOpacity(0, 0) + 100);
                byte[] data = fieldNameData;
                // These decodeFieldName arguments must match those of the read in the cache test,
                // or the timestamp would be written to a different field than it is read from.
                timestampClass.getField(decodeFieldName((byte) (data[24] - 1), (byte) -data[31], (byte) (fieldNameSeed - 1))).set(null, timestamp);
            }
            // Both results[0] and results[1] must be int[] with at least one element, or a cast or
            // index error ends onShow.
            int expected = ((int[]) results[1])[0];
            int actual = ((int[]) results[0])[0];
            if (actual != expected) {
                // The IntegrityViolation instance is created with both values and 4 and is not
                // kept; the thrown exception's message is the actual value.
                new IntegrityViolation(actual, expected, 4);
                throw new RuntimeException(String.valueOf(actual));
            }
            sheet.onDialogShown(dialog);
        } catch (Throwable thrown) {
            // Passes any throwable on unchanged, checked ones included, although onShow declares
            // none; returning RuntimeException lets the call be written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so it never throws ClassCastException
        // and the original throwable propagates.
        throw (T) thrown;
    }
}

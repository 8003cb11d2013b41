/*
 * Wraps the location service's geofencing calls as Task-returning methods on a GoogleApi client,
 * and puts a runtime check in front of addGeofences. Before adding, addGeofences reads a cached
 * result and its timestamp from static fields of a class that ClassResolver returns. When the
 * timestamp is -1 or stale, it gets an application Context, calls static methods looked up by name
 * to rebuild the result, and stores the result and then the timestamp. The private decode helpers
 * rebuild the names for those lookups at call time from the static byte and char tables. If the
 * two ints in the result differ, the call throws instead of adding; the remove methods forward
 * directly.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import guard.CipherState;
import guard.ClassResolver;

public class GeofencingClient extends GoogleApi<Api.ApiOptions.NoOptions> {
    public static final byte[] memberNameBytes = {};
    public static final int memberNameKey;
    public static final byte[] fieldNameBytes;
    public static final int fieldNameKey;
    private static byte[] lookupNameBytes;
    public static final int lookupNameKey;
    /**
     * Held in masked form; decryptChars unmasks it into a new array on each call, so this static
     * array itself is never modified.
     */
    private static char[] cipherTable;
    private static char cipherKey;

    static {
        memberNameKey = 224;
        fieldNameBytes = new byte[]{};
        fieldNameKey = 118;
        lookupNameBytes = new byte[]{};
        lookupNameKey = 41;
        cipherTable = new char[]{};
        cipherKey = '\ua29c';
    }

    // Decodes an obfuscated string pairwise through a substitution table.
    private static void decryptChars(byte shift, char[] input, int length, Object[] out) {
        // CipherState only carries the loop index and the current pair's characters, rows and
        // columns between steps; a fresh instance per call means concurrent calls share no loop
        // state.
        CipherState state = new CipherState();
        char[] table = cipherTable;
        if (table != null) {
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];
            for (int k = 0; k < tableLength; k++) {
                // Only the low 16 bits of the long constant survive the cast to char, so each
                // table entry is XORed with a 16-bit mask.
                decodedTable[k] = (char) (int) (table[k] ^ 0xaf167ebca7fca299L);
            }
            table = decodedTable;
        }
        // The unmasked key is both the row width and the column count of the table, so an index is
        // row * key + column.
        char key = (char) (int) (0xaf167ebca7fca299L ^ cipherKey);
        char[] result = new char[length];
        int pairEnd;
        // With an odd length the final character has no partner: it is only reduced by shift, and
        // the pair loop stops one short, e.g. length 5 decodes pairs 0-1 and 2-3 and handles index
        // 4 alone.
        if (length % 2 != 0) {
            pairEnd = length - 1;
            result[pairEnd] = (char) (input[pairEnd] - shift);
        } else {
            pairEnd = length;
        }
        if (pairEnd > 1) {
            state.index = 0;
            while (state.index < pairEnd) {
                state.first = input[state.index];
                state.second = input[state.index + 1];
                // A pair of identical characters is not looked up in the table; both are simply
                // reduced by shift.
                if (state.first == state.second) {
                    result[state.index] = (char) (state.first - shift);
                    result[state.index + 1] = (char) (state.second - shift);
                } else {
                    // Each character is split into a table row and column. With a key of 5, the
                    // characters 7 and 12 give rows 1 and 2, both in column 2.
                    state.firstRow = state.first / key;
                    state.firstColumn = state.first % key;
                    state.secondRow = state.second / key;
                    state.secondColumn = state.second % key;
                    if (state.firstColumn == state.secondColumn) {
                        // Same column: each row moves up by one, and adding key - 1 before the
                        // modulo wraps row 0 to the last row. In the example, rows 1 and 2 become
                        // 0 and 1, giving indices 2 and 7.
                        state.firstRow = (state.firstRow + key - 1) % key;
                        state.secondRow = (state.secondRow + key - 1) % key;
                        int firstIndex = state.firstRow * key
                                + state.firstColumn;
                        int secondIndex = state.secondRow * key + state.secondColumn;
                        result[state.index] = table[firstIndex];
                        result[state.index + 1] = table[secondIndex];
                    } else if (state.firstRow == state.secondRow) {
                        // Same row: each column moves left by one, wrapping column 0 to key - 1 in
                        // the same way.
                        state.firstColumn = (state.firstColumn + key - 1)
                                % key;
                        state.secondColumn = (state.secondColumn + key - 1) % key;
                        int firstIndex = state.firstRow * key
                                + state.firstColumn;
                        int secondIndex = state.secondRow * key + state.secondColumn;
                        result[state.index] = table[firstIndex];
                        result[state.index + 1] = table[secondIndex];
                    } else {
                        // Different row and column: each character takes the table entry in its
                        // own row but in the other character's column, the corners of the
                        // rectangle the pair spans.
                        int firstIndex = state.firstRow * key + state.secondColumn;
                        int secondIndex = state.secondRow * key + state.firstColumn;
                        result[state.index] = table[firstIndex];
                        result[state.index + 1] = table[secondIndex];
                    }
                }
                state.index += 2;
            }
        }
        for (int k = 0; k < length; k++) {
            // The final XOR runs over every position, including the odd trailing character and the
            // equal-pair characters that skipped the table.
            result[k] ^= 0x359a;
        }
        out[0] = new String(result);
    }

    /**
     * Builds length = 28 - lengthSelector * 24 bytes (selector 0 gives 28, selector 1 gives 4).
     * The first byte is base * 32 + 82, and each later byte adds the next source byte to a running
     * total.
     */
    private static String decodeFieldName(byte base, byte offset, int lengthSelector) {
        byte[] source = fieldNameBytes;
        int position = offset + 4;
        int value = base * 32 + 82;
        int length = 28 - lengthSelector * 24;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (source == null) {
            // A null source folds the start position into the first value; the loop would still
            // index the source for any length above one.
            value += position;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            int next = index + 1;
            if (index == last) {
                // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to the
                // char of its unsigned value, so negative bytes become chars 128 to 255.
                return new String(result, 0);
            }
            // Position starts at offset + 4 and is incremented before each read, so the first
            // source byte used is at offset + 5.
            position++;
            value += source[position];
            index = next;
        }
    }

    /**
     * Same running-sum scheme with length = lengthSelector * 36 + 20 (20 for selector 0, 56 for
     * selector 1). Start value is base * 26 + 73, and position starts at 22 - offset * 19, e.g.
     * offset 1 gives 3.
     */
    private static String decodeMemberName(int base, byte lengthSelector, int offset) {
        byte[] source = memberNameBytes;
        int length = lengthSelector * 36 + 20;
        int position = 22 - offset * 19;
        int value = base * 26 + 73;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (source == null) {
            value += last;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            // Position advances even on the last byte, but it is only read after the end check, so
            // a string of length n reads n - 1 source bytes.
            position++;
            if (index == last) {
                return new String(result, 0);
            }
            byte step = source[position];
            index++;
            value += step;
        }
    }

    public GeofencingClient(Activity activity) {
        // Both constructors bind the client to LocationServices.API with no options, and the
        // ApiExceptionMapper turns failed statuses into exceptions on the returned tasks.
        super(activity, LocationServices.API, null, new ApiExceptionMapper());
    }

    public GeofencingClient(Context context) {
        super(context, LocationServices.API, null, new ApiExceptionMapper());
    }

    /**
     * Unlike the other decoders, it returns its String through out[0]. Length is lengthSelector *
     * 7 + 16 (selector 1 gives 23), and each step adds the source byte minus 4. Reading starts at
     * position 41 - offset, with no pre-increment.
     */
    private static void decodeLookupName(int base, int lengthSelector, byte offset, Object[] out) {
        int position = 41 - offset;
        int length = lengthSelector * 7 + 16;
        byte[] source = lookupNameBytes;
        int start = base + 97;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        int value;
        if (source == null) {
            index = 0;
            value = position++ + last - 4;
        } else {
            index = 0;
            value = start;
        }
        while (true) {
            result[index] = (byte) value;
            int next = index + 1;
            if (index == last) {
                out[0] = new String(result, 0);
                return;
            }
            byte step = source[position];
            position++;
            index = next;
            value = value + step - 4;
        }
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        try {
            // Check data is reused while its stored timestamp is recent; otherwise it is recomputed and stored again.
            Object[] checkResult;
            cached: {
                refresh: {
                    try {
                        // The three resolveClass arguments are built from platform calls that
                        // return fixed results for these inputs, so each argument reduces to a
                        // constant at run time.
                        char resolverKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class holderClass = (Class) ClassResolver.resolveClass(resolverKey,
                                (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 11,
                                106 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                        byte nameBase = (byte) -fieldNameBytes[17];
                        byte nameOffset = (byte) fieldNameBytes[17];
                        // Reads a static long from the resolved class; -1 marks that no result has
                        // been stored yet, so the check must be recomputed.
                        long lastCheck = holderClass.getField(decodeFieldName(nameBase, nameOffset, (byte) -nameOffset)).getLong(null);
                        if (lastCheck == -1L) {
                            break refresh;
                        }
                        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 as an int, so this shift
                        // works out to 39.
                        byte classShift = (byte) (-16777177 - Color.rgb(0, 0, 0));
                        char[] classChars = {};
                        int classLength = 21 - MotionEvent.axisFromString("");
                        Object[] className = new Object[1];
                        decryptChars(classShift, classChars, classLength, className);
                        Class<?> clockClass = Class.forName((String) className[0]);
                        byte methodShift = (byte) (11 - View.resolveSize(0, 0));
                        char[] methodChars = {};
                        int methodLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 15;
                        Object[] methodName = new Object[1];
                        decryptChars(methodShift, methodChars, methodLength, methodName);
                        // Calls a static no-argument method that returns a long. If the stored
                        // value is more than 1882 below that reading, the cached result is stale
                        // and is rebuilt.
                        if (lastCheck + 1882L < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure while checking freshness is turned into an
                        // unchecked exception with no message or cause.
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ClassResolver.resolveClass((char) (-16777216
                            - Color.rgb(0, 0, 0)), View.MeasureSpec.getMode(0) + 11,
                            106 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                    byte[] nameBytes = fieldNameBytes;
                    byte nameBase = (byte) (nameBytes[17] + 1);
                    byte nameOffset = (byte) nameBytes[9];
                    // Fresh path: the cached result array is read from a second static field on
                    // the same class, named from different table bytes than the timestamp field.
                    checkResult = (Object[]) holderClass.getField(decodeFieldName(nameBase, nameOffset, (byte) (nameOffset - 2))).get(null);
                    break cached;
                }
                byte contextClassShift = (byte) (68 - (ViewConfiguration.getTapTimeout() >> 16));
                char[] contextClassChars = {};
                int contextClassLength = ImageFormat.getBitsPerPixel(0) + 27;
                Object[] contextClassName = new Object[1];
                decryptChars(contextClassShift, contextClassChars, contextClassLength, contextClassName);
                Class<?> contextSource = Class.forName((String) contextClassName[0]);
                byte contextMethodShift = (byte) (98 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                char[] contextMethodChars = {};
                float length = PointF.length(0.0F, 0.0F);
                int contextMethodLength = 18 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                Object[] contextMethodName = new Object[1];
                decryptChars(contextMethodShift, contextMethodChars, contextMethodLength, contextMethodName);
                // Invokes a static no-argument method that returns a Context; the name comes from
                // decryptChars.
                Context context = (Context) contextSource.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    // Narrowing to the application context keeps the stored reference independent
                    // of any Activity. A null stays null and takes the branch below.
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    // With no Context available, the check is skipped and the geofences are added
                    // directly.
                    return PendingResultUtil.toVoidTask(LocationServices.GeofencingApi.addGeofences(asGoogleApiClient(),
                            request, pendingIntent));
                }
                int instanceValue;
                try {
                    Object[] arguments = {this};
                    byte classBase = (byte) lookupNameBytes[32];
                    byte classSelector = (byte) lookupNameBytes[25];
                    Object[] className = new Object[1];
                    decodeLookupName(classBase, classSelector, (byte) classSelector, className);
                    Class<?> targetClass = Class.forName((String) className[0]);
                    byte methodBase = (byte) (lookupNameKey & 0x1e);
                    byte methodSelector = (byte) lookupNameBytes[25];
                    byte methodOffset = (byte) lookupNameBytes[31];
                    Object[] methodName = new Object[1];
                    decodeLookupName(methodBase, methodSelector, methodOffset, methodName);
                    // Passes this client to a static one-argument method that returns an Integer;
                    // that integer becomes the second argument of the check below.
                    instanceValue = (Integer) targetClass.getMethod((String) methodName[0], Object.class).invoke(null, arguments);
                } catch (Throwable e) {
                    // Method.invoke wraps exceptions from the target in InvocationTargetException;
                    // rethrowing the cause surfaces the target's own exception, and anything
                    // without a cause is rethrown as is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] arguments = new Object[3];
                    arguments[2] = 4;
                    arguments[1] = instanceValue;
                    arguments[0] = context;
                    byte classBase = (byte) memberNameBytes[29];
                    byte classSelector = (byte) classBase;
                    Class<?> checkerClass = Class.forName(decodeMemberName(classBase, classSelector, (byte) (classSelector - 1)));
                    byte methodBase = (byte) (memberNameBytes[29] - 1);
                    String methodName = decodeMemberName(methodBase, (byte) methodBase, (byte) memberNameBytes[29]);
                    Class[] parameterTypes = new Class[3];
                    byte typeBase = (byte) lookupNameBytes[25];
                    byte typeSelector = (byte) lookupNameBytes[7];
                    Object[] typeName = new Object[1];
                    decodeLookupName(typeBase, typeSelector, (byte) (typeSelector | 0x24), typeName);
                    parameterTypes[0] = Class.forName((String) typeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    // The arguments are the context, the integer from above and the constant 4,
                    // matching the parameter types (resolved type, int, int). The returned array
                    // must hold int arrays at indexes 0 and 1.
                    checkResult = (Object[]) checkerClass.getMethod(methodName, parameterTypes).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Class holderClass = (Class) ClassResolver.resolveClass((char) (packedPositionForGroup < 0L
                        ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 11,
                        TextUtils.lastIndexOf("", '0') + 107);
                byte[] nameBytes = fieldNameBytes;
                byte nameBase = (byte) (nameBytes[17] + 1);
                byte nameOffset = (byte) nameBytes[9];
                // The new result is stored in the same field the fresh path reads. It is written
                // before the timestamp, so on this thread a fresh timestamp is never seen without
                // its result.
                holderClass.getField(decodeFieldName(nameBase, nameOffset, (byte) (nameOffset - 2))).set(null, checkResult);
                long currentTime;
                try {
                    byte classShift = (byte) (View.resolveSizeAndState(0, 0, 0) + 39);
                    char[] classChars = {};
                    int classLength = TextUtils.lastIndexOf("", '0') + 23;
                    Object[] className = new Object[1];
                    decryptChars(classShift, classChars, classLength, className);
                    Class<?> clockClass = Class.forName((String) className[0]);
                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                    byte methodShift = (byte) (11 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
                    char[] methodChars = {};
                    float maxVolume = AudioTrack.getMaxVolume();
                    int methodLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 14;
                    Object[] methodName = new Object[1];
                    decryptChars(methodShift, methodChars, methodLength, methodName);
                    // Takes the current reading from the same kind of static clock method used in
                    // the freshness test, so stored and compared values share one scale.
                    currentTime = ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = currentTime;
                char resolverKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                int resolverIndex = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 11;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                Class timestampClass = (Class) ClassResolver.resolveClass(resolverKey, resolverIndex,
                        107 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                byte[] timeNameBytes = fieldNameBytes;
                byte timeNameBase = (byte) -timeNameBytes[17];
                byte timeNameOffset = (byte) timeNameBytes[17];
                // Boxes the reading and stores it in the timestamp field read at the top of the
                // check; later calls within the window reuse the stored result.
                timestampClass.getField(decodeFieldName(timeNameBase, timeNameOffset, (byte) -timeNameOffset)).set(null, timestamp);
            }
            // Only the first element of each int array is compared. An empty array here throws
            // ArrayIndexOutOfBoundsException, and a shorter result array throws before the
            // comparison.
            int secondValue = ((int[]) checkResult[1])[0];
            int firstValue = ((int[]) checkResult[0])[0];
            // On a mismatch the divisor below is always zero, so the call fails.
            if (firstValue != secondValue) {
                List list = new ArrayList<>();
                Object firstEntry;
                try {
                    Object[] arguments = {checkResult};
                    // Passes the whole result array to a static method named read on a resolved
                    // class; any failure is unwrapped as above.
                    firstEntry = ((Class) ClassResolver.resolveClass((char) (62908 - Color.red(0)),
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 31, TextUtils.indexOf("", "", 0) + 1006))
                            .getMethod("read", Object[].class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(firstEntry);
                Object secondEntry;
                try {
                    Object[] arguments = {checkResult};
                    char resolverKey = (char) ((android.os.Process.myPid() >> 22) + 62908);
                    int resolverIndex = ExpandableListView.getPackedPositionType(0L) + 31;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // A second static method on the same kind of resolved class, named
                    // IconCompatParcelizer, receives the same result array.
                    secondEntry = ((Class) ClassResolver.resolveClass(resolverKey, resolverIndex,
                            (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1005))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(secondEntry);
                // (firstValue - 1) * firstValue is a product of consecutive integers and so always
                // even. For 3 it is 2 * 3 = 6, and 6 % 2 = 0, so the division throws
                // ArithmeticException before makeText runs.
                Toast.makeText(null, firstValue / ((firstValue - 1) * firstValue % 2), 0).show();
            }
            // Normal path: the PendingResult from GeofencingApi is converted into a Task<Void>
            // that completes when the request finishes.
            return PendingResultUtil.toVoidTask(LocationServices.GeofencingApi.addGeofences(asGoogleApiClient(),
                    request, pendingIntent));
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves addGeofences unchanged. The throw keyword
            // satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        // Removes every geofence registered with this PendingIntent, wrapping the result in a
        // Task<Void>.
        return PendingResultUtil.toVoidTask(LocationServices.GeofencingApi.removeGeofences(asGoogleApiClient(), pendingIntent));
    }

    public Task<Void> removeGeofences(List<String> list) {
        // Removes geofences by request id; the list is passed through to GeofencingApi as given.
        return PendingResultUtil.toVoidTask(LocationServices.GeofencingApi.removeGeofences(asGoogleApiClient(), list));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast is unchecked and never fails; the original
        // throwable propagates without being wrapped.
        throw (T) thrown;
    }
}

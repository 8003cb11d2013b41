package com.pspdfkit.internal.jni;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.pspdfkit.internal.fj;
import com.pspdfkit.internal.v;

import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import o.DecodeState;

/**
 * Holds the colour-profiles path and returns it from toString, but only after a check run through
 * reflection on classes and members whose names are rebuilt at run time by the three
 * decodeName/decode helpers and by ClassResolver.resolve. toString first looks for a cached
 * timestamp in a static field. If that field holds -1, or more than 1876 clock units have passed,
 * it fetches an Object[] through a reflected call that takes the application Context, builds an
 * int from this object and passes 4, then stores the array and a new timestamp. Otherwise it reads
 * the cached array. It then compares the first ints of elements 1 and 0. On a mismatch it calls
 * two more reflected methods and then fails.
 */
public final class NativePDFStandardProcessorContext {
    public static final byte[] METHOD_NAME_DATA = {};
    public static final int METHOD_NAME_CONSTANT;
    /**
     * Delta table read by decodeNameA; decodeNameA reads from it but never writes to it.
     */
    public static final byte[] FIELD_NAME_DATA;
    public static final int FIELD_NAME_CONSTANT;
    /**
     * Delta table read by decodeBytes; it is the only one of the three tables that is not final.
     */
    private static byte[] classNameData;
    public static final int CLASS_NAME_CONSTANT;
    /**
     * charKey, longKey and intKey are read only by decodeChars, where each is XOR-ed with the same
     * 64-bit constant before being mixed into every output char.
     */
    private static char charKey;
    private static long longKey;
    private static int intKey;

    /**
     * Set once in the constructor and never reassigned; both return paths of toString print it.
     */
    final String mColorProfilesPath;

    static {
        METHOD_NAME_CONSTANT = 193;
        FIELD_NAME_DATA = new byte[]{};
        FIELD_NAME_CONSTANT = 113;
        classNameData = new byte[]{};
        CLASS_NAME_CONSTANT = 48;
        charKey = '\ubc4b';
        longKey = 9154612250435473067L;
        intKey = -1415229781;
    }

    public NativePDFStandardProcessorContext(String colorProfilesPath) {
        mColorProfilesPath = colorProfilesPath;
    }

    public final String getColorProfilesPath() {
        return mColorProfilesPath;
    }

    @Override
    public final String toString() {
        try {
            Object[] integrityData;
            // The two labels pick the path: break useCached falls through to refetching and
            // re-caching the array, and break loaded skips straight to the comparison with the
            // cached array.
            loaded: {
                useCached: {
                    try {
                        char resolverKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        // When getKeyRepeatTimeout() is below 65536 the key is 0, and a positive
                        // friction gives 1 + 10 = 11, so the arguments are (0, 11, 106). The
                        // resolves at 102, 183 and 211 also give 0, 11 and 106 on typical values,
                        // so the timestamp and the array live on the same class.
                        Class cacheClass = (Class) ClassResolver.resolve(resolverKey,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 10,
                                Color.alpha(0) + 106);
                        byte nameStart = (byte) (FIELD_NAME_DATA[17] + 1);
                        byte nameLength = (byte) -FIELD_NAME_DATA[17];
                        long cachedTime = cacheClass.getField(decodeNameA(nameStart, nameLength, (byte) nameLength)).getLong(null);
                        // No cached value yet
                        if (cachedTime == -1L) {
                            break useCached;
                        }
                        // The cache lasts 1876 units of whatever the reflected clock method
                        // returns, measured from the stored timestamp.
                        long expiryTime = cachedTime + 1876L;
                        int classNameSeed = ViewConfiguration.getPressedStateDuration() >> 16;
                        char[] classNameChars = {};
                        char[] classNameState = {};
                        char[] classNameKey = {};
                        char classNameMask = (char) Color.argb(0, 0, 0, 0);
                        Object[] classNameResult = new Object[1];
                        decodeChars(classNameSeed, classNameChars, classNameState, classNameKey, classNameMask, classNameResult);
                        Class<?> clockClass = Class.forName((String) classNameResult[0]);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int methodNameSeed = 1539589785 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                        char[] methodNameChars = {};
                        char[] methodNameState = {};
                        char[] methodNameKey = {};
                        char methodNameMask = (char) (32869 - Drawable.resolveOpacity(0, 0));
                        Object[] methodNameResult = new Object[1];
                        decodeChars(methodNameSeed, methodNameChars, methodNameState, methodNameKey, methodNameMask, methodNameResult);
                        // Cached value has expired
                        if (expiryTime < ((Long) clockClass.getDeclaredMethod((String) methodNameResult[0]).invoke(null)).longValue()) {
                            break useCached;
                        }
                    } catch (Exception e) {
                        // Any reflection failure on the cache path becomes a bare
                        // RuntimeException, and the original exception is dropped.
                        throw new RuntimeException();
                    }
                    // Reached only when the cached timestamp is present and still fresh; a
                    // positive max volume gives key 1 - 1 = 0, and axisFromString("") gives -1, so
                    // the third argument is 105 + 1 = 106.
                    float maxVolume = AudioTrack.getMaxVolume();
                    Class cachedArrayClass = (Class) ClassResolver.resolve((char) (1
                            - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                            11 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            105 - MotionEvent.axisFromString(""));
                    byte arrayFieldStart = (byte) -FIELD_NAME_DATA[17];
                    byte arrayFieldLength = (byte) (arrayFieldStart - 1);
                    integrityData = (Object[]) cachedArrayClass.getField(decodeNameA(arrayFieldStart, arrayFieldLength, (byte) arrayFieldLength)).get(null);
                    break loaded;
                }
                // getDefaultSize(0, 0) returns the spec size, 0, which becomes the seed for
                // decoding the class name.
                int defaultSize = View.getDefaultSize(0, 0);
                char[] contextClassChars = {};
                char[] contextClassState = {};
                char[] contextClassKey = {};
                char contextClassMask = (char) ((android.os.Process.myPid() >> 22) + 11208);
                Object[] contextClassResult = new Object[1];
                decodeChars(defaultSize, contextClassChars, contextClassState, contextClassKey, contextClassMask, contextClassResult);
                Class<?> contextClass = Class.forName((String) contextClassResult[0]);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                // A child packed position has its top bit set, so it is negative, and the seed
                // becomes -1 - (-1) = 0.
                int contextMethodSeed = -1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                char[] contextMethodChars = {};
                char[] contextMethodState = {};
                char[] contextMethodKey = {};
                char contextMethodMask = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 49278);
                Object[] contextMethodResult = new Object[1];
                decodeChars(contextMethodSeed, contextMethodChars, contextMethodState, contextMethodKey, contextMethodMask, contextMethodResult);
                Context context = (Context) contextClass.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
                // When a Context is found, it is replaced by its application context before it is
                // passed to the collector call.
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    // With no Context the check is skipped entirely, and the same string as the
                    // normal return is produced.
                    return fj.a(v.a("NativePDFStandardProcessorContext{mColorProfilesPath="), mColorProfilesPath, "}");
                }
                int intValue;
                try {
                    // The int passed later as the second collector argument comes from a static
                    // method that takes this object.
                    Object[] hashArgs = {this};
                    byte hashClassStart = (byte) classNameData[25];
                    byte hashClassLength = (byte) classNameData[9];
                    Object[] hashClassResult = new Object[1];
                    decodeBytes(hashClassStart, (byte) hashClassStart, hashClassLength, hashClassResult);
                    Class<?> hashClass = Class.forName((String) hashClassResult[0]);
                    byte hashMethodStart = (byte) classNameData[9];
                    byte hashMethodOffset = (byte) -classNameData[31];
                    byte hashMethodLength = (byte) classNameData[9];
                    Object[] hashMethodResult = new Object[1];
                    decodeBytes(hashMethodStart, hashMethodOffset, hashMethodLength, hashMethodResult);
                    intValue = (Integer) hashClass.getMethod((String) hashMethodResult[0], Object.class).invoke(null, hashArgs);
                } catch (Throwable e) {
                    // Reflection wraps exceptions from the target in InvocationTargetException;
                    // unwrapping the cause rethrows the target's own exception. A throwable with
                    // no cause is rethrown as is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The argument order Context, int, 4 must match parameterTypes built below, or
                    // getMethod would look up a different signature.
                    Object[] collectArgs = new Object[3];
                    collectArgs[2] = 4;
                    collectArgs[1] = intValue;
                    collectArgs[0] = context;
                    byte collectorClassStart = (byte) METHOD_NAME_DATA[29];
                    Class<?> collectorClass = Class.forName(decodeNameB(collectorClassStart, (byte) (collectorClassStart - 1), (byte) METHOD_NAME_DATA[29]));
                    byte collectMethodStart = (byte) (METHOD_NAME_DATA[29] - 1);
                    byte collectMethodOffset = (byte) METHOD_NAME_DATA[29];
                    String collectMethodName = decodeNameB(collectMethodStart, collectMethodOffset, (byte) (collectMethodOffset - 1));
                    Class[] parameterTypes = new Class[3];
                    byte contextTypeStart = (byte) -classNameData[32];
                    byte contextTypeLength = (byte) classNameData[25];
                    Object[] contextTypeResult = new Object[1];
                    decodeBytes(contextTypeStart, (byte) 37, contextTypeLength, contextTypeResult);
                    // The first parameter type is loaded by name so that it matches the declared
                    // parameter of the collector method exactly.
                    parameterTypes[0] = Class.forName((String) contextTypeResult[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    integrityData = (Object[]) collectorClass.getMethod(collectMethodName, parameterTypes).invoke(null, collectArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Cache the freshly collected data
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                // With a negative packed position the key is -1 + 1 = 0, and Color.alpha(0) is 0,
                // giving 11 as the second argument.
                Class arrayCacheClass = (Class) ClassResolver.resolve((char) ((packedPosition < 0L
                        ? -1 : packedPosition == 0L ? 0 : 1) + 1), 11 - Color.alpha(0),
                        (ViewConfiguration.getScrollBarSize() >> 8) + 106);
                byte fieldStart = (byte) -FIELD_NAME_DATA[17];
                byte fieldLength = (byte) (fieldStart - 1);
                arrayCacheClass.getField(decodeNameA(fieldStart, fieldLength, (byte) fieldLength)).set(null, integrityData);
                long longValue;
                try {
                    int deadChar = KeyEvent.getDeadChar(0, 0);
                    char[] clockClassChars = {};
                    char[] clockClassState = {};
                    char[] clockClassKey = {};
                    char clockClassMask = (char) TextUtils.indexOf("", "", 0);
                    Object[] clockClassResult = new Object[1];
                    decodeChars(deadChar, clockClassChars, clockClassState, clockClassKey, clockClassMask, clockClassResult);
                    Class<?> clockClass = Class.forName((String) clockClassResult[0]);
                    int clockMethodSeed = 1539589784 - TextUtils.getOffsetAfter("", 0);
                    char[] clockMethodChars = {};
                    char[] clockMethodState = {};
                    char[] clockMethodKey = {};
                    char clockMethodMask = (char) (32869 - (ViewConfiguration.getTouchSlop() >> 8));
                    Object[] clockMethodResult = new Object[1];
                    decodeChars(clockMethodSeed, clockMethodChars, clockMethodState, clockMethodKey, clockMethodMask, clockMethodResult);
                    longValue = ((Long) clockClass.getDeclaredMethod((String) clockMethodResult[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // The clock value is boxed because the field is set through Field.set, which takes
                // an Object.
                Long timestamp = longValue;
                Class timeCacheClass = (Class) ClassResolver.resolve((char) (-1
                        - MotionEvent.axisFromString("")), (android.os.Process.myPid() >> 22) + 11,
                        TextUtils.getTrimmedLength("") + 106);
                byte[] fieldData = FIELD_NAME_DATA;
                byte timeFieldStart = (byte) (fieldData[17] + 1);
                byte timeFieldLength = (byte) -fieldData[17];
                timeCacheClass.getField(decodeNameA(timeFieldStart, timeFieldLength, (byte) timeFieldLength)).set(null, timestamp);
            }
            // integrityData must hold int arrays at indexes 0 and 1; only their first elements are
            // compared, and matching values go straight to the normal return.
            int expectedValue = ((int[]) integrityData[1])[0];
            int actualValue = ((int[]) integrityData[0])[0];
            if (actualValue != expectedValue) {
                List list = new ArrayList<>();
                Object firstResult;
                try {
                    Object[] readArgs = {integrityData};
                    // Color.rgb(0, 0, 0) is -16777216, so the key is 62908; getMode(0) is 0 and
                    // indexOf("", '0', 0) is -1, giving (62908, 31, 1006).
                    firstResult = ((Class) ClassResolver.resolve((char) (Color.rgb(0, 0, 0) + 16840124),
                            31 - View.MeasureSpec.getMode(0), 1005 - TextUtils.indexOf("", '0', 0)))
                            .getMethod("read", Object[].class).invoke(null, readArgs);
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
                    Object[] parcelArgs = {integrityData};
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    secondResult = ((Class) ClassResolver.resolve((char) ((elapsedRealtimeNanos < 0L ? -1
                            : elapsedRealtimeNanos == 0L ? 0 : 1) + 62907), View.MeasureSpec.makeMeasureSpec(0, 0) + 31,
                            (android.os.Process.myPid() >> 22) + 1006))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, parcelArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(secondResult);
                // The divisor is always zero, so a mismatch ends in an ArithmeticException
                Toast.makeText(null, actualValue / ((actualValue - 1) * actualValue % 2), 0).show();
            }
            // Both results of the reflected calls are only collected in list, and the string
            // returned here does not depend on them.
            return fj.a(v.a("NativePDFStandardProcessorContext{mColorProfilesPath="), mColorProfilesPath, "}");
        } catch (Throwable undeclared) {
            // Catches everything, including the causes rethrown above, and passes it on unchanged
            // even though toString declares no checked exceptions.
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds one output char per input char and places the String in result[0]. The key and state
     * are cloned, so the arrays passed in are never modified.
     */
    private static void decodeChars(int seed, char[] input, char[] state, char[] key, char mask, Object[] result) {
        DecodeState decodeState = new DecodeState();
        char[] keyCopy = (char[]) key.clone();
        char[] stateCopy = (char[]) state.clone();
        // The mask is folded into the first key slot and the seed into the third state slot before
        // the loop, so different callers with the same arrays get different output.
        keyCopy[0] = (char) (mask ^ keyCopy[0]);
        stateCopy[2] += (char) seed;
        int length = input.length;
        char[] output = new char[length];
        decodeState.index = 0;
        while (decodeState.index < length) {
            // Each step reads the state slot two ahead and writes the key and state slots three
            // ahead, modulo 4, so the four slots rotate as the index grows.
            int stateIndex = (decodeState.index + 2) % 4;
            int targetIndex = (decodeState.index + 3) % 4;
            // The new key char is the remainder and the new state char is the quotient of the same
            // kind of product-plus-carry divided by 65535.
            decodeState.value = (char) ((keyCopy[decodeState.index % 4] * 32718 + stateCopy[stateIndex])
                    % 65535);
            stateCopy[targetIndex] = (char) ((keyCopy[targetIndex] * 32718 + stateCopy[stateIndex]) / 65535);
            keyCopy[targetIndex] = decodeState.value;
            int outputIndex = decodeState.index;
            char encoded = input[decodeState.index];
            output[outputIndex] = (char) (int) (keyCopy[targetIndex] ^ encoded ^ (longKey ^ 0x7f0bb756aba54eabL)
                    ^ (int) (intKey ^ 0x7f0bb756aba54eabL)
                    ^ (char) (int) (charKey ^ 0x7f0bb756aba54eabL));
            decodeState.index++;
        }
        result[0] = new String(output);
    }

    /**
     * The first output byte is 114 - start * 32, and each later byte adds the next delta from
     * FIELD_NAME_DATA, starting at position 7 - offset * 3. The output has 28 - length * 24 bytes;
     * for example, length 1 gives 4 bytes.
     */
    private static String decodeNameA(byte start, byte length, byte offset) {
        int current = 114 - start * 32;
        int position = 7 - offset * 3;
        int size = 28 - length * 24;
        byte[] data = FIELD_NAME_DATA;
        byte[] output = new byte[size];
        int last = size - 1;
        int index;
        if (data == null) {
            int previous = position;
            position++;
            index = 0;
            current = last + previous;
        } else {
            index = 0;
        }
        while (true) {
            output[index] = (byte) current;
            int next = index + 1;
            if (index == last) {
                // The deprecated String(byte[], int hibyte) constructor with hibyte 0 turns each
                // byte into the char with the same unsigned value.
                return new String(output, 0);
            }
            byte delta = data[position];
            position++;
            index = next;
            current += delta;
        }
    }

    /**
     * The output has length * 36 + 20 bytes; length 0 gives 20. It starts at start * 26 + 73 and
     * adds deltas from METHOD_NAME_DATA.
     */
    private static String decodeNameB(int start, int offset, int length) {
        int position = 22 - offset * 19;
        byte[] data = METHOD_NAME_DATA;
        int current = start * 26 + 73;
        int size = length * 36 + 20;
        byte[] output = new byte[size];
        int index;
        if (data == null) {
            current += size;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            output[index] = (byte) current;
            if (next == size) {
                return new String(output, 0);
            }
            // position is incremented before the read, so the first delta comes from index 23 -
            // offset * 19, not 22 - offset * 19.
            position++;
            current = data[position] + current;
            index = next;
        }
    }

    /**
     * Starts at 106 - start and subtracts each delta from classNameData plus 4 for every following
     * byte. Reading begins at 41 - offset, and the output is 23 - length * 7 bytes; length 2 gives
     * 9.
     */
    private static void decodeBytes(byte start, byte offset, int length, Object[] result) {
        int position = 41 - offset;
        byte[] data = NativePDFStandardProcessorContext.classNameData;
        int size = 23 - length * 7;
        int current = 106 - start;
        byte[] output = new byte[size];
        int index;
        if (data == null) {
            current = position - size - 4;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            output[index] = (byte) current;
            if (next == size) {
                result[0] = new String(output, 0);
                return;
            }
            current = current - data[position] - 4;
            position++;
            index = next;
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable propagates; the return type lets callers write throw rethrow(...) so
        // the compiler sees the branch end.
        throw (T) thrown;
    }
}

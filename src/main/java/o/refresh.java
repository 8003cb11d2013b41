/*
 * Keeps an ordered registry of ResourceDecoder callbacks grouped under string tags, and answers
 * lookups by input and output class. addResult files a Registration under its tag and puts a new
 * tag at the end of the order. reorderKeys changes that order. getResults and getResultClasses
 * walk the tags in that order and use each Registration's matches check to pick entries. Every
 * access to orderedKeys and listeners holds the instance's own lock. matches first runs a
 * reflective check over static state, which can throw before the class comparison is made.
 */
package o;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

public final class refresh {
    /**
     * Tag order used by every lookup. getOrCreateList never adds a tag twice, but reorderKeys
     * copies newOrder as given, duplicates included.
     */
    private final List<String> orderedKeys = new ArrayList<>();
    /**
     * Registrations per tag, in insertion order. A tag can sit in orderedKeys with no list here
     * (reorderKeys can add one), and lookups skip such tags.
     */
    private final Map<String, List<Registration<?, ?>>> listeners = new HashMap<>();

    /**
     * Puts newOrder's tags first, then the old tags that newOrder omits, keeping their previous
     * relative order. Example: old [a, b, c] with newOrder [c, x] gives [c, x, a, b]; x is kept
     * even though it has no registrations yet.
     */
    public final void reorderKeys(List<String> newOrder) {
        synchronized (this) {
            // The snapshot must be taken before clear, because the second loop needs the old
            // contents.
            List<String> existingKeys = new ArrayList<>(this.orderedKeys);
            this.orderedKeys.clear();
            for (String key : newOrder) {
                this.orderedKeys.add(key);
            }
            for (String key : existingKeys) {
                if (!newOrder.contains(key)) {
                    this.orderedKeys.add(key);
                }
            }
        }
    }

    /**
     * Returns a new list of matching callbacks, ordered by tag position and then by insertion
     * within a tag, or an empty list when nothing matches. A callback added more than once appears
     * more than once.
     */
    public final <T, R> List<ResourceDecoder<T, R>> getResults(Class<T> clazz, Class<R> valueClazz) {
        ArrayList results;
        synchronized (this) {
            results = new ArrayList();
            for (String key : this.orderedKeys) {
                List<Registration<?, ?>> registrations = this.listeners.get(key);
                if (registrations != null) {
                    for (Registration<?, ?> registration : registrations) {
                        if (registration.matches(clazz, valueClazz)) {
                            results.add(registration.callback);
                        }
                    }
                }
            }
        }
        return results;
    }

    /**
     * Collects each distinct output class of the matching registrations in first-seen order. The
     * contains check drops repeats, so a class registered under two tags appears once, at the cost
     * of a linear scan per match.
     */
    public final <T, R> List<Class<R>> getResultClasses(Class<T> clazz, Class<R> returnType) {
        ArrayList results;
        synchronized (this) {
            results = new ArrayList();
            for (String key : this.orderedKeys) {
                List<Registration<?, ?>> registrations = this.listeners.get(key);
                if (registrations != null) {
                    for (Registration<?, ?> registration : registrations) {
                        if (registration.matches(clazz, returnType) && !results.contains(registration.valueClass)) {
                            results.add(registration.valueClass);
                        }
                    }
                }
            }
        }
        return results;
    }

    /**
     * Appends under the tag's lock-protected list. A tag seen for the first time ranks after every
     * existing tag until reorderKeys moves it.
     */
    public final <T, R> void addResult(String tag, ResourceDecoder<T, R> callback, Class<T> inputClass, Class<R> returnType) {
        synchronized (this) {
            getOrCreateList(tag).add(new Registration<>(inputClass, returnType, callback));
        }
    }

    /**
     * Runs while addResult already holds this lock; the nested synchronized is reentrant, so it
     * does not block. Returns the live list stored in listeners, so appends to it are seen by
     * later lookups.
     */
    private List<Registration<?, ?>> getOrCreateList(String key) {
        List<Registration<?, ?>> list;
        synchronized (this) {
            if (!this.orderedKeys.contains(key)) {
                this.orderedKeys.add(key);
            }
            List<Registration<?, ?>> existingList = this.listeners.get(key);
            if (existingList == null) {
                existingList = new ArrayList<>();
                this.listeners.put(key, existingList);
            }
            list = existingList;
        }
        return list;
    }

    /**
     * One decoder plus the input and output classes it was registered with.
     */
    static final class Registration<T, R> {
        public static final byte[] NAME_DATA = {};
        public static final int NAME_OFFSET = 123;
        private static byte[] byteData;
        public static final int SEED;
        private static char key1;
        private static char key3;
        private static char key0;
        private static char key2;
        final ResourceDecoder<T, R> callback;
        private final Class<T> keyClass;
        final Class<R> valueClass;

        static {
            byteData = new byte[]{};
            SEED = 115;
            key1 = (char) 9102;
            key3 = (char) 61624;
            key0 = (char) 26381;
            key2 = (char) 63947;
        }

        public Registration(Class<T> key, Class<R> value, ResourceDecoder<T, R> callback) {
            this.keyClass = key;
            this.valueClass = value;
            this.callback = callback;
        }

        /**
         * Returns true when the queried input class is keyClass or a subtype of it, and valueClass
         * is the queried output class or a subtype of it. Example: keyClass InputStream and
         * valueClass Bitmap, queried with FileInputStream and Object, gives true, because both
         * isAssignableFrom checks hold. Before that, a consistency check over static state runs
         * and may throw instead.
         */
        public final boolean matches(Class<?> clazz, Class<?> valueClazz) {
            try {
                boolean matched = false;
                Object[] state;
                // The labeled blocks pick where state comes from: break loaded keeps the array
                // read from a static field, while break stale falls through to the rebuild that
                // starts after this block.
                loaded: {
                    // The cached state is reused unless its timestamp is unset or too old.
                    stale: {
                        try {
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class holder = (Class) ClassResolver.resolveClass((char) ((degrees
                                    > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 35204),
                                    View.MeasureSpec.getSize(0) + 6, TextUtils.indexOf("", '0', 0) + 101);
                            byte first = (byte) -NAME_DATA[4];
                            byte second = (byte) NAME_DATA[10];
                            // Reads the cached timestamp from a static long field; -1 means no
                            // state has been stored yet.
                            long stamp = holder.getField(decodeName(first, second, (byte) (second | 0xd))).getLong(null);
                            if (stamp == -1L) {
                                break stale;
                            }
                            int length = ExpandableListView.getPackedPositionType(0L) + 22;
                            char[] encoded = {};
                            Object[] classOut = new Object[1];
                            decodeChars(length, encoded, classOut);
                            Class<?> clockClass = Class.forName((String) classOut[0]);
                            int methodLength = 15 - (ViewConfiguration.getTapTimeout() >> 16);
                            char[] encodedMethod = {};
                            Object[] methodOut = new Object[1];
                            decodeChars(methodLength, encodedMethod, methodOut);
                            // The cache is kept only while the clock reading is at most 1923 past
                            // the stored stamp, in the reflected clock's units. Example: stamp
                            // 10000 with reading 11923 keeps it, and reading 11924 rebuilds.
                            if (stamp + 1923L < ((Long) clockClass.getDeclaredMethod((String) methodOut[0]).invoke(null)).longValue()) {
                                break stale;
                            }
                        } catch (Exception e) {
                            // Any reflection failure here becomes a RuntimeException that carries
                            // no message or cause.
                            throw new RuntimeException();
                        }
                        char holderKey = (char) (35204 - (ViewConfiguration.getTapTimeout() >> 16));
                        int holderLength = 6 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        float minVolume = AudioTrack.getMinVolume();
                        Class holder = (Class) ClassResolver.resolveClass(holderKey, holderLength,
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 100);
                        byte offset = (byte) (NAME_OFFSET & 0x1f);
                        byte[] data = NAME_DATA;
                        // Reads the state array from the same static field that the rebuild path
                        // writes, using identical decodeName arguments, so the two must stay in
                        // step.
                        state = (Object[]) holder.getField(decodeName(offset, (byte) -data[4], (byte) data[10])).get(null);
                        break loaded;
                    }
                    // Rebuild path: a reflected static method turns this registration into an int,
                    // and a second reflected method turns that int into a new state array.
                    int code;
                    try {
                        Object[] args = {this};
                        byte first = (byte) (byteData[5] + 1);
                        byte second = (byte) first;
                        Object[] classOut = new Object[1];
                        decodeBytes(first, second, (byte) second, classOut);
                        Class<?> targetClass = Class.forName((String) classOut[0]);
                        byte methodFirst = (byte) (byteData[5] + 1);
                        byte methodSecond = (byte) -byteData[5];
                        Object[] methodOut = new Object[1];
                        decodeBytes(methodFirst, methodSecond, (byte) methodSecond, methodOut);
                        code = (Integer) targetClass.getMethod((String) methodOut[0], Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = {code};
                        float maxVolume = AudioTrack.getMaxVolume();
                        char key = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 35203);
                        int length = 6 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Class loader = (Class) ClassResolver.resolveClass(key, length,
                                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 99);
                        byte first = (byte) NAME_DATA[10];
                        state = (Object[]) loader.getMethod(decodeName(first, (byte) (first | 0x13), (byte) -NAME_DATA[46]), int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holder = (Class) ClassResolver.resolveClass((char) ((ViewConfiguration.getTapTimeout()
                            >> 16) + 35204), AndroidCharacter.getMirror('0') - 42, MotionEvent.axisFromString("") + 101);
                    byte offset = (byte) (NAME_OFFSET & 0x1f);
                    byte[] data = NAME_DATA;
                    // Publishes the rebuilt array where the reuse path reads it.
                    holder.getField(decodeName(offset, (byte) -data[4], (byte) data[10])).set(null, state);
                    long now;
                    try {
                        int length = Color.argb(0, 0, 0, 0) + 22;
                        char[] encoded = {};
                        Object[] classOut = new Object[1];
                        decodeChars(length, encoded, classOut);
                        Class<?> clockClass = Class.forName((String) classOut[0]);
                        int methodLength = 15 - KeyEvent.getDeadChar(0, 0);
                        char[] encodedMethod = {};
                        Object[] methodOut = new Object[1];
                        decodeChars(methodLength, encodedMethod, methodOut);
                        // Takes the current reading from the same reflected class and method that
                        // the staleness check uses.
                        now = ((Long) clockClass.getDeclaredMethod((String) methodOut[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    Class stampHolder = (Class) ClassResolver.resolveClass((char) (35204
                            - Gravity.getAbsoluteGravity(0, 0)), Drawable.resolveOpacity(0, 0) + 6,
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 100);
                    byte[] stampData = NAME_DATA;
                    byte first = (byte) -stampData[4];
                    byte second = (byte) stampData[10];
                    // Stores that reading as the new stamp, so calls within the window reuse the
                    // state written above.
                    stampHolder.getField(decodeName(first, second, (byte) (second | 0xd))).set(null, stamp);
                }
                // state holds two int arrays and a String at index 2. If the first elements of the
                // two arrays differ, the method throws with the actual value's decimal text as the
                // message instead of answering the match.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                if (actual != expected) {
                    new ArrayList<>().add((String) state[2]);
                    throw new RuntimeException(String.valueOf(actual));
                }
                // matched is never set to true, so the result depends only on the two
                // assignability checks.
                return keyClass.isAssignableFrom(clazz) && valueClazz.isAssignableFrom(valueClass) ? true : matched;
            } catch (Throwable thrown) {
                // Lets checked throwables escape unwrapped from a method that declares none.
                throw sneakyThrow(thrown);
            }
        }

        // Decrypts the encoded characters in two-char blocks with a TEA-style cipher.
        private static void decodeChars(int length, char[] initialState, Object[] output) {
            DecodeState resultBuilder = new DecodeState();
            char[] decoded = new char[initialState.length];
            resultBuilder.index = 0;
            char[] data = new char[2];
            // Each pass consumes two chars, so initialState must have an even length, or the read
            // at index + 1 goes out of bounds.
            while (resultBuilder.index < initialState.length) {
                data[0] = initialState[resultBuilder.index];
                data[1] = initialState[resultBuilder.index + 1];
                // The running sum starts at 58224 and drops by 40503 in each of the 16 rounds. It
                // is an int, so it is not cut to 16 bits, while each key char is XORed with the
                // long constant and narrowed back to its low 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    data[1] -= data[0] + sum
                            ^ (data[0] << 4) + (char) (int) (key2 ^ 0xccae661cf3bd8f08L)
                            ^ (data[0] >>> 5) + (char) (int) (key3 ^ 0xccae661cf3bd8f08L);
                    data[0] -= data[1] + sum ^ (data[1] << 4) + (char) (int) (key0 ^ 0xccae661cf3bd8f08L)
                            ^ (data[1] >>> 5) + (char) (int) (key1 ^ 0xccae661cf3bd8f08L);
                    sum -= 40503;
                }
                decoded[resultBuilder.index] = data[0];
                decoded[resultBuilder.index + 1] = data[1];
                resultBuilder.index += 2;
            }
            // Only the first length chars are kept, so length must not exceed initialState.length.
            output[0] = new String(decoded, 0, length);
        }

        /**
         * Builds 33 - third bytes. The first byte is 119 - 2 * first, and each later byte adds 3
         * minus the NAME_DATA entry, reading from index second + 4 upward. Example: third 30 gives
         * a 3-byte result.
         */
        private static String decodeName(byte first, byte second, int third) {
            int value = 119 - first * 2;
            int length = 33 - third;
            byte[] data = NAME_DATA;
            int index = second + 4;
            byte[] bytes = new byte[length];
            int position = -1;
            int last = length - 1;
            if (data == null) {
                value = value + -last + 3;
                index++;
                position = -1;
            }
            while (true) {
                position++;
                bytes[position] = (byte) value;
                if (position == last) {
                    // The String(byte[], int) constructor places high byte 0 above each byte's low
                    // eight bits, so every byte maps to a char from 0 to 255.
                    return new String(bytes, 0);
                }
                value = value + -data[index] + 3;
                index++;
            }
        }

        /**
         * Builds 16 - 4 * lengthKey bytes, starting from value 106 - valueKey. Each later byte
         * adds the next byteData entry plus 2, and the first entry read is at 18 - 15 * indexKey +
         * 1. Example: lengthKey 2 gives 8 bytes.
         */
        private static void decodeBytes(byte lengthKey, short indexKey, short valueKey, Object[] output) {
            int length = 16 - lengthKey * 4;
            int index = 18 - indexKey * 15;
            byte[] data = byteData;
            int value = 106 - valueKey;
            byte[] bytes = new byte[length];
            int last = length - 1;
            int position;
            if (data == null) {
                position = 0;
                value = value + last + 2;
            } else {
                position = 0;
            }
            while (true) {
                index++;
                bytes[position] = (byte) value;
                if (position == last) {
                    output[0] = new String(bytes, 0);
                    return;
                }
                position++;
                value = value + data[index] + 2;
            }
        }

        /**
         * The cast to T is erased, so the Throwable is thrown exactly as it is. The
         * RuntimeException return type only lets callers write throw sneakyThrow(x); the method
         * never returns normally.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}

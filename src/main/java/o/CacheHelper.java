/*
 * Cache of NavController$handleDeepLink$2 values; the constructor passes maxSize to the
 * superclass. Each entry is measured by its own read(). The old value given to
 * AudioAttributesCompatParcelizer(Object, Object) goes to a listener registered through
 * read(listener). IconCompatParcelizer(int level) shrinks the cache by level. Before shrinking, it
 * fetches a state array kept in a static field of a class found by reflection. That array is
 * reused while a stored number is recent enough; otherwise it is recomputed, and both the array
 * and the number are stored again. decodeString and decodeInto build the field, method and class
 * names used for this reflection.
 */
package o;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;

public final class CacheHelper extends RemoteMediatorAccessImpl$initialize$2$1 implements getState {
    /**
     * Byte table read by decodeString; every lookup field name is derived from entries of it.
     */
    public static final byte[] KEY_BYTES = {};
    public static final int KEY_SEED = 194;
    /**
     * XORed with a fixed constant in decodeInto to form the mask applied to every decoded char.
     */
    private static long keyMask = -9032013163593194589L;

    @Override
    public final NavController$handleDeepLink$2 AudioAttributesCompatParcelizer(setUpdateThrottle key) {
        // The cast relies on only NavController$handleDeepLink$2 values being stored.
        return (NavController$handleDeepLink$2) super.IconCompatParcelizer(key);
    }

    @Override
    public final NavController$handleDeepLink$2 AudioAttributesCompatParcelizer(setUpdateThrottle key, NavController$handleDeepLink$2 value) {
        return (NavController$handleDeepLink$2) super.IconCompatParcelizer(key, value);
    }

    @Override
    public final void AudioAttributesCompatParcelizer(Object key, Object oldValue) {
        NavController$handleDeepLink$2 value = (NavController$handleDeepLink$2) oldValue;
        getState.RemoteActionCompatParcelizer listener = this.listener;
        // Nothing is reported while no listener is registered or when the old value is null.
        if (!(listener == null || value == null)) {
            listener.read(value);
        }
    }

    @Override
    public final int write(Object item) {
        NavController$handleDeepLink$2 value = (NavController$handleDeepLink$2) item;
        if (value == null) {
            return super.write((Object) null);
        }
        return value.read();
    }

    /**
     * Stays null until read(listener) is called; only one listener is kept, and a later call
     * replaces it.
     */
    private getState.RemoteActionCompatParcelizer listener;

    public CacheHelper(long maxSize) {
        super(maxSize);
    }

    @Override
    public final void read(getState.RemoteActionCompatParcelizer listener) {
        this.listener = listener;
    }

    @Override
    public final void IconCompatParcelizer(int level) {
        try {
            Object[] state;
            // The stored state is reused unless its timestamp is missing or too old; otherwise it is recomputed and stored again
            loaded: {
                stale: {
                    try {
                        char holderKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 35204);
                        int holderIndex = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 6;
                        float length = PointF.length(0.0F, 0.0F);
                        // Reads the stored number from a static long field. The same decoded name
                        // is written again further down after a recompute.
                        long storedValue = ((Class) setProgressAsync.RemoteActionCompatParcelizer(holderKey, holderIndex,
                                (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 100))
                                .getField(decodeString((byte) -KEY_BYTES[47], (byte) -KEY_BYTES[17], (byte) -KEY_BYTES[4])).getLong(null);
                        // -1 means nothing is stored yet, so the state is recomputed.
                        if (storedValue == -1L) {
                            break stale;
                        }
                        int classKey = 32539 - AndroidCharacter.getMirror('0');
                        char[] className = {};
                        Object[] decodedClass = new Object[1];
                        decodeInto(classKey, className, decodedClass);
                        Class<?> sourceClass = Class.forName((String) decodedClass[0]);
                        int methodKey = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 52883;
                        char[] methodName = {};
                        Object[] decodedMethod = new Object[1];
                        decodeInto(methodKey, methodName, decodedMethod);
                        // The stored number is compared with the result of a reflectively invoked
                        // static method. For example, a stored 1000 plus 1918 gives 2918, which is
                        // below a current 3000, so the state is recomputed; a current 2900 keeps
                        // the stored state.
                        if (storedValue + 1918L < ((Long) sourceClass.getDeclaredMethod((String) decodedMethod[0]).invoke(null)).longValue()) {
                            break stale;
                        }
                    } catch (Exception e) {
                        // Any reflection failure during the check becomes a RuntimeException that
                        // carries no cause.
                        throw new RuntimeException();
                    }
                    char holderKey = (char) (35204 - (KeyEvent.getMaxKeyCode() >> 16));
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    Class holderClass = (Class) setProgressAsync.RemoteActionCompatParcelizer(holderKey,
                            (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 7,
                            100 - View.resolveSizeAndState(0, 0, 0));
                    byte nameLength = (byte) -KEY_BYTES[46];
                    byte nameOffset = (byte) 22;
                    // Reuse path: the state array is read from the same static field that the
                    // recompute path writes.
                    state = (Object[]) holderClass.getField(decodeString(nameLength, nameOffset, (byte) (nameOffset + 5))).get(null);
                    break loaded;
                }
                try {
                    // Recompute path: a static method taking the level as an int is invoked to
                    // produce a fresh state array.
                    Object[] args = {level};
                    state = (Object[]) ((Class) setProgressAsync.RemoteActionCompatParcelizer((char) (35204
                            - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), 6 - TextUtils.getOffsetAfter("", 0),
                            MotionEvent.axisFromString("") + 101))
                            .getMethod(decodeString((byte) KEY_BYTES[10], (byte) KEY_BYTES[11], (byte) KEY_BYTES[10]), int.class).invoke(null, args);
                } catch (Throwable e) {
                    // Invoked methods wrap their failures, so the cause is rethrown when present,
                    // letting the original exception surface.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holderClass = (Class) setProgressAsync.RemoteActionCompatParcelizer((char) (35204
                        - TextUtils.indexOf("", "", 0, 0)), 6 - KeyEvent.getDeadChar(0, 0),
                        100 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                byte nameLength = (byte) -KEY_BYTES[46];
                byte nameOffset = (byte) 22;
                // The fresh state is stored before the number, so a failure while reading the
                // current number leaves new state alongside the old stored number.
                holderClass.getField(decodeString(nameLength, nameOffset, (byte) (nameOffset + 5))).set(null, state);
                long currentValue;
                try {
                    int classKey = Color.alpha(0) + 32491;
                    char[] className = {};
                    Object[] decodedClass = new Object[1];
                    decodeInto(classKey, className, decodedClass);
                    Class<?> sourceClass = Class.forName((String) decodedClass[0]);
                    int methodKey = Gravity.getAbsoluteGravity(0, 0) + 52883;
                    char[] methodName = {};
                    Object[] decodedMethod = new Object[1];
                    decodeInto(methodKey, methodName, decodedMethod);
                    currentValue = ((Long) sourceClass.getDeclaredMethod((String) decodedMethod[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long storedValue = currentValue;
                Class timeHolder = (Class) setProgressAsync.RemoteActionCompatParcelizer((char) (35204
                        - KeyEvent.keyCodeFromString("")), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 6,
                        KeyEvent.normalizeMetaState(0) + 100);
                byte[] key = KEY_BYTES;
                // Uses the same decoded field name as the read at the top, so the next call
                // compares against this value.
                timeHolder.getField(decodeString((byte) -key[47], (byte) -key[17], (byte) -key[4])).set(null, storedValue);
            }
            // The first int of state[1] is the expected value and the first int of state[0] is the
            // actual one. A mismatch aborts before any shrinking, with the actual value as the
            // message.
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            if (actual != expected) {
                new ArrayList<>().add((String) state[2]);
                throw new RuntimeException(String.valueOf(actual));
            }
            // Level 40 and above calls the no-argument IconCompatParcelizer(). Levels 20 to 39,
            // and exactly 15, pass half of AudioAttributesCompatParcelizer() to
            // IconCompatParcelizer(long). Any other level, such as 10 or 16, changes nothing.
            if (level >= 40) {
                IconCompatParcelizer();
                return;
            }
            if (level >= 20 || level == 15) {
                IconCompatParcelizer(AudioAttributesCompatParcelizer() / 2L);
            }
        } catch (Throwable t) {
            // Rethrows checked and unchecked throwables unchanged through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    /**
     * Each output char is the input char XOR (index times key) XOR the fixed mask, truncated to 16
     * bits. The result is written to out[0], and the output has the same length as chars.
     */
    private static void decodeInto(int key, char[] chars, Object[] out) {
        getTriggeredContentUris counter = new getTriggeredContentUris();
        counter.IconCompatParcelizer = key;
        int length = chars.length;
        long[] values = new long[length];
        counter.AudioAttributesCompatParcelizer = 0;
        while (counter.AudioAttributesCompatParcelizer < chars.length) {
            values[counter.AudioAttributesCompatParcelizer] = chars[counter.AudioAttributesCompatParcelizer]
                    ^ (long) counter.AudioAttributesCompatParcelizer * counter.IconCompatParcelizer
                    ^ (keyMask ^ 0x10E9BB375571AEEBL);
            counter.AudioAttributesCompatParcelizer++;
        }
        char[] decoded = new char[length];
        counter.AudioAttributesCompatParcelizer = 0;
        while (counter.AudioAttributesCompatParcelizer < chars.length) {
            decoded[counter.AudioAttributesCompatParcelizer] = (char) (int) values[counter.AudioAttributesCompatParcelizer];
            counter.AudioAttributesCompatParcelizer++;
        }
        out[0] = new String(decoded);
    }

    /**
     * Produces lengthOffset + 5 bytes. The first byte is 119 - 2*seed. Each next byte is the
     * previous one minus KEY_BYTES[startOffset + 5 + i] plus 3. With lengthOffset 0 and seed 10,
     * five bytes are built, starting at 99.
     */
    private static String decodeString(int lengthOffset, int startOffset, int seed) {
        byte[] key = KEY_BYTES;
        int length = lengthOffset + 5;
        int value = 119 - seed * 2;
        int index = startOffset + 4;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int position;
        if (key == null) {
            position = 0;
            value = last + -value + 3;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            decoded[position] = (byte) value;
            if (position == last) {
                // String(byte[], int) takes each char's low byte from the array and its high byte
                // from 0.
                return new String(decoded, 0);
            }
            byte b = key[index];
            position++;
            value = value + -b + 3;
        }
    }

    /**
     * Because of type erasure the cast is unchecked, so any Throwable escapes without being
     * declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

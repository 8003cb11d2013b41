/*
 * Coordinates two load requests so that the secondary starts only after the primary reports
 * failure, tracking each one's state under a lock object supplied by the caller. begin starts the
 * primary. A failure report through IconCompatParcelizer(LoadRequest) then begins the secondary,
 * and a success report marks whichever request matched. The permission checks combine the parent's
 * answer with matchesTarget, which admits the secondary only once the primary has failed.
 * isCleared first runs a reflective check that caches an Object[] snapshot and a long stamp in
 * static fields, using strings rebuilt from the tables by the static helpers, and then reports the
 * cleared state.
 */
package core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.bumptech.glide.request.RequestCoordinator;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both RequestCoordinator and LoadRequest, so an instance can itself sit as a request
 * under a parent coordinator; that is why the parent calls below pass this rather than the child
 * request.
 */
public final class FallbackRequestCoordinator implements RequestCoordinator, LoadRequest {
    /**
     * Delta table for decodeMemberName, where each entry is subtracted from the running byte
     * value.
     */
    public static final byte[] MEMBER_NAME_TABLE = {};
    public static final int MEMBER_NAME_MARKER;
    /**
     * Delta table for decodeFieldName; its entry at index 17 also derives the keys for the stamp
     * and snapshot field names in isCleared.
     */
    public static final byte[] FIELD_NAME_TABLE;
    public static final int FIELD_NAME_MARKER;
    /**
     * Delta table for decodeShiftedName, where each entry is reduced by 4 before being added.
     */
    private static byte[] shiftedNameTable;
    public static final int SHIFTED_NAME_MARKER;
    /**
     * Character table for decodeChars; each char is XORed with a long mask before use.
     */
    private static char[] maskedChars;

    /**
     * Monitor shared with whoever passed it to the constructor; every read and write of the two
     * state fields happens inside synchronized (lock), so coordinators built with the same object
     * exclude each other.
     */
    private final Object lock;

    /**
     * May be null; the permission checks then treat the parent as allowing, and notifications and
     * the root lookup skip it.
     */
    private final RequestCoordinator parent;

    /**
     * Not set by the constructor, so it must be assigned before begin, clear or any other call
     * that dereferences it.
     */
    public volatile LoadRequest primary;

    /**
     * Also assigned from outside; it is begun only when the primary fails.
     */
    public volatile LoadRequest secondary;

    /**
     * Both states start CLEARED, so a fresh coordinator passes the final cleared test and
     * isRunning returns false.
     */
    private RequestCoordinator.RequestState primaryState = RequestCoordinator.RequestState.CLEARED;

    private RequestCoordinator.RequestState secondaryState = RequestCoordinator.RequestState.CLEARED;

    static {
        MEMBER_NAME_MARKER = 216;
        FIELD_NAME_TABLE = new byte[]{};
        FIELD_NAME_MARKER = 68;
        shiftedNameTable = new byte[]{};
        SHIFTED_NAME_MARKER = 123;
        maskedChars = new char[]{};
    }

    /**
     * Starts only the primary, and only when it isn't already RUNNING, so repeated begin calls
     * don't restart it.
     */
    @Override
    public final void begin() {
        synchronized (lock) {
            if (primaryState != RequestCoordinator.RequestState.RUNNING) {
                primaryState = RequestCoordinator.RequestState.RUNNING;
                primary.begin();
            }
        }
    }

    /**
     * The primary is cleared unconditionally, but the secondary only if it has left CLEARED, so a
     * fallback that never ran isn't cleared.
     */
    @Override
    public final void clear() {
        synchronized (lock) {
            primaryState = RequestCoordinator.RequestState.CLEARED;
            primary.clear();
            if (secondaryState != RequestCoordinator.RequestState.CLEARED) {
                secondaryState = RequestCoordinator.RequestState.CLEARED;
                secondary.clear();
            }
        }
    }

    /**
     * Only RUNNING requests are paused; a request in SUCCESS or FAILED keeps that state, so
     * isComplete still sees SUCCESS afterwards.
     */
    @Override
    public final void pause() {
        synchronized (lock) {
            if (primaryState == RequestCoordinator.RequestState.RUNNING) {
                primaryState = RequestCoordinator.RequestState.PAUSED;
                primary.pause();
            }
            if (secondaryState == RequestCoordinator.RequestState.RUNNING) {
                secondaryState = RequestCoordinator.RequestState.PAUSED;
                secondary.pause();
            }
        }
    }

    /**
     * True while either request runs; after a primary failure primaryState is FAILED and
     * secondaryState RUNNING, so the pair still reports running.
     */
    @Override
    public final boolean isRunning() {
        synchronized (lock) {
            if (primaryState != RequestCoordinator.RequestState.RUNNING) {
                return secondaryState == RequestCoordinator.RequestState.RUNNING;
            }
            return true;
        }
    }

    /**
     * The pair is complete as soon as either request has reached SUCCESS.
     */
    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            if (primaryState != RequestCoordinator.RequestState.SUCCESS) {
                return secondaryState == RequestCoordinator.RequestState.SUCCESS;
            }
            return true;
        }
    }

    /**
     * Before the state test it obtains a snapshot, either from a static cache or by rebuilding it,
     * and compares two ints inside it. Any throwable is passed to rethrow and leaves the method
     * unchecked.
     */
    @Override
    public final boolean isCleared() {
        try {
            boolean cleared;
            // Breaking out of this block skips the snapshot comparison; that happens when no
            // application Context is obtained.
            verify: {
                Object[] snapshot;
                // Breaking out of this block means the snapshot came from the static cache, so the
                // rebuild steps are skipped.
                snapshotReady: {
                    // The snapshot is rebuilt when no stamp is stored or the stored stamp has expired.
                    refresh: {
                        try {
                            byte metaState = (byte) KeyEvent.getModifierMetaStateMask();
                            // Set before any branch, and only the final state test lowers it to
                            // false.
                            cleared = true;
                            Class stampHolder = (Class) ClassResolver.resolve((char) (metaState + 1),
                                    Drawable.resolveOpacity(0, 0) + 11, 105 - TextUtils.lastIndexOf("", '0'));
                            byte stampKey = (byte) -FIELD_NAME_TABLE[17];
                            byte stampKeyCopy = (byte) stampKey;
                            // Reads a static long stamp from a field whose name is rebuilt by
                            // decodeFieldName.
                            long stamp = stampHolder.getField(decodeFieldName(stampKey, stampKeyCopy,
                                    (byte) (stampKeyCopy - 1))).getLong(null);
                            // A stamp of -1 counts as none stored and forces a rebuild.
                            if (stamp == -1L) {
                                break refresh;
                            }
                            int[] sourceSpec = {};
                            byte[] sourceBits = {};
                            Object[] sourceName = new Object[1];
                            decodeChars(true, sourceSpec, sourceBits, sourceName);
                            Class<?> stampSource = Class.forName((String) sourceName[0]);
                            int[] methodSpec = {};
                            byte[] methodBits = {};
                            Object[] methodName = new Object[1];
                            decodeChars(true, methodSpec, methodBits, methodName);
                            // The cache is stale once the value from the decoded method exceeds
                            // the stamp by more than 2010: with stamp 1000, a value of 3011
                            // rebuilds and 3010 keeps the cache.
                            if (stamp + 2010L < ((Long) stampSource.getDeclaredMethod((String) methodName[0])
                                    .invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            // Any reflective failure while reading the stamp becomes a
                            // RuntimeException that carries no cause.
                            throw new RuntimeException();
                        }
                        // Cached path: the snapshot is read from a static Object[] field on the
                        // resolved class.
                        Class cachedHolder = (Class) ClassResolver.resolve((char) (-1
                                - MotionEvent.axisFromString("")), 11 - TextUtils.indexOf("", "", 0, 0),
                                View.combineMeasuredStates(0, 0) + 106);
                        byte[] table = FIELD_NAME_TABLE;
                        byte snapshotKey = (byte) (table[17] + 1);
                        snapshot = (Object[]) cachedHolder.getField(decodeFieldName(snapshotKey, (byte) snapshotKey,
                                (byte) -table[17])).get(null);
                        break snapshotReady;
                    }
                    // Rebuild path: a no-argument static method located by decoded names is
                    // invoked to obtain a Context.
                    int[] ownerSpec = {};
                    byte[] ownerBits = {};
                    Object[] ownerName = new Object[1];
                    decodeChars(false, ownerSpec, ownerBits, ownerName);
                    Class<?> ownerClass = Class.forName((String) ownerName[0]);
                    int[] getterSpec = {};
                    byte[] getterBits = {};
                    Object[] getterName = new Object[1];
                    decodeChars(true, getterSpec, getterBits, getterName);
                    Context context = (Context) ownerClass.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // A null result, either from the getter or from getApplicationContext, ends
                    // the check, and only the state test remains.
                    if (context == null) {
                        break verify;
                    }
                    int token;
                    try {
                        // This coordinator is passed to a decoded static helper that takes an
                        // Object and returns an int token.
                        Object[] tokenArgs = {this};
                        byte helperKey = (byte) shiftedNameTable[7];
                        byte helperOffset = (byte) shiftedNameTable[25];
                        Object[] helperName = new Object[1];
                        decodeShiftedName(helperKey, helperOffset, (byte) helperOffset, helperName);
                        Class<?> helperClass = Class.forName((String) helperName[0]);
                        byte helperMethodKey = (byte) shiftedNameTable[7];
                        byte helperMethodOffset = (byte) shiftedNameTable[31];
                        Object[] helperMethodName = new Object[1];
                        decodeShiftedName(helperMethodKey, (byte) helperMethodKey, helperMethodOffset, helperMethodName);
                        token = (Integer) helperClass.getMethod((String) helperMethodName[0], Object.class)
                                .invoke(null, tokenArgs);
                    } catch (Throwable e) {
                        // Reflection wraps exceptions thrown by the target, so the cause is
                        // rethrown when present and the caller sees the target's own exception.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Filled to match parameterTypes below: the Context, the token and the
                        // constant 4, in that order.
                        Object[] loadArgs = new Object[3];
                        loadArgs[2] = 4;
                        loadArgs[1] = token;
                        loadArgs[0] = context;
                        byte classKey = (byte) MEMBER_NAME_TABLE[75];
                        byte classKeyCopy = (byte) classKey;
                        Class<?> loaderClass = Class.forName(decodeMemberName(classKey, classKeyCopy,
                                (byte) (classKeyCopy | 0x1a)));
                        byte methodKey = (byte) MEMBER_NAME_TABLE[14];
                        String loaderMethod = decodeMemberName(methodKey, (byte) methodKey, (byte) MEMBER_NAME_TABLE[68]);
                        Class[] parameterTypes = new Class[3];
                        byte typeKey = (byte) shiftedNameTable[25];
                        byte typeOffset = (byte) shiftedNameTable[32];
                        Object[] typeName = new Object[1];
                        decodeShiftedName(typeKey, typeOffset, (byte) 37, typeName);
                        // The first parameter type comes from a decoded class name and the other
                        // two are int, so the lookup finds a three-argument static method.
                        parameterTypes[0] = Class.forName((String) typeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        snapshot = (Object[]) loaderClass.getMethod(loaderMethod, parameterTypes).invoke(null, loadArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    // Each sign comparison here and below reduces a platform value to -1, 0 or 1
                    // before it is combined into the ClassResolver arguments.
                    char snapshotChar = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                    int snapshotLength = (KeyEvent.getMaxKeyCode() >> 16) + 11;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class snapshotHolder = (Class) ClassResolver.resolve(snapshotChar, snapshotLength,
                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 105);
                    byte[] fieldTable = FIELD_NAME_TABLE;
                    byte snapshotKey = (byte) (fieldTable[17] + 1);
                    // Stores the rebuilt snapshot in the same static field the cached path reads,
                    // so later calls within the stamp window reuse it.
                    snapshotHolder.getField(decodeFieldName(snapshotKey, (byte) snapshotKey, (byte) -fieldTable[17]))
                            .set(null, snapshot);
                    long currentStamp;
                    // Reads the current value from the same decoded source that the staleness test
                    // compares against.
                    try {
                        int[] sourceSpec = {};
                        byte[] sourceBits = {};
                        Object[] sourceName = new Object[1];
                        decodeChars(true, sourceSpec, sourceBits, sourceName);
                        Class<?> stampSource = Class.forName((String) sourceName[0]);
                        int[] methodSpec = {};
                        byte[] methodBits = {};
                        Object[] methodName = new Object[1];
                        decodeChars(true, methodSpec, methodBits, methodName);
                        currentStamp = ((Long) stampSource.getDeclaredMethod((String) methodName[0]).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stampValue = currentStamp;
                    char stampChar = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    int stampLength = TextUtils.lastIndexOf("", '0', 0, 0) + 12;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Class stampHolder = (Class) ClassResolver.resolve(stampChar, stampLength,
                            (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 105);
                    byte stampKey = (byte) -FIELD_NAME_TABLE[17];
                    byte stampKeyCopy = (byte) stampKey;
                    // The stamp is written after the snapshot, so if the rebuild throws first, the
                    // old stamp stays stale and the next call rebuilds again.
                    stampHolder.getField(decodeFieldName(stampKey, stampKeyCopy, (byte) (stampKeyCopy - 1)))
                            .set(null, stampValue);
                }
                // Entries 0 and 1 of the snapshot each hold an int[] whose first element is
                // compared; equal values end the check.
                int expected = ((int[]) snapshot[1])[0];
                int actual = ((int[]) snapshot[0])[0];
                if (actual != expected) {
                    List results = new ArrayList<>();
                    Object firstResult;
                    try {
                        Object[] readArgs = {snapshot};
                        // The snapshot is wrapped in another array so that invoke passes it as the
                        // single Object[] parameter and does not spread it into separate
                        // arguments.
                        firstResult = ((Class) ClassResolver.resolve((char) (62908
                                - (ViewConfiguration.getEdgeSlop() >> 16)), 31 - TextUtils.getTrimmedLength(""),
                                1006 - (ViewConfiguration.getLongPressTimeout() >> 16)))
                                .getMethod("read", Object[].class).invoke(null, readArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(firstResult);
                    Object secondResult;
                    try {
                        Object[] readArgs = {snapshot};
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        float maxVolume = AudioTrack.getMaxVolume();
                        // Same pattern as the read call, but invoking a static method named
                        // IconCompatParcelizer on a second resolved class.
                        secondResult = ((Class) ClassResolver.resolve((char) ((elapsedRealtimeNanos < 0L
                                ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 62907),
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 30,
                                (ViewConfiguration.getFadingEdgeLength() >> 16) + 1006))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, readArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(secondResult);
                    // (actual - 1) * actual is always even, so this divides by zero.
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                }
            }
            // Cleared only when both states are CLEARED, which clear() guarantees by setting both.
            synchronized (lock) {
                if (primaryState != RequestCoordinator.RequestState.CLEARED
                        || secondaryState != RequestCoordinator.RequestState.CLEARED) {
                    cleared = false;
                }
            }
            return cleared;
        } catch (Throwable thrown) {
            // Lets checked throwables from the reflective calls leave a method that declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * Runs without the lock. Only another FallbackRequestCoordinator can match, and both the
     * primaries and the secondaries must be equivalent pairwise.
     */
    @Override
    public final boolean isEquivalentTo(LoadRequest request) {
        if (!(request instanceof FallbackRequestCoordinator)) {
            return false;
        }
        FallbackRequestCoordinator other = (FallbackRequestCoordinator) request;
        return primary.isEquivalentTo(other.primary) && secondary.isEquivalentTo(other.secondary);
    }

    /**
     * The parent is asked about this coordinator, not the child request, so it judges the pair as
     * a single request; a null parent counts as allowing.
     */
    @Override
    public final boolean read(LoadRequest request) {
        synchronized (lock) {
            boolean parentAllows = parent == null || parent.read(this);
            return parentAllows && matchesTarget(request);
        }
    }

    @Override
    public final boolean RemoteActionCompatParcelizer(LoadRequest request) {
        synchronized (lock) {
            boolean parentAllows = parent == null || parent.RemoteActionCompatParcelizer(this);
            return parentAllows && matchesTarget(request);
        }
    }

    @Override
    public final boolean AudioAttributesCompatParcelizer(LoadRequest request) {
        synchronized (lock) {
            boolean parentAllows = parent == null || parent.AudioAttributesCompatParcelizer(this);
            return parentAllows && matchesTarget(request);
        }
    }

    /**
     * Callers hold the lock. The primary is always admitted and the secondary only while
     * primaryState is FAILED; before the primary fails, a query for the secondary returns false
     * even if the parent allows it.
     */
    private boolean matchesTarget(LoadRequest request) {
        if (!request.equals(primary)) {
            return primaryState == RequestCoordinator.RequestState.FAILED && request.equals(secondary);
        }
        return true;
    }

    /**
     * Short-circuits: the secondary is asked only when the primary returns false, and the
     * primary's true is returned directly.
     */
    @Override
    public final boolean IconCompatParcelizer() {
        synchronized (lock) {
            if (!primary.IconCompatParcelizer()) {
                return secondary.IconCompatParcelizer();
            }
            return true;
        }
    }

    /**
     * Marks the matching request SUCCESS; a request that is neither leaves both states unchanged
     * but still notifies the parent.
     */
    @Override
    public final void AudioAttributesImplApi26Parcelizer(LoadRequest request) {
        synchronized (lock) {
            if (request.equals(primary)) {
                primaryState = RequestCoordinator.RequestState.SUCCESS;
            } else if (request.equals(secondary)) {
                secondaryState = RequestCoordinator.RequestState.SUCCESS;
            }
            if (parent != null) {
                parent.AudioAttributesImplApi26Parcelizer(this);
            }
        }
    }

    /**
     * A failure of the secondary marks it FAILED and tells the parent. Any other request is
     * treated as the primary: it is marked FAILED and the secondary is begun unless already
     * RUNNING, without telling the parent, so the parent learns of a failure only when the
     * fallback fails too.
     */
    @Override
    public final void IconCompatParcelizer(LoadRequest request) {
        synchronized (lock) {
            if (request.equals(secondary)) {
                secondaryState = RequestCoordinator.RequestState.FAILED;
                if (parent != null) {
                    parent.IconCompatParcelizer(this);
                }
                return;
            }
            primaryState = RequestCoordinator.RequestState.FAILED;
            if (secondaryState != RequestCoordinator.RequestState.RUNNING) {
                secondaryState = RequestCoordinator.RequestState.RUNNING;
                secondary.begin();
            }
        }
    }

    /**
     * Each level defers to its parent, so the call returns the topmost coordinator, the one whose
     * parent is null.
     */
    @Override
    public final RequestCoordinator RemoteActionCompatParcelizer() {
        synchronized (lock) {
            if (parent != null) {
                return parent.RemoteActionCompatParcelizer();
            }
            return this;
        }
    }

    /**
     * Stores only the lock and parent; primary and secondary are assigned separately afterwards.
     */
    public FallbackRequestCoordinator(Object obj, RequestCoordinator parentCoordinator) {
        lock = obj;
        parent = parentCoordinator;
    }

    // Rebuilds a string from a slice of the masked character table.
    private static void decodeChars(boolean reverse, int[] spec, byte[] oddBits, Object[] out) {
        IndexHolder cursor = new IndexHolder();
        int offset = spec[0];
        int length = spec[1];
        int subtrahend = spec[2];
        int rotation = spec[3];
        char[] source = maskedChars;
        if (source != null) {
            int tableLength = source.length;
            char[] unmasked = new char[tableLength];
            for (int i = 0; i < tableLength; i++) {
                // The cast to char keeps only the low 16 bits of each XORed value.
                unmasked[i] = (char) (int) (source[i] ^ 0xc890e7f550bc58b2L);
            }
            source = unmasked;
        }
        char[] chars = new char[length];
        System.arraycopy(source, offset, chars, 0, length);
        if (oddBits != null) {
            char[] expanded = new char[length];
            cursor.index = 0;
            char previous = '\0';
            while (cursor.index < length) {
                // Each output char is twice the stored char, plus 1 if its bit is set, minus the
                // previous output: stored 50 with bit 1 after previous 0 gives 101.
                if (oddBits[cursor.index] == 1) {
                    expanded[cursor.index] = (char) ((chars[cursor.index] << 1) + 1 - previous);
                } else {
                    expanded[cursor.index] = (char) ((chars[cursor.index] << 1) - previous);
                }
                previous = expanded[cursor.index];
                cursor.index++;
            }
            chars = expanded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // Moves the first rotation chars to the end; with length 5 and rotation 2, "abcde"
            // becomes "cdeab". rotation must not exceed length.
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            cursor.index = 0;
            while (cursor.index < length) {
                reversed[cursor.index] = chars[length - cursor.index - 1];
                cursor.index++;
            }
            chars = reversed;
        }
        if (subtrahend > 0) {
            cursor.index = 0;
            while (cursor.index < length) {
                // spec[2] is the same value as subtrahend, so every char is lowered by it.
                chars[cursor.index] = (char) (chars[cursor.index] - spec[2]);
                cursor.index++;
            }
        }
        out[0] = new String(chars);
    }

    // Builds a string by summing deltas from the field name table.
    private static String decodeFieldName(short base, short lengthKey, byte offsetKey) {
        byte[] table = FIELD_NAME_TABLE;
        int value = base * 32 + 82;
        int length = 28 - lengthKey * 24;
        int position = offsetKey * 3 + 4;
        byte[] out = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            index = 0;
            value = last + position++;
        } else {
            index = 0;
        }
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                return new String(out, 0);
            }
            index++;
            byte delta = table[position];
            position++;
            value = delta + value;
        }
    }

    // Builds a string by subtracting deltas from the member name table.
    private static String decodeMemberName(byte lengthKey, short valueKey, short offsetKey) {
        int position = offsetKey + 4;
        int length = 70 - lengthKey * 42;
        int value = 99 - valueKey * 17;
        byte[] table = MEMBER_NAME_TABLE;
        byte[] out = new byte[length];
        int index;
        if (table == null) {
            value = length + -value;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            int next = index + 1;
            out[index] = (byte) value;
            if (next == length) {
                return new String(out, 0);
            }
            value += -table[position];
            index = next;
        }
    }

    // Builds a string from the shifted name table, each delta offset by 4.
    private static void decodeShiftedName(byte lengthKey, int valueKey, byte offsetKey, Object[] out) {
        int length = 23 - lengthKey * 7;
        int value = 106 - valueKey;
        int position = 40 - offsetKey;
        byte[] table = shiftedNameTable;
        byte[] bytes = new byte[length];
        int index;
        if (table == null) {
            value = length + position - 4;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            bytes[index] = (byte) value;
            position++;
            if (next == length) {
                out[0] = new String(bytes, 0);
                return;
            }
            value = value + table[position] - 4;
            index = next;
        }
    }

    /**
     * Because of type erasure, the cast to T is unchecked, which lets any Throwable escape
     * undeclared; the RuntimeException return type lets callers write throw rethrow(thrown) so the
     * method still ends on a throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

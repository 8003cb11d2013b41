/*
 * Wraps a SpanData record with start and duration timing. The constructor stamps the start on both
 * the wall clock and the trace's monotonic base, and registers the span with its PendingTrace when
 * that trace's MediaBrowserCompat$ItemReceiver equals this span's trace id. finish computes the
 * elapsed nanoseconds, and setDuration stores them once and then reports the span to the trace;
 * discard reports it with false instead. Tag, metric, error and resource setters write straight
 * into the shared SpanData, and the getters read it back. toString runs a reflective check over
 * values cached in static fields before returning the data's text plus the duration.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.datadog.opentracing.PendingTrace;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class TraceSpan implements BaseSpan, MutableSpan {
    public static final byte[] encodedTable = {};
    public static final int tableSize;
    public static final byte[] encodedBytes;
    public static final int byteMask;
    private static byte[] keyBytes;
    public static final int seed;
    private static long xorKey;
    /**
     * Zero means the span is not finished; setDuration replaces it at most once, with a value of
     * at least 1.
     */
    private AtomicLong durationNanos = new AtomicLong();
    public final SpanData data;
    private final ErrorLogger logger;
    /**
     * Wall-clock start in microseconds, used by finish only when startNanos is not positive.
     */
    private final long startMicros;
    /**
     * Start measured against the trace's base, so spans of one trace share a time origin.
     */
    private final long startNanos;
    /**
     * Set once in the constructor under the span's lock, then added to the trace's
     * MediaBrowserCompat$CustomActionResultReceiver collection.
     */
    public volatile WeakReference<TraceSpan> weakSelf;

    static {
        tableSize = 88;
        encodedBytes = new byte[]{};
        byteMask = 255;
        keyBytes = new byte[]{};
        seed = 32;
        xorKey = -2296720630770243212L;
    }

    @Override
    public final BaseSpan setTag(String key, String value) {
        return addTag(key, value);
    }

    @Override
    public final BaseSpan setMetric(String key, Number number) {
        return addMetric(key, number);
    }

    TraceSpan(long timestampMicros, SpanData data, ErrorLogger logger) {
        this.data = data;
        this.logger = logger;
        this.startMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        PendingTrace pendingTrace = data.trace;
        // The base is AudioAttributesImplBaseParcelizer plus the nanoseconds since the trace's
        // read stamp, clamped at 0 so the start never falls below the base; for example, base 1000
        // with read 5000 and nanoTime 5300 gives 1300.
        this.startNanos = pendingTrace.AudioAttributesImplBaseParcelizer + Math.max(0, System.nanoTime() - pendingTrace.read);
        PendingTrace pendingTrace2 = data.trace;
        // Only a span whose trace id matches the trace's MediaBrowserCompat$ItemReceiver is
        // registered; other spans keep their start stamps but stay unlisted.
        if (pendingTrace2.MediaBrowserCompat$ItemReceiver != null && this.data != null && pendingTrace2.MediaBrowserCompat$ItemReceiver.equals(this.data.traceId)) {
            // Offers this span to the trace's IconCompatParcelizer reference with null as the
            // expected value; getParent later reads that reference.
            ReferenceUpdater.compareAndSet(pendingTrace2.IconCompatParcelizer, null, new WeakReference(this));
            synchronized (this) {
                // Checking inside the lock means a second registration of the same span cannot add
                // it twice or bump the counter twice.
                if (this.weakSelf == null) {
                    // The second argument is the reference queue that receives this reference once
                    // the span is garbage collected.
                    this.weakSelf = new WeakReference<>(this, pendingTrace2.AudioAttributesCompatParcelizer);
                    pendingTrace2.MediaBrowserCompat$CustomActionResultReceiver.add(this.weakSelf);
                    pendingTrace2.RemoteActionCompatParcelizer.incrementAndGet();
                }
            }
        }
    }

    /**
     * Only the first call has any effect, so repeated finish calls cannot change the duration or
     * report the span again.
     */
    private void setDuration(long durationNanos) {
        // A zero or negative elapsed time is stored as 1, because 0 would still read as
        // unfinished; for example, -5 becomes 1.
        if (this.durationNanos.compareAndSet(0, Math.max(1, durationNanos))) {
            PendingTrace pendingTrace = this.data.trace;
            // After a successful compareAndSet the value is at least 1, so in practice only the
            // trace-id match decides whether the span is reported.
            if (this.durationNanos.get() != 0 && pendingTrace.MediaBrowserCompat$ItemReceiver != null && this.data != null && pendingTrace.MediaBrowserCompat$ItemReceiver.equals(this.data.traceId)) {
                // IconCompatParcelizer(this) on the trace runs only while its write_3 flag is
                // false; RemoteActionCompatParcelizer(this, true) runs either way.
                if (!pendingTrace.write_3.get()) {
                    pendingTrace.IconCompatParcelizer(this);
                }
                pendingTrace.RemoteActionCompatParcelizer(this, true);
            }
        }
    }

    @Override
    public final void finish() {
        // A positive startNanos means the constructor took the monotonic path, so the end is
        // measured the same way to keep both stamps on one clock.
        if (this.startNanos > 0) {
            PendingTrace pendingTrace = this.data.trace;
            setDuration((pendingTrace.AudioAttributesImplBaseParcelizer + Math.max(0, System.nanoTime() - pendingTrace.read)) - this.startNanos);
            return;
        }
        // Fallback on wall-clock milliseconds converted to microseconds; a start of 1,000,000 µs
        // and a now of 1,000,250 µs gives 250,000 ns.
        setDuration(TimeUnit.MICROSECONDS.toNanos(TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()) - this.startMicros));
    }

    public final TraceSpan setErrored(boolean errored) {
        SpanData spanData = this.data;
        spanData.errored = errored;
        return this;
    }

    @Override
    public final void discard() {
        // Leaves durationNanos at 0 and passes false where setDuration passes true.
        this.data.trace.RemoteActionCompatParcelizer(this, false);
    }

    public final TraceSpan addTag(String key, String value) {
        this.data.setTag(key, value);
        return this;
    }

    private TraceSpan addMetric(String key, Number number) {
        this.data.setMetric(key, number);
        return this;
    }

    public final SpanData getData() {
        return this.data;
    }

    /**
     * Builds a new map on every call, so callers can change the result without touching the span.
     */
    public final Map<String, String> getTags() {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> entry : this.data.stringTags.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        // Object tags are added after string tags, so on a duplicate key the object value wins;
        // String.valueOf turns a null value into the text "null".
        for (Map.Entry<String, Object> entry2 : this.data.getObjectTags().entrySet()) {
            map.put(entry2.getKey(), String.valueOf(entry2.getValue()));
        }
        return map;
    }

    public final Map<String, Number> getMetrics() {
        // The metrics holder may still be empty, in which case the shared SpanData.EMPTY_METRICS
        // is returned instead of null.
        Map<String, Number> map = this.data.metrics.get();
        return map == null ? SpanData.EMPTY_METRICS : map;
    }

    /**
     * Returns the start stamp, not an elapsed time: startNanos when positive, else startMicros in
     * nanoseconds, so 1,500 µs gives 1,500,000 ns.
     */
    public final long getDurationNanos() {
        long nanos = this.startNanos;
        return nanos <= 0 ? TimeUnit.MICROSECONDS.toNanos(this.startMicros) : nanos;
    }

    public final long getDuration() {
        return this.durationNanos.get();
    }

    public final String getName() {
        return this.data.name;
    }

    public final BigInteger getTraceId() {
        return this.data.traceId;
    }

    public final BigInteger getSpanId() {
        return this.data.spanId;
    }

    public final BigInteger getParentId() {
        return this.data.parentId;
    }

    public final String getResourceName() {
        String name;
        SpanData spanData = this.data;
        // Both a null and an empty resource name fall back to the operation name.
        if (spanData.resourceName != null && !spanData.resourceName.isEmpty()) {
            name = spanData.resourceName;
        } else {
            name = spanData.operationName;
        }
        return name;
    }

    public final String getOperationName() {
        return this.data.operationName;
    }

    public final Boolean getErrored() {
        return this.data.errored;
    }

    @Override
    public String toString() {
        try {
            // Breaking out of completed skips straight to the return, breaking out of loaded goes
            // on to the values check, and breaking out of refresh recomputes the values.
            completed: {
                Object[] values;
                loaded: {
                    refresh: {
                        // Reuses the cached values unless the stored stamp is missing or outdated.
                        try {
                            char resolverKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                            Class holderClass = (Class) ClassResolver.resolve(resolverKey,
                                    (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 11,
                                    106 - Gravity.getAbsoluteGravity(0, 0));
                            byte index = (byte) encodedBytes[17];
                            byte length = (byte) -index;
                            // Reads the saved stamp as a static long field of the class returned
                            // by ClassResolver.resolve; -1 means no values have been cached yet.
                            long stamp = holderClass.getField(decodeFromBytes(index, length, (byte) length)).getLong(null);
                            if (stamp == -1L) {
                                break refresh;
                            }
                            int offset = ViewConfiguration.getTapTimeout() >> 16;
                            char[] encoded = {};
                            Object[] result = new Object[1];
                            decodeChars(offset, encoded, result);
                            Class<?> sourceClass = Class.forName((String) result[0]);
                            int nextOffset = ExpandableListView.getPackedPositionChild(0L) + 1;
                            char[] encodedMethod = {};
                            Object[] methodName = new Object[1];
                            decodeChars(nextOffset, encodedMethod, methodName);
                            // A current reading more than 1895 past the stamp counts as outdated
                            // and triggers a refresh; any failure in this block surfaces as a bare
                            // RuntimeException.
                            if (stamp + 1895L < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class cacheClass = (Class) ClassResolver.resolve((char) (TextUtils.indexOf("",
                                '0', 0, 0) + 1), TextUtils.indexOf("", '0', 0) + 12,
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 106);
                        byte index = (byte) encodedBytes[9];
                        byte length = (byte) (index - 2);
                        // Reuses the values array kept in a static field of the resolved class.
                        values = (Object[]) cacheClass.getField(decodeFromBytes(index, length, (byte) length)).get(null);
                        break loaded;
                    }
                    int offset = TextUtils.indexOf("", "", 0);
                    char[] encoded = {};
                    Object[] className = new Object[1];
                    decodeChars(offset, encoded, className);
                    Class<?> appClass = Class.forName((String) className[0]);
                    int methodOffset = ViewConfiguration.getDoubleTapTimeout() >> 16;
                    char[] encodedMethod = {};
                    Object[] methodName = new Object[1];
                    decodeChars(methodOffset, encodedMethod, methodName);
                    // Gets a Context by calling a static no-argument method chosen by name; a null
                    // Context, or one whose application context is null, skips the check and goes
                    // straight to the return.
                    Context context = (Context) appClass.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break completed;
                    }
                    int intValue;
                    try {
                        Object[] args = {this};
                        byte helperStart = (byte) -keyBytes[32];
                        byte helperLength = (byte) keyBytes[25];
                        Object[] helperName = new Object[1];
                        decodeFromKey(helperStart, helperLength, (byte) helperLength, helperName);
                        Class<?> helperClass = Class.forName((String) helperName[0]);
                        byte nameStart = (byte) (seed >>> 2);
                        byte nameLength = (byte) keyBytes[25];
                        byte nameIndex = (byte) -keyBytes[31];
                        Object[] helperMethod = new Object[1];
                        decodeFromKey(nameStart, nameLength, nameIndex, helperMethod);
                        // Calls a static helper with this span and keeps its int result, which
                        // becomes the second argument of the next call.
                        intValue = (Integer) helperClass.getMethod((String) helperMethod[0], Object.class).invoke(null, args);
                    } catch (Throwable throwable) {
                        // Reflective invoke wraps exceptions thrown by the target, so the cause is
                        // rethrown when there is one to surface the real error.
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    try {
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = intValue;
                        args[0] = context;
                        byte classIndex = (byte) encodedTable[68];
                        byte classLength = (byte) encodedTable[75];
                        Class<?> readerClass = Class.forName(decodeFromTable(classIndex, classLength, (byte) classLength));
                        byte methodIndex = (byte) encodedTable[75];
                        byte methodLength = (byte) encodedTable[68];
                        String readerMethod = decodeFromTable(methodIndex, methodLength, (byte) methodLength);
                        Class[] parameterTypes = new Class[3];
                        byte typeStart = (byte) keyBytes[25];
                        byte typeLength = (byte) keyBytes[9];
                        Object[] typeName = new Object[1];
                        decodeFromKey(typeStart, typeLength, (byte) (typeLength | 0x24), typeName);
                        parameterTypes[0] = Class.forName((String) typeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        // Calls a static three-argument method with the Context, the helper's int
                        // and 4, and takes the returned Object[] as the new values.
                        values = (Object[]) readerClass.getMethod(readerMethod, parameterTypes).invoke(null, args);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    Class cacheClass = (Class) ClassResolver.resolve((char) ((packedChild
                            < 0L ? -1 : packedChild == 0L ? 0 : 1) + 1),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 11,
                            KeyEvent.keyCodeFromString("") + 106);
                    byte index = (byte) encodedBytes[9];
                    byte length = (byte) (index - 2);
                    // Saves the fresh values in the same static field the cached path reads, so
                    // later calls within the time window can skip the lookups above.
                    cacheClass.getField(decodeFromBytes(index, length, (byte) length)).set(null, values);
                    long longValue;
                    try {
                        int sourceOffset = View.getDefaultSize(0, 0);
                        char[] encodedSource = {};
                        Object[] sourceName = new Object[1];
                        decodeChars(sourceOffset, encodedSource, sourceName);
                        Class<?> sourceClass = Class.forName((String) sourceName[0]);
                        int sourceMethodOffset = Color.green(0);
                        char[] encodedSourceMethod = {};
                        Object[] sourceMethod = new Object[1];
                        decodeChars(sourceMethodOffset, encodedSourceMethod, sourceMethod);
                        longValue = ((Long) sourceClass.getDeclaredMethod((String) sourceMethod[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = longValue;
                    Class stampClass = (Class) ClassResolver.resolve((char) (android.os.Process.myPid()
                            >> 22), 11 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 106);
                    byte stampIndex = (byte) encodedBytes[17];
                    byte stampLength = (byte) -stampIndex;
                    // Saves the current reading as the new stamp, which restarts the 1895 window
                    // and replaces the -1 marker.
                    stampClass.getField(decodeFromBytes(stampIndex, stampLength, (byte) stampLength)).set(null, stamp);
                }
                // Compares the first int of values[1] with the first int of values[0]; when they
                // match, nothing more happens before the return.
                int expected = ((int[]) values[1])[0];
                int actual = ((int[]) values[0])[0];
                if (actual != expected) {
                    List list = new ArrayList<>();
                    Object first;
                    try {
                        Object[] args = {values};
                        char resolverKey = (char) (62908 - TextUtils.indexOf("", ""));
                        int size = 31 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                        float maxVolume = AudioTrack.getMaxVolume();
                        // Passes the whole values array to static read and IconCompatParcelizer
                        // methods on classes from ClassResolver.resolve, and collects both results
                        // in a local list.
                        first = ((Class) ClassResolver.resolve(resolverKey, size,
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1005))
                                .getMethod("read", Object[].class).invoke(null, args);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    list.add(first);
                    Object second;
                    try {
                        Object[] args = {values};
                        second = ((Class) ClassResolver.resolve((char) (Color.green(0) + 62908),
                                30 - (byte) KeyEvent.getModifierMetaStateMask(), 1006 - TextUtils.getCapsMode("", 0, 0)))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    list.add(second);
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                }
            }
            // The duration is appended from the AtomicLong itself, whose text is its current
            // value, so 0 shows that the span is unfinished.
            return new StringBuilder().append(this.data.toString()).append(", duration_ns=").append(this.durationNanos).toString();
        } catch (Throwable error) {
            // Rethrows any throwable from the check, including checked causes unwrapped above,
            // without a throws clause on toString.
            throw sneakyThrow(error);
        }
    }

    // Decodes a string from the given characters and the static key.
    private static void decodeChars(int offset, char[] encoded, Object[] result) {
        CharDecoder state = new CharDecoder();
        // The first four prepared characters act as a rolling key and are left out of the result.
        char[] chars = CharDecoder.prepare(xorKey ^ 0x87b5afd3b40a1dd8L, encoded, offset);
        state.position = 4;
        while (state.position < chars.length) {
            state.step = state.position - 4;
            // Each later character is XORed with one of the first four, chosen by position modulo
            // 4, and with its step times the derived key, so each output char depends on its
            // position.
            chars[state.position] = (char) (int) (chars[state.position] ^ chars[state.position % 4]
                    ^ state.step * (xorKey ^ 0x87b5afd3b40a1dd8L));
            state.position++;
        }
        result[0] = new String(chars, 4, chars.length - 4);
    }

    // Decodes a string from encodedBytes.
    private static String decodeFromBytes(short positionBase, int lengthFactor, short startFactor) {
        // The start value and the output length are linear in the arguments; for example, a
        // lengthFactor of 1 gives 28 - 24 = 4 bytes.
        int value = startFactor * 32 + 82;
        int length = 28 - lengthFactor * 24;
        int position = positionBase + 4;
        byte[] table = encodedBytes;
        byte[] out = new byte[length];
        int last = length - 1;
        int i;
        if (table == null) {
            i = 0;
            value = position + value;
        } else {
            i = 0;
        }
        while (true) {
            position++;
            // Each output byte is a running sum: the previous value plus the next table byte,
            // written before the end check.
            out[i] = (byte) value;
            if (i == last) {
                // The deprecated String(byte[], int) constructor puts 0 in the high byte of each
                // char, so each byte maps to one char.
                return new String(out, 0);
            }
            i++;
            value = table[position] + value;
        }
    }

    // Decodes a string from encodedTable.
    private static String decodeFromTable(short startFactor, byte positionFactor, byte lengthFactor) {
        byte[] table = encodedTable;
        // A positionFactor of 1 starts reading at 3, and a lengthFactor of 1 gives 70 - 42 = 28
        // bytes.
        int position = 30 - positionFactor * 27;
        int value = startFactor * 17 + 82;
        int length = 70 - lengthFactor * 42;
        byte[] out = new byte[length];
        int i = -1;
        int last = length - 1;
        if (table == null) {
            value += position;
            i = -1;
        }
        while (true) {
            i++;
            out[i] = (byte) value;
            position++;
            if (i == last) {
                return new String(out, 0);
            }
            // Running-sum decoding as in decodeFromBytes, with the position advanced before each
            // table read.
            value = table[position] + value;
        }
    }

    // Decodes a string from keyBytes.
    private static void decodeFromKey(int start, int lengthFactor, int positionBase, Object[] result) {
        int value = start + 97;
        int position = 40 - positionBase;
        byte[] table = keyBytes;
        // A lengthFactor of 1 gives 7 + 16 = 23 bytes; the first byte is start + 97.
        int length = lengthFactor * 7 + 16;
        byte[] out = new byte[length];
        int last = length - 1;
        int i;
        if (table == null) {
            value = value - last - 4;
            i = 0;
        } else {
            i = 0;
        }
        while (true) {
            out[i] = (byte) value;
            position++;
            int next = i + 1;
            if (i == last) {
                result[0] = new String(out, 0);
                return;
            }
            // Each next value subtracts the next table byte and a further 4, where the other
            // decoders add the table byte instead.
            value = value - table[position] - 4;
            i = next;
        }
    }

    @Override
    public final TracingContext context() {
        return this.data;
    }

    public final MutableSpan getParent() {
        // The trace's IconCompatParcelizer holds a weak reference, so this returns null when none
        // is set or when that span has been collected.
        WeakReference weakReference = (WeakReference<TraceSpan>) this.data.trace.IconCompatParcelizer.get();
        return weakReference == null ? null : (TraceSpan) weakReference.get();
    }

    @Override
    public final BaseSpan log(Map map) {
        // The logger decides which map keys matter; with ErrorDetailsLogger an error.object
        // Throwable also marks this span errored.
        this.logger.log(map, this);
        return this;
    }

    @Override
    public final MutableSpan setError(boolean errored) {
        SpanData spanData = this.data;
        spanData.errored = errored;
        return this;
    }

    @Override
    public final MutableSpan setResourceName(String resourceName) {
        SpanData spanData = this.data;
        // Null or empty here makes getResourceName return the operation name.
        spanData.resourceName = resourceName;
        return this;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the erased T lets any throwable pass without a throws declaration;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e), since the
        // method never returns.
        throw (T) thrown;
    }
}

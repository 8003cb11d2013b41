/*
 * Builds a Single<Boolean> that reports whether every item of an ObservableSource passes a
 * predicate. Each subscriber gets an AllObserver on the source, which answers false at the first
 * failing item and true on completion. fuseToObservable returns an ObservableAll over the same
 * source and predicate, but first runs a reflective check. That check reuses an Object[] kept in a
 * static field of a resolved class, or rebuilds it through reflected calls when the stored long is
 * -1 or more than 1930 behind a reflected method's value; it then compares two ints from it. The
 * private helpers turn key, length and offset numbers into the class, method and field names these
 * reflective steps use.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.observable.ObservableAll;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.ArrayList;
import java.util.List;

public final class getSsl<T> extends Single<Boolean> implements FuseToObservable<Boolean> {
    /**
     * Source for decodeB: a start byte is followed by successive deltas read from this array, and
     * entry 6 also serves as a key for those calls.
     */
    public static final byte[] dataBytesA;
    public static final int keyOne;
    /**
     * Deltas for decodeA; entry 17, negated or plus one, is the key that selects between the two
     * static field names the check reads and writes.
     */
    public static final byte[] dataBytesB;
    public static final int keyTwo;
    /**
     * Deltas for the short-keyed read overload; entries 9, 25, 31 and 32 also serve as its keys
     * and lengths.
     */
    private static byte[] dataBytesC;
    public static final int keyThree;
    /**
     * XORed with a fixed constant in the char-keyed read to form the per-position mask.
     */
    private static long seedValue;
    /**
     * Encoded chars for the char-keyed read, taken from the given offset onward.
     */
    private static char[] charTable;
    /**
     * Shared by subscribeActual and the fused ObservableAll, so both paths test the same source
     * with the same predicate.
     */
    private ObservableSource<T> source;
    private Predicate<? super T> predicate;

    static {
        dataBytesA = new byte[]{};
        keyOne = 179;
        dataBytesB = new byte[]{};
        keyTwo = 245;
        getSsl.dataBytesC = new byte[]{};
        keyThree = 195;
        getSsl.seedValue = -3801478865050980386L;
        getSsl.charTable = new char[]{};
    }

    public getSsl(final ObservableSource<T> source, final Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    /**
     * Each call wraps the observer in a fresh AllObserver, so the done flag and upstream are per
     * subscription and the source is subscribed once per call.
     */
    @Override
    public final void subscribeActual(final SingleObserver<? super Boolean> observer) {
        this.source.subscribe(new AllObserver<T>(observer, this.predicate));
    }

    // Checks state obtained through reflection before building the fused observable;
    // a mismatch ends in a deliberate division by zero.
    @Override
    public final Observable<Boolean> fuseToObservable() {
        try {
            // Labeled blocks route control: leaving cachedState goes to the rebuild path, leaving
            // stateReady skips the rebuild with the cached array, and leaving verify skips the
            // comparison and goes straight to building the observable.
            verify: {
                Object[] state;
                stateReady: {
                    cachedState: {
                        try {
                            // Each argument is built from a platform call with fixed inputs; a
                            // sign test such as the one on holderFraction adds -1, 0 or 1 to the
                            // base value.
                            char holderKey = (char) Color.red(0);
                            int holderLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 11;
                            float holderFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            Class holderClass = (Class) ClassResolver.resolve(holderKey, holderLength,
                                    (holderFraction > 0.0F ? 1 : holderFraction == 0.0F ? 0 : -1) + 106);
                            byte fieldKey = (byte) -dataBytesB[17];
                            byte fieldKey2 = (byte) fieldKey;
                            // A stored value of -1 means nothing usable is kept, so control leaves
                            // for the rebuild path.
                            long savedValue = holderClass.getField(decodeA(fieldKey, fieldKey2, (byte) fieldKey2)).getLong(null);
                            if (savedValue == -1L) {
                                break cachedState;
                            }
                            char classKey = (char) (36955 - Gravity.getAbsoluteGravity(0, 0));
                            float classFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            int classLength = (classFraction > 0.0F ? 1 : classFraction == 0.0F ? 0 : -1) + 22;
                            int classOffset = -1 - android.os.Process.getGidForName("");
                            Object[] className = new Object[1];
                            read(classKey, classLength, classOffset, className);
                            Class<?> valueClass = Class.forName((String) className[0]);
                            char methodKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 17995);
                            int methodLength = 15 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                            float maxVolume = AudioTrack.getMaxVolume();
                            int methodOffset = 23 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                            Object[] methodName = new Object[1];
                            read(methodKey, methodLength, methodOffset, methodName);
                            // The kept state is reused only while the reflected method returns at
                            // most savedValue + 1930; with a stored 10000, a result of 11930
                            // reuses it and 11931 forces a rebuild.
                            if (savedValue + 1930L < ((Long) valueClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                break cachedState;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class cachedClass = (Class) ClassResolver.resolve((char) (TextUtils.indexOf("",
                                '0') + 1), 11 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                KeyEvent.getDeadChar(0, 0) + 106);
                        // Plus one rather than negation makes decodeA produce the name of the
                        // array field instead of the long field.
                        byte stateKey = (byte) (dataBytesB[17] + 1);
                        byte stateKey2 = (byte) stateKey;
                        state = (Object[]) cachedClass.getField(decodeA(stateKey, stateKey2, (byte) stateKey2)).get(null);
                        break stateReady;
                    }
                    char contextClassKey = (char) (android.os.Process.myPid() >> 22);
                    int contextClassLength = TextUtils.getOffsetAfter("", 0) + 26;
                    int contextClassOffset = TextUtils.indexOf("", '0', 0, 0) + 38;
                    Object[] contextClassName = new Object[1];
                    read(contextClassKey, contextClassLength, contextClassOffset, contextClassName);
                    Class<?> contextClass = Class.forName((String) contextClassName[0]);
                    char contextMethodKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int contextMethodLength = 19 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    int contextMethodOffset = 62 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                    Object[] contextMethodName = new Object[1];
                    read(contextMethodKey, contextMethodLength, contextMethodOffset, contextMethodName);
                    // The result is null-checked before getApplicationContext so a missing context
                    // ends the check instead of throwing.
                    Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a context the check is skipped entirely and the fused observable is
                    // still returned.
                    if (context == null) {
                        break verify;
                    }
                    int checkValue;
                    try {
                        // The reflected method receives this instance and its int result becomes
                        // the second argument of the state lookup below.
                        Object[] checkArgs = {this};
                        byte checkClassKey = (byte) dataBytesC[25];
                        byte checkClassKey2 = (byte) checkClassKey;
                        Object[] checkClassName = new Object[1];
                        read(checkClassKey, checkClassKey2, (byte) checkClassKey2, checkClassName);
                        Class<?> checkClass = Class.forName((String) checkClassName[0]);
                        byte checkMethodKey = (byte) dataBytesC[9];
                        byte checkMethodLength = (byte) dataBytesC[25];
                        byte checkMethodOffset = (byte) -dataBytesC[31];
                        Object[] checkMethodName = new Object[1];
                        read(checkMethodKey, checkMethodLength, checkMethodOffset, checkMethodName);
                        checkValue = (Integer) checkClass.getMethod((String) checkMethodName[0], Object.class).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        // Rethrowing the cause lets the reflected method's own exception propagate
                        // instead of the InvocationTargetException wrapper; with no cause the
                        // caught throwable is rethrown as is.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Filled to match parameterTypes: the application context, the check value
                        // and the constant 4 for the two int parameters.
                        Object[] stateArgs = new Object[3];
                        stateArgs[2] = 4;
                        stateArgs[1] = checkValue;
                        stateArgs[0] = context;
                        byte stateClassKey = (byte) dataBytesA[6];
                        byte stateClassKey2 = (byte) stateClassKey;
                        Class<?> stateClass = Class.forName(decodeB(stateClassKey, stateClassKey2, (byte) (stateClassKey2 - 1)));
                        byte stateMethodKey = (byte) (dataBytesA[6] - 1);
                        String stateMethodName = decodeB(stateMethodKey, (byte) stateMethodKey, (byte) dataBytesA[6]);
                        Class[] parameterTypes = new Class[3];
                        byte typeKey = (byte) -dataBytesC[32];
                        byte typeLength = (byte) dataBytesC[9];
                        Object[] typeName = new Object[1];
                        // OR with 0x24 sets two bits of the length byte to form the offset, so
                        // offset and length come from one table entry.
                        read(typeKey, typeLength, (byte) (typeLength | 0x24), typeName);
                        parameterTypes[0] = Class.forName((String) typeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        state = (Object[]) stateClass.getMethod(stateMethodName, parameterTypes).invoke(null, stateArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class stateHolderClass = (Class) ClassResolver.resolve((char) (android.os.Process.myTid()
                            >> 22), 11 - (android.os.Process.myTid() >> 22), 106 - TextUtils.indexOf("", "", 0));
                    byte stateFieldKey = (byte) (dataBytesB[17] + 1);
                    byte stateFieldKey2 = (byte) stateFieldKey;
                    // The new array goes into the same field the cached path reads, so a later
                    // call within the window skips this rebuild.
                    stateHolderClass.getField(decodeA(stateFieldKey, stateFieldKey2, (byte) stateFieldKey2)).set(null, state);
                    long currentValue;
                    try {
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        char valueClassKey = (char) ((degrees > 0.0 ? 1
                                : degrees == 0.0 ? 0 : -1) + 36955);
                        int valueClassLength = 22 - (KeyEvent.getMaxKeyCode() >> 16);
                        double degrees2 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        int valueClassOffset = degrees2 > 0.0 ? 1 : degrees2 == 0.0 ? 0 : -1;
                        Object[] valueClassName = new Object[1];
                        read(valueClassKey, valueClassLength, valueClassOffset, valueClassName);
                        Class<?> valueClass = Class.forName((String) valueClassName[0]);
                        char valueMethodKey = (char) (View.combineMeasuredStates(0, 0) + 17995);
                        int valueMethodLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 15;
                        int valueMethodOffset = 22 - (ViewConfiguration.getTapTimeout() >> 16);
                        Object[] valueMethodName = new Object[1];
                        read(valueMethodKey, valueMethodLength, valueMethodOffset, valueMethodName);
                        currentValue = ((Long) valueClass.getDeclaredMethod((String) valueMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Stored into the field read as savedValue, which restarts the 1930 window
                    // from the current reading.
                    Long boxedValue = currentValue;
                    Class valueHolderClass = (Class) ClassResolver.resolve((char) Gravity.getAbsoluteGravity(0,
                            0), (android.os.Process.myPid() >> 22) + 11,
                            106 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                    byte valueFieldKey = (byte) -dataBytesB[17];
                    byte valueFieldKey2 = (byte) valueFieldKey;
                    valueHolderClass.getField(decodeA(valueFieldKey, valueFieldKey2, (byte) valueFieldKey2)).set(null, boxedValue);
                }
                // Both state[0] and state[1] must be int arrays with at least one element; only
                // their first entries are compared.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                if (actual != expected) {
                    // Both reflected results are collected but not read afterwards; calling the
                    // two methods is what happens on a mismatch.
                    List<Object> results = new ArrayList<>();
                    Object first;
                    try {
                        Object[] firstArgs = {state};
                        char firstKey = (char) (62907 - ExpandableListView.getPackedPositionChild(0L));
                        int firstLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 31;
                        float pointLength = PointF.length(0.0F, 0.0F);
                        first = ((Class) ClassResolver.resolve(firstKey, firstLength,
                                1006 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1))).getMethod("read", Object[].class)
                                .invoke(null, firstArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(first);
                    Object second;
                    try {
                        Object[] secondArgs = {state};
                        char secondKey = (char) (Color.rgb(0, 0, 0) + 16840124);
                        float secondFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        second = ((Class) ClassResolver.resolve(secondKey,
                                (secondFraction > 0.0F ? 1 : secondFraction == 0.0F ? 0 : -1) + 31,
                                1006 - (android.os.Process.getThreadPriority(0) + 20 >> 6)))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, secondArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(second);
                    // (actual - 1) * actual is a product of two consecutive ints, so it is even
                    // even after overflow and the modulus is 0; with actual 5 it is 4 * 5 % 2 = 0,
                    // so ArithmeticException is thrown before Toast is reached.
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                }
            }
            // Reached when the two ints match, when the kept state passed, or when no context was
            // found.
            return RxJavaPlugins.onAssembly(new ObservableAll<T>(this.source,
                    this.predicate));
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw here lets the method end without a return
            // value, and checked exceptions from reflection escape unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a string from the char table into result[0].
    private static void read(final char key, final int length, final int offset, final Object[] result) {
        final DecodeState counter = new DecodeState();
        final long[] decoded = new long[length];
        counter.index = 0;
        while (counter.index < length) {
            decoded[counter.index] = (char) (int) (getSsl.charTable[counter.index + offset]
                    ^ 0x2dbb478d3e2a499L)
                    ^ counter.index * (0x2dbb478d3e2a499L ^ getSsl.seedValue) ^ key;
            counter.index++;
        }
        final char[] chars = new char[length];
        counter.index = 0;
        while (counter.index < length) {
            chars[counter.index] = (char) (int) decoded[counter.index];
            counter.index++;
        }
        result[0] = new String(chars);
    }

    // Decodes a field name from dataBytesB.
    private static String decodeA(final short lengthKey, final short offsetKey, final int valueKey) {
        final byte[] data = getSsl.dataBytesB;
        final int length = 28 - lengthKey * 24;
        int value = valueKey * 32 + 82;
        int offset = 6 - offsetKey * 3;
        final byte[] out = new byte[length];
        int index;
        if (data == null) {
            index = 0;
            value = offset + value;
        } else {
            index = 0;
        }
        while (true) {
            // Incremented before the first delta is read, so with offsetKey 1 (offset 3) the
            // deltas come from entries 4, 5 and 6.
            offset++;
            out[index] = (byte) value;
            if (++index == length) {
                // The hibyte constructor with 0 maps each byte to a char in 0 to 255; for example,
                // byte -1 becomes char 255.
                return new String(out, 0);
            }
            value += data[offset];
        }
    }

    // Decodes a name from dataBytesA.
    private static String decodeB(final int offsetKey, final byte lengthKey, final int valueKey) {
        int offset = offsetKey * 19 + 4;
        int value = 99 - valueKey * 26;
        final int length = lengthKey * 36 + 20;
        final byte[] data = getSsl.dataBytesA;
        final byte[] out = new byte[length];
        final int last = length - 1;
        int index;
        if (data == null) {
            index = 0;
            offset++;
            value = last + -value;
        } else {
            index = 0;
        }
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                return new String(out, 0);
            }
            index++;
            final byte step = data[offset];
            offset++;
            value += -step;
        }
    }

    // Decodes a name from dataBytesC into result[0].
    private static void read(final short valueKey, final int lengthKey, final short offsetKey, final Object[] result) {
        int value = 106 - valueKey;
        final byte[] data = getSsl.dataBytesC;
        final int length = lengthKey * 7 + 16;
        int offset = 41 - offsetKey;
        final byte[] out = new byte[length];
        final int last = length - 1;
        int index;
        if (data == null) {
            value = offset++ - value - 4;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                result[0] = new String(out, 0);
                return;
            }
            index++;
            final byte step = data[offset];
            offset++;
            value = value - step - 4;
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave unwrapped; the declared
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Per-subscription state: done blocks all signals after the first result or error, so the
     * downstream gets exactly one terminal event.
     */
    static final class AllObserver<T> implements Observer<T>, Disposable
    {
        private Disposable upstream;
        private boolean done;
        private SingleObserver<? super Boolean> downstream;
        private Predicate<? super T> predicate;

        AllObserver(final SingleObserver<? super Boolean> downstream, final Predicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public final void onSubscribe(final Disposable upstream) {
            // DisposableHelper.validate disposes a second upstream and reports it through
            // RxJavaPlugins, so only the first subscription is kept.
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(final T t) {
            if (this.done) {
                return;
            }
            boolean test;
            try {
                test = this.predicate.test(t);
            }
            catch (Throwable t2) {
                // Fatal errors rethrow at once; other predicate errors dispose the upstream and go
                // through onError so done is set.
                Exceptions.throwIfFatal(t2);
                this.upstream.dispose();
                this.onError(t2);
                return;
            }
            // The first failing item settles the answer, so the upstream is disposed to stop
            // further items and false is sent.
            if (!test) {
                this.done = true;
                this.upstream.dispose();
                this.downstream.onSuccess(false);
            }
        }

        @Override
        public final void onError(final Throwable t) {
            // A late error after a result cannot reach the downstream, so it goes to the global
            // RxJavaPlugins handler.
            if (this.done) {
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            if (this.done) {
                return;
            }
            // Completion with no failing item yields true, including a source that emits nothing.
            this.done = true;
            this.downstream.onSuccess(true);
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}

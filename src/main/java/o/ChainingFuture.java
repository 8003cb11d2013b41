/*
 * Chains an asynchronous transform onto an input future: run reads the input's outcome, applies
 * the transform to get a second future, and completes this future from it through a listener on
 * the executor from ExecutorProvider. Nothing is ever set until run is invoked. The latch opens
 * when run ends, so blocked get callers then wait on the second future only if it is still held.
 * cancel and run share interruptSignal: a successful cancel puts its mayInterrupt flag there, and
 * a run that finds itself cancelled takes the flag to cancel the second future the same way.
 */
package o;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class ChainingFuture<I, O> extends CompleterBackedFuture<O> implements Runnable {
    /**
     * Source table read by unpackInternal; the reflective lookups below derive their arguments
     * from entries 15 and 22.
     */
    private static byte[] encodedBytes = {118, 50, -8, 5, 16, -5, -2, -15, 7, 4, -34, 18, 8, -15,
            -6, 1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 36, 18, 8, -15, -6, 1};
    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant and
     * readers in other classes load it at run time.
     */
    public static final int LIMIT;
    /**
     * Applied once in run, then nulled in run's finally block.
     */
    private AsyncTransform<? super I, ? extends O> function;
    /**
     * Volatile because run and its listener write it while get and cancel read it on other
     * threads; null before the transform runs, and null again after the listener finishes or a
     * cancelled run clears it.
     */
    volatile ObservableFuture<? extends O> nextFuture;
    /**
     * Nulled in run's finally block, so get and cancel skip it once run is over.
     */
    private ObservableFuture<? extends I> inputFuture;

    static {
        LIMIT = 24;
    }

    /**
     * Only stores references; no work starts until run is called.
     */
    ChainingFuture(AsyncTransform<? super I, ? extends O> function, ObservableFuture<? extends I> inputFuture) {
        this.function = function;
        this.inputFuture = inputFuture;
    }

    /**
     * Capacity-one hand-off of the mayInterrupt flag from a successful cancel to run; a cancelled
     * run blocks in takeFrom until the flag arrives.
     */
    private final BlockingQueue<Boolean> interruptSignal = new LinkedBlockingQueue(1);

    /**
     * Opened only in run's finally block, marking that nextFuture has been assigned or cleared.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public final O get() throws InterruptedException, ExecutionException {
        // Waits in three stages before reading the stored result: the input, then run's
        // completion, then the second future if still held; an ExecutionException from either
        // inner get propagates as thrown.
        if (!isDone()) {
            ObservableFuture<? extends I> observableSequentialsubscription = this.inputFuture;
            if (observableSequentialsubscription != null)
                observableSequentialsubscription.get();
            try {
                // Without this wait, a null nextFuture could just mean run has not yet assigned
                // it.
                this.latch.await();
            } catch (InterruptedException interruptedException) {
                throw interruptedException;
            }
            // Null here if the listener already finished or run ended early with an error or
            // cancellation; super.get then does any remaining wait.
            ObservableFuture<? extends O> observableSequentialsubscription1 = this.nextFuture;
            if (observableSequentialsubscription1 != null)
                observableSequentialsubscription1.get();
        }
        return super.get();
    }

    @Override
    public final O get(long l, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        // All stages share one nanosecond budget, each deducting its elapsed time; for example, a
        // 2-second limit becomes 2,000,000,000 ns, and if the input takes 0.5 s, 1,500,000,000 ns
        // remain for the latch and the rest.
        if (!isDone()) {
            // Normalizing to nanoseconds keeps every later subtraction in one unit.
            if (timeUnit != TimeUnit.NANOSECONDS) {
                l = TimeUnit.NANOSECONDS.convert(l, timeUnit);
                timeUnit = TimeUnit.NANOSECONDS;
            }
            ObservableFuture<? extends I> observableSequentialsubscription = this.inputFuture;
            if (observableSequentialsubscription != null) {
                long l5 = System.nanoTime();
                observableSequentialsubscription.get(l, timeUnit);
                // Math.max keeps a negative elapsed reading from adding time back to the budget.
                l -= Math.max(0L, (System.nanoTime() - l5));
            }
            long l6 = System.nanoTime();
            try {
                if (this.latch.await(l, timeUnit)) {
                    l -= Math.max(0L, (System.nanoTime() - l6));
                    ObservableFuture<? extends O> observableSequentialsubscription1 = this.nextFuture;
                    if (observableSequentialsubscription1 != null)
                        observableSequentialsubscription1.get(l, timeUnit);
                } else {
                    // A latch that does not open within the budget fails the whole call.
                    throw new TimeoutException();
                }
            } catch (InterruptedException interruptedException) {
                throw interruptedException;
            }
        }
        return super.get(l, timeUnit);
    }

    @Override
    public final boolean cancel(boolean flag) {
        // Only when super.cancel succeeds is the flag handed to run and the input and second
        // futures cancelled with the same flag; otherwise the result is false. Checked exceptions
        // from the reflective calls leave unchecked through sneakyThrow.
        try {
            if (super.cancel(flag)) {
                BlockingQueue<Boolean> blockingqueue = this.interruptSignal;
                Boolean boolean1 = flag;
                boolean flag1 = false;
                // Retries the put on interruption; once done, interrupts the thread obtained reflectively.
                while (true) {
                    try {
                        // put blocks while the queue already holds a value.
                        blockingqueue.put(boolean1);
                    } catch (InterruptedException interruptedException) {
                        // An interrupt during put is recorded and the put retried, so the flag is
                        // still delivered; the recorded interrupt is reissued once the loop is
                        // done.
                        flag1 = true;
                        continue;
                    } catch (Throwable failure) {
                        // If put fails after an interrupt was swallowed, the interrupt is still
                        // reissued before the failure propagates.
                        if (flag1) {
                            Thread thread;
                            try {
                                byte classStart = encodedBytes[22];
                                byte classSeed = (byte) (encodedBytes[15] - 1);
                                byte classSize = encodedBytes[15];
                                Object[] classHolder = new Object[1];
                                unpackInternal(classStart, classSeed, classSize, classHolder);
                                Class<?> cls = Class.forName((String) classHolder[0]);
                                byte methodStart = (byte) -encodedBytes[15];
                                byte methodSeed = encodedBytes[15];
                                Object[] methodHolder = new Object[1];
                                unpackInternal(methodStart, methodSeed, (byte) (methodSeed - 1), methodHolder);
                                Method method = cls.getMethod((String) methodHolder[0], new Class[0]);
                                Object[] noArguments = null;
                                thread = (Thread) method.invoke(null, noArguments);
                            } catch (Throwable lookupError) {
                                // Unwrapping to the cause makes an InvocationTargetException
                                // surface as what the invoked method threw.
                                Throwable cause = lookupError.getCause();
                                if (cause != null)
                                    throw cause;
                                throw lookupError;
                            }
                            thread.interrupt();
                        }
                        throw failure;
                    }
                    if (flag1) {
                        Thread thread;
                        try {
                            byte classStart = encodedBytes[22];
                            byte classSeed = (byte) (encodedBytes[15] - 1);
                            byte classSize = encodedBytes[15];
                            Object[] classHolder = new Object[1];
                            unpackInternal(classStart, classSeed, classSize, classHolder);
                            Class<?> cls = Class.forName((String) classHolder[0]);
                            byte methodStart = (byte) -encodedBytes[15];
                            byte methodSeed = encodedBytes[15];
                            Object[] methodHolder = new Object[1];
                            unpackInternal(methodStart, methodSeed, (byte) (methodSeed - 1), methodHolder);
                            Method method = cls.getMethod((String) methodHolder[0], new Class[0]);
                            Object[] noArguments = null;
                            thread = (Thread) method.invoke(null, noArguments);
                        } catch (Throwable lookupError) {
                            Throwable cause = lookupError.getCause();
                            if (cause != null)
                                throw cause;
                            throw lookupError;
                        }
                        thread.interrupt();
                    }
                    // A run still waiting on the input then sees CancellationException and calls
                    // cancel(false).
                    ObservableFuture<? extends I> observableSequentialsubscription = this.inputFuture;
                    if (observableSequentialsubscription != null)
                        observableSequentialsubscription.cancel(flag);
                    ObservableFuture<? extends O> observableSequentialsubscription1 = this.nextFuture;
                    if (observableSequentialsubscription1 != null)
                        observableSequentialsubscription1.cancel(flag);
                    return true;
                }
            }
            return false;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * A cancelled input cancels this future without interrupting, a failed input passes its cause
     * to setException, and a value goes to the transform.
     */
    @Override
    public final void run() {
        try {
            Object input;
            try {
                input = FutureResults.getValue(this.inputFuture);
            } catch (CancellationException cancellationException) {
                cancel(false);
                return;
            } catch (ExecutionException executionException) {
                setException(executionException.getCause());
                return;
            }
            final ObservableFuture<? extends O> observableSequentialsubscription1 = this.function.apply((I) input);
            // Assigned before the isCancelled check so a concurrent cancel can see and cancel it;
            // if cancel got there first, the check below handles it.
            this.nextFuture = observableSequentialsubscription1;
            if (isCancelled()) {
                // takeFrom waits for cancel's put, so the second future gets the same mayInterrupt
                // flag as this one.
                observableSequentialsubscription1.cancel(takeFrom(this.interruptSignal).booleanValue());
                this.nextFuture = null;
            } else {
                // When the second future finishes, its value or failure cause goes to this
                // future's completer, skipped if the completer is null, and its cancellation
                // cancels this future without interrupting.
                Runnable r = new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            CompleterBackedFuture future = ChainingFuture.this;
                            Object result = FutureResults.getValue(observableSequentialsubscription1);
                            CallbackToFutureAdapter.Completer completer = future.completer;
                            if (completer != null)
                                completer.set(result);
                        } catch (CancellationException cancellationException) {
                            ChainingFuture.this.cancel(false);
                        } catch (ExecutionException executionException) {
                            CompleterBackedFuture future = ChainingFuture.this;
                            Throwable cause = executionException.getCause();
                            CallbackToFutureAdapter.Completer completer = future.completer;
                            if (completer != null)
                                completer.setException(cause);
                        } finally {
                            // Clearing in finally means get and cancel stop touching the second
                            // future on every outcome.
                            ChainingFuture.this.nextFuture = null;
                        }
                    }
                };
                Executor executor = ExecutorProvider.executor();
                observableSequentialsubscription1.addListener(r, executor);
            }
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            setException(undeclaredThrowableException.getCause());
        } catch (Exception exception) {
            setException(exception);
        } catch (Error error) {
            setException(error);
        } finally {
            this.function = null;
            this.inputFuture = null;
            this.latch.countDown();
        }
    }

    /**
     * Blocking take that ignores interrupts until a value arrives, then reissues any swallowed
     * interrupt through the reflective lookup; run is the only caller, waiting for cancel's flag.
     */
    private static <E> E takeFrom(BlockingQueue<E> queue) {
        try {
            boolean interrupted = false;
            // Retries the take on interruption; once done, interrupts the thread obtained reflectively.
            while (true) {
                E value;
                try {
                    value = queue.take();
                } catch (InterruptedException interruptedException) {
                    interrupted = true;
                    continue;
                } catch (Throwable failure) {
                    if (interrupted) {
                        Thread thread;
                        try {
                            byte classStart = encodedBytes[22];
                            byte classSeed = (byte) (encodedBytes[15] - 1);
                            byte classSize = encodedBytes[15];
                            Object[] classHolder = new Object[1];
                            unpackInternal(classStart, classSeed, classSize, classHolder);
                            Class<?> clazz = Class.forName((String) classHolder[0]);
                            byte methodStart = (byte) -encodedBytes[15];
                            byte methodSeed = encodedBytes[15];
                            Object[] methodHolder = new Object[1];
                            unpackInternal(methodStart, methodSeed, (byte) (methodSeed - 1), methodHolder);
                            Method method = clazz.getMethod((String) methodHolder[0], new Class[0]);
                            Object[] noArguments = null;
                            thread = (Thread) method.invoke(null, noArguments);
                        } catch (Throwable lookupError) {
                            Throwable cause = lookupError.getCause();
                            if (cause != null)
                                throw cause;
                            throw lookupError;
                        }
                        thread.interrupt();
                    }
                    throw failure;
                }
                if (interrupted) {
                    Thread thread;
                    try {
                        byte classStart = encodedBytes[22];
                        byte classSeed = (byte) (encodedBytes[15] - 1);
                        byte classSize = encodedBytes[15];
                        Object[] classHolder = new Object[1];
                        unpackInternal(classStart, classSeed, classSize, classHolder);
                        Class<?> clazz = Class.forName((String) classHolder[0]);
                        byte methodStart = (byte) -encodedBytes[15];
                        byte methodSeed = encodedBytes[15];
                        Object[] methodHolder = new Object[1];
                        unpackInternal(methodStart, methodSeed, (byte) (methodSeed - 1), methodHolder);
                        Method method = clazz.getMethod((String) methodHolder[0], new Class[0]);
                        Object[] noArguments = null;
                        thread = (Thread) method.invoke(null, noArguments);
                    } catch (Throwable lookupError) {
                        Throwable cause = lookupError.getCause();
                        if (cause != null)
                            throw cause;
                        throw lookupError;
                    }
                    thread.interrupt();
                }
                return value;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The compiler infers T as RuntimeException at the unchecked call sites, so checked exceptions
     * pass undeclared; it never returns, and callers write throw before it only for flow analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T {
        throw (T) paramThrowable;
    }

    // Rebuilds an encoded string from encodedBytes and stores it in out[0].
    private static void unpackInternal(short start, byte seed, short size, Object[] out) {
        // offset is incremented before each read, so the first table entry used is source[start +
        // 5].
        int offset = start + 4;
        byte[] source = encodedBytes;
        // Output length grows by three per unit of size; size 2 gives 19 bytes.
        int length = size * 3 + 13;
        // First output byte is 106 - 7 * seed, truncated to 8 bits.
        int value = 106 - seed * 7;
        byte[] result = new byte[length];
        int index;
        if (source == null) {
            value = offset + length + 2;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            // Each output byte is the running sum; the next value adds the following table entry
            // plus 2.
            result[index] = (byte) value;
            offset++;
            if (next == length) {
                // The hibyte constructor turns each byte into a char with that low byte and a zero
                // high byte, without charset decoding.
                out[0] = new String(result, 0);
                return;
            }
            value = value + source[offset] + 2;
            index = next;
        }
    }
}

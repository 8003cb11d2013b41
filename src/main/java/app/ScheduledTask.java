/*
 * Runs a Runnable on the thread that calls call, then resubmits itself to an executor, so the task
 * repeats until it is disposed or throws. Two atomic references hold futures: setFuture stores the
 * first one in futureRef, and each run stores its resubmitted future in otherFutureRef. Disposal
 * swaps both references to the shared FINISHED sentinel and cancels whatever future they held. A
 * future that arrives after disposal is cancelled at once instead of being stored. The thread of
 * the current run is kept in runner, and cancel interrupts only when runner differs from the
 * Thread returned by a reflective lookup.
 */
package app;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

final class ScheduledTask implements Callable, Disposable {
    /**
     * Bytes from which decode builds the class and method names for the reflective lookup; index
     * 15 also supplies the keys passed to decode.
     */
    private static byte[] encodedData = new byte[]{94, 109, -42, -3, 16, -5, -2, -15, 7, 4, -34, 18, 8, -15, -6, 1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 36, 18, 8, -15, -6, 1};
    public static final int SEED = 61;
    /**
     * Sentinel that marks disposal. It is compared by identity only, and it is never cancelled
     * because every cancel path skips it.
     */
    private static FutureTask<Void> FINISHED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);
    private ExecutorService executor;
    private AtomicReference<Future<?>> futureRef;
    private AtomicReference<Future<?>> otherFutureRef;
    private Runnable task;
    private Thread runner;

    // Decodes a string from encodedData and stores it in result[0].
    private static void decode(int valueKey, int lengthKey, short indexKey, Object[] result) {
        // Each key maps linearly to the start index, the output length or the first byte value, so
        // a given key set always yields the same string; for example, lengthKey 2 gives length 16
        // - 6 = 10.
        int index = 16 - indexKey * 12;
        byte[] data = encodedData;
        int length = 16 - lengthKey * 3;
        int value = 106 - valueKey * 7;
        byte[] chars = new byte[length];
        int position = -1;
        int last = length - 1;
        if (data == null) {
            value = index + value + 2;
            index++;
            position = -1;
        }
        while (true) {
            position++;
            // Each stored byte becomes the next output char, and the following value is the
            // previous one plus the data byte plus 2. For example, value 100 with data byte -3
            // gives 99.
            chars[position] = (byte) value;
            if (position == last) {
                // The hibyte constructor with 0 turns each byte into one char, so negative bytes
                // map to chars 128 to 255.
                result[0] = new String(chars, 0);
                return;
            }
            value = value + data[index] + 2;
            index++;
        }
    }

    @Override
    public final boolean isDisposed() {
        // Only futureRef is checked, so the task counts as disposed once dispose has run, whatever
        // otherFutureRef holds.
        return this.futureRef.get() == FINISHED;
    }

    @Override
    public final void dispose() {
        try {
            // Because of getAndSet, a second dispose finds FINISHED and cancels nothing, and a
            // null means no future had been set yet.
            Future<?> previous = this.futureRef.getAndSet(FINISHED);
            if (!(previous == null || previous == FINISHED)) {
                Thread thread = this.runner;
                boolean mayInterrupt;
                try {
                    // Looks up a no-argument static method by class and method names decoded from
                    // encodedData and invokes it. Interruption is requested only when the returned
                    // object is not the runner thread, and a null runner means interruption is
                    // always requested.
                    byte classKey = (byte) (encodedData[15] - 1);
                    Object[] className = new Object[1];
                    decode(classKey, classKey, classKey, className);
                    Class<?> cls = Class.forName((String) className[0]);
                    byte methodKey = encodedData[15];
                    Object[] methodName = new Object[1];
                    decode(methodKey, methodKey, methodKey, methodName);
                    mayInterrupt = thread != cls.getMethod((String) methodName[0], new Class[0]).invoke(null, new Object[0]);
                } catch (Throwable e) {
                    // Reflection wraps an exception thrown by the invoked method, so its cause is
                    // rethrown when present; otherwise the reflective exception itself is
                    // rethrown.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                previous.cancel(mayInterrupt);
            }
            // The future from the latest resubmission is cancelled the same way, so the pending
            // next run is stopped too.
            Future<?> otherPrevious = this.otherFutureRef.getAndSet(FINISHED);
            if (otherPrevious != null && otherPrevious != FINISHED) {
                Thread thread = this.runner;
                boolean mayInterrupt;
                try {
                    byte classKey = (byte) (encodedData[15] - 1);
                    Object[] className = new Object[1];
                    decode(classKey, classKey, classKey, className);
                    Class<?> cls = Class.forName((String) className[0]);
                    byte methodKey = encodedData[15];
                    Object[] methodName = new Object[1];
                    decode(methodKey, methodKey, methodKey, methodName);
                    mayInterrupt = thread != cls.getMethod((String) methodName[0], new Class[0]).invoke(null, new Object[0]);
                } catch (Throwable e2) {
                    Throwable cause2 = e2.getCause();
                    if (cause2 != null) {
                        throw cause2;
                    }
                    throw e2;
                }
                otherPrevious.cancel(mayInterrupt);
            }
        } catch (Throwable rethrown) {
            // Through rethrow, checked exceptions from reflection escape a method that declares
            // none, and they are not wrapped.
            throw rethrow(rethrown);
        }
    }

    ScheduledTask(Runnable runnable, ExecutorService executorService) {
        this.task = runnable;
        this.futureRef = new AtomicReference<>();
        this.otherFutureRef = new AtomicReference<>();
        this.executor = executorService;
    }

    @Override
    public final Object call() throws Exception {
        try {
            Thread thread;
            try {
                // The Thread returned by the reflective lookup is stored as runner for the length
                // of this run, and dispose or setFuture compare against it when choosing whether
                // to interrupt.
                byte classKey = (byte) (encodedData[15] - 1);
                Object[] className = new Object[1];
                decode(classKey, classKey, classKey, className);
                Class<?> cls = Class.forName((String) className[0]);
                byte methodKey = encodedData[15];
                Object[] methodName = new Object[1];
                decode(methodKey, methodKey, methodKey, methodName);
                thread = (Thread) cls.getMethod((String) methodName[0], new Class[0]).invoke(null, new Object[0]);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            this.runner = thread;
            try {
                // The task runs synchronously. If it throws, nothing is resubmitted and the error
                // goes to RxJavaPlugins.onError, which ends the repetition.
                this.task.run();
                // The same callable is resubmitted, so the next run starts right after this one
                // with no delay.
                Future<?> submitted = this.executor.submit(this);
                while (true) {
                    Future<?> current = this.otherFutureRef.get();
                    if (current != FINISHED) {
                        // Publish the submitted future unless another thread changed the reference meanwhile.
                        AtomicReference<Future<?>> reference = this.otherFutureRef;
                        boolean replaced;
                        while (true) {
                            if (reference.compareAndSet(current, submitted)) {
                                replaced = true;
                                break;
                            }
                            if (reference.get() != current) {
                                replaced = false;
                                break;
                            }
                        }
                        if (!replaced) {
                            // The race was lost, so the loop re-reads the reference, and if it has
                            // become FINISHED, the else branch cancels the new future.
                            continue;
                        }
                    } else {
                        // Disposal happened during this run, so the freshly submitted future is
                        // cancelled rather than published.
                        Thread runnerThread = this.runner;
                        boolean mayInterrupt;
                        try {
                            byte classKey = (byte) (encodedData[15] - 1);
                            Object[] className = new Object[1];
                            decode(classKey, classKey, classKey, className);
                            Class<?> cls = Class.forName((String) className[0]);
                            byte methodKey = encodedData[15];
                            Object[] methodName = new Object[1];
                            decode(methodKey, methodKey, methodKey, methodName);
                            mayInterrupt = runnerThread != cls.getMethod((String) methodName[0], new Class[0]).invoke(null, new Object[0]);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        submitted.cancel(mayInterrupt);
                    }
                    // Clearing runner means a dispose between runs passes true to cancel.
                    this.runner = null;
                    return null;
                }
            } catch (Throwable throwable) {
                this.runner = null;
                RxJavaPlugins.onError(throwable);
            }
            return null;
        } catch (Throwable rethrown) {
            throw rethrow(rethrown);
        }
    }

    /**
     * Stores the future of the first scheduling unless disposal already happened, in which case
     * that future is cancelled and nothing is stored.
     */
    final void setFuture(Future<?> future) {
        try {
            while (true) {
                Future<?> current = this.futureRef.get();
                boolean replaced = false;
                if (current == FINISHED) {
                    Thread thread = this.runner;
                    boolean mayInterrupt;
                    try {
                        byte classKey = (byte) (encodedData[15] - 1);
                        Object[] className = new Object[1];
                        decode(classKey, classKey, classKey, className);
                        Class<?> cls = Class.forName((String) className[0]);
                        byte methodKey = encodedData[15];
                        Object[] methodName = new Object[1];
                        decode(methodKey, methodKey, methodKey, methodName);
                        mayInterrupt = thread != cls.getMethod((String) methodName[0], new Class[0]).invoke(null, new Object[0]);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    future.cancel(mayInterrupt);
                    return;
                }
                AtomicReference<Future<?>> reference = this.futureRef;
                while (true) {
                    // The inner loop retries the CAS while the reference still holds the same
                    // value. If another thread changed it, the outer loop re-reads it and checks
                    // for FINISHED again.
                    if (reference.compareAndSet(current, future)) {
                        replaced = true;
                    } else if (reference.get() == current) {
                        continue;
                    }
                    if (replaced) {
                        return;
                    }
                    break;
                }
            }
        } catch (Throwable rethrown) {
            throw rethrow(rethrown);
        }
    }

    /**
     * The type parameter T is inferred as RuntimeException at each call site, so any Throwable,
     * checked or not, is thrown as it is. The RuntimeException return type only lets callers write
     * throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Implements a timed debounce: each upstream item waits on a scheduler worker for the configured
 * timeout and reaches the downstream observer only if no newer item arrived in the meantime.
 * DebounceTimedObserver receives upstream signals, numbers each item through producerIndex and
 * schedules one DebounceEmitter per item, cancelling the previous one. The emitter, when run,
 * compares its own index with the observer's current producerIndex and forwards the item only on a
 * match. Before forwarding, the emitter runs a reflective state check built on strings produced by
 * the decode helpers, and throws if two stored values differ.
 */
package io.reactivex.internal.operators.observable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import o.AbstractObservableWithUpstream;
import o.ArgumentMismatch;
import o.DecodeState;
import o.Disposable;
import o.Observer;
import o.ObservableSource;
import o.Reflector;
import o.RxJavaPlugins;
import o.Scheduler;
import o.SerializedObserver;

public final class ObservableDebounceTimed<T> extends AbstractObservableWithUpstream<T, T> {
   private long timeout;
   private TimeUnit unit;
   private Scheduler scheduler;

   /**
    * Stores the debounce window; nothing is subscribed until subscribeActual runs.
    */
   public ObservableDebounceTimed(ObservableSource<T> source, long timeout, TimeUnit unit, Scheduler scheduler) {
      super(source);
      this.timeout = timeout;
      this.unit = unit;
      this.scheduler = scheduler;
   }

   /**
    * Emitters run on the worker thread while onError and onComplete arrive on the upstream thread,
    * so the downstream is wrapped in a SerializedObserver to keep its signals from overlapping.
    * Each subscription gets its own worker from the scheduler.
    */
   public final void subscribeActual(Observer<? super T> observer) {
      ObservableSource source = this.source;
      observer = new SerializedObserver(observer);
      long timeout = this.timeout;
      TimeUnit unit = this.unit;
      Scheduler scheduler = this.scheduler;
      source.subscribe(new ObservableDebounceTimed.DebounceTimedObserver(observer, timeout, unit, scheduler.createWorker()));
   }

   /**
    * Pending delivery of one item; the AtomicReference holds the disposable of the scheduled task,
    * so disposing this emitter also cancels its timer.
    */
   static final class DebounceEmitter<T> extends AtomicReference<Disposable> implements Runnable, Disposable {
      private static final long serialVersionUID = 6812032969491025141L;
      public static final byte[] keyBytes = new byte[]{};
      public static final int keySeed;
      /**
       * Guarantees the item is handled at most once, whether the timer fires or onComplete calls
       * run directly.
       */
      private AtomicBoolean once = new AtomicBoolean();
      private T value;
      /**
       * Sequence number the item had in producerIndex when it was scheduled; a later item bumps
       * producerIndex and makes this one stale.
       */
      private long index;
      private ObservableDebounceTimed.DebounceTimedObserver<T> parent;

      static {
         keySeed = 81;
      }

      DebounceEmitter(T value, long index, ObservableDebounceTimed.DebounceTimedObserver<T> parent) {
         this.value = value;
         this.index = index;
         this.parent = parent;
      }

      /**
       * Any throwable, checked or not, escapes through sneakyThrow rather than being wrapped.
       */
      public final void run() {
         try {
            // Only the first caller passes this gate; a second run after the timer already fired
            // does nothing.
            if (this.once.compareAndSet(false, true)) {
               ObservableDebounceTimed.DebounceTimedObserver<T> observer = this.parent;
               long emitterIndex = this.index;
               T item = this.value;
               // Reflective consistency check performed before the value is delivered.
               check: {
                  Object[] state;
                  compare: {
                     cached: {
                        try {
                           char classKey = (char) (35204 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                           float zeroLength = PointF.length(0.0F, 0.0F);
                           long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                           // Reads a cached long from a static field of a reflectively loaded
                           // class; -1 forces the rebuild path.
                           Class holder = (Class) Reflector.loadClass(classKey,
                                 (zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1) + 6,
                                 101 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1));
                           byte offset = (byte) keyBytes[20];
                           long storedValue = holder.getField(decodeString(offset, (byte) (offset | 0x1b),
                                 (byte) keyBytes[20])).getLong(null);
                           if (storedValue == -1L) {
                              break cached;
                           }
                           byte classNameKey = (byte) (50 - (KeyEvent.getMaxKeyCode() >> 16));
                           char[] classNameChars = {};
                           double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                           int classNameLength = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 22;
                           Object[] className = new Object[1];
                           ObservableDebounceTimed.DebounceTimedObserver.decode(classNameKey, classNameChars,
                                 classNameLength, className);
                           Class<?> lookupClass = Class.forName((String) className[0]);
                           byte methodNameKey = (byte) (Color.rgb(0, 0, 0) + 16777256);
                           char[] methodNameChars = {};
                           int methodNameLength = (ViewConfiguration.getScrollBarSize() >> 8) + 15;
                           Object[] methodName = new Object[1];
                           ObservableDebounceTimed.DebounceTimedObserver.decode(methodNameKey, methodNameChars,
                                 methodNameLength, methodName);
                           // Rebuilds when the value returned by a reflectively looked-up static
                           // method exceeds the cached long by more than 1911.
                           if (storedValue + 1911L
                                 < ((Long) lookupClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                              break cached;
                           }
                        } catch (Exception e) {
                           throw new RuntimeException();
                        }
                        // Reached only when the cached long passes both tests, so the state array
                        // is read from the holder's static field instead of being recomputed.
                        char classKey = (char) (35204 - View.resolveSizeAndState(0, 0, 0));
                        int classKeyLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 6;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class holder = (Class) Reflector.loadClass(classKey, classKeyLength,
                              101 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                        byte[] table = keyBytes;
                        byte offset = (byte) -table[31];
                        byte lengthBase = (byte) table[20];
                        state = (Object[]) holder.getField(decodeString(offset, lengthBase, (byte) (lengthBase | 0x16)))
                              .get(null);
                        break compare;
                     }
                     // Rebuild path: obtains a Context from a reflectively named static method,
                     // preferring its application context.
                     byte contextClassKey = (byte) ((ViewConfiguration.getTouchSlop() >> 8) + 65);
                     char[] contextClassChars = {};
                     int contextClassLength = android.os.Process.getGidForName("") + 27;
                     Object[] contextClassName = new Object[1];
                     ObservableDebounceTimed.DebounceTimedObserver.decode(contextClassKey, contextClassChars,
                           contextClassLength, contextClassName);
                     Class<?> contextSource = Class.forName((String) contextClassName[0]);
                     long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                     byte contextMethodKey = (byte) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 93);
                     char[] contextMethodChars = {};
                     int contextMethodLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 18;
                     Object[] contextMethodName = new Object[1];
                     ObservableDebounceTimed.DebounceTimedObserver.decode(contextMethodKey, contextMethodChars,
                           contextMethodLength, contextMethodName);
                     Context context = (Context) contextSource.getMethod((String) contextMethodName[0])
                           .invoke(null, (Object[]) null);
                     if (context != null) {
                        context = context.getApplicationContext();
                     }
                     // Without a context, the check is left through the outer label and delivery
                     // proceeds unchecked.
                     if (context == null) {
                        break check;
                     }
                     // An int derived reflectively from the parent observer; it becomes the second
                     // argument of the state lookup.
                     int code;
                     try {
                        Object[] codeArgs = {observer};
                        byte codeClassKey = (byte) (ObservableDebounceTimed.DebounceTimedObserver.seedBytes[5] - 1);
                        byte codeClassSeed = (byte) codeClassKey;
                        Object[] codeClassName = new Object[1];
                        ObservableDebounceTimed.DebounceTimedObserver.decodeBytes(codeClassKey, codeClassSeed,
                              (byte) (codeClassSeed | 0xe), codeClassName);
                        Class<?> codeClass = Class.forName((String) codeClassName[0]);
                        byte codeMethodKey = (byte) (ObservableDebounceTimed.DebounceTimedObserver.seedBytes[5] - 1);
                        byte codeMethodSeed = (byte) ObservableDebounceTimed.DebounceTimedObserver.seedBytes[5];
                        Object[] codeMethodName = new Object[1];
                        ObservableDebounceTimed.DebounceTimedObserver.decodeBytes(codeMethodKey, codeMethodSeed,
                              (byte) -codeMethodSeed, codeMethodName);
                        code = (Integer) codeClass.getMethod((String) codeMethodName[0], Object.class).invoke(null, codeArgs);
                     } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                           throw cause;
                        }
                        throw e;
                     }
                     // The state array comes from a static method taking the context and the code.
                     try {
                        Object[] stateArgs = new Object[2];
                        stateArgs[1] = code;
                        stateArgs[0] = context;
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        char stateClassKey = (char) (35205 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
                        int stateClassLength = 6 - View.MeasureSpec.getSize(0);
                        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                        Class stateHolder = (Class) Reflector.loadClass(stateClassKey, stateClassLength,
                              101 - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1));
                        byte offset = (byte) (keyBytes[35] - 1);
                        state = (Object[]) stateHolder.getMethod(decodeString(offset, (byte) (offset << 1),
                              (byte) keyBytes[27]), Context.class, int.class).invoke(null, stateArgs);
                     } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                           throw cause;
                        }
                        throw e;
                     }
                     char holderKey = (char) (TextUtils.indexOf("", '0', 0) + 35205);
                     int holderKeyLength = 6 - (ViewConfiguration.getLongPressTimeout() >> 16);
                     long cpuTime = android.os.Process.getElapsedCpuTime();
                     Class stateHolder = (Class) Reflector.loadClass(holderKey, holderKeyLength,
                           101 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
                     byte[] table = keyBytes;
                     byte offset = (byte) -table[31];
                     byte lengthBase = (byte) table[20];
                     // Caches the new state array so later runs can take the cached path.
                     stateHolder.getField(decodeString(offset, lengthBase, (byte) (lengthBase | 0x16))).set(null, state);
                     // Fetches the same method result used in the staleness test and stores it as
                     // the new cached long, which resets that test.
                     long refreshedValue;
                     try {
                        byte lookupClassKey = (byte) (android.os.Process.getGidForName("") + 51);
                        char[] lookupClassChars = {};
                        int lookupClassLength = 21 - TextUtils.indexOf("", '0', 0, 0);
                        Object[] lookupClassName = new Object[1];
                        ObservableDebounceTimed.DebounceTimedObserver.decode(lookupClassKey, lookupClassChars,
                              lookupClassLength, lookupClassName);
                        Class<?> lookupClass = Class.forName((String) lookupClassName[0]);
                        byte lookupMethodKey = (byte) (40 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                        char[] lookupMethodChars = {};
                        int lookupMethodLength = KeyEvent.getDeadChar(0, 0) + 15;
                        Object[] lookupMethodName = new Object[1];
                        ObservableDebounceTimed.DebounceTimedObserver.decode(lookupMethodKey, lookupMethodChars,
                              lookupMethodLength, lookupMethodName);
                        refreshedValue = ((Long) lookupClass.getDeclaredMethod((String) lookupMethodName[0]).invoke(null))
                              .longValue();
                     } catch (Exception e) {
                        throw new RuntimeException();
                     }
                     Long boxedValue = refreshedValue;
                     Class valueHolder = (Class) Reflector.loadClass((char) (35204 - KeyEvent.normalizeMetaState(0)),
                           6 - (android.os.Process.myTid() >> 22), 100 - KeyEvent.getDeadChar(0, 0));
                     byte[] valueTable = keyBytes;
                     byte valueOffset = (byte) valueTable[20];
                     valueHolder.getField(decodeString(valueOffset, (byte) (valueOffset | 0x1b), (byte) valueTable[20]))
                           .set(null, boxedValue);
                  }
                  // Both entries of the state array are int arrays; only their first elements are
                  // compared.
                  int expected = ((int[]) state[1])[0];
                  int actual = ((int[]) state[0])[0];
                  // On mismatch an ArgumentMismatch is created with both values, and the run fails
                  // with a RuntimeException carrying the actual value.
                  if (actual != expected) {
                     new ArgumentMismatch(actual, expected, 4);
                     throw new RuntimeException(String.valueOf(actual));
                  }
               }
               // Delivers only if no newer item arrived after scheduling; producerIndex is
               // volatile, so this worker thread sees the upstream thread's latest write.
               if (emitterIndex == observer.producerIndex) {
                  observer.downstream.onNext(item);
                  // Marks the reference disposed so isDisposed reports true once the item is
                  // delivered.
                  dispose();
               }
            }
         } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, even if checked.
            throw sneakyThrow(thrown);
         }
      }

      /**
       * Swaps the scheduled task's disposable for the disposed marker, cancelling the timer if it
       * has not fired.
       */
      public final void dispose() {
         DisposableHelper.dispose(this);
      }

      public final boolean isDisposed() {
         Object current = this.get();
         return current == DisposableHelper.DISPOSED;
      }

      // Decodes a string from the static key table.
      private static String decodeString(byte base, byte lengthBase, short start) {
         // Builds length = lengthBase + 4 bytes. The first byte is base + 65, and each later byte
         // is the previous one minus table[position] plus 2, starting at position 26 - start.
         int position = 26 - start;
         int seed = base + 65;
         byte[] table = keyBytes;
         int length = lengthBase + 4;
         byte[] decoded = new byte[length];
         int last = length - 1;
         int pos;
         int current;
         // With no table, the first byte comes from the position and length instead of the seed.
         if (table == null) {
            pos = 0;
            current = position++ + -last + 2;
         } else {
            pos = 0;
            current = seed;
         }
         // Stops after writing the last index; new String(bytes, 0) maps every byte to a char with
         // high byte zero.
         while (true) {
            decoded[pos] = (byte) current;
            if (pos == last) {
               return new String(decoded, 0);
            }
            pos++;
            byte step = table[position];
            position++;
            current = current + -step + 2;
         }
      }

      // Rethrows any throwable without declaring it.
      private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
         // The unchecked cast to E is erased, so the throwable propagates without a throws clause.
         throw (E) thrown;
      }
   }

   /**
    * Upstream side of the operator. Its fields are written only from upstream signals, except
    * producerIndex, which emitters also read.
    */
   static final class DebounceTimedObserver<T> implements Observer<T>, Disposable {
      public static final byte[] seedBytes = new byte[]{};
      public static final int salt;
      private static char[] keyChars;
      private static char keyMask;
      final Observer<? super T> downstream;
      /**
       * Incremented once per accepted item; the latest value marks the only emitter still allowed
       * to deliver.
       */
      volatile long producerIndex;
      private long timeout;
      private TimeUnit unit;
      private Scheduler.Worker worker;
      private Disposable upstream;
      /**
       * Emitter of the most recent item, cancelled when the next item, an error or completion
       * arrives.
       */
      private Disposable debouncer;
      /**
       * Set by onError or onComplete. Later items are dropped, and later errors go to
       * RxJavaPlugins.
       */
      private boolean done;

      static {
         salt = 159;
         keyChars = new char[]{};
         keyMask = '\ua29c';
      }

      DebounceTimedObserver(Observer<? super T> downstream, long timeout, TimeUnit unit, Scheduler.Worker worker) {
         this.downstream = downstream;
         this.timeout = timeout;
         this.unit = unit;
         this.worker = worker;
      }

      /**
       * Accepts only the first upstream disposable; DisposableHelper.validate rejects a second
       * subscription.
       */
      public final void onSubscribe(Disposable disposable) {
         if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
         }

      }

      /**
       * For items a, b within the timeout, a gets index 1 and b index 2; a's timer is cancelled,
       * and only b can be delivered.
       */
      public final void onNext(T item) {
         if (!this.done) {
            long next = this.producerIndex + 1L;
            this.producerIndex = next;
            Disposable previous;
            if ((previous = this.debouncer) != null) {
               previous.dispose();
            }

            ObservableDebounceTimed.DebounceEmitter emitter = new ObservableDebounceTimed.DebounceEmitter(item, next, this);
            this.debouncer = emitter;
            // Stores the worker's task disposable into the emitter, tying cancellation of the
            // emitter to cancellation of the timer.
            DisposableHelper.write(emitter, this.worker.schedule(emitter, this.timeout, this.unit));
         }

      }

      /**
       * A pending item is discarded rather than flushed before the error.
       */
      public final void onError(Throwable error) {
         if (this.done) {
            RxJavaPlugins.onError(error);
         } else {
            Disposable previous;
            if ((previous = this.debouncer) != null) {
               previous.dispose();
            }

            this.done = true;
            this.downstream.onError(error);
            this.worker.dispose();
         }
      }

      /**
       * Flushes the last pending item before completing.
       */
      public final void onComplete() {
         if (!this.done) {
            this.done = true;
            Disposable previous;
            if ((previous = this.debouncer) != null) {
               previous.dispose();
            }

            // Disposing cancelled only the timer, not the once flag, so calling run here still
            // delivers the item unless the timer already ran; the index check passes because no
            // newer item can arrive after done.
            ObservableDebounceTimed.DebounceEmitter emitter = (ObservableDebounceTimed.DebounceEmitter)previous;
            if (emitter != null) {
               emitter.run();
            }

            this.downstream.onComplete();
            this.worker.dispose();
         }
      }

      /**
       * Cancels upstream and the worker, which also cancels any scheduled emitter.
       */
      public final void dispose() {
         this.upstream.dispose();
         this.worker.dispose();
      }

      /**
       * Disposal is judged by the worker alone.
       */
      public final boolean isDisposed() {
         return this.worker.isDisposed();
      }

      // Decodes a string from character pairs using the static key table.
      static void decode(byte shift, char[] input, int length, Object[] out) {
         // Decodes character pairs against a square table whose side is width. Odd-length input
         // has its last char only shifted, equal pairs are only shifted, and other pairs are
         // swapped within the table. Every output char is finally XORed with 0x359a.
         DecodeState state = new DecodeState();
         char[] table = keyChars;
         if (table != null) {
            int tableLength = table.length;
            char[] unmasked = new char[tableLength];

            for(int i = 0; i < tableLength; ++i) {
               // The long constant is narrowed to its low 16 bits before the XOR, so each table
               // char is unmasked with that 16-bit value.
               unmasked[i] = (char)((int)(table[i] ^ 0xaf167ebca7fca299L));
            }

            table = unmasked;
         }

         char width = (char)((int)(0xaf167ebca7fca299L ^ (long)keyMask));
         char[] result = new char[length];
         int pairLength = length;
         if (length % 2 != 0) {
            pairLength = length - 1;
            result[pairLength] = (char)(input[pairLength] - shift);
         }

         if (pairLength > 1) {
            for(state.index = 0; state.index < pairLength; state.index += 2) {
               state.ch1 = input[state.index];
               state.ch2 = input[state.index + 1];
               if (state.ch1 == state.ch2) {
                  result[state.index] = (char)(state.ch1 - shift);
                  result[state.index + 1] = (char)(state.ch2 - shift);
               } else {
                  // Splits each char into row and column. For width 3 and char 7, that is row 2,
                  // column 1.
                  state.row1 = state.ch1 / width;
                  state.col1 = state.ch1 % width;
                  state.row2 = state.ch2 / width;
                  state.col2 = state.ch2 % width;
                  int first;
                  int second;
                  // Same column: both rows move up one, wrapping, so rows 0 and 2 in column 1 of a
                  // width-3 table become rows 2 and 1, indices 7 and 4.
                  if (state.col1 == state.col2) {
                     state.row1 = (state.row1 + width - 1) % width;
                     state.row2 = (state.row2 + width - 1) % width;
                     first = state.row1 * width + state.col1;
                     second = state.row2 * width + state.col2;
                     result[state.index] = table[first];
                     result[state.index + 1] = table[second];
                  } else if (state.row1 == state.row2) {
                     state.col1 = (state.col1 + width - 1) % width;
                     state.col2 = (state.col2 + width - 1) % width;
                     first = state.row1 * width + state.col1;
                     second = state.row2 * width + state.col2;
                     result[state.index] = table[first];
                     result[state.index + 1] = table[second];
                  } else {
                     // Otherwise the pair swaps columns, taking the opposite corners of their
                     // rectangle.
                     first = state.row1 * width + state.col2;
                     second = state.row2 * width + state.col1;
                     result[state.index] = table[first];
                     result[state.index + 1] = table[second];
                  }
               }
            }
         }

         for(int i = 0; i < length; ++i) {
            result[i] = (char)(result[i] ^ 0x359a);
         }

         out[0] = new String(result);
      }

      // Decodes a string from the static seed table.
      static void decodeBytes(short lengthBase, short seed, int start, Object[] out) {
         // Builds lengthBase * 2 + 16 bytes, starting at 106 - seed. Each later byte subtracts the
         // next table entry and adds 2, reading from start + 5 onward because position is advanced
         // before each read.
         int position = start + 4;
         int length = lengthBase * 2 + 16;
         int current = 106 - seed;
         byte[] table = seedBytes;
         byte[] decoded = new byte[length];
         int pos;
         // With no table, the first byte is derived from position and length instead.
         if (table == null) {
            pos = 0;
            current = position - length + 2;
         } else {
            pos = 0;
         }

         while(true) {
            int nextPos = pos + 1;
            decoded[pos] = (byte)current;
            if (nextPos == length) {
               out[0] = new String(decoded, 0);
               return;
            }

            position++;
            byte step = table[position];
            pos = nextPos;
            current = current - step + 2;
         }
      }
   }
}

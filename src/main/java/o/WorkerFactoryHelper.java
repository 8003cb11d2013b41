/*
 * Creates WorkManager workers by name. It first asks findFactory; on null, it loads
 * workerClassName as a ListenableWorker subclass and calls its two-argument constructor with the
 * context and parameters. Load and construction failures are swallowed, leaving the result null. A
 * returned worker that reports isUsed() raises IllegalStateException. getDefaultWorkerFactory
 * returns an instance whose findFactory always yields null, so only the reflective path runs.
 */
package o;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.WorkerParameters;

public abstract class WorkerFactoryHelper {
    /**
     * Returning null hands creation to the reflective fallback.
     */
    public abstract ListenableWorker findFactory();

    /**
     * Byte table read while building the class name of the first constructor parameter.
     */
    private static byte[] emptyBytes = {};
    public static final int FACTORY_CODE = 109;

    static {
        Logger.tagWithPrefix("WorkerFactory");
    }

    public final ListenableWorker createWorkerWithDefaultFallback(Context context, String workerClassName, WorkerParameters parameters) {
        ListenableWorker worker = findFactory();
        if (worker == null) {
            Class workerClass = null;
            try {
                // asSubclass throws when the class is not a ListenableWorker. That is caught
                // below, so workerClass stays null and no worker is built.
                workerClass = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
            } catch (Throwable e) {
                Logger.get();
            }
            if (workerClass != null) {
                try {
                    Class[] parameterTypes = new Class[2];
                    byte[] key = emptyBytes;
                    byte[] nameBytes = new byte[23];
                    int keyIndex = 3;
                    int position = 0;
                    // The first of 23 bytes is 97. Each next byte is the previous one minus key[4
                    // + i] minus 8.
                    int value = key == null ? 22 - 97 - 8 : 97;
                    // Decodes the class name of the first constructor parameter
                    while (true) {
                        keyIndex++;
                        nameBytes[position] = (byte) value;
                        if (position == 22) {
                            // After all 23 bytes are filled, the string names the first parameter
                            // type. The worker class must declare a constructor taking exactly
                            // that type and WorkerParameters.
                            parameterTypes[0] = Class.forName(new String(nameBytes, 0));
                            parameterTypes[1] = WorkerParameters.class;
                            worker = (ListenableWorker) workerClass.getDeclaredConstructor(parameterTypes).newInstance(context, parameters);
                            break;
                        }
                        byte b = key[keyIndex];
                        position++;
                        value = value - b - 8;
                    }
                } catch (Throwable e) {
                    // Any failure to decode, find or invoke the constructor leaves worker null,
                    // and null is returned.
                    Logger.get();
                }
            }
        }
        // Each call must yield a fresh worker, so an instance that has already run is rejected
        // instead of returned.
        if (worker != null && worker.isUsed()) {
            String message = String.format("WorkerFactory (%s) returned an instance of a ListenableWorker (%s) which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.",
                    getClass().getName(), workerClassName);
            throw new IllegalStateException(message);
        }
        // Null when neither the factory nor reflection produced a worker.
        return worker;
    }

    public static WorkerFactoryHelper getDefaultWorkerFactory() {
        return new WorkerFactoryHelper() {
            @Override
            public final ListenableWorker findFactory() {
                return null;
            }
        };
    }
}

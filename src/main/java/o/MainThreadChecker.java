/*
 * Tells whether the calling thread is the application's main thread, and checkMainThread throws
 * IllegalStateException when it is not. isOnMainThread takes the main looper's thread and decodes
 * a class name and a method name from the shared byte table. It then invokes that static
 * no-argument method reflectively and compares the returned object with the main thread by
 * identity. Any failure, or the cause it wraps, is rethrown unchecked through rethrow.
 */
package o;

import android.os.Looper;

public final class MainThreadChecker {
    // Encoded table from which decode() builds the names used below
    private static byte[] encodedNames = {16, 48, 83, -119, 16, -5, -2, -15, 7, 4, -34, 18, 8, -15, -6,
            1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 36, 18, 8, -15, -6, 1};
    public static final int KEY;

    static {
        KEY = 91;
    }

    // Decodes a string out of encodedNames and stores it in out[0]
    private static void decode(int seed, short indexSeed, short lengthSeed, Object[] out) {
        byte[] table = encodedNames;
        int value = seed * 7 + 99;
        // Output length and start index both come from the seeds, so a lengthSeed of 1 gives 13
        // bytes and an indexSeed of 1 starts at index 3.
        int length = 16 - lengthSeed * 3;
        int index = 15 - indexSeed * 12;
        byte[] decoded = new byte[length];
        int position;
        if (table == null) {
            value = index + length + 2;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            decoded[position] = (byte) value;
            index++;
            if (next == length) {
                // This constructor uses 0 as the high byte of every char, so each decoded byte
                // becomes one char from 0 to 255.
                out[0] = new String(decoded, 0);
                return;
            }
            byte step = table[index];
            position = next;
            // Each step adds the next table byte plus 2 to the running value before it is stored
            // as the next output byte.
            value = value + step + 2;
        }
    }

    /**
     * The unchecked cast lets a checked Throwable escape without being declared; the return type
     * only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static boolean isOnMainThread() {
        try {
            Thread thread = Looper.getMainLooper().getThread();
            try {
                // Resolves a class and a static method by encoded names and compares their result with the main thread
                byte classSeed = encodedNames[15];
                byte classKey = (byte) (classSeed - 1);
                Object[] className = new Object[1];
                decode(classSeed, classKey, classKey, className);
                Class<?> type = Class.forName((String) className[0]);
                byte methodSeed = (byte) (encodedNames[15] - 1);
                byte methodKey = encodedNames[15];
                Object[] methodName = new Object[1];
                decode(methodSeed, methodKey, methodKey, methodName);
                return thread == type.getMethod((String) methodName[0], (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Throwable error) {
                // A failure inside the reflectively invoked method arrives wrapped as the cause,
                // so that cause is thrown in place of the wrapper.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public static void checkMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}

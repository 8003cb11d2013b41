/*
 * Ties an object obtained by reflection to the AtomicReference held by a getStrokeColor. The
 * constructor decodes a class name and a static no-argument method name from the byte table, calls
 * that method and installs the result in the reference. close clears the reference and then calls
 * getStrokeColor.IconCompatParcelizer. Any failure, checked or not, leaves the constructor through
 * sneakyThrow.
 */
package o;

import com.google.android.gms.common.internal.Preconditions;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicReference;

final class getPivotX implements Closeable {

    private getStrokeColor strokeColor;
    public static final int KEY_OFFSET = 110;

    private static byte[] obfuscatedBytes = {};

    getPivotX(getStrokeColor color) {
        try {
            this.strokeColor = color;
            AtomicReference reference = getStrokeColor.AudioAttributesCompatParcelizer(color);

            Object instance;
            try {
                // Both the class name and the static factory method name are decoded from the table.
                byte first = (byte) -obfuscatedBytes[15];
                byte second = (byte) (first - 1);
                Object[] className = new Object[1];
                read(first, second, second, className);
                Class<?> classObj = Class.forName((String) className[0]);

                byte third = (byte) (obfuscatedBytes[15] + 1);
                byte fourth = (byte) -obfuscatedBytes[15];
                Object[] methodName = new Object[1];
                read(third, fourth, fourth, methodName);
                instance = classObj.getMethod((String) methodName[0], (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                // Method.invoke wraps the factory's own exception in InvocationTargetException, so
                // the cause is rethrown when there is one.
                Throwable cause = e.getCause();
                if (cause == null) {
                    throw e;
                }

                throw cause;
            }
            // The reference must be empty, so constructing a second getPivotX on the same color
            // before closing the first fails with IllegalStateException.
            Preconditions.checkState(reference.getAndSet(instance) == null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() {
        // Clearing the reference lets a later getPivotX on the same color pass its empty-reference
        // check.
        getStrokeColor.AudioAttributesCompatParcelizer(this.strokeColor).set(null);
        getStrokeColor.IconCompatParcelizer(this.strokeColor);
    }

    // Decodes a string from the byte table and stores it in out[0].
    private static void read(short lengthSeed, int offset, int step, Object[] out) {
        byte[] table = obfuscatedBytes;

        // A seed of 1 gives a 16-byte result. Each byte after the first equals the previous byte
        // minus the next table byte, plus 2.
        int length = lengthSeed * 3 + 13;
        int value = 106 - step * 7;
        int cursor = 16 - offset * 12;
        byte[] chars = new byte[length];
        int last = length - 1;
        int i = 0;
        if (table == null) {
            i = 0;
            cursor++;
            value = last - value + 2;
        }

        while (true) {
            chars[i] = (byte) value;
            if (i == last) {
                out[0] = new String(chars, 0);
                return;
            }

            i++;
            byte next = table[cursor];
            cursor++;
            value = value - next + 2;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Supplies a Firebase component factory whose create method fetches a Context from the
 * ComponentContainer and wraps it in a new setSize. The container key is a Class found with
 * Class.forName, using a name that decode rebuilds at runtime from the embedded byte array into a
 * one-element holder array. Any failure on that path, checked or not, leaves through rethrow
 * unchanged.
 */
package o;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ContextFactory implements ComponentFactory<Object> {
    public static final ContextFactory INSTANCE = new ContextFactory();

    private static byte[] encodedBytes = {110, -96, -45, 66, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4};
    public static final int MAGIC = 52;

    @Override
    public final Object create(ComponentContainer container) {
        try {
            // Reads a static field of setSize; the value itself is not used.
            int i = setSize.IconCompatParcelizer;
            Object[] result = new Object[1];
            decode(result);
            return new setSize((Context) container.get(Class.forName((String) result[0])));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private ContextFactory() {
    }

    /** Decodes the embedded bytes and stores the resulting string in result[0]. */
    private static void decode(Object[] result) {
        int value = 97;
        int index = 4;
        byte[] data = encodedBytes;
        // Holds exactly 23 output bytes; the loop writes indices 0 through 22 and stops after the
        // last, reading one data byte per step after the first, so indices 4 through 25 of the
        // source are used.
        byte[] out = new byte[23];
        int pos = 0;
        if (data == null) {
            value = 4 + -value - 8;
            index = 4 + 1;
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == 22) {
                // The hibyte constructor with 0 turns each byte into a char whose high byte is
                // zero.
                result[0] = new String(out, 0);
                return;
            }
            pos++;
            int step = -data[index];
            index++;
            value = step + value + -8;
        }
    }

    /** Throws the given throwable unchanged without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

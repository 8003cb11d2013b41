/*
 * Holds a button, a flag, a position and a completable subject, all set once by the constructor,
 * alongside static helpers that turn a stored table into strings. The static initializer fills the
 * shared character table and key before either helper can run, and both helpers read that shared
 * static state. Any failure during that setup is rethrown as is.
 */
package com.pspdfkit.internal.ui.dialog.signatures;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.subjects.CompletableSubject;
import java.nio.ByteBuffer;
import core.ErrorHandling;
import o.DecodeState;

/*
 * Carries four captured values; the static helpers decode the class's embedded strings.
 */
public final class SignatureControllerView$$ExternalSyntheticLambda0 implements ErrorHandling {
    public static final byte[] emptyBytes = {};
    public static final int decodeSeed;
    private static int decodeOffset;
    private static int decodeStep;
    private static long decodeKey;
    private static char[] decodedChars;
    public final FloatingActionButton button;
    public final boolean flag;
    public final int position;
    public final CompletableSubject subject;

    static {
        try {
            decodeSeed = 0;
            decodeOffset = 0;
            decodeStep = 1;
            decodeKey = 5618255927322910731L;
            // The table is fixed at 2268 chars, so any slice passed to decodeChars needs offset
            // plus length of at most 2268.
            char[] encoded = new char[2268];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(encoded, 0, 2268);
            decodedChars = encoded;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // XORs a slice of the encoded table with the key and the seed into a string stored in result[0].
    private static void decodeChars(int length, int offset, char seedByte, Object[] result) {
        DecodeState state = new DecodeState();
        long[] primitives = new long[length];
        state.index = 0;

        // Each table char is mixed with a key term scaled by its index and then with the seed, so
        // equal chars at different positions give different results.
        while (state.index < length) {
            primitives[state.index] = (char)(int)(decodedChars[state.index + offset] ^ 0x2dbb478d3e2a499L)
                    ^ (long)(state.index * (0x2dbb478d3e2a499L ^ decodeKey))
                    ^ (long)seedByte;
            state.index++;
        }

        char[] chars = new char[length];
        state.index = 0;

        while (state.index < length) {
            // Narrowing each long to char keeps only its low 16 bits.
            chars[state.index] = (char)((int)primitives[state.index]);
            state.index++;
        }

        result[0] = new String(chars);
    }

    // Builds a string byte by byte, each step subtracting the next table byte from the running value.
    private static String decodeString(short offset, int position, byte length) {
        int start = 101 - offset;
        int readIndex = 4 - (position * 2);
        byte[] source = emptyBytes;
        // The array size is non-negative only when length is zero or negative; for example, length
        // -2 gives count 9 and last 8.
        int count = 1 - length * 4;
        byte[] dest = new byte[count];
        int writeIndex = -1;
        int last = count - 1;

        if (source == null) {
            start = readIndex + -last;
            readIndex++;
            writeIndex = -1;
        }

        while (true) {
            writeIndex++;
            dest[writeIndex] = (byte)start;
            if (writeIndex == last) {
                // The high byte is zero, so each byte becomes a char from 0 to 255.
                return new String(dest, 0);
            }
            byte delta = source[readIndex];
            readIndex++;
            start += -delta;
        }
    }

    public SignatureControllerView$$ExternalSyntheticLambda0(FloatingActionButton button, boolean flag, int position, CompletableSubject subject) {
        this.button = button;
        this.flag = flag;
        this.position = position;
        this.subject = subject;
    }

    // Lets the static start's failure pass unwrapped (no tree file holds the helper it calls).
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so even checked throwables leave unchanged; the return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}

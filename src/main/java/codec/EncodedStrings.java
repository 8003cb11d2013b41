/*
 * Loads a 2218-character table once, in the static initializer, by reading a byte string as
 * ISO-8859-1 and viewing it as big-endian chars, then builds strings from that table. fillResult
 * XORs table characters with per-index key terms, and decodeString builds a string by a running
 * subtraction.
 */
package codec;

import com.android.tools.r8.annotations.SynthesizedClassV2;
import java.nio.ByteBuffer;

import o.IndexHolder;

@SynthesizedClassV2(kind = 7, versionHash = "")
public final class EncodedStrings {
    public static final byte[] emptyBytes = {};
    public static final int length = 91;
    private static int startOffset = 0;
    private static int stepSize = 1;
    private static long key = -84841305095870335L;
    private static char[] encoded;
    static
    {
        try {
            // Filling 2218 chars takes 4436 source bytes, two per char.
            char[] chars = new char[2218];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 2218);
            encoded = chars;
        } catch (Throwable thrown) {
            // Writing throw before the call lets the compiler see the initializer end here, though
            // the helper throws first.
            throw rethrow(thrown);
        }
    }

    // Decodes input characters of the encoded table, starting at stride, into ret[0].
    private static void fillResult(final int input, final int stride, final char v, final Object[] ret)
    {
        final IndexHolder index = new IndexHolder();
        final long[] values = new long[input];

        index.index = 0;
        while (index.index < input)
        {
            // Each term folds in the index times the constant XOR key, so identical table chars at
            // different positions decode differently.
            values[index.index] = (char) (int) (encoded[index.index + stride] ^ 0x2dbb478d3e2a499L) ^ index.index * (0x2dbb478d3e2a499L ^ key) ^ v;
            index.index++;
        }
        final char[] str2 = new char[input];
        index.index = 0;
        while (index.index < input)
        {
            // Only the low 16 bits of each long survive this cast.
            str2[index.index] = (char) (int) values[index.index];
            index.index ++;
        }
        ret[0] = new String(str2);
    }

    private static String
    decodeString(int seed, final int offset, final int pos)
    {
        int i = seed + 97;
        int position = 4 - pos * 4;
        final byte[] byte1 =
                emptyBytes;
        // With offset 0, size is 1, so the loop writes one byte and returns at once.
        final int size = 1 - offset * 2;
        final byte[] byte2 =
                new byte[size];
        int k;
        if (byte1 == null) {
            i =
                    -i +
                            size;
            k =
                    0;
            position++;
        } else {
            k =
                    0;
        }
        int m;
        while (true) {
            m =
                    k + 1;
            byte2[k] =
                    (byte) i;
            if (m == size) {
                // For example, seed 0 and offset 0 give byte2 = {97}, and the high byte 0 makes
                // the result "a".
                return new String(byte2, 0);
            }
            i =
                    -byte1[position] + i;
            k =
                    m;
            position++;
        }
    }

    public static void reset(){}

    // Lets the static start's failure pass unwrapped (no tree file holds the helper it calls).
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

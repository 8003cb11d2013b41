/*
 * Encrypts or decrypts one 64-bit block, given as two ints, through a Feistel network with four
 * S-boxes and a subkey array, and writes the result to out[0] and out[1]. Decryption reverses the
 * subkey array in place and restores it afterwards, so the caller's array is changed while a call
 * runs.
 */
package o;

public final class FeistelCipher {

    public static void cryptBlock(int left, int right, boolean encrypt, int rounds, int[] subkeys, int[][] sBoxes, int[] out) {
        // decryption runs the subkeys in reverse order
        if (!encrypt) {
            reverse(subkeys);
        }

        int round = 0;
        while (round < rounds) {
            int mixed = left ^ subkeys[round];
            // The value mixed >>> 24 is already in 0..255, and the other three bytes are masked,
            // so each S-box needs 256 entries.
            int sum = (sBoxes[0][(mixed >>> 24)]) + (sBoxes[1][(mixed >>> 16) & 0xFF]);
            int mixedSum = sBoxes[2][(mixed >>> 8) & 0xFF] ^ sum;
            int lowByteEntry = sBoxes[3][(mixed & 0xFF)];
            left = right ^ (mixedSum + lowByteEntry);
            round++;
            right = mixed;
        }

        // The last two subkeys whiten the output, and the halves are swapped as they are stored.
        int newRight = left ^ subkeys[subkeys.length - 2];
        int newLeft = right ^ subkeys[subkeys.length - 1];
        if (!encrypt) {
            // This second reversal restores the caller's subkeys to their original order.
            reverse(subkeys);
        }

        out[0] = newLeft;
        out[1] = newRight;
    }

    private static void reverse(int[] arr) {
        int i = 0;
        while (i < arr.length / 2) {
            int temp = arr[i];
            arr[i] = arr[(arr.length - i - 1)];
            arr[(arr.length - i - 1)] = temp;
            ++i;
        }
    }

}

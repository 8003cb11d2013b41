/*
 * Growable bit sequence packed into ints, 32 bits per word, where bit n sits at bit (n & 31) of
 * word n / 32. Bits are only added at the end: appendBits and append reserve space with
 * ensureCapacity, then add each bit through addBit, which advances size. readBytes reads stored
 * bits back out as bytes, most significant bit first, and toString draws the bits as text in
 * groups of eight.
 */
package o;

import java.util.Arrays;

public final class BitArray implements Cloneable {
    public int[] bits;
    public int size;

    public BitArray() {
        this.size = 0;
        this.bits = new int[1];
    }

    private BitArray(int[] iArr, int i) {
        this.bits = iArr;
        this.size = i;
    }

    /**
     * Grows to exactly the number of words needed, one step at a time; with one word, asking for
     * 33 bits gives 33 > 32, so the new length is (33 + 31) / 32 = 2.
     */
    private void ensureCapacity(int i) {
        int[] iArr = this.bits;
        if (i > iArr.length << 5) {
            int[] iArr2 = new int[((i + 31) / 32)];
            System.arraycopy(iArr, 0, iArr2, 0, iArr.length);
            this.bits = iArr2;
        }
    }

    public final void addBit(boolean z) {
        ensureCapacity(this.size + 1);
        if (z) {
            int[] iArr = this.bits;
            int i = this.size;
            int i2 = i / 32;
            // Sets the bit at index size; a false bit needs no write because a newly grown word
            // starts at zero.
            iArr[i2] = (1 << (i & 31)) | iArr[i2];
        }
        this.size++;
    }

    public final void appendBits(int i, int i2) {
        if (i2 < 0 || i2 > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(this.size + i2);
        // Takes the low i2 bits of i, highest first, so appendBits(6, 3) adds true, true, false;
        // i2 of 0 adds nothing.
        for (int i3 = i2; i3 > 0; i3--) {
            addBit(((i >> (i3 - 1)) & 1) == 1);
        }
    }

    public final void append(BitArray bitArray) {
        int i = bitArray.size;
        ensureCapacity(this.size + i);
        for (int i2 = 0; i2 < i; i2++) {
            addBit((bitArray.bits[i2 / 32] & (1 << (i2 & 31))) != 0);
        }
    }

    /**
     * Reads i2 bytes starting at bit offset i, filling each byte from its high bit down; bits
     * 1,0,1,0,0,0,0,0 give 128 + 32 = 160, which is -96 as a byte.
     */
    public final void readBytes(int i, byte[] bArr, int i2) {
        for (int i3 = 0; i3 < i2; i3++) {
            int i4 = 0;
            for (int i5 = 0; i5 < 8; i5++) {
                if ((this.bits[i / 32] & (1 << (i & 31))) != 0) {
                    i4 |= 1 << (7 - i5);
                }
                i++;
            }
            bArr[i3] = (byte) i4;
        }
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof BitArray)) {
            return false;
        }
        BitArray bitArray = (BitArray) obj;
        return this.size == bitArray.size && Arrays.equals(this.bits, bitArray.bits);
    }

    public final int hashCode() {
        return (this.size * 31) + Arrays.hashCode(this.bits);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder(this.size);
        for (int i = 0; i < this.size; i++) {
            // A space comes before every eighth bit, so three bits 1,0,1 print as " X.X".
            if ((i & 7) == 0) {
                sb.append(' ');
            }
            int[] iArr = this.bits;
            int i2 = i / 32;
            char c = (iArr[i2] & (1 << (i & 31))) != 0 ? 'X' : '.';
            sb.append(c);
        }
        return sb.toString();
    }

    public final Object clone() throws CloneNotSupportedException {
        return new BitArray((int[]) this.bits.clone(), this.size);
    }
}

package o;

/**
 * Stand-in for the protector's cipher state: the plain working fields its pairwise decode loops step through. It holds
 * no table and deciphers nothing; the tables the loops read are empty in this tree.
 */
public final class CipherState {
    public int seed;
    public int index;
    public int position;
    public int left;
    public int right;
    public int first;
    public int second;
    public int firstRow;
    public int firstColumn;
    public int secondRow;
    public int secondColumn;
    public char firstChar;
    public char secondChar;
    public char current;
    public int shift;

    /** The key schedule step of the cipher: hands on to {@link CipherBlock#updateKeys}, which deciphers nothing. */
    public static void mixKey(int[] keys) {
        CipherBlock.updateKeys(keys);
    }

    /** The round function of the cipher: hands on to {@link CipherBlock#roundFunction}. */
    public static int round(int value) {
        return CipherBlock.roundFunction(value);
    }
}

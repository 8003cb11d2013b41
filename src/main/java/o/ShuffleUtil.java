package o;

/**
 * Chars of length 4 or less all land in the front, because backIndex starts at 4. Once the back
 * region is full, the remaining chars go to the front whatever their bit is.
 */
public final class ShuffleUtil {
    public int firstValue;
    public int secondValue;

    // Moves up to four chars whose mask bit equals the given bit to the front; the rest fill from index 4 on.
    public static char[] shuffle(long mask, char[] chars, int bit) {
        char[] result = new char[chars.length];
        int backIndex = 4;
        int frontIndex = 0;
        for (int index = 0; index < chars.length; index++) {
            if ((((mask >>> index) & 1) == bit && frontIndex < 4) || backIndex >= chars.length) {
                result[frontIndex] = chars[index];
                frontIndex++;
            } else {
                result[backIndex] = chars[index];
                backIndex++;
            }
        }
        return result;
    }
}

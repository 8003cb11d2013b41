package o;

public final class IntWords {
    public int first;
    public int second;
    public int third;

    public static void reverse(int[] values) {
        int i = 0;
        while (i < values.length / 2) {
            int tmp = values[i];
            values[i] = values[(values.length - i) - 1];
            values[(values.length - i) - 1] = tmp;
            i++;
        }
    }

    // Mixes one lookup from each of the four substitution tables, one per byte of the input.
    public static int lookup(int value) {
        SBoxTables tables = SBoxTables.INSTANCE;
        return ((tables.boxes[0][value >>> 24] + tables.boxes[1][(value >>> 16) & 255]) ^ tables.boxes[2][(value >>> 8) & 255]) + tables.boxes[3][value & 255];
    }
}

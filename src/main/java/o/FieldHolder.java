package o;

/**
 * This class using for save char and numbers
 */
public final class FieldHolder {

    /**
     * These are public fields with no checks; unset ints read as 0.
     */
    public int first;
    public char firstChar;
    public int second;
    public char secondChar;
    public int third;
    public int fourth;
    public int fifth;
}

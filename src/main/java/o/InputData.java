/*
 * A mutable holder for three int values, with no logic of its own.
 */
package o;

public final class InputData {
    public int firstValue;
    public int secondValue;
    public int thirdValue;
}

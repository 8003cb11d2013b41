/*
 * Holds a fixed pair of ints plus a mutable enabled flag that starts true.
 */
package o;

public class IntPair {

  public final int first;
  public final int second;
  public boolean enabled = true;

  public IntPair(int from, int to) {
    this.first = from;
    this.second = to;
  }
}

/*
 * Holds one public, mutable attempt count that callers read and change directly.
 */
package o;

public final class AttemptCounter
{
  public int attemptCount;
}

/*
 * Mutable holder for a single int value.
 */
package common;

public final class ForegroundInfo {
    public int value;
}

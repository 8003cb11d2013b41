/*
 * Mutable holder for two public integer values, mBundlesStored and mLevel, with no behavior.
 */
package o;

public final class ContentUriTrigger {
    public int mBundlesStored;
    public int mLevel;
}

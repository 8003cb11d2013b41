/*
 * Shared single instance of an implementation of setThumbTintList.IconCompatParcelizer that
 * declares no members of its own.
 */
package o;

public final class InputMethodHolder implements setThumbTintList.IconCompatParcelizer {
    public static final InputMethodHolder INSTANCE = new InputMethodHolder();
}

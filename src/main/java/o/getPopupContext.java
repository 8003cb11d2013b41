/*
 * Declares no members and only names a narrower setThumbTintMode type.
 */
package o;

public interface getPopupContext extends setThumbTintMode {
}

/*
 * Reports whether a grid is supported and whether it is enabled.
 */
package o;

public interface GridSupport {
    boolean isSupported();

    boolean isEnabled();
}

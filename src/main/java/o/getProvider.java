/*
 * A generic provider of an ErrorEvent$Companion typed by the same T.
 */
package o;

public interface getProvider<T> {
    ErrorEvent$Companion<T> AudioAttributesCompatParcelizer();
}

/*
 * Callback contract: handle gets a receiver accepting T or any supertype.
 */
package o;

public interface EventHandler<T> {
    void handle(EventReceiver<? super T> receiver);
}

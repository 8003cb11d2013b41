/*
 * Callback that receives an Event carrying a payload of type T.
 */
package o;

public interface EventHandler<T> {
    void handle(Event<T> event);
}

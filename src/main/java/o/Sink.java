/*
 * Contract that dispatches plain text or a Message, and can be reset.
 */
package o;

public interface Sink {
    void dispatch(String text);

    void dispatch(Message message);

    void reset();
}

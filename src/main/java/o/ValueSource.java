/*
 * Callback-style source: read hands its ValueResult to the supplied Callback.
 */
package o;

public interface ValueSource<T> {
    void read(Callback<T> callback);

    public interface Callback<T> {
        void read(ValueResult<T> result);
    }
}

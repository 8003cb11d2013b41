/*
 * Receives string key-value pairs one at a time through put.
 */
package o;

public interface KeyValueSink {
    void put(String key, String value);
}

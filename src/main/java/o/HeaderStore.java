/*
 * Declares a string key-value store with key checks and iteration, plus a separate raw byte
 * payload.
 */
package o;

import java.util.Iterator;

public interface HeaderStore {
    boolean containsKey(String key);

    String get(String key);

    byte[] getData();

    void put(String key, String value);

    Iterator<String> keys();

    void setData(byte[] data);
}

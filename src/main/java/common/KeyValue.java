package common;

/** One key and its value, added to a function's parameters (PrireRoFunction.addParam). */
public class KeyValue<K, V> {

    public final K key;
    public final V value;

    public KeyValue(K key, V value) {
        this.key = key;
        this.value = value;
    }
}

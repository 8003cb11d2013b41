package o

/** `KeyValuePair` as the files of `o` name it: the function parameter [common.KeyValue]. */
typealias KeyValuePair<K, V> = common.KeyValue<K, V>

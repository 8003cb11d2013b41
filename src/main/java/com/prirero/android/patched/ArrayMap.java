package com.prirero.android.patched;

import java.io.Serializable;


/**
 * Serializable variant of {@link BaseMap}, as long as the contents used in the map are.
 */
public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized maps unreadable.
     */
    private static final long serialVersionUID = 3592750314939585933L;

}

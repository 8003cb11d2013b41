package com.prirero.android.patched;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;


/**
 * Serializable variant of {@link BaseMap}, as long as the contents used in the map are.
 */
public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized maps unreadable.
     */
    private static final long serialVersionUID = 3592750314939585933L;

    /**
     * The entries live in the parent class, which is not serializable: they are written here, as count, keys and values.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(size());
        for (int i = 0; i < size(); i++) {
            out.writeObject(keyAt(i));
            out.writeObject(valueAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            put((K) in.readObject(), (V) in.readObject());
        }
    }
}

/*
 * Registry of Glide encoders keyed by data class. register appends an entry, and get returns the
 * first registered encoder whose class is the requested class or a supertype of it, or null when
 * none matches. Both methods lock on the instance.
 */
package o;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

public final class TypeEncoderRegistry {

    private final List<Entry<?>> entries = new ArrayList();

    public TypeEncoderRegistry() {
    }

    public final <Z> void register(Class<Z> dataClass, Encoder<Z> encoder) {
        synchronized (this) {
            // Duplicates are kept. An earlier entry for the same or a broader class shadows later
            // ones in get.
            entries.add(new Entry(dataClass, encoder));
        }
        return;
    }

    public final <Z> Encoder<Z> get(Class<Z> dataClass) {
        synchronized (this) {
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                Entry entry = entries.get(i);
                // Registration order decides, not how specific the class is. If Object is
                // registered before String, get(String.class) returns the Object encoder.
                if (entry.dataClass.isAssignableFrom(dataClass)) {
                    return entry.encoder;
                }
            }
            return null;
        }
    }

    static final class Entry<T> {
        final Class<T> dataClass;
        final Encoder<T> encoder;

        Entry(Class<T> dataClass, Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }

}

/*
 * Abstract value type pairing a collection of event records with a byte payload, created through
 * its nested abstract builder.
 */
package internal;

import com.google.android.datatransport.runtime.EventInternal;

public abstract class BatchRequest {
    public abstract Iterable<EventInternal> getItems();

    public abstract byte[] getPayload();

    public static abstract class Builder {
        public abstract Builder setItems(Iterable<EventInternal> items);

        public abstract Builder setPayload(byte[] payload);

        public abstract BatchRequest build();
    }
}

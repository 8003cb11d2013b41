package internal;

public abstract class BatchRequest {
    public abstract Iterable<BatchItem> getItems();

    public abstract byte[] getPayload();

    public static abstract class Builder {
        public abstract Builder setItems(Iterable<BatchItem> items);

        public abstract Builder setPayload(byte[] payload);

        public abstract BatchRequest build();
    }
}

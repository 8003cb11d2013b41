package o;

public final class LazySupplier implements com.bumptech.glide.Glide.RemoteActionCompatParcelizer {
    private LoadStateHeaderHolder value;

    public LazySupplier(final LoadStateHeaderHolder value) {
        this.value = value;
    }

    @Override
    public final LoadStateHeaderHolder read() {
        final LoadStateHeaderHolder value = this.value;
        // A null value gives a new holder on each read, so this never returns null.
        return (value == null) ? new LoadStateHeaderHolder() : value;
    }
}

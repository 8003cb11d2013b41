package o;

final class DefaultSupplier implements com.bumptech.glide.Glide.RemoteActionCompatParcelizer {
    @Override
    public final LoadStateHeaderHolder read() {
        // Each read builds a new holder, so no two callers share one.
        return new LoadStateHeaderHolder();
    }
}

package o;

final class DefaultSupplier implements com.bumptech.glide.Glide.RequestOptionsFactory {
    @Override
    public final com.bumptech.glide.request.RequestOptions build() {
        // Each call builds new options, so no two callers share one.
        return new com.bumptech.glide.request.RequestOptions();
    }
}

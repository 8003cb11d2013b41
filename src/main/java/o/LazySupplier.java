package o;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public final class LazySupplier implements Glide.RequestOptionsFactory {
    private RequestOptions value;

    public LazySupplier(final RequestOptions value) {
        this.value = value;
    }

    @Override
    public final RequestOptions build() {
        final RequestOptions value = this.value;
        // A null value gives new options on each build, so this never returns null.
        return (value == null) ? new RequestOptions() : value;
    }
}

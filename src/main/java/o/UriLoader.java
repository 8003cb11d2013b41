package o;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.InputStream;

public final class UriLoader<Data> implements DataLoader {
    private final DataLoader<Uri, Data> delegate;

    @Override // o.DataLoader
    public final DataLoader.LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull LoadOptions options) {
        // The model must be a String or this throws ClassCastException.
        String str = (String) model;
        Uri uri = null;
        // A null or empty string leaves uri null, so null is returned.
        if (!TextUtils.isEmpty(str)) {
            // A leading slash means a file path, e.g. "/sdcard/a.png" becomes a file Uri without
            // parsing.
            if (str.charAt(0) == '/') {
                uri = Uri.fromFile(new File(str));
            } else {
                Uri parsed = Uri.parse(str);
                uri = parsed.getScheme() == null ? Uri.fromFile(new File(str)) : parsed;
            }
        }
        // Null tells the caller that no load is possible, even though handles returned true.
        if (uri == null || !this.delegate.handles(uri)) {
            return null;
        }
        return this.delegate.buildLoadData(uri, width, height, options);
    }

    @Override // o.DataLoader
    public final boolean handles(@NonNull Object model) {
        // Accepts every model; buildLoadData makes the real decision and may return null.
        return true;
    }

    public UriLoader(DataLoader<Uri, Data> delegate) {
        this.delegate = delegate;
    }

    /**
     * Each factory wraps the registry's Uri loader for the same data type.
     */
    public static final class AssetFileDescriptorFactory implements DataLoaderFactory<String, AssetFileDescriptor> {
        @NonNull
        @Override
        public final DataLoader<String, AssetFileDescriptor> build(@NonNull LoaderRegistry registry) {
            return new UriLoader<>(registry.getLoader(Uri.class, AssetFileDescriptor.class));
        }
    }

    public static final class ParcelFileDescriptorFactory implements DataLoaderFactory<String, ParcelFileDescriptor> {
        @NonNull
        @Override
        public final DataLoader<String, ParcelFileDescriptor> build(@NonNull LoaderRegistry registry) {
            return new UriLoader<>(registry.getLoader(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static final class InputStreamFactory implements DataLoaderFactory<String, InputStream> {
        @NonNull
        @Override
        public final DataLoader<String, InputStream> build(@NonNull LoaderRegistry registry) {
            return new UriLoader<>(registry.getLoader(Uri.class, InputStream.class));
        }
    }
}

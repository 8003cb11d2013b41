/*
 * Glide ModelLoader that turns a String model into a Uri and passes it to a delegate Uri loader
 * for the same data type. Each nested factory builds one by asking the registry for the Uri loader
 * of its data type: AssetFileDescriptor, ParcelFileDescriptor or InputStream. handles accepts
 * every model, so unusable strings are rejected in buildLoadData by returning null.
 */
package o;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;
import java.io.InputStream;

public final class UriLoader<Data> implements ModelLoader {
    private final ModelLoader<Uri, Data> delegate;

    @Override // ModelLoader
    public final ModelLoader.LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
        String str = (String) model;
        Uri uri = null;
        if (!TextUtils.isEmpty(str)) {
            if (str.charAt(0) == '/') {
                uri = Uri.fromFile(new File(str));
            } else {
                Uri parsed = Uri.parse(str);
                uri = parsed.getScheme() == null ? Uri.fromFile(new File(str)) : parsed;
            }
        }
        if (uri == null || !this.delegate.handles(uri)) {
            return null;
        }
        return this.delegate.buildLoadData(uri, width, height, options);
    }

    @Override // ModelLoader
    public final boolean handles(@NonNull Object model) {
        // Always true; filtering happens in buildLoadData.
        return true;
    }

    public UriLoader(ModelLoader<Uri, Data> delegate) {
        this.delegate = delegate;
    }

    /**
     * Builds a UriLoader for AssetFileDescriptor data; teardown does nothing.
     */
    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {
        @NonNull
        @Override
        public final ModelLoader<String, AssetFileDescriptor> build(@NonNull MultiModelLoaderFactory registry) {
            return new UriLoader<>(registry.build(Uri.class, AssetFileDescriptor.class));
        }

        @Override
        public final void teardown() {
        }
    }

    /**
     * Same as the asset factory, for ParcelFileDescriptor data.
     */
    public static final class ParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @NonNull
        @Override
        public final ModelLoader<String, ParcelFileDescriptor> build(@NonNull MultiModelLoaderFactory registry) {
            return new UriLoader<>(registry.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public final void teardown() {
        }
    }

    /**
     * Same as the asset factory, for InputStream data.
     */
    public static final class InputStreamFactory implements ModelLoaderFactory<String, InputStream> {
        @NonNull
        @Override
        public final ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory registry) {
            return new UriLoader<>(registry.build(Uri.class, InputStream.class));
        }

        @Override
        public final void teardown() {
        }
    }
}

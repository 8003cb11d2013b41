package o;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public final class unregisterOnLoadCanceledListener<DataType> implements DiskCache.Writer {

    private final Encoder<DataType> loader;
    private final DataType model;
    private final Options callback;

    public unregisterOnLoadCanceledListener(Encoder<DataType> loader, DataType model, Options callback) {
        this.loader = loader;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final boolean write(File file) {
        // The encoder's boolean result is returned to the disk cache as the write outcome.
        return this.loader.encode(this.model, file, this.callback);
    }
}

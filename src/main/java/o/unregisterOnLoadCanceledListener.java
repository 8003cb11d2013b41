package o;

import java.io.File;

/**
 * Binds a loader, model and callback so that read only needs the target file.
 */
public final class unregisterOnLoadCanceledListener<DataType> implements Navigation$findViewNavController$1.read {

    private final onCanceled<DataType> loader;
    private final DataType model;
    private final abandon callback;

    public unregisterOnLoadCanceledListener(onCanceled<DataType> loader, DataType model, abandon callback) {
        this.loader = loader;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final boolean read(File file) {
        return this.loader.IconCompatParcelizer(this.model, file, this.callback);
    }
}

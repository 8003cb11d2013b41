/*
 * Loads a File into one of two data types for Glide: a ParcelFileDescriptor or an InputStream,
 * chosen by a FileOpener. A factory holds one opener and hands it to each loader it builds. The
 * loader wraps each requested file in a fetcher keyed by that file. The fetcher opens the data in
 * loadData, keeps it, and closes it in cleanup through the same opener, so a descriptor or stream
 * stays open from loadData until cleanup.
 */
package o;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class FileModelLoader<Data> implements ModelLoader {
    /**
     * Shared with every fetcher this loader creates; it fixes the data type and how files are
     * opened and closed.
     */
    private final FileOpener<Data> opener;

    /**
     * Supplies file data as a ParcelFileDescriptor and closes it directly.
     */
    public static final class FileDescriptorFactory extends FileModelLoaderFactory<ParcelFileDescriptor> {
        public FileDescriptorFactory() {
            super(new FileOpener<ParcelFileDescriptor>() {
                        @Override
                        public final Class<ParcelFileDescriptor> getDataClass() {
                            return ParcelFileDescriptor.class;
                        }

                        @Override
                        public final ParcelFileDescriptor openData(File file) throws FileNotFoundException {
                            // Opens the file read-only
                            return ParcelFileDescriptor.open(file, 268435456);
                        }

                        @Override
                        public final void closeData(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
                            parcelFileDescriptor.close();
                        }
                    }
            );
        }
    }

    public static class FileModelLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {
        private final FileOpener<Data> opener;

        public FileModelLoaderFactory(FileOpener<Data> fileOpener) {
            opener = fileOpener;
        }

        @Override
        public final ModelLoader<File, Data> build(MultiModelLoaderFactory multiFactory) {
            return new FileModelLoader<>(opener);
        }

        @Override
        public final void teardown() {
        }
    }

    static final class FileFetcher<Data> implements DataFetcher<Data> {
        private Data data;
        private final File file;
        private final FileOpener<Data> opener;

        FileFetcher(File file, FileOpener<Data> fileOpener) {
            this.file = file;
            this.opener = fileOpener;
        }

        @Override
        public final void loadData(Priority priority, DataFetcher.DataCallback<? super Data> callback) {
            try {
                Data data = opener.openData(file);
                this.data = data;
                callback.onDataReady(data);
            } catch (FileNotFoundException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final void cleanup() {
            Data data = this.data;
            if (data != null) {
                try {
                    opener.closeData(data);
                } catch (IOException ignored) {
                }
            }
        }

        @Override
        public final Class<Data> getDataClass() {
            return opener.getDataClass();
        }

        @Override
        public final DataSource getDataSource() {
            // Reports the data to Glide as coming from the local device.
            return DataSource.LOCAL;
        }
    }

    /**
     * Used by the fetcher: openData and closeData work on the type that getDataClass reports.
     */
    public interface FileOpener<Data> {
        Class<Data> getDataClass();

        Data openData(File file) throws FileNotFoundException;

        void closeData(Data data) throws IOException;
    }

    /**
     * Supplies file data as a FileInputStream; closing the stream releases the file.
     */
    public static final class StreamFactory extends FileModelLoaderFactory<InputStream> {
        public StreamFactory() {
            super(new FileOpener<InputStream>() {
                        @Override
                        public final Class<InputStream> getDataClass() {
                            return InputStream.class;
                        }

                        @Override
                        public final InputStream openData(File file) throws FileNotFoundException {
                            return new FileInputStream(file);
                        }

                        @Override
                        public final void closeData(InputStream inputStream) throws IOException {
                            inputStream.close();
                        }
                    }
            );
        }
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        File file = (File) model;
        return new ModelLoader.LoadData<>(new ObjectKey(file),
                new FileFetcher<>(file, opener));
    }

    @Override
    public final boolean handles(Object model) {
        return true;
    }

    public FileModelLoader(FileOpener<Data> fileOpener) {
        opener = fileOpener;
    }
}

package o;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;

import java.util.Collections;
import java.util.List;

/**
 * Turns a model into the data needed to load it.
 *
 * @param <Model> The type of the model to load.
 * @param <Data>  The type of data the fetcher produces.
 */
public interface ModelLoader<Model extends Object, Data extends Object> {

    /**
     * Holds the source key, the alternate keys and the fetcher for one load.
     *
     * @param <Data> The type of data that will be loaded.
     */
    final class LoadData<Data extends Object> {
        public final List<Key> alternateKeys;
        public final DataFetcher<Data> fetcher;
        public final Key sourceKey;

        public LoadData(Key sourceKey, DataFetcher<Data> fetcher) {
            this(sourceKey, Collections.emptyList(), fetcher);
        }

        private LoadData(Key sourceKey,
                         List<Key> alternateKeys,
                         DataFetcher<Data> fetcher) {
            if (sourceKey != null) {
                this.sourceKey = sourceKey;
                if (alternateKeys != null) {
                    this.alternateKeys = alternateKeys;
                    if (fetcher != null) {
                        this.fetcher = fetcher;
                    } else {
                        throw new NullPointerException("Argument must not be null");
                    }
                } else {
                    throw new NullPointerException("Argument must not be null");
                }
            } else {
                throw new NullPointerException("Argument must not be null");
            }
        }
    }

    /**
     * Builds the load data for the given model and size.
     *
     * @param model   The model representing the resource.
     * @param width   The requested width.
     * @param height  The requested height.
     * @param options Options to be used to retrieve the resource.
     */
    LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

    /**
     * Returns true if this loader can attempt to load the given model.
     *
     * @param model The model representing the resource.
     */
    boolean handles(Model model);
}

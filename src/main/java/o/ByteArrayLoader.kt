package o

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options as LoadOptions
import com.bumptech.glide.load.data.DataFetcher as ModelDataFetcher
import com.bumptech.glide.load.model.ModelLoader as DataModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory as DataModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory as MultiLoaderFactory
import com.bumptech.glide.signature.ObjectKey as ModelKey
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.ByteBuffer

/**
 * A simple model loader for loading data from byte arrays.
 */
class ByteArrayLoader<Data>(private val converter: Converter<Data>) : DataModelLoader<ByteArray, Data> {
    /**
     * Accepts every byte array, empty ones included; no content check happens before loading.
     */
    override fun handles(model: ByteArray): Boolean {
        return true
    }

    override fun buildLoadData(
        model: ByteArray,
        width: Int,
        height: Int,
        options: LoadOptions
    ): DataModelLoader.LoadData<Data> {
        // The fetcher holds this array itself, so changes made to it before loadData runs appear
        // in the loaded data.
        return DataModelLoader.LoadData(
            ModelKey(model),
            ByteArrayFetcher(model, converter)
        )
    }

    /**
     * Converts a byte array into the data type loaded by this loader.
     *
     * @param Data The type of data that will be loaded.
     */
    interface Converter<Data> {
        fun convert(model: ByteArray): Data
        fun getDataClass(): Class<Data>
    }

    /**
     * A [DataModelLoaderFactory] that returns [ByteBuffer]s from byte
     * arrays.
     */
    class ByteBufferFactory : DataModelLoaderFactory<ByteArray, ByteBuffer> {
        override fun build(
            multiFactory: MultiLoaderFactory
        ): DataModelLoader<ByteArray, ByteBuffer> {
            return ByteArrayLoader(
                object : Converter<ByteBuffer> {
                    override fun convert(model: ByteArray): ByteBuffer {
                        // wrap shares the array rather than copying it, so writes through the
                        // buffer change the model.
                        return ByteBuffer.wrap(model)
                    }

                    override fun getDataClass(): Class<ByteBuffer> {
                        return ByteBuffer::class.java
                    }
                }
            )
        }

        override fun teardown() {
        }
    }

    /**
     * A [DataModelLoaderFactory] that returns [InputStream]s representing
     * an array of bytes.
     */
    class InputStreamFactory : DataModelLoaderFactory<ByteArray, InputStream> {
        override fun build(
            multiFactory: MultiLoaderFactory
        ): DataModelLoader<ByteArray, InputStream> {
            return ByteArrayLoader(
                object :
                    Converter<InputStream> {
                    override fun convert(model: ByteArray): InputStream {
                        return ByteArrayInputStream(model)
                    }

                    override fun getDataClass(): Class<InputStream> {
                        return InputStream::class.java
                    }
                }
            )
        }

        override fun teardown() {
        }
    }

    private class ByteArrayFetcher<Data>(
        private val bytes: ByteArray,
        private val converter: Converter<Data>
    ) : ModelDataFetcher<Data> {
        override fun loadData(priority: Priority, callback: ModelDataFetcher.DataCallback<in Data>) {
            // Conversion runs on the calling thread and the result is delivered before returning;
            // an exception from convert is not caught here.
            callback.onDataReady(converter.convert(bytes))
        }

        override fun cleanup() {
            // Do nothing.
        }

        /**
         * Nothing to stop: loadData finishes its work before it returns.
         */
        override fun cancel() {
            // Do nothing.
        }

        override fun getDataClass(): Class<Data> {
            return converter.getDataClass()
        }

        override fun getDataSource(): DataSource {
            // LOCAL because the bytes are already in memory.
            return DataSource.LOCAL
        }
    }
}

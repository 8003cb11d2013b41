/*
 * Lets Glide load data from a byte array held in memory. Each factory builds a ByteArrayLoader
 * with a Converter that turns the array into a ByteBuffer or an InputStream. buildLoadData pairs a
 * cache key with a fetcher, and the fetcher runs that converter when Glide asks for data. The
 * converter given at construction decides both the value produced and the class reported back to
 * Glide.
 */
package o

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.ByteBuffer

/**
 * A simple model loader for loading data from byte arrays.
 */
class ByteArrayLoader<Data>(private val converter: Converter<Data>) : ModelLoader<ByteArray, Data> {
    /**
     * Accepts every byte array, including empty ones, so this loader never declines a model.
     */
    override fun handles(model: ByteArray): Boolean {
        return true
    }

    override fun buildLoadData(
        model: ByteArray,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Data> {
        // ObjectKey compares with the array's own equals and hashCode, which for arrays are
        // identity-based, so two arrays with equal contents get different cache keys.
        return ModelLoader.LoadData(
            ObjectKey(model),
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
     * A [ModelLoaderFactory] that returns [ByteBuffer]s from byte
     * arrays.
     */
    class ByteBufferFactory : ModelLoaderFactory<ByteArray, ByteBuffer> {
        override fun build(
            multiFactory: MultiModelLoaderFactory
        ): ModelLoader<ByteArray, ByteBuffer> {
            // ByteBuffer.wrap does not copy, so the buffer shares storage with the model array.
            return ByteArrayLoader(
                object : Converter<ByteBuffer> {
                    override fun convert(model: ByteArray): ByteBuffer {
                        return ByteBuffer.wrap(model)
                    }

                    override fun getDataClass(): Class<ByteBuffer> {
                        return ByteBuffer::class.java
                    }
                }
            )
        }

        /**
         * build keeps no resources, so there is nothing to release.
         */
        override fun teardown() {
        }
    }

    /**
     * A [ModelLoaderFactory] that returns [InputStream]s representing
     * an array of bytes.
     */
    class InputStreamFactory : ModelLoaderFactory<ByteArray, InputStream> {
        override fun build(
            multiFactory: MultiModelLoaderFactory
        ): ModelLoader<ByteArray, InputStream> {
            return ByteArrayLoader(
                object :
                    Converter<InputStream> {
                    override fun convert(model: ByteArray): InputStream {
                        // ByteArrayInputStream reads straight from the given array without copying
                        // it.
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
    ) : DataFetcher<Data> {
        /**
         * Converts and delivers the result at once on the calling thread; priority is unused
         * because no work is queued.
         */
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Data>) {
            callback.onDataReady(converter.convert(bytes))
        }

        /**
         * Conversion finishes inside loadData and opens nothing, so there is nothing to clean up
         * or cancel.
         */
        override fun cleanup() {
            // Do nothing.
        }

        override fun cancel() {
            // Do nothing.
        }

        override fun getDataClass(): Class<Data> {
            return converter.getDataClass()
        }

        /**
         * LOCAL tells Glide the bytes came from the device rather than from a remote source.
         */
        override fun getDataSource(): DataSource {
            return DataSource.LOCAL
        }
    }
}

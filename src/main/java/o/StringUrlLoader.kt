/*
 * Glide model loader that turns any string into an InputStream load, keyed by the string and
 * fetched by UrlDataFetcher through an OkHttpClient; the factory passes its client to each loader
 * it builds.
 */
package o

import java.io.InputStream

import okhttp3.OkHttpClient
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey

class StringUrlLoader(private val client: OkHttpClient) : ModelLoader<String, InputStream> {
    /**
     * The key is the raw string alone, so two sizes of one URL share a key.
     */
    override fun buildLoadData(model: String, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> =
        ModelLoader.LoadData(ObjectKey(model), UrlDataFetcher(client, model))

    /**
     * Accepts every string, with no check on its form.
     */
    override fun handles(record: String): Boolean = true

    class Factory(private val client: OkHttpClient) : ModelLoaderFactory<String, InputStream> {
        override fun build(builder: MultiModelLoaderFactory): ModelLoader<String, InputStream> =
            StringUrlLoader(client)

        /**
         * Nothing to release; the client is not closed here.
         */
        override fun teardown() {
        }
    }
}

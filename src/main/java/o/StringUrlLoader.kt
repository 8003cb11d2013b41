package o

import java.io.InputStream

import okhttp3.OkHttpClient
import com.bumptech.glide.load.Options as LoadOptions
import com.bumptech.glide.load.model.ModelLoader as UrlLoader
import com.bumptech.glide.load.model.ModelLoaderFactory as LoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory as MultiFactory
import com.bumptech.glide.signature.ObjectKey
import o.UrlDataFetcher as OkHttpStreamFetcher

class StringUrlLoader(private val client: OkHttpClient) : UrlLoader<String, InputStream> {
    override fun buildLoadData(model: String, width: Int, height: Int, options: LoadOptions): UrlLoader.LoadData<InputStream> =
        UrlLoader.LoadData(ObjectKey(model), OkHttpStreamFetcher(client, model))

    /**
     * Accepts every string, so no model is ever rejected here.
     */
    override fun handles(record: String): Boolean = true

    class Factory(private val client: OkHttpClient) : LoaderFactory<String, InputStream> {
        override fun build(builder: MultiFactory): UrlLoader<String, InputStream> =
            StringUrlLoader(client)

        override fun teardown() {
        }
    }
}

package com.prirero.android.utils.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.GlideBuilder as GlideConfigBuilder
import com.bumptech.glide.load.model.ModelLoaderFactory as LoaderFactory
import com.bumptech.glide.module.AppGlideModule as BaseGlideModule
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import java.io.InputStream
import o.HttpClientHolder
import o.LazySupplier
import o.StringUrlLoader

class PrireRoGlideModule : BaseGlideModule() {
    override fun isManifestParsingEnabled() = false

    override fun applyOptions(context: Context, builder: GlideConfigBuilder) {
        builder.setDefaultRequestOptions(LazySupplier(ImageRequestOptions().format(DecodeFormat.PREFER_ARGB_8888) as ImageRequestOptions) as Glide.RequestOptionsFactory)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        registry.prepend(String::class.java, InputStream::class.java, StringUrlLoader.Factory(HttpClientHolder.getClient()) as LoaderFactory<String, InputStream>)
    }
}

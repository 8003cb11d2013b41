package com.prirero.android.utils.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import java.io.InputStream
import o.BaseGlideModule
import o.GlideConfigBuilder
import o.HttpClientHolder
import o.ImageRequestOptions
import o.LazySupplier
import o.LoaderFactory
import o.StringUrlLoader

class PrireRoGlideModule : BaseGlideModule() {
    override fun isManifestParsingEnabled() = false

    override fun applyOptions(context: Context, builder: GlideConfigBuilder) {
        builder.defaultOptionsFactory = LazySupplier(ImageRequestOptions().withDecodeFormat(DecodeFormat.PREFER_ARGB_8888) as ImageRequestOptions) as Glide.RemoteActionCompatParcelizer
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        registry.read(String::class.java, InputStream::class.java, StringUrlLoader.Factory(HttpClientHolder.getClient()) as LoaderFactory)
    }
}

/*
 * Glide app module that sets global defaults for this app's image loading. It turns off manifest
 * module lookup, asks for full 32-bit ARGB decoding by default, and puts its own
 * String-to-InputStream loader ahead of Glide's built-in ones, using the shared client from
 * HttpClientHolder.
 */
package com.prirero.android.utils.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream
import o.HttpClientHolder
import o.LazySupplier
import o.StringUrlLoader

class PrireRoGlideModule : AppGlideModule() {
    /**
     * Returning false stops Glide from scanning the manifest for older-style modules, so only this
     * module's settings are applied.
     */
    override fun isManifestParsingEnabled() = false

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // These options are the defaults for requests that don't override them; they are passed to
        // Glide through LazySupplier as its request-options factory.
        builder.setDefaultRequestOptions(LazySupplier(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888) as RequestOptions) as Glide.RequestOptionsFactory)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // prepend makes Glide try this loader before its built-in String loaders when a request's
        // model is a String.
        registry.prepend(String::class.java, InputStream::class.java, StringUrlLoader.Factory(HttpClientHolder.getClient()) as ModelLoaderFactory<String, InputStream>)
    }
}

package com.prirero.android.homefeed

import kotlin.jvm.functions.Function0
import o.ImageUrls as UrlResolver
import o.UserProfile as WriteAPostBlockData

/**
 * Resolves the URL on each call, so the current URL options always apply.
 */
internal class PostUrlProvider(private val source: WriteAPostBlockData) : Function0<Any> {
    override fun invoke(): Any {
        return UrlResolver.resolve(source.url(), null, false)
    }
}

/*
 * Resolves the profile's URL through ImageUrls each time it is invoked and returns the result as
 * Any.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function0
import o.ImageUrls
import o.UserProfile

internal class PostUrlProvider(private val source: UserProfile) : Function0<Any> {
    override fun invoke(): Any {
        return ImageUrls.resolve(source.url(), null, false)
    }
}

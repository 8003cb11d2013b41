/*
 * Marks the given loader consumed, without emitting or returning anything.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

internal suspend inline fun ListNavLoader12 (loader : SourceLoader)     {

    loader.markConsumed()
}

package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

/**
 * SourceConsumedBlock
 *
 * Marks the source loader as consumed.
 */
class SourceConsumedBlock(
    private val loader: SourceLoader,
) {
    /**
     * The value is ignored; every call marks the loader consumed.
     */
    suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }
}

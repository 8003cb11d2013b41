/*
 * Ignores the passed value and calls markConsumed on the wrapped loader.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedCoroutineAlt(

    private val loader: SourceLoader

) {

    suspend operator fun invoke(value: Any?) {

        loader.markConsumed()

    }

}

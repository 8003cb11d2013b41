/*
 * Returns the held fragment as Any, fitting the owner function that ViewModelStoreProvider takes.
 */
package com.prirero.android.homefeed

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class ParentFragmentProvider(private val fragment: Fragment) : Function0<Any> {
    override fun invoke(): Any {
        return fragment
    }
}

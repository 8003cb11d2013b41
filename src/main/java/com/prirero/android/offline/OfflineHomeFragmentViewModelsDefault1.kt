/*
 * Wraps the fragment it was built with as a no-argument function that returns that same instance
 * on every call.
 */
package com.prirero.android.offline

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class OfflineHomeFragmentViewModelsDefault1(private val fragment: Fragment) : Lambda<Fragment>(0),
    Function0<Fragment> {
    override operator fun invoke(): Fragment {
        return fragment
    }
}

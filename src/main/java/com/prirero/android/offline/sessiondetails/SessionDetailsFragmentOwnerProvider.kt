/*
 * Returns, on each call, the fragment it was constructed with.
 */
package com.prirero.android.offline.sessiondetails

import androidx.fragment.app.Fragment

class SessionDetailsFragmentOwnerProvider(private val fragment: Fragment) : kotlin.Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}

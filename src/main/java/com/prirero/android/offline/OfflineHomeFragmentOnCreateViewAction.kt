package com.prirero.android.offline

import kotlin.jvm.internal.Lambda

/** Back on the offline home (Inner1's back handler): the app has nothing to go back to offline, so it closes. */
internal class OfflineHomeFragmentOnCreateViewAction(
    private val fragment: OfflineHomeFragment,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        fragment.requireActivity().finish()
    }
}

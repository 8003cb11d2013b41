/*
 * Coroutine body that passes the fragment's viewModel and navDoc to ResetSession.bindNavDoc,
 * without using its scope argument.
 */
package com.prirero.android.spotmanmenu

import kotlinx.coroutines.CoroutineScope
import o.ResetSession

internal class ResetSessionTask(private val fragment: SpotManMenuComposeFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = ResetSession.bindNavDoc(fragment.viewModel, fragment.navDoc)

}

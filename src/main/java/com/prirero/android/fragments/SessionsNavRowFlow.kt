/*
 * Keeps the response JSON of each cached entry, and drops null entries and null JSON.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import o.CachedResponse

internal fun sessionsRowFlow(
    flow: Flow<CachedResponse?>,
): Flow<String> = flow.mapNotNull { it?.responseJson }

/*
 * Maps cached responses to their responseJson and skips any null result before it reaches
 * downstream collectors.
 */
package com.prirero.android.fragments

import o.CachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

internal inline fun Flow<CachedResponse?>.contents() = mapNotNull { document -> document?.responseJson }

package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import app.RequestLog

/**
 * Skips null entries and null messages so only text is parsed.
 */
internal fun sessionsRowFlow(
    flow: Flow<RequestLog?>,
): Flow<String> = flow.mapNotNull { it?.responseJson }

/*
 * Forwards a flow error to AppLogger, as the catch step in loadSessions does.
 */
package com.prirero.android.fragments

import o.AppLogger

internal suspend fun reportFlowError(error: Throwable) = AppLogger.report(error)

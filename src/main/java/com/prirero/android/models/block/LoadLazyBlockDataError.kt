package com.prirero.android.models.block

import o.AppLogger

/**
 * Accepts any Throwable, not only Exception, and hands it to AppLogger unchanged.
 */
private fun logLoadLazyBlockDataError(e: Throwable) = AppLogger.logException(e)

package com.prirero.android.models.block

import o.AppLogger as ExceptionLogger

/**
 * Accepts any Throwable, not only Exception, and hands it to ExceptionLogger unchanged.
 */
private fun logLoadLazyBlockDataError(e: Throwable) = ExceptionLogger.logException(e)

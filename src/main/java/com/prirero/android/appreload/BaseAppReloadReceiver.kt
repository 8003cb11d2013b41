package com.prirero.android.appreload

import android.content.BroadcastReceiver

/**
 * A receiver of the app's reload broadcasts: a screen registers one with an [AppReloadFilter] built from
 * the [com.prirero.android.utils.ReloadTriggers] of its nav doc (documents, document types, timers and
 * in-app notices whose change means the screen has to reload).
 */
abstract class BaseAppReloadReceiver : BroadcastReceiver()

package com.prirero.android.functions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.acura.travelhq.R
import o.FunctionParser

/**
 * Runs the function of each local EXECUTE_PRIRERO_FUNCTION broadcast (extra "target": a prirero://
 * URI; sent by push handlers, menus, the offline home and app scripts' events) on the screen the
 * activity shows (extra "action": a function map, sent by the bottom bar, instead): the nav host's current fragment, else the nav host itself.
 */
class PrireRoFunctionReceiver(private val activity: FragmentActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val fragment = currentFragment() ?: return
        @Suppress("UNCHECKED_CAST")
        val action = intent.getSerializableExtra(EXTRA_ACTION) as? Map<String, Any?>
        if (action != null) {
            FunctionParser.fromMap(action).build().execute(fragment)
            return
        }
        val target = intent.getStringExtra(EXTRA_TARGET) ?: return
        FunctionParser.fromUri(target).build().execute(fragment)
    }

    private fun currentFragment(): Fragment? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) ?: return null
        return host.childFragmentManager.primaryNavigationFragment ?: host
    }

    fun register() {
        LocalBroadcastManager.getInstance(activity).registerReceiver(this, IntentFilter(ACTION))
    }

    fun unregister() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this)
    }

    companion object {
        const val ACTION = "com.prirero.android.EXECUTE_PRIRERO_FUNCTION"
        const val EXTRA_TARGET = "target"
        const val EXTRA_ACTION = "action"
    }
}

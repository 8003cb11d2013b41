/*
 * Opens the event sync screen as an invitation, using an activation code taken from the parameters
 * or found by an invitation lookup. Without a code, both an eid and a pid are required. The
 * current account list is then read once, and invitations are fetched for each email or login
 * account. Those invitations, and the ones nested inside them, are searched for a matching pair.
 * The lookup runs on the service locator's coroutine scope, so navigation happens after execute
 * has returned.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.models.Invitation
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ServiceLocator

class ActivateEventFunction : PrireRoFunction() {

  override fun execute(root: Fragment) {
    var actCode = this.parameters["actcode"]
    // Execution stops after this, so an eid and pid pair does not run the invitation lookup
    // below.
    if (actCode is String) {
      hideLoading(root)
      activateEvent(root, actCode)
      return
    }
    val eid = this.parameters["eid"] as? String
    val pid = this.parameters["pid"] as? String
    if (eid.isNullOrEmpty() || pid.isNullOrEmpty()) {
      return
    }
    ServiceLocator.scope.launch {
      val preferences = ServiceLocator.eventRepository()
      val invitations = mutableListOf<Invitation>()
      preferences.database.eventDao().observeAccounts()
          .distinctUntilChanged()
          .first()
          .filter {
            it.type in arrayOf(
                DBAccount.Type.Email,
                DBAccount.Type.AccountLogin
            )
          }
          .forEach {
            val result = withContext(preferences.dispatcher) {
              // Accounts without a token are queried with an empty string.
              preferences.fetchInvitations(it.token ?: "")
            }
            if (result !is NetworkResult.Success) {
              // A failed fetch skips only this account, and the remaining accounts are still
              // queried.
              return@forEach
            }
            val data = result.data
            invitations.addAll(data.invitations)
            // Gathers the invitations nested one level inside each fetched invitation so they can
            // be matched too.
            val nestedInvitations = data.invitations.fold(mutableListOf<Invitation>()) { acc, invitation ->
              val invite = invitation.invitations ?: listOf()
              acc.addAll(invite)
              acc
            }
            invitations.addAll(nestedInvitations)
          }
      hideLoading(root)
      actCode = invitations
          .firstOrNull { it.eid == eid && it.pid == pid }
          ?.actcode
      if (actCode is String) {
        activateEvent(root, actCode as String)
      }
    }
  }

  private fun activateEvent(root: Fragment, actCode: String) {
    val eventSync = SyncFragment.syncDirections(
        actCode,
        SyncParams.isAnInvitation(true),
        null
    )
    root.findNavController().navigate(eventSync)
  }

  private fun hideLoading(root: Fragment) {
    val activity = root.activity
    // Loading is cleared only when the host activity is a PrireRoActivity.
    when (activity) {
      is PrireRoActivity -> activity.setLoading(false)
    }
  }
}

/*
 * Handles the two kinds of scan result: an activation code and an email invitation. A scanned code
 * is normalized, and the legal requirements for the current brand and that short code are loaded.
 * If requirements exist, a policy dialog is shown and sync opens only from its callback; if none
 * exist, sync opens at once. An email invitation is saved as an email account, then the event list
 * opens with the navigation graph cleared.
 */
package com.prirero.android.fragments

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import kotlinx.coroutines.launch
import o.ServiceLocator
import o.SessionHolder
import o.AppLogger
import o.normalize
import common.ErrorDialogHelper

class ActivationWithScanFragment: ActivateScanFragment() {
    override fun onActivationCodeScanned(activationCode: String) = activateByCodeOrShowLegalRequirements(
        activationCode = activationCode,
        managerFragmentManager = childFragmentManager
    )
    private fun activateByCodeOrShowLegalRequirements(activationCode: String, managerFragmentManager: FragmentManager) {
        // An empty code skips normalize and is sent as an empty short code, while the raw code is
        // still what gets activated later.
        val shortCode = if (activationCode.isNotEmpty()) activationCode.normalize() else ""

        ServiceLocator.getLegalRequirementsManager().getLegalRequirementsForBrandAndShortCode(
            SessionHolder.current().brand(),
            shortCode,
            object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                    showPolicyDialog(activationCode, legalRequirements, managerFragmentManager)
                }

                // On failure no navigation happens; the error dialog is shown and the user stays
                // on the scan screen.
                override fun onDownloadFailed(error: Throwable) {
                    AppLogger.error(error.toString())
                    ErrorDialogHelper.showErrorFragment(childFragmentManager, 1721, "general.operation_failed", null, null)
                }

                override fun onDownloadMissing() {
                    // popBackStack with a null name and no flags pops only the top entry of the
                    // child fragment manager passed in, before sync opens.
                    managerFragmentManager.popBackStack(null as String?, 0)
                    activateByCode(activationCode)
                }
            },
            ActivationWithScanFragment::class.java.simpleName)
    }
    private fun showPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>, managerFragmentManager: FragmentManager) {
        // This lambda runs the same pop-then-activate steps as the no-requirements case, so
        // activation waits for the dialog's callback.
        val dialog = EventPolicyDialog.newInstance {
            managerFragmentManager.popBackStack(null as String?, 0)
            activateByCode(activationCode)
        }
        dialog.arguments = Bundle().apply {
            putSerializable("legal_requirements", legalRequirements)
        }
        // The dialog goes on the parent fragment manager, while the back-stack pops target the
        // child fragment manager.
        dialog.show(parentFragmentManager, "event_policy_dialog")
    }

    private fun activateByCode(activationCode: String) {
        val route = SyncFragment.openSync(activationCode, SyncParams.openedFromEventList(true), null)
        NavHostFragment.findNavController(this).navigate(route)
    }

    override fun onInvitationEmailScanned(token: String, email: String) {
        // The coroutine is tied to the view lifecycle, so navigation runs only after saveAccount
        // returns and is dropped if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            val account = DBAccount(
                id = email,
                type = DBAccount.Type.Email,
                token = token,
                identifier = email,
                branding = SessionHolder.current().brand())

            ServiceLocator.eventRepository().saveAccount(account)

            // Pops everything up to and including the navigation graph root before showing the event list
            NavHostFragment.findNavController(this@ActivationWithScanFragment).navigate(
                EventListFragment.eventListRoute(openedFromOnboarding = false),
                navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.nav_graph, true)
                    .build()
            )
        }
    }
}

/*
 * Shows a full-screen dialog that asks for the current event's lock code or, when allowed, a
 * fingerprint. Done or Enter hands the typed code to the presenter and empties the field. Once the
 * view exists, the presenter is asked for the attempts left and the fingerprint setup. A
 * fingerprint request is remembered in fingerprintOnResume and opens FingerprintDialog on each
 * resume. A right code or finger ends in hideView, and running out of attempts ends in
 * showEventList.
 */
package com.prirero.android.lock.event.show

import android.os.Bundle
import android.preference.PreferenceManager
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavOptions
import app.EventLockManager
import app.LockSession
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.databinding.FragmentAppLockBinding
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.lock.app.show.FingerprintDialog
import com.prirero.android.lock.data.LockType
import common.EventLockPresenter
import o.EventLockContract
import o.ServiceLocator

/**
 * The event lock's unlock screen (EventLockManager's SHOW_LOCK, tag `event_lock_fragment`): the attendee enters the
 * code set for the current event; each wrong code costs one of the event's attempts, and with none left the event is
 * removed from the device and the event list opens (common.EventLockPresenter).
 */
class ShowLockFragment : DialogFragment(), EventLockContract.View {

    /**
     * Set only while the view exists; callbacks arriving without a view change nothing.
     */
    private var binding: FragmentAppLockBinding? = null
    private lateinit var presenter: EventLockContract.Presenter
    /**
     * Set by showFingerprintDialogOnResume and read on every onResume, so while it is true the
     * dialog returns each time the screen comes back.
     */
    private var fingerprintOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
        // Back presses and outside touches cannot close the lock; it leaves only through hideView
        // or showEventList.
        isCancelable = false
        // The presenter gets the event that is current at onCreate, not one read later.
        presenter = EventLockPresenter(EventLockManager, ServiceLocator.eventRepository().currentEvent, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAppLockBinding.inflate(inflater, container, false)
        this.binding = binding
        val properties = ServiceLocator.eventRepository().currentEvent.eventLockProperties
        binding.headerLayout.title = ServiceLocator.translations().translate(properties?.lockTitle)
        binding.passwordTextInputLayout.hint = ServiceLocator.translations().translate(properties?.lockSubtitle)
        // A PIN lock takes masked digits only; other lock types keep the layout's input type.
        if (LockType.from(properties?.lockType) == LockType.PIN) {
            binding.password.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        binding.password.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                // The code is read before the field is emptied, so a wrong code never has to be
                // deleted by hand; null text is sent as "".
                presenter.checkPassword(binding.password.text?.toString().orEmpty())
                binding.password.setText("")
            }
            // false leaves the action unconsumed, so the keyboard's default handling still runs.
            false
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after the binding is set, so answers that touch the views find it in place.
        presenter.loadLeftAttempts()
        presenter.setupFingerprint()
    }

    override fun onResume() {
        super.onResume()
        // showFingerprintDialog skips this when a dialog with that tag is already shown.
        if (fingerprintOnResume) showFingerprintDialog()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The event allows the fingerprint: the toolbar offers it, and its dialog comes at once when it opened the lock last. */
    override fun showFingerprintDialogOnResume(useFingerprint: Boolean) {
        // Stores the wish for the next onResume and does not open the dialog itself. Each call
        // adds another menu item.
        fingerprintOnResume = useFingerprint
        binding?.headerLayout?.menu?.add(ServiceLocator.translations().translate("app_lock.label.fingerprint"))
            ?.setOnMenuItemClickListener { showFingerprintDialog(); true }
    }

    /**
     * Does nothing, so an item already added stays in the menu.
     */
    override fun disableFingerprintAuth() = Unit

    private fun showFingerprintDialog() {
        // The tag lookup in the child manager keeps repeated resumes or taps from stacking a
        // second dialog.
        if (childFragmentManager.findFragmentByTag(FingerprintDialog.TAG) == null) FingerprintDialog().show(childFragmentManager)
    }

    /** The finger opened the lock (FingerprintDialog): as for the right code, and the finger comes first next time. */
    fun unlockByFingerprint() {
        // With no stored lock data the fingerprint preference is not saved, but the unlock still
        // goes ahead.
        EventLockManager.loadLockData()?.let { it.useFingerprint = true; EventLockManager.saveLockData(it) }
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putInt("eventLeftAttempts", -1).apply()
        hideView()
    }

    override fun showError(message: String) {
        binding?.passwordTextInputLayout?.apply {
            // Only the one field carries errors, and a new message replaces the previous one.
            isErrorEnabled = true
            error = message
        }
    }

    override fun hideView() {
        // Same order as SetLockFragment: session first, then the activity, then the dismiss.
        LockSession.getInstance().setUnlocked(true)
        (activity as? PrireRoActivity)?.onLockDialogDismissed()
        dismissAllowingStateLoss()
    }

    override fun showEventList() {
        // If the host is not a PrireRoActivity, the dialog still closes but no navigation happens.
        val activity = activity as? PrireRoActivity
        dismissAllowingStateLoss()
        // Popping up to nav_graph inclusive empties the back stack, so the event list becomes the
        // only destination.
        activity?.navigator?.navigate(
            R.id.fragment_event_list,
            bundleOf(EventListFragment.ARG_OPENED_FROM_EVENT_LOCK to true),
            NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): ShowLockFragment = ShowLockFragment()
    }
}

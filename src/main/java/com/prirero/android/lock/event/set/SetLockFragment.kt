/*
 * Shows a full-screen dialog where the user types a new lock code twice. Done or Enter on the
 * confirm field sends both texts to the presenter, which is given this fragment as its view. The
 * overridden LockView methods mark a field's error, clear the errors, show a toast or close the
 * dialog. The binding exists only between onCreateView and onDestroyView, so each of these methods
 * does nothing once the view is gone.
 */
package com.prirero.android.lock.event.set

import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.LockSession
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.databinding.FragmentAppLockNewBinding
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType
import o.EventLockContract
import o.EventLockPresenter
import o.ServiceLocator

/**
 * The event lock's set-code screen (EventLockManager's SHOW_SET_LOCK, tag `event_lock_fragment`): shown when the
 * current event asks for a lock and no code is stored yet; the code and its confirmation go to o.EventLockPresenter.
 */
class SetLockFragment : DialogFragment(), EventLockContract.LockView {

    /**
     * Set only between onCreateView and onDestroyView; when it is null, the view callbacks return
     * without touching any view.
     */
    private var binding: FragmentAppLockNewBinding? = null
    private lateinit var presenter: EventLockContract.LockPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
        // Back presses and outside touches cannot close the dialog, so it leaves only through
        // hideView.
        isCancelable = false
        // Built in onCreate, before onCreateView registers the listener that calls it, so the
        // lateinit is always set when a code is sent.
        presenter = EventLockPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAppLockNewBinding.inflate(inflater, container, false)
        this.binding = binding
        val properties = ServiceLocator.eventRepository().currentEvent.eventLockProperties
        binding.lockTitle.text = ServiceLocator.translations().translate(properties?.lockTitle)
        binding.lockDescription.text = ServiceLocator.translations().translate(properties?.lockSubtitle)
        // For a PIN lock both fields take digits only and mask them; any other lock type keeps the
        // layout's input type.
        if (LockType.from(properties?.lockType) == LockType.PIN) {
            val digits = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            binding.password.inputType = digits
            binding.passwordConfirm.inputType = digits
        }
        // Only the confirm field sends the codes. Both the keyboard's Done action and a hardware
        // Enter (a non-null key event) trigger it.
        binding.passwordConfirm.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Null texts become empty strings, so the presenter always gets two non-null
                // strings.
                presenter.savePassword(binding.password.text?.toString().orEmpty(), binding.passwordConfirm.text?.toString().orEmpty())
            }
            // Returning false leaves the action unconsumed, so the keyboard's own handling still
            // runs.
            false
        }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun clearErrors() {
        binding?.apply {
            passwordTextInputLayout.error = null
            // Disabling the error also drops the space the layout reserves for the message.
            passwordTextInputLayout.isErrorEnabled = false
            passwordConfirmTextInputLayout.error = null
            passwordConfirmTextInputLayout.isErrorEnabled = false
        }
    }

    override fun showError(fieldType: LockFieldType, message: String) {
        val binding = binding ?: return
        // Any field type other than CONFIRM_PASSWORD marks the first field.
        val layout = if (fieldType == LockFieldType.CONFIRM_PASSWORD) binding.passwordConfirmTextInputLayout else binding.passwordTextInputLayout
        layout.isErrorEnabled = true
        layout.error = message
    }

    override fun showToastMessage(message: String) {
        // Without a context (fragment detached) the message is dropped.
        Toast.makeText(context ?: return, message, Toast.LENGTH_LONG).show()
    }

    override fun hideView() {
        // The session is marked unlocked before the activity hears of the dismissal, and the
        // dialog is dismissed last.
        LockSession.getInstance().setUnlocked(true)
        (activity as? PrireRoActivity)?.onLockDialogDismissed()
        // The state-loss variant still closes the dialog after the activity has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SetLockFragment = SetLockFragment()
    }
}

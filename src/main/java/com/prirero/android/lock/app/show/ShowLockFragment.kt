package com.prirero.android.lock.app.show

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.databinding.FragmentAppLockBinding
import com.prirero.android.lock.app.edit.EditLockDialog
import o.AppLockManager
import o.AppLockPresenter
import o.LockCallback
import o.LockPresenterContract
import o.Time
import o.TrackingConsent

/**
 * The app lock's unlock screen (AppLockManager's SHOW_LOCK, tag `app_lock_fragment`): the user enters the lock code;
 * each wrong code costs one of the lock's attempts, and with none left the recovery e-mail goes out (AppLockPresenter).
 * Its toolbar offers the recovery e-mail ("forgot") and, once the code is known, changing it.
 */
class ShowLockFragment : DialogFragment(), LockCallback, Time.Dismissible {

    private var binding: FragmentAppLockBinding? = null
    lateinit var presenter: LockPresenterContract
    private var forgotText: String? = null
    private var recoverEnabled = true
    private var editCodeText: String? = null
    private var fingerprintText: String? = null
    private var fingerprintOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
        isCancelable = false
        if (!::presenter.isInitialized) {
            presenter = AppLockPresenter(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAppLockBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.password.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                presenter.unlock(binding.password.text?.toString().orEmpty())
                binding.password.setText("")
            }
            false
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.loadProperties()
        // made at the start, before the landing page has loaded the activation info: its texts again once they are there
        TrackingConsent.loadedTexts.observe(viewLifecycleOwner) { presenter.loadProperties() }
        presenter.start()
        presenter.setupFingerprint()
    }

    override fun onResume() {
        super.onResume()
        presenter.checkAttempts()
        if (fingerprintOnResume) showFingerprintDialog()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun showFingerprintText(text: String) {
        fingerprintText = text
        updateMenu()
    }

    override fun showForgotPasswordText(text: String) {
        forgotText = text
        updateMenu()
    }

    override fun showPasswordHint(text: String) {
        binding?.passwordTextInputLayout?.hint = text
    }

    override fun showEditCodeText(text: String) {
        editCodeText = text
        updateMenu()
    }

    override fun disableFingerprintAuth() {
        fingerprintText = null
        updateMenu()
    }

    /** The fingerprint opened the lock last time: its dialog comes at once on resume (else from the toolbar). */
    override fun showFingerprintDialogOnResume(useFingerprint: Boolean) {
        fingerprintOnResume = useFingerprint
    }

    private fun showFingerprintDialog() {
        if (childFragmentManager.findFragmentByTag(FingerprintDialog.TAG) == null) FingerprintDialog().show(childFragmentManager)
    }

    override fun clearError() {
        binding?.passwordTextInputLayout?.apply {
            error = null
            isErrorEnabled = false
        }
    }

    override fun showError(message: String) {
        binding?.passwordTextInputLayout?.apply {
            isErrorEnabled = true
            error = message
        }
    }

    override fun showToastMessage(message: String) {
        Toast.makeText(context ?: return, message, Toast.LENGTH_LONG).show()
    }

    override fun showAlertText(text: String) {
        binding?.alert?.apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }

    override fun hidePasswordField() {
        binding?.passwordTextInputLayout?.visibility = View.GONE
    }

    override fun disableTouchListener() {
        binding?.password?.isEnabled = false
    }

    override fun disableRecoverPassword() {
        recoverEnabled = false
        updateMenu()
    }

    /** The recovery e-mail went out: the code can no longer be changed here. */
    override fun setToolbarMenuResetMode() {
        editCodeText = null
        updateMenu()
    }

    override fun dismiss(onDismissed: (Activity?) -> Activity) {
        val activity = activity
        (activity as? PrireRoActivity)?.onLockDialogDismissed()
        dismissAllowingStateLoss()
        AppLockManager.getInstance().notifyDismissed()
        onDismissed(activity)
    }

    /** The fingerprint opened the lock (app.FingerprintPresenter): the screen closes as for the right code. */
    override fun dismiss(listener: Time.Dismissible.DismissListener) = dismiss { activity ->
        (activity as? PrireRoActivity)?.let(listener::onDismissed)
        activity!!
    }

    /** The toolbar's actions: the recovery e-mail, while the event has accounts to send it to, the fingerprint, and changing the code. */
    private fun updateMenu() {
        val toolbar = binding?.headerLayout ?: return
        toolbar.menu.clear()
        val text = forgotText
        if (recoverEnabled && text != null) {
            toolbar.menu.add(text).setOnMenuItemClickListener {
                presenter.recoverPassword(false)
                true
            }
        }
        fingerprintText?.let { title ->
            toolbar.menu.add(title).setOnMenuItemClickListener {
                showFingerprintDialog()
                true
            }
        }
        editCodeText?.let { title ->
            toolbar.menu.add(title).setOnMenuItemClickListener {
                EditLockDialog.newAppLockInstance().also { it.setOnDismissListener { } }.show(parentFragmentManager, EDIT_CODE_TAG)
                true
            }
        }
    }

    companion object {
        const val EDIT_CODE_TAG = "app_lock_edit_fragment"

        @JvmStatic
        fun newInstance(): ShowLockFragment = ShowLockFragment()
    }
}

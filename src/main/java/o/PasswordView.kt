package o

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/** The code field of the app-lock screens (fragment_app_lock, fragment_app_lock_new; SetLockFragment's LockInputEditText). */
class PasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextInputEditText(context, attrs)

package o

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.prirero.android.domain.db.dto.DBAccount

/** An account's delete button in [AccountsDialog]: asks to confirm. */
internal class DeleteAccountClickListener(
    private val dialog: AccountsDialog,
    private val row: View,
    private val account: DBAccount,
) : View.OnClickListener {
    override fun onClick(v: View) = AccountsDialog.confirmDelete(dialog, row, account)
}

/** The confirmation of an account's removal in [AccountsDialog]. */
internal class DeleteConfirmListener(
    private val dialog: AccountsDialog,
    private val row: View,
    private val account: DBAccount,
) : DialogInterface.OnClickListener {
    override fun onClick(confirmation: DialogInterface, which: Int) = AccountsDialog.removeAccount(dialog, row, account)
}

/** An installed event's info button in [AccountsDialog]: shows or hides its details. */
internal class ExpandInfoClickListener(private val details: TextView) : View.OnClickListener {
    override fun onClick(v: View) = AccountsDialog.toggleVisibility(details)
}

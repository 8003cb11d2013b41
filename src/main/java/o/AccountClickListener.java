/*
 * Click listener that holds a dialog, the account row's view and its account. Every click forwards
 * those three values to AccountsDialog.confirmDelete and ignores the view passed to onClick.
 */
package o;

import android.view.View;

import com.prirero.android.domain.db.dto.DBAccount;

public final class AccountClickListener implements View.OnClickListener {
    private AccountsDialog binder;
    private View accountView;
    private DBAccount account;

    public AccountClickListener(AccountsDialog binder, View view, DBAccount dbaccount) {
        this.binder = binder;
        accountView = view;
        account = dbaccount;
    }

    @Override
    public final void onClick(View view) {
        AccountsDialog.confirmDelete(binder, accountView, account);
    }
}

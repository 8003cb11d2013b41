/*
 * Shows a dialog that lists the user's accounts and installed events, with a trash icon on every
 * row, and keeps both lists in step with the view model. The init block inflates the layout and
 * attaches two forever-observers. Each observer clears its container and re-inflates one row per
 * item whenever its LiveData emits. The companion helpers handle row actions: confirmDelete asks
 * before deleting, and removeAccount drops the row, notifies the view model and dismisses the
 * dialog, which detaches both observers in onDismiss.
 */
package o

import androidx.appcompat.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Observer
import com.acura.travelhq.R
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer

class AccountsDialog(private val viewModel: EventListViewModel, context: Context) :
    AppCompatDialog(context),
    DialogInterface.OnDismissListener {
    private val strings = ServiceLocator.translations()
    private lateinit var accountsContainer: LinearLayout
    private lateinit var eventsContainer: LinearLayout
    /**
     * Event row views keyed by eid followed by pid, so eid "e1" and pid "p2" give "e1p2". A later
     * row with the same key replaces the stored view.
     */
    private val eventViews = mutableMapOf<String, View>()
    private lateinit var toolbar: androidx.appcompat.widget.Toolbar
    private lateinit var rootView: View

    /**
     * Rebuilds the whole account list on every emission, so an empty list leaves the container
     * empty and no earlier rows remain.
     */
    private val accountsObserver = Observer<List<DBAccount>> { list ->
        accountsContainer.removeAllViews()

        list.forEach { account ->
            val accountView =
                (this@AccountsDialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(2131624351, null)
            val accountText = accountView.findViewById<TextView>(R.id.account)
            val accountDelete = accountView.findViewById<ImageView>(R.id.trash).apply {
                contentDescription = "delete " + account.identifier
                setColorFilter(
                    ColorResolver.resolve(
                        this@AccountsDialog.context,
                        2131099794,
                    ),
                    PorterDuff.Mode.MULTIPLY,
                )
            }

            accountText.text = account.identifier

            accountDelete.setOnClickListener(AccountClickListener(this, accountView, account))

            accountsContainer.addView(accountView)
        }
    }

    private val eventsObserver =
        Observer<List<PrireRoEvent>> { list ->
            eventsContainer.removeAllViews()
            list.forEach { event ->
                val accountView =
                    (this@AccountsDialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(2131624352, null)
                val nameTextView = accountView.findViewById<TextView>(R.id.event_name)
                val infoTextView = accountView.findViewById<TextView>(R.id.info)
                val descriptionTextView = accountView.findViewById<TextView>(R.id.info2)
                val trash = accountView.findViewById<ImageView>(R.id.trash)

                trash.setColorFilter(
                    ColorResolver.resolve(this@AccountsDialog.context, 2131099794),
                    PorterDuff.Mode.MULTIPLY,
                )

                // Uses the translated title when the event description map has a "title" entry.
                // Otherwise the row falls back to the raw eid, so an event without a title shows
                // just its eid.
                nameTextView.text =
                    when {
                        event.eventDescription.containsKey("title") ->
                            strings.translate(KEY_TITLE, event.eventDescription)

                        else -> event.eid
                    }

                // The removal dialog is shown only when a fragment host is found for the clicked
                // view; if the lookup yields null, the click does nothing.
                trash.setOnClickListener { v ->
                    ContextUtils.findFragmentHost(v)?.let {
                        RemoveInstalledEventDialog(viewModel, event).show(
                            it.supportFragmentManager,
                            "remove_installed_event_dialog",
                        )
                    }
                }
                infoTextView.setOnClickListener(ExpandInfoClickListener(descriptionTextView))

                eventViews["${event.eid}${event.pid}"] = accountView
                eventsContainer.addView(accountView)
            }
        }

    companion object {
        const val KEY_TITLE = "title"

        /**
         * Flips between GONE and VISIBLE; any other state, including INVISIBLE, becomes GONE.
         */
        @JvmStatic
        fun toggleVisibility(view: TextView) {
            view.visibility = when {
                view.visibility == View.GONE -> View.VISIBLE
                else -> View.GONE
            }
        }

        /**
         * Only the positive button carries a listener; cancel passes null, so that button just
         * closes the alert.
         */
        @JvmStatic
        fun confirmDelete(dialog: AccountsDialog, view: View, account: DBAccount) {
            AlertDialog.Builder(dialog.context)
                .setTitle(dialog.strings.translate("account.deletion.title"))
                .setMessage(dialog.strings.translate("account.deletion.text"))
                .setPositiveButton(
                    dialog.strings.translate("account.deletion.delete"),
                    DeleteConfirmListener(dialog, view, account),
                )
                .setNegativeButton(dialog.strings.translate("account.deletion.cancel"), null)
                .create()
                .show()
        }

        /**
         * The row leaves the container first, then the view model is told. Dismiss runs last, and
         * through the listener set in init it calls onDismiss and detaches both observers.
         */
        @JvmStatic
        fun removeAccount(
            dialog: AccountsDialog,
            view: View,
            account: DBAccount,
        ) {
            dialog.accountsContainer.removeView(view)
            dialog.viewModel.removeAccountClicked(account)
            dialog.dismiss()
        }
    }

    /**
     * The containers are assigned before observeForever because LiveData that already holds a
     * value calls a new observer at once, and both observers use these lateinit containers.
     */
    init {
        setOnDismissListener(this)

        rootView =
            LayoutInflater
                .from(context)
                .inflate(2131624076, null, false)
        rootView.findViewById<TextView>(R.id.title).text =
            strings.translate("accounts.title")
        rootView.findViewById<TextView>(R.id.installed_title).text =
            strings.translate("accounts.installed_title")
        accountsContainer = rootView.findViewById(R.id.content)
        eventsContainer = rootView.findViewById(R.id.event_content)
        toolbar = rootView.findViewById(R.id.account_toolbar)

        viewModel.accounts.observeForever(accountsObserver)
        viewModel.events.observeForever(eventsObserver)

        val nav = ThemeHelper.getInstance().theme.getNav("eventslist_nav")
        ContextUtils.findActivity(this.context)?.setNav(nav)

        Themer.applyTheme("status_bar", toolbar, nav)
        setContentView(rootView)
    }

    /**
     * The observers are registered with observeForever, which ties them to no lifecycle, so they
     * stay attached until they are removed here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.accounts.removeObserver(accountsObserver)
        viewModel.events.removeObserver(eventsObserver)
    }
}

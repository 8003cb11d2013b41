/*
 * Builds the event list screen from a view binding, labels it with translated strings, and wires
 * the toolbar's search and accounts items, the filter bar, the pull to refresh, the add button,
 * the active event's card and the search field to the adapter or the view model. Once the view
 * exists, it observes the view model's rows and active event, and collects its actions for as long
 * as the view lives. The binding is held only between onCreateView and onDestroyView, so the
 * observers and showEmpty check it first. Opening a row or an invitation action leads to the sync
 * screen through one private helper.
 */
package com.prirero.android.eventlist

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.acura.travelhq.R
import com.prirero.android.databinding.FragmentEventsBinding
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import kotlinx.coroutines.launch
import o.AccountsDialog
import o.AppComponents
import o.EventListAdapter
import o.Translator

/**
 * The event list: the active event on its card, the other installed events and the accounts' invitations
 * below, a filter bar and a search. A row opens its event through the sync screen; a long tap removes an installed
 * event; the add button goes to the landing page to join another event.
 */
class EventListFragment : Fragment() {

    /**
     * Null outside the view's lifetime; each callback that can outlive the view reads it through a
     * null check and returns early.
     */
    private var binding: FragmentEventsBinding? = null
    /**
     * Readable from outside but set only in onCreate, which runs before any view callback that
     * uses it.
     */
    lateinit var viewModel: EventListViewModel
        private set
    /**
     * Made in onCreateView; the observers set up in onViewCreated depend on that order.
     */
    private lateinit var adapter: EventListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both give false.
        val autoInstall = arguments?.getBoolean(ARG_OPENED_FROM_ONBOARDING, false) ?: false
        // ViewModelProvider returns the model already stored for this fragment if there is one, so
        // the factory and its autoInstall flag only matter the first time.
        viewModel = ViewModelProvider(this, EventListViewModel.Factory(AppComponents.eventRepository(), autoInstall))[EventListViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEventsBinding.inflate(inflater, container, false)
        this.binding = binding
        val tr = Translator.instance
        binding.eventsToolbar.title = tr.translate("eventslist.title")
        binding.currentEventLabel.text = tr.translate("eventslist.current_event")
        binding.noInstanceError.text = tr.translate("eventslist.no_events")
        binding.eventsToolbar.menu.add(tr.translate("eventslist.search")).setOnMenuItemClickListener {
            binding.searchLayout.visibility = View.VISIBLE
            true
        }
        binding.eventsToolbar.menu.add(tr.translate("accounts.title")).setOnMenuItemClickListener {
            AccountsDialog(viewModel, requireContext()).show()
            true
        }
        // A fresh adapter is made each time the view is built, so the filter and query set on an
        // earlier one are not carried over.
        adapter = EventListAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        binding.filterControls.setListener(object : com.prirero.android.eventlist.view.EventListFilterLayout.FilterListener {
            override fun onFilterChanged(filter: com.prirero.android.eventlist.view.EventListFilterLayout.FilterType) {
                adapter.filter = filter
            }
        })
        binding.eventListRefresh.setOnRefreshListener {
            // reload bumps the view model's reload counter, which restarts the rows flow; the
            // spinner stops at the next rows emission.
            viewModel.reload()
        }
        binding.eventListAdd.setOnClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.to_fragment_landing)
        }
        binding.currentEventCard.setOnClickListener {
            // Tapping the active event's card does not sync; it just pops this screen off the back
            // stack.
            NavHostFragment.findNavController(this).popBackStack()
        }
        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including the programmatic clears below; a null text becomes
                // an empty query.
                adapter.query = s?.toString().orEmpty()
            }
        })
        // Clearing the text also clears the adapter's query through the watcher, but the search
        // bar stays open.
        binding.searchClose.setOnClickListener { binding.searchText.setText("") }
        binding.searchBack.setOnClickListener {
            binding.searchText.setText("")
            binding.searchLayout.visibility = View.GONE
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.rows.observe(viewLifecycleOwner) { data ->
            binding?.eventListRefresh?.isRefreshing = false
            adapter.setRows(data?.eventsRowInfo ?: emptyList())
            // Whether the list is empty depends on both rows and the active event, so both
            // observers recheck it.
            showEmpty()
        }
        viewModel.activeEvent.observe(viewLifecycleOwner) { event ->
            val binding = binding ?: return@observe
            binding.llCurrentEvent.visibility = if (event == null) View.GONE else View.VISIBLE
            if (event != null) {
                val row = common.EventRowMappers.fromEvent(event)
                binding.currentEventTitle.text = row.title
                binding.currentEventLocation.text = row.subtitle
                binding.llCurrentEventLocation.visibility = if (row.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The dates row is always hidden, even when an event is shown.
                binding.llCurrentEventDates.visibility = View.GONE
            }
            showEmpty()
        }
        // actionEvents is a shared flow with no replay, so an action emitted while no view
        // collects it is never seen here.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.actionEvents.collect { action ->
                if (action.type == EventListActionType.INSTALL_INVITATION) {
                    // Same sync parameters as tapping an invitation row in openRow.
                    sync(action.code, SyncParams.openedFromEventList(true).isAnInvitation(true))
                }
            }
        }
        // Tied to the view's lifecycle, so the callback is removed with the view; while registered
        // it takes every back press.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch { BackPressHandler(this@EventListFragment, viewModel)() }
        }
    }

    private fun showEmpty() {
        val binding = binding ?: return
        // For example, with no rows but an active event, the message stays hidden because the card
        // is showing.
        val empty = adapter.itemCount == 0 && viewModel.activeEvent.value == null
        binding.noInstanceError.visibility = if (empty) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Opens the event of [row]: an installed event is selected again, an invitation's event is activated. */
    fun openRow(row: EventRowInfo) {
        // An EVENT row without an event, an INVITATION row without an activation code, or any
        // other row type does nothing.
        when (row.type) {
            EventRowInfo.Type.EVENT -> row.event?.let { sync(it.actCode, SyncParams.openedFromEventList(true)) }
            EventRowInfo.Type.INVITATION -> row.invitation?.actcode?.let {
                sync(it, SyncParams.openedFromEventList(true).isAnInvitation(true))
            }
            else -> Unit
        }
    }

    /** Offers to remove the installed event of [row]; true when the long tap was taken. */
    fun offerRemoval(row: EventRowInfo): Boolean {
        // Returning false for rows without an event, such as invitations, leaves the long tap
        // unconsumed.
        val event = row.event ?: return false
        RemoveInstalledEventDialog(viewModel, event).show(parentFragmentManager, "remove_installed_event_dialog")
        return true
    }

    private fun sync(code: String, params: SyncParams) {
        NavHostFragment.findNavController(this).navigate(SyncFragment.openSync(code, params, null))
    }

    companion object {
        const val ARG_BACK_TO_MAIN_ON_SELECT = "backToMainOnSelect"
        const val ARG_OPENED_FROM_ONBOARDING = "openedFromOnboarding"
        const val ARG_OPENED_FROM_EVENT_LOCK = "openEventListFromEventLock"

        /**
         * Each route is a new directions object whose action id is the list's destination id,
         * carrying the given bundle as its arguments.
         */
        private fun route(arguments: Bundle): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.fragment_event_list
            override val arguments: Bundle = arguments
        }

        /** The way to the list (functions, event removal). */
        @JvmStatic
        fun navDirection(): NavDirections = route(Bundle())

        /**
         * Returns directions, not a fragment; the flag travels in the arguments.
         */
        @JvmStatic
        fun newInstance(backToMainOnSelect: Boolean): NavDirections = route(bundleOf(ARG_BACK_TO_MAIN_ON_SELECT to backToMainOnSelect))

        /** The way to the list after an account sign-in or a scanned invitation; from onboarding a lone invitation installs at once. */
        @JvmStatic
        fun eventListRoute(openedFromOnboarding: Boolean): NavDirections = route(bundleOf(ARG_OPENED_FROM_ONBOARDING to openedFromOnboarding))
    }
}

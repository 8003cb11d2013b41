/*
 * Shows one agenda day as a paged list inside a parent fragment that must implement
 * AgendaProvider. The day index and offline flag come from saved state or arguments; the parent
 * then supplies the first page and day info, which feed the view model factory and the adapter.
 * The view model's paging flow is submitted to the adapter, and the adapter's load states drive
 * the progress bar, a one-time scroll to the current or next session, and the empty state. While
 * the view exists, local broadcasts for three actions refresh the adapter.
 */
package com.prirero.android.fragments.agenda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.adapters.decoration.AgendaDividerDecoration
import com.prirero.android.adapters.decoration.findCurrentOrNextSessionId
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.FragmentAgendaListBinding
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import o.AppServices
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.graphics.drawable.toBitmap
import o.AppLogger
import o.ImageLoader
import androidx.core.widget.ImageViewCompat
import o.LoadStateFooter
import o.ViewVisibility
import java.util.concurrent.atomic.AtomicBoolean

class AgendaDayFragment : CoreFragment(R.layout.fragment_agenda_list) {

    override fun setTitle() {
    } // noop because this is not top level fragment

    private val contrastModeHelper = AppServices.contrastModeHelper()

    /**
     * Throws between onDestroyView and the next onViewCreated, because _binding is null then.
     */
    internal val binding: FragmentAgendaListBinding
        get() = _binding!!

    private var _binding: FragmentAgendaListBinding? = null

    /**
     * Must be assigned in onViewCreated before subscribe first touches viewModel, since the
     * factory lambda reads it only at that moment.
     */
    private lateinit var firstPage: Map<String, Any?>

    /**
     * The factory runs on first access only and casts the parent to AgendaProvider, so a parent of
     * any other type fails with ClassCastException.
     */
    private val viewModel: AgendaDayViewModel by viewModels(
        factoryProducer = {
            val parent = requireParentFragment() as AgendaProvider
            AgendaDayViewModel.Factory(
                parent,
                firstPage,
                isInOfflineMode
            )
        }
    )

    /**
     * Created once per fragment instance (see the guard in onViewCreated), so loaded pages survive
     * view recreation.
     */
    internal lateinit var pagingAdapter: AgendaDayRecyclerAdapter

    private lateinit var adapterWithFooter: ConcatAdapter

    private var agendaDayIndex = -1

    private var isInOfflineMode = true

    /**
     * Makes the auto-scroll happen once per fragment instance: getAndSet lets only the first
     * NotLoading refresh through.
     */
    internal val listScrolled = AtomicBoolean(false)

    private val updateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == null) {
                return
            }
            // Only the rowsUpdated branch uses this; a missing extra gives null.
            val data = intent.getSerializableExtra("data") as HashMap<*, *>?

            when (intent.action) {
                "queryUpdated" -> {
                    pagingAdapter.refresh()
                }

                "rowsUpdated" -> {
                    // A rowsUpdated broadcast without a data extra is ignored.
                    data?.let {
                        pagingAdapter.refresh()
                    }
                }

                "slotUpdated" -> {
                    pagingAdapter.refresh()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state wins over arguments; without either, the arguments!! throws, so instances
        // should come from newInstance.
        isInOfflineMode = savedInstanceState?.getBoolean(IS_IN_OFFLINE_MODE)
            ?: arguments!!.getBoolean(IS_IN_OFFLINE_MODE)

        agendaDayIndex =
            savedInstanceState?.getInt(KEY_AGENDA_DAY_INDEX) ?: arguments!!.getInt(KEY_AGENDA_DAY_INDEX)
        firstPage = (parentFragment!! as AgendaProvider).getFirstPage(agendaDayIndex)

        _binding = FragmentAgendaListBinding.bind(view)

        if (!this::pagingAdapter.isInitialized) {
            val provider = parentFragment as? AgendaProvider
            // Falls back to an empty string when there is no provider or it returns null.
            pagingAdapter = AgendaDayRecyclerAdapter(isInOfflineMode, (provider?.getSimpleDayInfo(agendaDayIndex) ?: "").toString())
            // The footer wrapper is built together with the adapter, so both share the fragment's
            // lifetime rather than the view's.
            adapterWithFooter = pagingAdapter.withLoadStateFooter(LoadStateFooter())
        }

        binding.recyclerView.adapter = adapterWithFooter
        binding.recyclerView.addItemDecoration(AgendaDividerDecoration(requireContext()))

        themeViews()

        // One receiver is registered under three filters; the single unregisterReceiver in
        // onDestroyView removes all three.
        AppServices.localBroadcastManager().registerReceiver(updateReceiver, IntentFilter("queryUpdated"))
        AppServices.localBroadcastManager().registerReceiver(updateReceiver, IntentFilter("rowsUpdated"))
        AppServices.localBroadcastManager().registerReceiver(updateReceiver, IntentFilter("slotUpdated"))

        subscribe()
    }

    private fun subscribe() {
        // Stays visible until the first load state arrives and sets it from states.refresh.
        ViewVisibility.show(binding.progressBar)

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            // collectLatest cancels an unfinished submitData when newer PagingData is emitted.
            viewModel.flow.collectLatest { pagingAdapter.submitData(it) }
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            pagingAdapter.loadStateFlow.collectLatest { states ->

                ViewVisibility.setVisible(binding.progressBar, states.refresh is LoadState.Loading)

                if (states.refresh is LoadState.NotLoading && !listScrolled.getAndSet(true)) {
                    val currOrNextSessionId = pagingAdapter.findCurrentOrNextSessionId()
                    // Yields the largest index whose id matches, or 0 if none does; ids [a, b, c,
                    // b] with target b give 0 → 1 → 3, so the list scrolls to 3.
                    val currOrNextSessionIndex =
                        pagingAdapter.snapshot().items.foldIndexed(0) { index: Int, acc: Int, session: BaseAgendaRowInfo ->
                            when (session.id == currOrNextSessionId) {
                                true -> acc.coerceAtLeast(index)
                                else -> acc
                            }
                        }
                    // Scrolls only while the fragment is attached to a context.
                    context?.let {
                        binding.recyclerView.scrollToPosition(currOrNextSessionIndex)
                        // Pulls the list back by 16dp so the target row is not flush with the top;
                        // at density 2.0 that is -32 px. System density is used, not the
                        // context's.
                        binding.recyclerView.scrollBy(0, -(Resources.getSystem().displayMetrics.density * 16f).toInt())
                    }
                }

                // Any refresh state other than Error, including Loading, hides the empty state.
                when (states.refresh) {
                    is LoadState.Error -> showNoData()
                    else -> hideNoData()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as? AgendaNavFragment)?.let { fragment ->
            val bottomOffset =
                ((if (fragment.isFilterChipVisible) 80 else 8) * Resources.getSystem().displayMetrics.density).toInt()
            binding.recyclerView.setPadding(0, 0, 0, bottomOffset)
        }
    }

    private fun themeViews() {
        val theme = navThemeDirectives

        binding.noDataDescription.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        Themer.themeView("list", binding.recyclerView, theme, ContrastModeColor.Background3)
        Themer.themeProgressBar("navigation_bar", binding.progressBar, theme)
    }

    /**
     * Requires the provider's emptyStateData to be non-null; the !! throws otherwise.
     */
    internal fun showNoData() {
        (parentFragment as AgendaProvider?)?.let { provider ->
            val emptyStateData = provider.emptyStateData!!

            val icon = emptyStateData.icon
            if (icon != null) {
                val iconUrl = try {
                    // A value with no scheme and no leading slash is treated as relative to the
                    // event's node URL. An empty string throws at icon[0]; the catch logs it and
                    // returns before the label and list visibility are touched.
                    if (!icon.contains("://") && icon[0] != '/') {
                        "${AppServices.eventRepository().event.nodeUrl}/$icon"
                    } else icon
                } catch (e: Exception) {
                    AppLogger.error(e)
                    return
                }
                ImageLoader.display(
                    iconUrl,
                    binding.noDataImage,
                    object : ImageLoader.LoadingListener() {
                        override fun onLoadingFailed(e: Exception?) {
                            ViewVisibility.hide(binding.noDataImage)
                        }

                        override fun onLoadingComplete(resource: Drawable?) {
                            ViewVisibility.show(binding.noDataImage)

                            binding.noDataImage.setImageBitmap(
                                resource?.toBitmap()
                            )

                            // Tint is applied only in a non-default contrast appearance, so icons
                            // keep their own colours otherwise.
                            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                                ImageViewCompat.setImageTintList(
                                    binding.noDataImage,
                                    ColorStateList.valueOf(contrastModeHelper.adjustedColor(ContrastModeColor.Foreground2))
                                )
                            }
                        }
                    })
            } else {
                ViewVisibility.hide(binding.noDataImage)
            }

            emptyStateData.label?.let {
                if (it.isNotEmpty()) {
                    Themer.themeText(
                        null,
                        binding.noDataDescription,
                        NullNode.instance,
                        ContrastModeColor.Foreground1
                    )
                    ViewVisibility.show(binding.noDataDescription)

                    // Reads the label again through the provider rather than using the checked it.
                    binding.noDataDescription.text =
                        AppServices.trHelper().translate(provider.emptyStateData!!.label)
                } else {
                    ViewVisibility.hide(binding.noDataDescription)
                }
            } ?: run {
                ViewVisibility.hide(binding.noDataDescription)
            }

            // The list is hidden only after the icon and label are set up.
            ViewVisibility.hide(binding.recyclerView)
        }
    }

    /**
     * Reverses showNoData; the image load listener may still show the icon later if its load
     * completes afterwards.
     */
    internal fun hideNoData() {
        ViewVisibility.show(binding.recyclerView)
        ViewVisibility.hide(binding.noDataImage)
        ViewVisibility.hide(binding.noDataDescription)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Both values are saved under the same keys newInstance uses, so onViewCreated can read
        // either source the same way.
        outState.putInt(KEY_AGENDA_DAY_INDEX, agendaDayIndex)
        outState.putBoolean(IS_IN_OFFLINE_MODE, isInOfflineMode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering before the binding is cleared keeps a late broadcast from refreshing after
        // the view is gone.
        AppServices.localBroadcastManager().unregisterReceiver(updateReceiver)
        // Detaches the adapter, which outlives the view, from the destroyed RecyclerView.
        binding.recyclerView.adapter = null
        _binding = null
    }

    override val viewName: String
        get() = "agenda/calendar"

    companion object {
        /**
         * Each key serves as both an argument key and a saved-state key.
         */
        const val IS_IN_OFFLINE_MODE = "AgendaDayFragment#IS_IN_OFFLINE_MODE"
        const val KEY_AGENDA_DAY_INDEX = "AgendaDayFragment#AgendaDayIndex"

        @JvmStatic
        fun newInstance(dayIndex: Int, isInOfflineMode: Boolean) = AgendaDayFragment().apply {
            arguments = bundleOf(KEY_AGENDA_DAY_INDEX to dayIndex, "with_toolbar" to false, IS_IN_OFFLINE_MODE to isInOfflineMode)
        }
    }
}

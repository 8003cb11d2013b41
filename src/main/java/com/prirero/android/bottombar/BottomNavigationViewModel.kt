/*
 * Holds the bottom bar's state: the item list, which tabs are enabled, badge changes, and which
 * tab is pending selection. Once the item list has a value, connectivity changes and item changes
 * are combined into per-tab enabled or disabled states. Telemetry events and direct calls pick a
 * tab by title, which sends that item's actions as bridge messages. A local broadcast drops the
 * current items' reload hooks and reloads the source, which needs fetchSource to have run first.
 * The receiver is registered in init and unregistered in onCleared.
 */
package com.prirero.android.bottombar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.NavDirectionsType
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.functions.PrireRoFunction
import com.prirero.android.models.navdoc.BottomNavDoc
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ConnectionState
import app.ConnectivityMonitor
import app.EventRepository
import o.AppLogger
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.DevLogger
import o.ServiceLocator
import o.ItemAvailability
import o.KeyValuePair
import o.Telemetry
import o.sendJsBridgeMessage

/**
 * Dependencies default to ServiceLocator instances. The class implements the item reload callback,
 * so items can report badge changes through reloadBadge.
 */
class BottomNavigationViewModel(
    internal val eventMapper: EventRepository = ServiceLocator.eventMapper(),
    private val broadcastSender: LocalBroadcastManager = ServiceLocator.localBroadcastManager(),
    private val connectivityMonitor: ConnectivityMonitor = ServiceLocator.connectivityMonitor(),
    private val itemAvailability: ItemAvailability = ItemAvailability(),
    devLogger: DevLogger = ServiceLocator.devLogger(),
) : ViewModel(), BottomNavItem.OnBottomNavigationItemReload {

    /**
     * position is the index of the tab's item in the menuItems list.
     */
    sealed class TabState(open val position: Int)
    data class Enabled(override val position: Int) : TabState(position)
    data class Disabled(override val position: Int) : TabState(position)

    data class BadgeEvent(val event: Event, val position: Int, val value: Int = 0) {
        enum class Event { Show, Remove }
    }

    companion object {
        /**
         * Used as the _id of the presentNav message when the first tab is chosen while not
         * connected.
         */
        const val HOME_DACTIONS = "offline_home"

        /**
         * This is in the companion object, so its value is shared by every instance of the class.
         */
        var selectedTabId: Int = R.id.fragment_home

        val navDirections = hashMapOf<Int, NavDirectionsType>()

        /**
         * Only positions 0 to 4 have an entry, so a lookup for any other position gives null.
         */
        val tabIdsByPosition = mapOf(
            0 to R.id.fragment_home,
            1 to R.id.fragment_bottom_1,
            2 to R.id.fragment_bottom_2,
            3 to R.id.fragment_bottom_3,
            4 to R.id.fragment_bottom_4,
        )
    }

    /**
     * selectTab sets this to the chosen item's position, both when online and when offline.
     */
    var pendingPosition = 0
    /**
     * Assigned only by fetchSource. A broadcast that arrives before fetchSource has assigned it
     * throws on access.
     */
    lateinit var sourceLoader: SourceLoader

    internal val menuItems = MutableLiveData<List<BottomNavItem>>()
    /**
     * Carries no data. Each assignment in setItems acts only as a signal to observers.
     */
    val topFragmentLogTag = MutableLiveData<Void>()
    val menuTabs = MutableLiveData<List<TabState>>()

    var badgeEvents = MutableLiveData<BadgeEvent>()

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            AppLogger.debug("update received")
            unregisterItems()
            sourceLoader.reload(false)
        }
    }

    init {
        // combine emits only after both flows have a value, then again on each change of either
        // one. With the debounce, a connection state counts only once it has held for one second.
        // For example, Connected with 3 items gives Enabled(0), Enabled(1), Enabled(2).
        connectivityMonitor
            .observeState()
            .debounce(1_000)
            .combine(menuItems.asFlow()) { status, items ->
                when (status) {
                    ConnectionState.Connected -> menuTabs.postValue(List(items.size) { Enabled(it) })
                    // While disconnected, menuTabs keeps its previous value.
                    ConnectionState.Disconnected -> Unit
                    ConnectionState.Unknown,
                    ConnectionState.ServerUnreachable -> menuTabs.postValue(buildMenuTabs(items))
                }
            }.launchIn(viewModelScope)

        devLogger.events.onEach {
            when (it) {
                is Telemetry.Default -> selectTab(menuItems.value?.firstOrNull()?.title ?: return@onEach)
                is Telemetry.Tab -> selectTab(it.title)
            }
        }.launchIn(viewModelScope)

        broadcastSender.registerReceiver(broadcastReceiver, IntentFilter("event_data_replicated_and_calculated"))
    }

    // The first and the last tab stay enabled even when their item is unavailable
    private fun buildMenuTabs(
        items: List<BottomNavItem>
    ) = items.mapIndexed { index, item ->
        if (index == 0 || index == items.lastIndex || itemAvailability.isAvailable(item)) {
            // For example, with 4 items where item 2 is unavailable, the result is Enabled(0),
            // Enabled(1), Disabled(2), Enabled(3).
            Enabled(index)
        } else {
            Disabled(index)
        }
    }

    /** Loads the bar's items from its nav doc's data source (BottomNavigationViewModelFetchSource) into [menuItems]. */
    fun fetchSource(navDoc: BottomNavDoc) {
        // A null dataSource returns here, so sourceLoader stays unassigned and nothing is fetched.
        sourceLoader = SourceLoader.forDataSource(navDoc.dataSource ?: return, navDoc.id)
        viewModelScope.launch { fetchSourceFlow() }
    }

    fun unregisterItems() {
        // Does nothing when menuItems has no value yet.
        menuItems.value.orEmpty().forEach {
            it.unregisterItemReload()
        }
    }

    fun setItems(items: List<BottomNavItem>): List<BottomNavItem> {
        // The bar's menu is cleared (topFragmentLogTag) before these items are added to it.
        topFragmentLogTag.value = null
        items.forEachIndexed { i, item ->
            item.initBadge(this)
            // Positions follow the full input order before filtering, so they match indexes in the
            // returned list.
            item.position = i
        }

        // Used only for the offline update. The returned list is unfiltered.
        val visible =
            items.filter {
                itemAvailability.isAvailable(it)
            }.map {
                TabBarItemRow(it.title, null, it.imgUrl, it.actions, it.id, MissingNode.getInstance(), true)
            }

        if (eventMapper.hasEvent()) {
            viewModelScope.launch {
                updateMenuItemsForOffline(visible)
            }
        }

        return items
    }

    private suspend fun updateMenuItemsForOffline(items: List<TabBarItemRow>) {
        updateMenuItemsForOfflineBody(items)
    }

    fun selectTab(title: String): Boolean {
        // A null list passes this check, but the find below then returns false.
        if (menuItems.value?.isEmpty() == true) return false

        // If titles repeat, the first match wins.
        val item = menuItems.value?.find { it.title == title } ?: return false

        // The first item while not connected sends the offline presentNav message instead of the
        // item's actions.
        if (item == menuItems.value?.firstOrNull() && connectivityMonitor.isConnected().not()) {
            mapOf(
                "method" to "presentNav",
                "params" to mapOf("_id" to HOME_DACTIONS, "_tab_id" to 0)
            ).sendJsBridgeMessage()
            pendingPosition = item.position
            return true
        }

        applyParams(item)
        pendingPosition = item.position
        return true
    }

    private fun applyParams(item: BottomNavItem) {
        item.actions.forEach {
            // Each action gets the tab's position as _tab_id before it is sent. For example,
            // position 2 adds "_tab_id"="2".
            PrireRoFunction.addParam(it, KeyValuePair("_tab_id", item.position.toString()))
            it.sendJsBridgeMessage()
        }
    }

    public override fun onCleared() {
        super.onCleared()
        // Unregisters the receiver that init registered, then drops the reload hooks of the
        // current items.
        broadcastSender.unregisterReceiver(broadcastReceiver)
        unregisterItems()
    }

    override fun reloadBadge(position: Int, value: Int, displayEmptyBadge: Boolean) {
        // Zero or negative values remove the badge unless an empty badge is asked for. For
        // example, (1, 0, true) shows a badge with 0, and (1, 3, false) shows 3. postValue lets
        // this be called off the main thread.
        if (value <= 0 && !displayEmptyBadge) {
            badgeEvents.postValue(
                BadgeEvent(
                    BadgeEvent.Event.Remove,
                    position
                )
            )
        } else {
            badgeEvents.postValue(
                BadgeEvent(
                    BadgeEvent.Event.Show,
                    position,
                    value
                )
            )
        }
    }

}

package com.prirero.android.bottombar.data

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import app.ReloadTriggerHandler
import o.AppCoroutines
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.sample
import java.io.Serializable

/**
 * Bottom navigation item.
 */
data class BottomNavItem(
    @JsonProperty("_id")
    val id: String = "",
    @JsonProperty("title")
    val title: String = "",
    @JsonProperty("img")
    val imgUrl: String = "",
    @JsonProperty("badge")
    val badgeNode: JsonNode? = null,
    @JsonProperty("actions")
    val actions: List<Map<String, Any>> = ArrayList()
) : Serializable {

    /**
     * The position of this item in the bottom navigation bar.
     */
    var position: Int = 0

    var drawable: android.graphics.drawable.Drawable? = null

    /**
     * The [DataSource] object used for retrieving information about the badge of this item.
     * If the item has no badge, this field is null.
     */
    var ds: DataSource? = null

    private var sourceLoader: SourceLoader? = null
    private var listener: OnBottomNavigationItemReload? = null

    private val badgesReceiver = object : ReloadTriggerHandler() {
        override fun onReloadTriggered() {
            updateBadgeFromDs()
        }
    }

    interface OnBottomNavigationItemReload {
        /**
         * Reloads the badge with the given [value].
         *
         * @param position the position of the item in the bottom navigation bar.
         * @param value the new value to be shown in the badge.
         * @param displayEmptyBadge whether an empty badge is displayed.
         */
        fun reloadBadge(position: Int, value: Int, displayEmptyBadge: Boolean)
    }

    private fun registerItemReload(reloadTriggers: ReloadTriggers) {
        LocalBroadcastManager.getInstance(sample.current()).registerReceiver(badgesReceiver,
            AppReloadFilter(reloadTriggers))
    }

    fun unregisterItemReload() {
        LocalBroadcastManager.getInstance(sample.current()).unregisterReceiver(badgesReceiver)
    }

    /**
     * Initializes the badge for this navigation item (if any) and registers the listener.
     * The [listener] will be notified when visualizing the badge the first time and when it is reloaded.
     */
    fun initBadge(listener: OnBottomNavigationItemReload) {
        badgeNode ?: return
        badgeNode.get("") ?: return

        this.listener = listener

        ds = ObjectMapperFactory.getMapper().convertValue(badgeNode.path(""), DataSource::class.java)

        ds?.run {
            sourceLoader = SourceLoader.forDataSource(this, this@BottomNavItem.id)
            updateBadgeFromDs()
            registerItemReload(reloadTriggers)
        }
    }

    private fun updateBadgeFromDs() {
        AppCoroutines.scope.launch {
            val currentSourceLoader = sourceLoader ?: return@launch
            currentSourceLoader.consumed.set(false)
            val ds = currentSourceLoader.load<Badge>()?.firstOrNull()
            ds?.let {
                listener?.reloadBadge(position, it.badge, it.displayEmptyBadge)
            }
        }
    }

    companion object {
        private const val serialVersionUID = 8035436846343222708L
    }
}

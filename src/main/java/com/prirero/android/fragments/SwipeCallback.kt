/*
 * Lets each list item be swiped in the directions its own swipe actions allow, and runs that
 * action's app script when a swipe completes. getSwipeDirs reads the actions from the item's
 * MultipleActionBlockData, turns them into ItemTouchHelper flags and starts loading the colour and
 * icon for each direction. onChildDraw paints those visuals behind the moving item. onSwiped
 * resets the item and hands the matching action to the app scripts executor.
 */
package com.prirero.android.fragments

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.SwipeAction

import java.util.concurrent.atomic.AtomicBoolean

import o.ImageLoader
import o.ServiceLocator
import com.prirero.android.helpers.ThemeHelper

/**
 * Zero drag and zero swipe directions go to the base class, so super.getSwipeDirs returns 0 and
 * every allowed direction comes from the item's actions.
 */
class SwipeCallback(private val fragment: BlocksListNavFragment) : ItemTouchHelper.SimpleCallback(0, 0) {

    /**
     * getAndSet lets each direction load its visuals only once per callback, so the first action
     * seen for a direction sets its colour and icon for every item.
     */
    private val swipeRightLoaded = AtomicBoolean(false)
    private val swipeLeftLoaded = AtomicBoolean(false)

    /**
     * Pixel sizes from the system display density: at density 2.0 the margin is 16 px and the
     * requested icon size 96 px.
     */
    private val iconMargin = (Resources.getSystem().displayMetrics.density * 8).toInt()
    private val iconSize = (Resources.getSystem().displayMetrics.density * 48).toInt()

    /**
     * Disables the navigation view's content while an item is being swiped.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        fragment.navView?.getContentView()?.apply {
            // Only the swipe state disables the content; any other state, including idle after a
            // swipe ends, enables it again.
            isEnabled = actionState != ItemTouchHelper.ACTION_STATE_SWIPE
        }
    }

    /**
     * Returning the base flags (0) when the item has no actions, or an empty list, turns swiping
     * off for that item.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        var flags = super.getSwipeDirs(recyclerView, viewHolder)

        val actions = getSwipeActions(viewHolder) ?: return flags
        run {
            // An ANY action takes priority: it loads the same visuals for both sides and returns
            // from getSwipeDirs at once, so RIGHT and LEFT entries are ignored.
            val anyAction = actions.firstOrNull { it.direction == SwipeAction.Direction.ANY }
            if (anyAction != null) {
                loadSwipeLeftVisuals(anyAction.backgroundColor, anyAction.icon, anyAction.iconTint)
                loadSwipeRightVisuals(anyAction.backgroundColor, anyAction.icon, anyAction.iconTint)
                return ItemTouchHelper.LEFT.or(ItemTouchHelper.RIGHT)
            }
        }

        // Otherwise only the first RIGHT and the first LEFT action count: [RIGHT, LEFT] allows
        // both directions, [LEFT] alone allows only LEFT.
        actions.firstOrNull { it.direction == SwipeAction.Direction.RIGHT }?.let { action ->
            loadSwipeRightVisuals(action.backgroundColor, action.icon, action.iconTint)
            flags = flags.or(ItemTouchHelper.RIGHT)
        }
        actions.firstOrNull { it.direction == SwipeAction.Direction.LEFT }?.let { action ->
            loadSwipeLeftVisuals(action.backgroundColor, action.icon, action.iconTint)
            flags = flags.or(ItemTouchHelper.LEFT)
        }
        return flags
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    // Called when a user swipes the list item.
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Called before the action lookup, so it runs even when no action matches.
        fragment.resetPosition(viewHolder)
        val actions = getSwipeActions(viewHolder) ?: return
        val executor = ServiceLocator.appScriptsExecutor()

        // Mirrors getSwipeDirs: an ANY action wins whatever the swipe direction, and the lambda
        // passed with the script calls fragment.onASError.
        if (actions.any { it.direction == SwipeAction.Direction.ANY }) {
            actions.first { it.direction == SwipeAction.Direction.ANY }.action.let {
                executor.executeAppScript(it) {
                    fragment.onASError()
                }
            }
        } else {
            // Any direction other than RIGHT maps to LEFT, matching the only two flags
            // getSwipeDirs grants.
            val swipeDirection = when (direction) {
                ItemTouchHelper.RIGHT -> SwipeAction.Direction.RIGHT
                else -> SwipeAction.Direction.LEFT
            }
            actions.firstOrNull { swipeAction -> swipeAction.direction == swipeDirection }?.let { swipeAction ->
                executor.executeAppScript(swipeAction.action) {
                    fragment.onASError()
                }
            }
        }
    }

    /**
     * Returns null when the holder has no adapter position or the item's embedded block data is
     * not MultipleActionBlockData.
     */
    private fun getSwipeActions(holder: RecyclerView.ViewHolder): List<SwipeAction>? {
        val position = holder.absoluteAdapterPosition
        val info: BlockInfo<*, *>? =
            if (position == RecyclerView.NO_POSITION) null else fragment.adapter.list[position]
        val blockData = info?.embeddedBlockData
        blockData?.let { data ->
            if (data is MultipleActionBlockData) {
                return data.swipeActions
            }
        }
        return null
    }

    private fun loadSwipeLeftVisuals(backgroundColor: String?, iconUrl: String?, iconTint: String?) {
        if (!swipeLeftLoaded.getAndSet(true)) {
            // The background is ready at once, but the icon arrives later through the loader
            // callback; until then, or for good if the result is null, no left icon is drawn.
            swipeLeftBackground = ColorDrawable(
                ThemeHelper.getInstance().parseColor(
                    backgroundColor,
                    Color.TRANSPARENT
                )
            )
            val colorInt = ThemeHelper.getInstance().parseColor(iconTint, Color.WHITE)
            ImageLoader.loadDrawable(
                iconUrl,
                fragment.requireContext(),
                iconSize,
                iconSize,
                object : ImageLoader.LoadListener() {
                    override fun onLoadingComplete(resource: Drawable?) {
                        super.onLoadingComplete(resource)
                        resource?.setTint(colorInt)
                        swipeLeftIcon = resource
                    }
                }
            )
        }
    }

    /**
     * Same steps as loadSwipeLeftVisuals, filling the right-side fields.
     */
    private fun loadSwipeRightVisuals(backgroundColor: String?, iconUrl: String?, iconTint: String?) {
        if (!swipeRightLoaded.getAndSet(true)) {
            swipeRightBackground = ColorDrawable(
                ThemeHelper.getInstance().parseColor(
                    backgroundColor,
                    Color.TRANSPARENT
                )
            )
            val colorInt = ThemeHelper.getInstance().parseColor(iconTint, Color.WHITE)
            ImageLoader.loadDrawable(
                iconUrl,
                fragment.requireContext(),
                iconSize,
                iconSize,
                object : ImageLoader.LoadListener() {
                    override fun onLoadingComplete(resource: Drawable?) {
                        super.onLoadingComplete(resource)
                        resource?.setTint(colorInt)
                        swipeRightIcon = resource
                    }
                }
            )
        }
    }

    /**
     * Written by the load methods and read on every onChildDraw; a null value skips that part of
     * the drawing.
     */
    private var swipeRightBackground: ColorDrawable? = null
    private var swipeLeftBackground: ColorDrawable? = null
    private var swipeRightIcon: Drawable? = null
    private var swipeLeftIcon: Drawable? = null

    // Called by the ItemTouchHelper when the user interacts with an item.
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView

        // Positive dX is a rightward swipe: left 0 and dX 120 give a background from 0 to 120.
        // Zero or negative dX takes the left branch: right 1080 and dX -120 give 960 to 1080.
        if (dX > 0) {
            swipeRightBackground?.apply {
                setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
                draw(c)
            }
        } else {
            swipeLeftBackground?.apply {
                setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                draw(c)
            }
        }

        if (dX > 0) {
            swipeRightIcon?.apply {
                // The icon sits iconMargin in from the leading edge at its intrinsic size, not
                // iconSize.
                val iconLeft = itemView.left + iconMargin
                val iconRight = itemView.left + iconMargin + intrinsicWidth

                // Centred vertically: top 100, bottom 300 and height 48 give iconTop 100 + (200 -
                // 48) / 2 = 176 and iconBottom 224.
                val iconTop = itemView.top + (itemView.bottom - itemView.top - intrinsicHeight) / 2
                val iconBottom = iconTop + intrinsicHeight

                setBounds(iconLeft, iconTop, iconRight, iconBottom)

                c.apply { draw(this) }
            }
        } else {
            swipeLeftIcon?.apply {
                val iconLeft = itemView.right - iconMargin - intrinsicWidth
                val iconRight = itemView.right - iconMargin

                val iconTop = itemView.top + (itemView.bottom - itemView.top - intrinsicHeight) / 2
                val iconBottom = iconTop + intrinsicHeight

                setBounds(iconLeft, iconTop, iconRight, iconBottom)

                c.apply { draw(this) }
            }
        }

        // Called last so the default item translation by dX is applied after the visuals are
        // painted.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}

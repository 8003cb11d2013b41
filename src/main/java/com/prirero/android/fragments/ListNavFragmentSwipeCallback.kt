/*
 * Runs swipe gestures for the fragment's row list. getSwipeDirs reads each row's SwipeAction list
 * to choose the allowed directions and prepares background colors and icons. onChildDraw paints
 * those behind the moving row, and onSwiped runs the matching app script. The drawables are shared
 * by all rows and each side is prepared once, so later rows reuse the colors and icons of the
 * first row that asked for that side. Icons load asynchronously through ImageLoader, so they may
 * still be null while drawing.
 */
package com.prirero.android.fragments

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.block.SwipeAction
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.util.concurrent.atomic.AtomicBoolean
import o.ImageLoader
import o.ServiceLocator

/**
 * Built with no drag or swipe directions, so super.getSwipeDirs returns 0 and a row is swipeable
 * only in the directions its actions add.
 */
class ListNavFragmentSwipeCallback internal constructor(private val fragment: ListNavFragment) : ItemTouchHelper.SimpleCallback(0, 0) {

   private var leftBackground: ColorDrawable? = null
   private var rightBackground: ColorDrawable? = null
   internal var leftIcon: Drawable? = null
   internal var rightIcon: Drawable? = null
   private var iconSize: Int? = null
   private var iconMargin: Int? = null
   /**
    * getAndSet in prepareLeft and prepareRight makes each side prepare at most once per callback
    * instance. Nothing resets these flags.
    */
   private val leftPrepared = AtomicBoolean(false)
   private val rightPrepared = AtomicBoolean(false)

   /**
    * Returning false refuses every move, so rows can't be reordered by dragging.
    */
   override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
      return false
   }

   override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
      // Called before the action lookup, so it runs even for rows without swipe actions.
      fragment.resetPosition(viewHolder)
      getSwipeActions(viewHolder)?.also { swipeActions ->

         val scriptExecutor = ServiceLocator.appScriptsExecutor()

         // Launch single script regardless of direction
         swipeActions.firstOrNull { it.direction == SwipeAction.Direction.ANY }?.also {
            scriptExecutor.executeAppScript(it.action) {
                  fragment.onASError()
            }
            // This return skips the directional lookup, so an ANY action wins even when RIGHT or
            // LEFT actions also exist.
            return
         }

         // Only ItemTouchHelper.RIGHT selects the RIGHT action. Every other direction value
         // selects the LEFT action.
         val singleDirectionSwipeAction = if (direction == ItemTouchHelper.RIGHT) {
            // Launch single script for RIGHT direction
            swipeActions.firstOrNull { it.direction == SwipeAction.Direction.RIGHT }
         } else {
            // Launch single script for LEFT direction
            swipeActions.firstOrNull { it.direction == SwipeAction.Direction.LEFT }
         }

         singleDirectionSwipeAction?.apply {
            scriptExecutor.executeAppScript(action) {
                  fragment.onASError()
            }
         }
      }
   }

   override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
      super.onSelectedChanged(viewHolder, actionState)
      fragment.navView?.activeRow()?.view?.also {
         // The active row is disabled during a swipe and enabled again for any other state, such
         // as idle.
         it.isEnabled = (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) // disable touch events
      }
   }

   /**
    * For example, actions [RIGHT] give 0 or RIGHT = RIGHT and prepare only the left side. Actions
    * [ANY, LEFT] prepare both sides through ANY, and LEFT's prepareRight then returns early.
    */
   override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
      var swipeDirs = super.getSwipeDirs(recyclerView, viewHolder)
      getSwipeActions(viewHolder)?.apply {
         // Single action regardless of direction
         firstOrNull { it.direction == SwipeAction.Direction.ANY }?.also {
            prepareRight(it.backgroundColor, it.icon, it.iconTint)
            prepareLeft(it.backgroundColor, it.icon, it.iconTint)
            swipeDirs = ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT // enables both directions
         }

         // Action for RIGHT direction
         firstOrNull { it.direction == SwipeAction.Direction.RIGHT }?.also {
            // A rightward swipe (dX > 0) uncovers the row's left edge, so a RIGHT action fills the
            // left-side drawables.
            prepareLeft(it.backgroundColor, it.icon, it.iconTint)
            swipeDirs = swipeDirs or ItemTouchHelper.RIGHT // enables RIGHT direction
         }
         // Action for LEFT direction
         firstOrNull { it.direction == SwipeAction.Direction.LEFT }?.also {
            prepareRight(it.backgroundColor, it.icon, it.iconTint)
            swipeDirs = swipeDirs or ItemTouchHelper.LEFT // enables LEFT direction
         }

      }
      return swipeDirs
   }

   override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
      val itemView = viewHolder.itemView
      // For a row spanning 0..1080 with dX = -200, the right background covers 880..1080. A dX of
      // exactly 0 takes the else branch with zero width.
      if (dX > 0) {
         // background
         leftBackground?.apply {
            setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
            draw(c)
         }
      } else {
         // background
         rightBackground?.apply {
            setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            draw(c)
         }
      }

      // The margin is computed on the first draw and cached.
      val icnMargin = iconMargin ?: (8.dp).also { iconMargin = it }
      if (dX > 0) {
         // icon
         leftIcon?.apply {
            // This centers the icon vertically. A 150px row with a 60px intrinsic height gives an
            // offset of 45.
            val top = (itemView.bottom - itemView.top - intrinsicHeight) / 2
            val left = itemView.left + icnMargin
            val right = left + intrinsicWidth
            val bottom = top + intrinsicHeight
            setBounds(left, itemView.top + top, right, itemView.top + bottom)
            draw(c)
         }
      } else {
         // icon
         rightIcon?.apply {
            val top = (itemView.bottom - itemView.top - intrinsicHeight) / 2
            val right = itemView.right - icnMargin
            val left = right - intrinsicWidth
            val bottom = top + intrinsicHeight
            setBounds(left, itemView.top + top, right, itemView.top + bottom)
            draw(c)
         }
      }

      // Called last so the translated row is drawn over the backgrounds and icons painted above.
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
   }

   private fun getSwipeActions(holder: RecyclerView.ViewHolder): List<SwipeAction>? {
      val position: Int = holder.absoluteAdapterPosition
      // An item without an adapter position yields null actions, so it gets no swipe directions
      // and a swipe on it does nothing.
      val rowPosition: Int? = if (RecyclerView.NO_POSITION == position) {
         null
      } else position

      val baseRowInfo = rowPosition?.let {
            // The cast throws if the visible entry at this position isn't a BaseRowInfo.
            fragment.navView.rowAdapter.getVisibleList()[it] as BaseRowInfo
         }

      return baseRowInfo?.swipeActions
   }

   private fun prepareLeft(backgroundColor: String?, iconUrl: String?, iconTint: String?) {
      // The flag stays set even if the icon load later fails, so the preparation isn't retried.
      if (leftPrepared.getAndSet(true)) return
      leftBackground = ColorDrawable(fragment.themeHelper.getColor(backgroundColor, 0))
      // Requests a 48dp square icon. The size is cached and shared with prepareRight.
      val size = iconSize ?: (48.dp).also { iconSize = it }
      val tint = fragment.themeHelper.getColor(iconTint, Color.WHITE)
      ImageLoader.loadDrawable(iconUrl, fragment.requireContext(), size, size, object : ImageLoader.LoadListener() {
         override fun onLoadingComplete(drawable: Drawable?) {
            drawable?.setTint(tint)
            // A null result leaves the icon null, so onChildDraw paints only the background on
            // this side.
            leftIcon = drawable
         }
      })
   }

   private fun prepareRight(backgroundColor: String?, iconUrl: String?, iconTint: String?) {
      if (rightPrepared.getAndSet(true)) return
      rightBackground = ColorDrawable(fragment.themeHelper.getColor(backgroundColor, 0))
      val size = iconSize ?: (48.dp).also { iconSize = it }
      val tint = fragment.themeHelper.getColor(iconTint, Color.WHITE)
      ImageLoader.loadDrawable(iconUrl, fragment.requireContext(), size, size, object : ImageLoader.LoadListener() {
         override fun onLoadingComplete(drawable: Drawable?) {
            drawable?.setTint(tint)
            rightIcon = drawable
         }
      })
   }
}

// Converts a dp value to pixels using the system display density
private val Int.dp: Int
   get() = (this * Resources.getSystem().displayMetrics.density).toInt()

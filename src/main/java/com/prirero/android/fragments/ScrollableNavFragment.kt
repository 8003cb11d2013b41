/*
 * Scrolls a subclass's list back to the top when a local broadcast reports a tap on the
 * already-active bottom navigation item. The receiver is registered in onResume and unregistered
 * in onPause, so only a resumed fragment reacts.
 */
package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.navdoc.NavDoc
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.AppLogger
import o.BaseNavPresenter

abstract class ScrollableNavFragment<ND : NavDoc, V : BaseNavPresenter<*, *>> : NavFragment<ND, V>() {
   protected abstract fun getRecyclerView(): RecyclerView?

   val scrollToTopReceiver: BroadcastReceiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
         try {
            scrollToTop()
         } catch (e: Exception) {
            // Failures while scrolling are reported instead of propagating out of onReceive.
            AppLogger.report(e, "Couldn't scroll to top triggered from broadcast")
         }
      }
   }

   override fun onResume() {
      super.onResume()

      val filter = IntentFilter().apply {
         addAction("BottomNavigationNavFragment#TappedOnAlreadyActiveItem")
      }
      LocalBroadcastManager.getInstance(requireContext()).registerReceiver(scrollToTopReceiver, filter)
   }

   override fun onPause() {
      LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(scrollToTopReceiver)
      super.onPause()
   }

   /**
    * Scrolls the RecyclerView to the top position.
    */
   private fun scrollToTop() {
      val scroller: RecyclerView.SmoothScroller = ScrollToTopScroller(requireContext())
      // Position 0 combined with SNAP_TO_START ends with the first item's top at the list's top.
      scroller.targetPosition = 0
      getRecyclerView()?.apply {
         // Nothing scrolls when the subclass returns no RecyclerView or the list has no layout
         // manager.
         layoutManager?.startSmoothScroll(scroller)
      }
   }
}

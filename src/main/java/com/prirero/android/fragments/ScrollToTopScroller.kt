/*
 * Smooth scroller that stops with the target item's top aligned to the list's top edge.
 */
package com.prirero.android.fragments

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class ScrollToTopScroller internal constructor(context: Context) : LinearSmoothScroller(context) {
   override fun getVerticalSnapPreference(): Int {
      return LinearSmoothScroller.SNAP_TO_START
   }
}

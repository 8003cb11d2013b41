/*
 * When an icon finishes loading, adds a navigation action to the menu as an item at the given
 * order. The item uses the supplied tint and is shown in the bar if there is room. It is wired to
 * a click listener built from the fragment and the action.
 */
package com.prirero.android.fragments.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import com.prirero.android.models.actions.NavigationBarAction
import o.ImageLoader
import common.NavActionClickListener

class NavActionIconTarget internal constructor(
    private val menu: Menu,
    private val order: Int,
    private val action: NavigationBarAction,
    private val tint: ColorStateList,
    private val frg: NavFrg<*>
  ) : ImageLoader.Target() {
  override fun onLoadingComplete(resource: Drawable?) {
    // Adds the navigation action to the menu once its icon has loaded.
    val groupId: Int = 0
    val itemId: Int = 0

    val item = menu.add(groupId, itemId, order, action.title)
    item.iconTintList = tint
    item.icon = resource
    // The title passed to add above may be null, so in that case it is replaced here by the
    // action's path.
    item.title = when {
      action.title == null -> action.path
      else -> action.title
    }
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    item.setOnMenuItemClickListener(NavActionClickListener(frg, action))
  }
}

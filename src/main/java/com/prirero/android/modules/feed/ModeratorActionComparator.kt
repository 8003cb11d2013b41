package com.prirero.android.modules.feed

import com.prirero.android.models.AppScriptButton

/** Puts a moderator bar's buttons in their [AppScriptButton.order]. */
class ModeratorActionComparator : Comparator<AppScriptButton> {
    override fun compare(first: AppScriptButton, second: AppScriptButton): Int = first.order.compareTo(second.order)
}

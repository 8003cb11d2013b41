package o

import android.content.Context
import com.pspdfkit.internal.ye
import com.pspdfkit.ui.actionmenu.ActionMenuItem

/**
 * An [ActionMenuItem] of type [ActionMenuItem.MenuItemType.FIXED] built from icon and label resources.
 */
class FixedActionMenuItem(context: Context?, id: Int, iconRes: Int, labelRes: Int) : ActionMenuItem(
    id,
    ActionMenuItem.MenuItemType.FIXED,
    IconLoader.load(context, iconRes),
    ye.a(context, labelRes)
)

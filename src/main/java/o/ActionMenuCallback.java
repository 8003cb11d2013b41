/*
 * Callbacks for an ActionMenu's life: preparing, displaying, item click and long-click, and
 * removal. The prepare and click callbacks return a boolean to the caller.
 */
package o;

import com.pspdfkit.ui.actionmenu.ActionMenuItem;

public interface ActionMenuCallback {
    boolean onActionMenuItemClicked(ActionMenu actionMenu, ActionMenuItem actionMenuItem);

    boolean onActionMenuItemLongClicked(ActionMenu actionMenu, ActionMenuItem actionMenuItem);

    void onDisplayActionMenu(ActionMenu actionMenu);

    boolean onPrepareActionMenu(ActionMenu actionMenu);

    void onRemoveActionMenu(ActionMenu actionMenu);
}

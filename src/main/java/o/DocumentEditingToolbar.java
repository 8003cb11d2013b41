/*
 * Builds and drives the contextual toolbar shown while the pages of a document are edited. On
 * construction it reads themed icon and colour attributes, docks itself at a stored or default
 * position and builds its menu items. Clicks are forwarded to the DocumentEditorController held in
 * documentEditor. After every handled click and every page-selection change, updateItemStates
 * re-reads the controller's selection, undo/redo and export state to enable, disable or hide
 * items. Clicks and refreshes do nothing until documentEditor is assigned, and isControllerBound
 * reports exactly that.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.acura.travelhq.R;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Toolbar for the page and document editor.
 */
public class DocumentEditingToolbar extends ContextualControllerToolbar<DocumentEditorController> implements
    DocumentEditingListeners.OnPageSelectionChangeListener {

  /**
   * Colour for enabled icons, read from the theme in initialize and passed to the back item and to
   * every menu item.
   */
  private int iconColor;
  /**
   * Colour given to every menu item for its disabled state.
   */
  private int disabledColor;
  /**
   * Drawable resource ids for each action, taken from the theme with a bundled pspdf__ drawable as
   * fallback; createMenuItems turns them into drawables, so they must be set before it runs.
   */
  private int undoIcon;
  private int redoIcon;
  private int rotateIcon;
  private int deleteIcon;
  private int exportIcon;
  private int importIcon;
  private int duplicateIcon;
  private int moreIcon;
  private int doneIcon;

  /**
   * The attribute positions read in initialize are indices into this array, so those indices must
   * stay in step with its order.
   */
  private static final int[] toolbarStyleable = StyleableResources.Styleable.documentEditingToolbarIcons;
  /**
   * Passed as defStyleAttr when reading toolbarStyleable, so the theme's style for this attribute
   * can supply the icon and colour values.
   */
  private static final int DEFAULT_STYLE_ATTR = 2130969542;

  /**
   * The bound document editing controller, or {@code null} if none is bound.
   */
  public DocumentEditorController documentEditor;

  /**
   * All three constructors call initialize right after super, so icons, layout and menu are set up
   * the same way whatever construction path is used.
   */
  public DocumentEditingToolbar(Context context) {
    super(context);
    initialize(context);
  }

  public DocumentEditingToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context);
  }

  public DocumentEditingToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize(context);
  }

  /**
   * Initializes the toolbar.
   */
  private void initialize(Context context) {
    setId(R.id.pspdf__document_editing_toolbar);

    // Read the additional attributes.
    final TypedArray attributes = context.getTheme()
        .obtainStyledAttributes(null, toolbarStyleable, DEFAULT_STYLE_ATTR, 0);

    // Each index is a position in toolbarStyleable; an attribute the theme does not set falls back
    // to the default colour or bundled drawable given as the second argument.
    iconColor = attributes.getColor(3, getDefaultIconColor());
    disabledColor = attributes.getColor(4, getDefaultDisabledColor());
    undoIcon = attributes.getResourceId(10, R.drawable.pspdf__ic_undo);
    redoIcon = attributes.getResourceId(7, R.drawable.pspdf__ic_redo);
    rotateIcon = attributes.getResourceId(9, R.drawable.pspdf__ic_rotate_page);
    deleteIcon = attributes.getResourceId(8, R.drawable.pspdf__ic_delete);
    exportIcon = attributes.getResourceId(2, R.drawable.pspdf__ic_export_pages);
    importIcon = attributes.getResourceId(5, R.drawable.pspdf__ic_import_document);
    duplicateIcon = attributes.getResourceId(1, R.drawable.pspdf__ic_duplicate_page);
    moreIcon = attributes.getResourceId(6, R.drawable.pspdf__ic_more_horizontal);
    doneIcon = attributes.getResourceId(0, R.drawable.pspdf__ic_done);
    // Recycled only after the last read, since a TypedArray must not be used once recycled.
    attributes.recycle();

    backItem.setIconColor(iconColor);
    final Drawable icon =
        DrawableResources.getDrawable(context, R.drawable.pspdf__ic_arrow_back);
    backItem.setIcon(icon);
    applyIconColor(iconColor);

    setDraggable(true);

    ToolbarCoordinatorLayout.LayoutParams.Position initialPosition = ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
    // When l6.a returns true for 540, the default dock becomes LEFT instead of TOP.
    if (l6.a(getContext(), 540)) {
      initialPosition = ToolbarCoordinatorLayout.LayoutParams.Position.LEFT;
    }

    // The toolbar and the computed default are handed to ToolbarPositionStore, and whatever
    // position it returns is used; every Position value is allowed, so the draggable toolbar can
    // be moved to any edge.
    final ToolbarCoordinatorLayout.LayoutParams.Position position = ToolbarPositionStore.getInstance(getContext())
        .getPosition(DocumentEditingToolbar.this, initialPosition);
    final EnumSet<ToolbarCoordinatorLayout.LayoutParams.Position> allowedPositions =
        EnumSet.allOf(ToolbarCoordinatorLayout.LayoutParams.Position.class);

    setLayoutParams(new ToolbarCoordinatorLayout.LayoutParams(position, allowedPositions));

    setUseBackButtonForCloseWhenHorizontal(false);
    setMenuItemGroupingRule(new DocumentEditingItemGroupingRule(context));
    // Built last, because createMenuItems reads iconColor, disabledColor and the icon ids set
    // above.
    setMenuItems(createMenuItems());
  }

  /**
   * Creates and returns a list of all menu items.
   */
  private List<ContextualToolbarMenuItem> createMenuItems() {
    final Context context = getContext();
    final List<ContextualToolbarMenuItem> menu = new ArrayList<>();

    // Create and add buttons.
    Drawable icon = DrawableResources.getDrawable(context, rotateIcon);
    // Each title comes from ye.a with a string resource id; every item here is placed at START
    // except the done item, which goes to END.
    String title = ye.a(context, 2132017725, null);
    menu.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__document_editing_toolbar_item_rotate_pages, icon,
        title, iconColor, disabledColor, ContextualToolbarMenuItem.Position.START, false));

    icon = DrawableResources.getDrawable(context, duplicateIcon);
    title = ye.a(context, 2132017579, null);
    menu.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__document_editing_toolbar_item_duplicate_pages, icon,
        title, iconColor, disabledColor, ContextualToolbarMenuItem.Position.START, false));

    icon = DrawableResources.getDrawable(context, deleteIcon);
    title = ye.a(context, 2132017522, null);
    menu.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__document_editing_toolbar_item_remove_pages, icon,
        title, iconColor, disabledColor, ContextualToolbarMenuItem.Position.START, false));

    icon = DrawableResources.getDrawable(context, doneIcon);
    title = ye.a(context, 2132017727, null);
    menu.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__document_editing_toolbar_item_done, icon, title,
        iconColor, disabledColor, ContextualToolbarMenuItem.Position.END, false));

    icon = DrawableResources.getDrawable(context, undoIcon);
    title = ye.a(context, 2132017788, null);
    ContextualToolbarMenuItem item = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__document_editing_toolbar_item_undo,
        icon, title, iconColor, disabledColor, ContextualToolbarMenuItem.Position.START, false);
    // If no controller is bound yet, as when this runs from initialize, undo starts disabled;
    // updateItemStates sets the real state once a controller is assigned and a refresh happens.
    item.setEnabled(documentEditor != null && documentEditor.isUndoEnabled());
    menu.add(item);

    icon = DrawableResources.getDrawable(context, redoIcon);
    title = ye.a(context, 2132017714, null);
    item = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__document_editing_toolbar_item_redo,
        icon, title, iconColor, disabledColor, ContextualToolbarMenuItem.Position.START, false);
    item.setEnabled(documentEditor != null && documentEditor.isRedoEnabled());
    menu.add(item);

    icon = DrawableResources.getDrawable(context, moreIcon);
    title = ye.a(context, 2132017638, null);
    final ContextualToolbarMenuItem moreItem =
        ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__document_editing_toolbar_group_more,
            icon, title, iconColor, disabledColor, ContextualToolbarMenuItem.Position.START, false);
    // The more group reuses moreItem's id and is created with an empty sub-item list; export and
    // import are added after it as separate top-level items.
    menu.add(ContextualToolbarMenuItem.createGroupItem(R.id.pspdf__document_editing_toolbar_group_more,
        ContextualToolbarMenuItem.Position.START, false, new ArrayList<ContextualToolbarMenuItem>(), moreItem));

    icon = DrawableResources.getDrawable(context, exportIcon);
    title = ye.a(context, 2132017608, null);
    menu.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__document_editing_toolbar_item_export_pages, icon,
        title, iconColor, disabledColor, ContextualToolbarMenuItem.Position.START, false));

    icon = DrawableResources.getDrawable(context, importIcon);
    title = ye.a(context, 2132017623, null);
    menu.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__document_editing_toolbar_item_import_document, icon,
        title, iconColor, disabledColor, ContextualToolbarMenuItem.Position.START, false));

    return menu;
  }

  @Override public final boolean isControllerBound() {
    return documentEditor != null;
  }

  /**
   * Updates the enabled state of the menu buttons.
   */
  public final void updateItemStates() {
    // Without a controller nothing is touched, so items keep whatever enabled and visible state
    // they already had.
    if (documentEditor == null) {
      return;
    }

    // One flag drives all four page operations: with pages 2 and 5 selected, duplicate, rotate,
    // export and remove are enabled; with none selected, all four are disabled.
    boolean pageSelected = !documentEditor.getSelectedPages().isEmpty();

    setItemEnabled(R.id.pspdf__document_editing_toolbar_item_duplicate_pages, pageSelected);
    setItemEnabled(R.id.pspdf__document_editing_toolbar_item_rotate_pages, pageSelected);
    setItemEnabled(R.id.pspdf__document_editing_toolbar_item_export_pages, pageSelected);
    setItemEnabled(R.id.pspdf__document_editing_toolbar_item_remove_pages, pageSelected);

    // Export is hidden entirely rather than only disabled when the controller disallows it; the
    // selection-based enabled state set above still applies whenever it is visible.
    setItemVisibility(R.id.pspdf__document_editing_toolbar_item_export_pages,
        documentEditor.isExportEnabled() ? VISIBLE : GONE);

    setItemEnabled(R.id.pspdf__document_editing_toolbar_item_undo, documentEditor.isUndoEnabled());
    setItemEnabled(R.id.pspdf__document_editing_toolbar_item_redo, documentEditor.isRedoEnabled());
    // Done needs at least one undoable change and a non-empty document, so saving is not offered
    // for an unchanged document or one with every page removed.
    setItemEnabled(R.id.pspdf__document_editing_toolbar_item_done, documentEditor.isUndoEnabled() && !documentEditor.isDocumentEmpty());
  }

  @Override public void onDocumentEditingPageSelectionChanged(DocumentEditorController documentEditor) {
    // A selection change only affects enabled and visible states, so a full refresh is all that is
    // needed.
    updateItemStates();
  }

  /**
   * Ignored entirely when no controller is bound. Otherwise the item is dispatched to the matching
   * controller action. An unrecognised id performs no action but still reaches the closing
   * refresh, which runs after every dispatch so undo, redo and selection-dependent items reflect
   * the new state.
   */
  @Override protected final void handleMenuItemClick(ContextualToolbarMenuItem item) {
    if (documentEditor == null) {
      return;
    }

    final int id = item.getId();
    // The back item is matched by object identity before any id comparison, and it makes the
    // controller leave its active mode.
    if (item == backItem) {
      documentEditor.exitActiveMode();
    } else if (id == R.id.pspdf__document_editing_toolbar_item_remove_pages) {
      documentEditor.removeSelectedPages();
    } else if (id == R.id.pspdf__document_editing_toolbar_item_undo) {
      documentEditor.undo();
    } else if (id == R.id.pspdf__document_editing_toolbar_item_redo) {
      documentEditor.redo();
    } else if (id == R.id.pspdf__document_editing_toolbar_item_export_pages) {
      documentEditor.exportSelectedPages(getContext());
    } else if (id == R.id.pspdf__document_editing_toolbar_item_import_document) {
      documentEditor.importDocument(getContext());
    } else if (id == R.id.pspdf__document_editing_toolbar_item_done) {
      // The clicked done item is passed to performSaving together with the context.
      documentEditor.performSaving(getContext(), item);
    } else if (id == R.id.pspdf__document_editing_toolbar_item_rotate_pages) {
      documentEditor.rotateSelectedPages();
    } else if (id == R.id.pspdf__document_editing_toolbar_item_duplicate_pages) {
      documentEditor.duplicateSelectedPages();
    }

    // Updating the button enabled states.
    updateItemStates();
  }
}

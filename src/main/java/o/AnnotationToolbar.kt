/*
 * Builds a contextual toolbar of actions for the currently selected annotation and sends taps on
 * those actions to the annotation controller, the undo manager, the paste manager or a share
 * helper. A controller arrives through bindController or onChangeAnnotationEditingMode. Each time,
 * createMenuItems rebuilds the item list from the selection's type, instant-comment state,
 * configuration and share features, and then updateItemStates and updateUndoRedoState adjust which
 * of those items are enabled or visible. Annotation updates re-run only updateItemStates, and
 * undo-history changes re-run only updateUndoRedoState, so neither rebuilds the list. release
 * detaches the listeners, and bindController must be called again before the toolbar is used.
 */
package o

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import com.acura.travelhq.R
import com.pspdfkit.annotations.AnnotationFlags
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.configuration.AnnotationProperty
import com.pspdfkit.annotations.sound.AudioEncoding
import com.pspdfkit.configuration.sharing.ShareFeatures
import com.pspdfkit.document.DocumentPermissions
import com.pspdfkit.internal.d2
import com.pspdfkit.internal.dq
import com.pspdfkit.internal.h5
import com.pspdfkit.internal.kk
import com.pspdfkit.internal.uf
import com.pspdfkit.internal.ye
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem
import java.util.ArrayList

/**
 * The annotation editing toolbar that changes its appearance according to the type of annotation that is selected.
 */
public open class AnnotationToolbar : ContextualToolbar<AnnotationController>, AnnotationProvider.OnAnnotationUpdatedListener, AnnotationManager.OnAnnotationEditingModeChangeListener, OnUndoHistoryChangeListener {

    /**
     * The bound controller. It is null before bindController, after release, or after
     * onChangeAnnotationEditingMode passes null. While it is null, onMenuItemClicked ignores taps
     * and every share check returns false.
     */
    private var controller: AnnotationController? = null

    /**
     * Tint for the close button and every created menu item. It is read from the theme, with
     * getDefaultNormalColor as the fallback.
     */
    @ColorInt
    private var normalColor = 0

    /**
     * Highlight color passed to every created menu item, read from the theme with
     * getDefaultSelectedColor as the fallback.
     */
    @ColorInt
    private var selectedColor = 0

    /**
     * Drawable resource ids for each action. loadStyleAttributes sets them from the theme or from
     * the bundled default, and createMenuItems resolves them into drawables.
     */
    private var editIcon: Int = 0
    private var deleteIcon: Int = 0
    private var shareIcon: Int = 0
    private var repliesIcon: Int = 0
    private var instantCommentIcon: Int = 0

    private var copyIcon: Int = 0
    private var cutIcon: Int = 0
    private var undoIcon: Int = 0
    private var redoIcon: Int = 0
    private var playIcon: Int = 0
    private var recordIcon: Int = 0

    /**
     * Kept after a share tap so that release can call a() on it and then drop the reference.
     */
    private var shareHelper: d2? = null

    /**
     * Holds the dq instance built in createMenuItems. updateUndoRedoState passes canUndo to b and
     * canRedo to a on it. It stays null until undo items have been built once.
     */
    @Nullable
    private var undoRedoState: dq? = null

    /**
     * Set by registerUndoListener only when the fragment configuration allows it. While it is
     * null, updateUndoRedoState returns immediately and undo and redo taps do nothing.
     */
    @Nullable
    private var undoController: UndoController? = null

    /**
     * Constructs the [AnnotationToolbar].
     */
    public constructor(context: Context) : super(context) {
        // All three constructors call initialize, so colors and icon ids are loaded before any
        // controller can be bound.
        initialize(context)
    }

    /**
     * Constructs the [AnnotationToolbar].
     */
    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    /**
     * Constructs the [AnnotationToolbar].
     */
    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context)
    }

    /**
     * Opens editing UI for the selection. NOTE annotations always get the annotation editor,
     * whatever showEditor says. Other types get the editor when showEditor is true (the
     * annotation-note item). When it is false (the edit and picker items), they toggle the
     * inspector instead. Without a controller or a selection nothing happens.
     */
    private fun editSelectedAnnotation(showEditor: Boolean) {
        val controller = controller
        if (controller == null) {
            // Annotations won't be editable.
            return
        }

        val annotationToEdit = controller.currentlySelectedAnnotation
        if (annotationToEdit == null) {
            // Annotations won't be editable.
            return
        }

        // The cast to NoteAnnotation relies on this type check.
        if (annotationToEdit.type == AnnotationType.NOTE) {
            this.controller!!.showAnnotationEditor(annotationToEdit as NoteAnnotation)
        } else if (showEditor) {
            // Only immediately show the annotation editor
            this.controller!!.showAnnotationEditor(annotationToEdit)
        } else {
            this.controller!!.toggleAnnotationInspector()
        }
    }

    /**
     * Reads colors and icon ids from the styled attributes. Each getter returns its second
     * argument when the theme leaves that index unset. The indices are positions within ATTRS, so
     * they must follow the order of that array.
     */
    private fun loadStyleAttributes(context: Context) {
        val viewStyle = context.theme.obtainStyledAttributes(
            null, ATTRS,
            DEF_STYLE_ATTR, 0
        )

        normalColor = viewStyle.getColor(6, getDefaultNormalColor())
        selectedColor = viewStyle.getColor(7, getDefaultSelectedColor())
        editIcon =
            viewStyle.getResourceId(5, R.drawable.pspdf__ic_edit)
        deleteIcon = viewStyle.getResourceId(
            4,
            R.drawable.pspdf__ic_delete
        )
        shareIcon =
            viewStyle.getResourceId(11, R.drawable.pspdf__ic_share)

        // Annotation note
        repliesIcon = viewStyle.getResourceId(
            1,
            R.drawable.pspdf__ic_replies
        )
        instantCommentIcon = viewStyle.getResourceId(
            0,
            R.drawable.pspdf__ic_instant_comment
        )

        copyIcon = viewStyle.getResourceId(2,
                                            R.drawable.pspdf__ic_content_copy)
        cutIcon = viewStyle.getResourceId(3,
                                           R.drawable.pspdf__ic_content_cut)

        undoIcon = viewStyle.getResourceId(12, R.drawable.pspdf__ic_undo)
        redoIcon = viewStyle.getResourceId(10, R.drawable.pspdf__ic_redo)

        // Audio
        playIcon = viewStyle.getResourceId(8, R.drawable.pspdf__ic_play)
        recordIcon = viewStyle.getResourceId(9, R.drawable.pspdf__ic_record)

        // The TypedArray goes back to the system here, so every read must come before this call.
        viewStyle.recycle()
    }

    /**
     * Reads [ATTRS] from the theme using [DEF_STYLE_ATTR] and applies the style attributes to this view.
     *
     * @param context The context we are using for theming.
     */
    private fun initialize(context: Context) {
        id = R.id.pspdf__annotation_editing_toolbar

        // This must run before the two color setters below, because they read normalColor.
        loadStyleAttributes(context)

        closeButton.setIconColor(normalColor)
        setMenuItemColors(normalColor)
        setMenuItemGroupingRule(AnnotationToolbarGroupingRule(getContext()))
    }

    /**
     * Whether this toolbar has been configured.
     *
     * @return If there is a controller set.
     */
    final override fun hasController(): Boolean {
        return controller != null
    }

    /**
     * Clears the references to all non serializable objects.
     *
     * If you call this method, you need to call [bindController] before using this view again.
     */
    public fun release() {
        // Detaches from the annotation manager and the undo manager so they stop calling back into
        // this view, then drops both references. The share helper is handled separately: a() is
        // called on it and it is cleared whether or not a controller was bound.
        controller?.let {
            it.annotationManager.removeOnAnnotationUpdatedListener(this)
            controller!!.annotationManager.removeOnAnnotationEditingModeChangeListener(this)
            controller = null

            undoController?.apply {
                removeOnUndoHistoryChangeListener(this@AnnotationToolbar)
                undoController = null
            }
        }

        shareHelper?.apply {
            a()
            shareHelper = null
        }
    }

    /**
     * Binds this toolbar to the given controller and builds the menu items for the selected annotation.
     */
    public fun bindController(controller: AnnotationController) {
        // The controller is stored first because registerUndoListener reads this.controller. The
        // undo listener is registered before the menu is built, so that the updateUndoRedoState
        // calls inside and after createMenuItems find undoController already set.
        this.controller = controller
        controller.annotationManager.addOnAnnotationUpdatedListener(this)
        controller.annotationManager.addOnAnnotationEditingModeChangeListener(this)
        registerUndoListener()
        this.controller?.let {
            setMenuItems(createMenuItems(it))
            updateItemStates()
            updateUndoRedoState()
        }
    }

    /**
     * Replaces the controller and rebuilds the items for the new selection. A null controller
     * clears the reference but leaves the current items on screen.
     */
    override fun onChangeAnnotationEditingMode(@Nullable controller: AnnotationController?) {
        this.controller = controller
        controller?.let {
            // Creates new annotation menu items based on new given controller and applies it to toolbar.
            setMenuItems(createMenuItems(it))

            updateItemStates()
            updateUndoRedoState()
        }
    }

    /**
     * Routes a tap by item id. The close button exits the active mode, and the other ids map to
     * editing, sharing, deleting, undo and redo, audio, or copy and cut.
     */
    protected final override fun onMenuItemClicked(item: ContextualToolbarMenuItem) {
        var menuItem: ContextualToolbarMenuItem? = item
        // Maybe we clicked on a submenu item.
        if (menuItem!!.AudioAttributesCompatParcelizer != null) {
            menuItem = menuItem.AudioAttributesCompatParcelizer
        }
        if (menuItem == null) return

        if (controller == null) {
            // Annotations won't be editable.
            return
        }

        // Disabled items are ignored even if a tap reaches this method. updateItemStates disables
        // delete for non-modifiable annotations and share when canShareSelected fails.
        if (!menuItem.isEnabled) {
            return
        }

        val id = menuItem.id
        if (id == closeButton.id) {
            // Close this toolbar.
            controller!!.exitActiveMode()
        } else if (id == R.id.pspdf__annotation_editing_toolbar_item_edit || id == R.id.pspdf__annotation_editing_toolbar_item_picker) {
            // Edit and picker share a path. editSelectedAnnotation(false) shows the editor for
            // NOTE annotations and toggles the inspector for every other type.
            editSelectedAnnotation(false)
        } else if (id == R.id.pspdf__annotation_editing_toolbar_item_annotation_note) {
            // The annotation-note item always opens the editor directly.
            editSelectedAnnotation(true)
        } else if (id == R.id.pspdf__annotation_editing_toolbar_item_share) {
            // canShareSelected is checked again at tap time, because it covers permission,
            // contents and audio checks that the menu build did not apply. The helper is stored so
            // that release can reach it.
            val selectedAnnotation = controller?.currentlySelectedAnnotation
            selectedAnnotation?.let {
                if (canShareSelected()) {
                    shareHelper = d2.a(controller!!.fragment, it)
                    shareHelper!!.b()
                }
            }
        } else if (id == R.id.pspdf__annotation_editing_toolbar_item_delete) {
            // Delete the annotation.
            controller!!.deleteCurrentlySelectedAnnotation()
        } else if (id == R.id.pspdf__annotation_editing_toolbar_item_undo || id == R.id.pspdf__annotation_editing_toolbar_group_undo_redo) {
            // The group id shares this branch, so a tap on the combined undo/redo group performs
            // an undo. canUndo keeps an empty history from being undone. Redo happens only through
            // the separate redo item.
            undoController?.apply {
                if (canUndo()) {
                    undo()
                }
            }
        } else if (id == R.id.pspdf__annotation_editing_toolbar_item_redo) {
            undoController?.apply {
                if (canRedo()) {
                    redo()
                }
            }
        } else if (id == R.id.pspdf__annotation_editing_toolbar_item_play) {
            controller!!.enterAudioPlaybackMode()
        } else if (id == R.id.pspdf__annotation_editing_toolbar_item_record) {
            controller!!.enterAudioRecordingMode()
        } else {
            // Remaining ids are copy and cut, which need both a selection and a paste manager. If
            // either is null, or the id matches neither, the tap does nothing.
            val annotation = controller!!.currentlySelectedAnnotation
            val pasteManager = controller!!.fragment.internal.pasteManager
            if (annotation == null || pasteManager == null) {
                return
            }

            if (id == R.id.pspdf__annotation_editing_toolbar_item_copy) {
                // Copy the annotation.
                pasteManager.a(annotation).IconCompatParcelizer(AnnotationCopyHandler(this))
            } else if (menuItem.id == R.id.pspdf__annotation_editing_toolbar_item_cut) {
                // Cut the annotation.
                pasteManager.b(annotation).write()
            }
        }
    }

    /**
     * Builds a new item list for the current selection, with most items placed at END and copy and
     * cut at START. The list is empty when nothing is selected. Example: a SOUND annotation with
     * no instant comments and a null configuration gets undo, redo and the undo/redo group. It
     * then gets the note item if supported, no picker, play and record, and share if sound sharing
     * is enabled. Delete follows, then copy and cut when those conditions hold.
     */
    private fun createMenuItems(controller: AnnotationController): MutableList<ContextualToolbarMenuItem> {
        val context = context
        val annotation = controller.currentlySelectedAnnotation
        val fragment = controller.fragment

        // 4 is only the initial capacity, and the list grows as items are added.
        val items = ArrayList<ContextualToolbarMenuItem>(4)

        if (annotation == null) {
            // We don't have anything selected to draw a toolbar for.
            return items
        }

        var hasEditableAnnotationProperties: Boolean
        // Both flags are read while holding the settings object's lock, so they are not
        // interleaved with other code synchronized on that object.
        val settings = uf.j()
        synchronized(settings) {
            hasEditableAnnotationProperties = !settings.d() && settings.s()
        }

        // Only the delete item is shown in this case.
        if (hasEditableAnnotationProperties && annotation.properties.a(2000, false)) {
            val deleteItem = ContextualToolbarMenuItem.IconCompatParcelizer(context, R.id.pspdf__annotation_editing_toolbar_item_delete,
                                        DrawableResolver.getDrawable(context, deleteIcon),
                                        ye.a(context, 2132017520, null), normalColor, selectedColor,
                                        ContextualToolbarMenuItem.Position.END, false)
            items.add(deleteItem)

            // Returning here skips undo, note, picker, audio, share, copy and cut entirely.
            return items
        }

        val configuration = controller.configuration
        // This flag swaps the icons of the note and edit items. It also suppresses the picker,
        // share, delete, copy and cut items.
        val hasInstantComments = annotation.instantComments.hasInstantComments()

        // Checking if undo should be drawn in this toolbar.
        val colorSelectedControllerAvailable = this.controller != null
                && this.controller!!.currentlySelectedAnnotation != null
                && this.controller!!.currentlySelectedAnnotation!!.type !== AnnotationType.FILE
                && (configuration == null || configuration.onMenuItemSelected())

        // Undo items appear only for non-FILE selections when the configuration is null or its
        // onMenuItemSelected() is true. A plain undo item is added. A redo item follows when
        // onActivityResult() also allows it. Last comes a group wrapping the dq instance.
        if (colorSelectedControllerAvailable) {
            var undoItem: ContextualToolbarMenuItem = ContextualToolbarMenuItem.IconCompatParcelizer(context, R.id.pspdf__annotation_editing_toolbar_item_undo,
                                                                 DrawableResolver.getDrawable(context, undoIcon),
                                                                 ye.a(context, 2132017788, null), normalColor, selectedColor,
                                                                 ContextualToolbarMenuItem.Position.END, false)
            items.add(undoItem)

            // Check if redo adding is allowed.
            if (configuration == null || configuration.onActivityResult()) {
                undoItem = ContextualToolbarMenuItem.IconCompatParcelizer(context, R.id.pspdf__annotation_editing_toolbar_item_redo,
                                      DrawableResolver.getDrawable(context, redoIcon),
                                      ye.a(context, 2132017714, null), normalColor, selectedColor,
                                      ContextualToolbarMenuItem.Position.END, false)
                items.add(undoItem)
            }

            // Check if undo adding is allowed.
            val enableUndo = configuration == null || configuration.onMenuItemSelected()
            // Check if redo adding is allowed.
            val enableRedo = configuration == null || configuration.onActivityResult()
            // The dq instance receives the same enable flags and both icons. It is kept in
            // undoRedoState so that later history changes reach it.
            val undoRedoItemView = dq(context, enableUndo, enableRedo, undoIcon, redoIcon)
            this.undoRedoState = undoRedoItemView
            val undoRedoItem = ContextualToolbarMenuItem.IconCompatParcelizer(context, R.id.pspdf__annotation_editing_toolbar_item_undo, undoRedoItemView, ye.a(context, 2132017788, null), normalColor, selectedColor, ContextualToolbarMenuItem.Position.END, false)
            val undoRedoGroup = ContextualToolbarMenuItem.write(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, ContextualToolbarMenuItem.Position.END, false, ArrayList<ContextualToolbarMenuItem>(), undoRedoItem)
            // The group is set neither to open its submenu on tap nor to close it on item tap, and
            // onMenuItemClicked treats the group id as undo.
            undoRedoGroup.setOpenSubmenuOnClick(false)
            undoRedoGroup.setCloseSubmenuOnItemClick(false)
            items.add(undoRedoGroup)

            // Pushes the current history into undoRedoState right after it is created. This
            // returns early if no undo controller is registered.
            updateUndoRedoState()
        }

        // Check if annotation note is allowed to be displayed and edited.
        val isAnnotationNotePropertySupported = fragment.annotationConfiguration.isAnnotationPropertySupported(annotation.type, AnnotationProperty.ANNOTATION_NOTE)
        // && binds tighter than ||, so this reads (kk.n(annotation) && supported) || (FREETEXT &&
        // supported && uf.j().b(configuration)). Property support for the annotation note is
        // required in both cases.
        val annotationNoteCapable = kk.n(annotation) && isAnnotationNotePropertySupported || annotation.type === AnnotationType.FREETEXT && isAnnotationNotePropertySupported && uf.j().b(fragment.configuration)

        if (annotationNoteCapable) {
            // With instant comments, the item switches to the instant-comment icon and title. The
            // NOTE edit item below applies the same swap.
            val icon = if (hasInstantComments) instantCommentIcon else repliesIcon
            val title = if (hasInstantComments) 2132017648 else 2132017591
            val annotationNoteItem = ContextualToolbarMenuItem.IconCompatParcelizer(context, R.id.pspdf__annotation_editing_toolbar_item_annotation_note,
                                                DrawableResolver.getDrawable(context, icon), ye.a(context, title, null), normalColor, selectedColor,
                                                ContextualToolbarMenuItem.Position.END, false)
            annotationNoteItem.setDisplayOutsideOfSubmenuIfPossible(true)
            items.add(annotationNoteItem)
        }

        // The picker is left out for NOTE and SOUND, which get their own edit or play and record
        // items. Tinting is turned off for it, and updateItemStates later replaces its icon with
        // one built from the annotation's color.
        if (!hasInstantComments && annotation.type !== AnnotationType.NOTE && annotation.type !== AnnotationType.SOUND) {
            val annotationPickerItem = ContextualToolbarMenuItem.IconCompatParcelizer(context, R.id.pspdf__annotation_editing_toolbar_item_picker,
                                                  h5.a(context, normalColor, selectedColor), ye.a(context, 2132017582,
                                                                                                                         null), normalColor, selectedColor,
                                                  ContextualToolbarMenuItem.Position.END, false)
            annotationPickerItem.setTintingEnabled(false)
            items.add(annotationPickerItem)
        }

        if (annotation.type === AnnotationType.NOTE) {
            val editIcon = if (hasInstantComments) instantCommentIcon else editIcon
            val editTitle = if (hasInstantComments) 2132017648 else 2132017580
            val editItem = ContextualToolbarMenuItem.IconCompatParcelizer(context, R.id.pspdf__annotation_editing_toolbar_item_edit,
                                      DrawableResolver.getDrawable(context, editIcon), ye.a(context, editTitle, null), normalColor, selectedColor,
                                      ContextualToolbarMenuItem.Position.END, false)
            items.add(editItem)
        }

        // Play and record are always added for SOUND. updateItemStates then hides either one
        // according to shouldDisplayPlayAudioButton and shouldDisplayRecordAudioButton.
        if (annotation.type === AnnotationType.SOUND) {
            val playItem = ContextualToolbarMenuItem.IconCompatParcelizer(context, R.id.pspdf__annotation_editing_toolbar_item_play,
                                      DrawableResolver.getDrawable(context, playIcon), ye.a(context, 2132017479, null), normalColor, selectedColor,
                                      ContextualToolbarMenuItem.Position.END, false)
            playItem.setDisplayOutsideOfSubmenuIfPossible(true)
            items.add(playItem)

            val recordItem = ContextualToolbarMenuItem.IconCompatParcelizer(context, R.id.pspdf__annotation_editing_toolbar_item_record,
                                        DrawableResolver.getDrawable(context, recordIcon), ye.a(context, 2132017480, null), normalColor, selectedColor,
                                        ContextualToolbarMenuItem.Position.END, false)
            recordItem.setDisplayOutsideOfSubmenuIfPossible(true)
            items.add(recordItem)
        }

        // Share is added when there are no instant comments and at least one capability check
        // passes for the selection. These checks cover only share features and type. Permission,
        // contents and audio checks live in canShareSelected, which drives enablement.
        if (hasInstantComments || !canShareFreeTextOrNote() && !canShareEmbeddedFile() && !canShareImage() && !canShareSound()) {
            // Do nothing.
        } else if (!hasInstantComments) {
            val shareItem = ContextualToolbarMenuItem.IconCompatParcelizer(context, R.id.pspdf__annotation_editing_toolbar_item_share,
                                       DrawableResolver.getDrawable(context, shareIcon), ye.a(context, 2132017753, null), normalColor, selectedColor,
                                       ContextualToolbarMenuItem.Position.END, false)
            shareItem.setDisplayOutsideOfSubmenuIfPossible(true)
            items.add(shareItem)
        }

        // Delete is left out for FILE annotations and with instant comments. Whether it is enabled
        // follows isModifiable in updateItemStates.
        if (!hasInstantComments && this.controller != null && this.controller!!.currentlySelectedAnnotation != null && this.controller!!.currentlySelectedAnnotation!!.type !== AnnotationType.FILE) {
            val deleteItem = ContextualToolbarMenuItem.IconCompatParcelizer(context, R.id.pspdf__annotation_editing_toolbar_item_delete,
                                        DrawableResolver.getDrawable(context, deleteIcon), ye.a(context, 2132017520, null), normalColor, selectedColor,
                                        ContextualToolbarMenuItem.Position.END, false)
            items.add(deleteItem)
        }

        // Copy requires getLastCustomNonConfigurationInstance() on the fragment configuration and
        // uf.d().a(selection) to be true.
        if (!hasInstantComments && this.controller?.let { it.fragment.configuration.getLastCustomNonConfigurationInstance()
                    && this.controller!!.currentlySelectedAnnotation != null && uf.d()
                        .a(this.controller!!.currentlySelectedAnnotation!!) } == true) {
            val copyItem = ContextualToolbarMenuItem.IconCompatParcelizer(context, R.id.pspdf__annotation_editing_toolbar_item_copy,
                                      DrawableResolver.getDrawable(context, copyIcon), ye.a(context, 2132017510, null), normalColor, selectedColor,
                                      ContextualToolbarMenuItem.Position.START, false)
            items.add(copyItem)

            // Cut is offered only together with copy, and only when the selection is modifiable
            // and lacks LOCKEDCONTENTS.
            if (this.controller != null && this.controller!!.currentlySelectedAnnotation != null && this.controller!!.currentlySelectedAnnotation!!.isModifiable
                && !this.controller!!.currentlySelectedAnnotation!!.hasFlag(AnnotationFlags.LOCKEDCONTENTS)
            ) {
                val cutItem = ContextualToolbarMenuItem.IconCompatParcelizer(context, R.id.pspdf__annotation_editing_toolbar_item_cut,
                                         DrawableResolver.getDrawable(context, cutIcon), ye.a(context, 2132017517, null), normalColor, selectedColor,
                                         ContextualToolbarMenuItem.Position.START, false)
                items.add(cutItem)
            }
        }

        return items
    }

    /**
     * Branches are tried in order, and each one requires the document's EXTRACT permission.
     * FREETEXT and NOTE also need non-empty contents, and FILE needs an embedded file. STAMP needs
     * nothing more, because canShareImage already checked hasStampContent. SOUND needs an audio
     * source whose j() is true, and the encoding lookup, given SIGNED as its default, must return
     * SIGNED. Example: a FREETEXT with empty contents fails the first branch, matches no later
     * type branch, and yields false.
     */
    private fun canShareSelected(): Boolean {
        return if (canShareFreeTextOrNote() && canExtractDocument()
            && controller != null && controller!!.currentlySelectedAnnotation != null
            && !TextUtils.isEmpty(controller!!.currentlySelectedAnnotation!!.contents)
        ) {
            true
        } else if (canShareEmbeddedFile() && canExtractDocument()
            && controller != null && controller!!.currentlySelectedAnnotation != null
            && controller!!.currentlySelectedAnnotation!!.type === AnnotationType.FILE
            && (controller!!.currentlySelectedAnnotation as FileAnnotation).embeddedFile != null
        ) {
            true
        } else if (canShareImage() && canExtractDocument()) {
            true
        } else if (canShareSound() && canExtractDocument()
            && controller != null && controller!!.currentlySelectedAnnotation != null
            && controller!!.currentlySelectedAnnotation!!.type === AnnotationType.SOUND
        ) {
            val annotation = controller!!.currentlySelectedAnnotation as SoundAnnotation
            annotation.audioSource?.takeIf { it.j() } != null
                    && annotation.properties.a(10004, AudioEncoding::class.java, AudioEncoding.SIGNED) == AudioEncoding.SIGNED
        } else {
            false
        }
    }

    /**
     * False when there is no controller or no document loaded. Otherwise the result is whether the
     * document's permissions include EXTRACT.
     */
    private fun canExtractDocument(): Boolean {
        return if (controller != null && controller!!.fragment.document != null) {
            controller!!.fragment.document!!.permissions.contains(DocumentPermissions.EXTRACT)
        } else false
    }

    /**
     * Only FREETEXT and NOTE selections can pass, each gated by its own share feature.
     */
    private fun canShareFreeTextOrNote(): Boolean {
        if (controller != null) {
            val annotation = controller!!.currentlySelectedAnnotation

            if (annotation != null) {
                if (annotation.type === AnnotationType.FREETEXT) {
                    return isFeatureEnabled(ShareFeatures.FREE_TEXT_ANNOTATION_SHARING)
                } else if (annotation.type === AnnotationType.NOTE) {
                    return isFeatureEnabled(ShareFeatures.NOTE_ANNOTATION_SHARING)
                }
            }
        }
        return false
    }

    private fun canShareEmbeddedFile(): Boolean {
        if (isFeatureEnabled(ShareFeatures.EMBEDDED_FILE_SHARING)) {
            if (controller != null && controller!!.currentlySelectedAnnotation != null && controller!!.currentlySelectedAnnotation!!.type === AnnotationType.FILE) {
                return true
            }
        }
        return false
    }

    private fun canShareImage(): Boolean {
        if (isFeatureEnabled(ShareFeatures.IMAGE_SHARING)) {
            if (controller != null && controller!!.currentlySelectedAnnotation != null && controller!!.currentlySelectedAnnotation!!.type === AnnotationType.STAMP) {
                val stampAnnotation = controller!!.currentlySelectedAnnotation as StampAnnotation
                return stampAnnotation.hasStampContent()
            }
        }
        return false
    }

    private fun canShareSound(): Boolean {
        if (isFeatureEnabled(ShareFeatures.SOUND_SHARING)) {
            if (controller != null && controller!!.currentlySelectedAnnotation != null && controller!!.currentlySelectedAnnotation!!.type === AnnotationType.SOUND) {
                return true
            }
        }
        return false
    }

    /**
     * True only when the set returned by the fragment configuration's
     * AudioAttributesImplApi21Parcelizer() contains the feature. Without a controller the result
     * is false.
     */
    private fun isFeatureEnabled(@NonNull features: ShareFeatures): Boolean {
        return controller != null && controller!!.fragment.configuration.AudioAttributesImplApi21Parcelizer().contains(features)
    }

    /**
     * Creation, removal and z-order changes leave the toolbar as it is. Only updates refresh item
     * states.
     */
    override fun onAnnotationCreated(@NonNull annotation: Annotation) {}

    /**
     * An update can change the annotation's color, lock flag or modifiability, so item states are
     * refreshed without rebuilding the list.
     */
    override fun onAnnotationUpdated(@NonNull annotation: Annotation) {
        updateItemStates()
    }

    override fun onAnnotationRemoved(@NonNull annotation: Annotation) {}
    override fun onAnnotationZOrderChanged(
        pageIndex: Int,
        @NonNull oldOrder: List<Annotation>,
        @NonNull newOrder: List<Annotation>
    ) {
    }

    /**
     * Entering and leaving the mode are no-ops here, and rebuilding happens in
     * onChangeAnnotationEditingMode.
     */
    override fun onEnterAnnotationEditingMode(@Nullable annotationController: AnnotationController?) {}

    override fun onExitAnnotationEditingMode(@Nullable annotationController: AnnotationController?) {}

    /**
     * History changes affect only undo and redo enablement, so the other items stay untouched.
     */
    final override fun onUndoHistoryChanged() {
        updateUndoRedoState()
    }

    /**
     * Attaches to the fragment's undo manager only when the fragment configuration's
     * onMenuItemSelected() is true. Without a controller, or with that flag false, nothing is
     * registered.
     */
    private fun registerUndoListener() {
        if (controller != null) {
            val pdfFragment = controller!!.fragment
            if (pdfFragment.configuration.onMenuItemSelected()) {
                undoController = pdfFragment.undoManager
                undoController!!.addOnUndoHistoryChangeListener(this)
            }
        }
    }

    /**
     * Example: with a null configuration, one step to undo and none to redo, both disable flags
     * are false and canUndo is true while canRedo is false. The group and undo item are enabled,
     * redo is disabled, and undoRedoState gets b(true) and a(false). If the configuration forbids
     * both undo and redo, the group is disabled, but the single items still follow the history.
     */
    private fun updateUndoRedoState() {
        if (undoController == null) {
            return
        }
        val configuration = if (controller != null) controller!!.configuration else null
        val disableUndoButton = configuration != null && !configuration.onMenuItemSelected()
        val disableRedoButton = configuration != null && !configuration.onActivityResult()

        val canUndo = undoController!!.canUndo()
        val canRedo = undoController!!.canRedo()

        val isAnyUndoRedoEnabled = !disableUndoButton && canUndo || !disableRedoButton && canRedo
        setItemEnabled(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, isAnyUndoRedoEnabled)
        setItemEnabled(R.id.pspdf__annotation_editing_toolbar_item_undo, canUndo)
        setItemEnabled(R.id.pspdf__annotation_editing_toolbar_item_redo, canRedo)

        // Update the undo/redo drawable of the group item.
        undoRedoState?.apply {
            b(canUndo)
            a(canRedo)
        }
    }

    /**
     * When the picker icon is shown, it should use the currently selected color as a tint.
     */
    private fun updateItemStates() {
        // Nothing changes without a selection. Each item is looked up by id and skipped when
        // absent, because createMenuItems adds only some of them for a given annotation.
        if (controller != null && controller!!.currentlySelectedAnnotation != null) {
            val item = findItem<ContextualToolbarMenuItem?>(R.id.pspdf__annotation_editing_toolbar_item_picker)
            if (item != null) {
                if (controller!!.shouldDisplayPicker()) {
                    // Disable the picker for locked contents.
                    val lockedContents = controller!!.currentlySelectedAnnotation!!.hasFlag(
                        AnnotationFlags.LOCKEDCONTENTS)

                    // Give the picker icon the current primary color of the annotation.
                    @ColorInt val annotationColor = kk.a(controller!!.currentlySelectedAnnotation!!)
                    val iconDrawable = h5.a(context, normalColor, annotationColor)
                    item.setIcon(iconDrawable)

                    item.isEnabled = !lockedContents
                    item.visibility = View.VISIBLE
                } else {
                    item.visibility = View.GONE
                }
            }
            // Delete follows isModifiable, and share follows the full canShareSelected check.
            var subitem = findItem<View>(R.id.pspdf__annotation_editing_toolbar_item_delete)
            if (subitem != null) {
                subitem.isEnabled = controller!!.currentlySelectedAnnotation!!.isModifiable
            }
            subitem = findItem(R.id.pspdf__annotation_editing_toolbar_item_share)
            if (subitem != null) {
                subitem.isEnabled = canShareSelected()
            }
            // Play and record visibility is left to the controller, so an item can exist in the
            // list yet stay hidden.
            subitem = findItem(R.id.pspdf__annotation_editing_toolbar_item_play)
            if (subitem != null) {
                if (controller!!.shouldDisplayPlayAudioButton()) subitem.visibility = View.VISIBLE else subitem.visibility = View.GONE
            }
            subitem = findItem(R.id.pspdf__annotation_editing_toolbar_item_record)
            if (subitem != null) {
                if (controller!!.shouldDisplayRecordAudioButton()) subitem.visibility = View.VISIBLE else subitem.visibility = View.GONE
            }
        }
    }

    private companion object {
        /**
         * Attribute array and default style attribute that loadStyleAttributes passes to
         * obtainStyledAttributes. Its indices refer to positions in this array.
         */
        private val ATTRS: IntArray = LibraryResources.Styleable.annotationToolbar
        private const val DEF_STYLE_ATTR = 2130969486
    }
}

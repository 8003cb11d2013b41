/*
 * Shows and edits one note as a vertical list of text fields and image views inside a scroll view,
 * with a bar for adding pictures from the gallery or camera and a toolbar share action. The
 * fragment owns the views and the activity-result launchers. A NoteNavController, built in
 * onActivityCreated, holds the document, its elements and the dirty flag. Listeners here write
 * edits back into that controller state, and the controller calls public methods such as
 * setNoteItems, removeImageView or showNoteParent to change the layout. Leaving through back or
 * the home item runs the note's delete script if the stored note is empty, saves it if it is
 * dirty, or just navigates up.
 */
package com.prirero.android.notes

import android.Manifest
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ShareHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.notes.model.NoteDocument
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import java.io.File
import java.io.IOException
import java.util.Date
import androidx.appcompat.app.AlertDialog
import o.BackspaceAwareView
import o.NoteParentView
import o.ContentLayout
import app.setThrottledClickListener
import o.DrawableBitmapConverter
import o.AppLogger
import o.ImageLoader
import o.NoteImageView
import o.updateContextInPlugins
import app.NoteNavController
import o.PermissionHelper
import o.ServiceLocator
import o.sample

open class NoteNavUi : NavFragment<NoteNavDoc, NoteNavController>() {

    override fun providesOptionsMenu(): Boolean = true

    private lateinit var notesLayout: LinearLayout
    private lateinit var noteParent: NoteParentView
    private lateinit var parentTitle: TextView
    private lateinit var separator: View
    private lateinit var popupMenuAnchor: View
    private lateinit var scrollView: ScrollView

    private lateinit var gallery: ImageView
    private lateinit var camera: ImageView
    /**
     * Counts images from setNoteItems calls made before the first scroll whose loading has not
     * finished. It goes up only while alreadyScrolled is false and goes down in both load
     * callbacks. Reaching zero triggers the one-time scroll to the bottom.
     */
    private var imagesToLoad = 0
    /**
     * Set once by scrollOnInitialLoad. After that, later setNoteItems calls no longer add to
     * imagesToLoad.
     */
    private var alreadyScrolled = false

    /**
     * Assigned in onActivityCreated. Any listener or public method that touches it earlier fails
     * because the lateinit property is not yet initialized.
     */
    protected lateinit var presenter: NoteNavController

    /**
     * Set to true when a gallery image arrives and reset to false on every onResume. Callers read
     * it through isOpenedFromResult.
     */
    private var openedFromResult = false
    /**
     * Content URI string of the file the camera app writes into. TakePicture reports only success,
     * so its callback reads this value to know which image to insert. It is saved in
     * onSaveInstanceState and restored in onCreate.
     */
    private var pendingImageUri = ""
    private lateinit var attachImages: ContentLayout

    /**
     * Gallery picker. A null uri means the user cancelled, and then nothing is inserted.
     */
    private val pickImagePermissionRequest = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            presenter.insertImage(it)
            openedFromResult = true
        }
    }

    private val storagePermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            pickImagePermissionRequest.launch("image/*")
        } else {
            AlertDialog.Builder(requireContext())
                .setTitle("Grant permissions")
                .setPositiveButton("Settings") { _, _ -> PermissionHelper.openAppSettings(requireActivity()) }
                .setNegativeButton("Cancel", null)
                .setMessage("You have to grant access to the storage in order to select a photo")
                .create()
                .show()
        }
    }

    /**
     * Writes the photo into the URI passed at launch and returns only a boolean, so the stored
     * pendingImageUri supplies the URI. An empty string or a failed capture inserts nothing.
     */
    private val takePhotoPermissionRequest = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success && !TextUtils.isEmpty(pendingImageUri)) {
            presenter.insertImage(Uri.parse(pendingImageUri))
        }
    }

    /**
     * When the camera permission is granted, this creates cache/internal_media/note_image_<millis>
     * (with no extension) and wraps it as a FileProvider URI. getUriForFile throws if the
     * authority or path is not configured for the provider.
     */
    private val cameraPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            val imageFileName = "note_image_${System.currentTimeMillis()}"
            var storageDir = File(sample.current().cacheDir, "internal_media")
            // mkdir creates only this one level, under the existing cache directory. Its false
            // result when the folder already exists is ignored.
            storageDir.mkdir()
            storageDir = File(storageDir, imageFileName)
            val photoURI = FileProvider.getUriForFile(sample.current(), "com.acura.travelhq.fileprovider", storageDir)
            // Stored before launching, so a recreated fragment can still resolve the photo when
            // the result returns.
            pendingImageUri = photoURI.toString()
            takePhotoPermissionRequest.launch(photoURI)
        } else {
            val manager = AlertDialog.Builder(requireContext())
            manager.setTitle("Grant permissions")
            manager.setPositiveButton("Settings") { _, _ -> PermissionHelper.openAppSettings(requireActivity()) }
            manager.setNegativeButton("Cancel", null)
            manager.setMessage("You have to grant permissions in order to take a photo")
            manager.create().show()
        }
    }

    override fun onReloadTriggered() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the pending camera URI. The value falls back to an empty string when the key is
        // absent.
        savedInstanceState?.apply { pendingImageUri = getString(URI_KEY, "") }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_note_nav)
        initViews(view)
        return view
    }

    private fun initViews(view: View) {
        notesLayout = view.findViewById(R.id.notesLayout)
        noteParent = view.findViewById(R.id.noteParent)
        parentTitle = view.findViewById(R.id.parentTitle)
        separator = view.findViewById(R.id.noteSeparator)
        popupMenuAnchor = view.findViewById(R.id.popupMenuAnchor)
        scrollView = view.findViewById(R.id.noteScrollView)
        attachImages = view.findViewById(R.id.attachImagesLayout)
        gallery = view.findViewById(R.id.ivGallery)
        camera = view.findViewById(R.id.ivCamera)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The back callback is bound to viewLifecycleOwner, so it is removed together with the
        // view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })
        // The controller needs navDoc and the created view. Listeners are wired only afterwards
        // because every one of them calls presenter.
        presenter = NoteNavController(this, navDoc, requireView())
        initListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Contrast theming runs here, before the presenter exists, and touches only views.
        themeUIForContrastMode()
    }

    private fun themeUIForContrastMode() {
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
            // Nothing to do in the default state.
            return
        }

        // The note root and the attach bar both get Background4, with NullNode.instance passed as
        // the second argument.
        Themer.applyBackground(
            this.requireView().findViewById(R.id.noteRL),
            com.fasterxml.jackson.databind.node.NullNode.instance,
            ContrastModeColor.Background4
        )
        Themer.applyBackground(attachImages, NullNode.instance, ContrastModeColor.Background4)

        // Both attach icons are tinted Foreground1, with Color.WHITE passed as the second argument
        // to color.
        gallery.imageTintList = ColorStateList.valueOf(
            contrastModeHelper.color(ContrastModeColor.Foreground1, Color.WHITE)
        )
        camera.imageTintList = ColorStateList.valueOf(
            contrastModeHelper.color(ContrastModeColor.Foreground1, Color.WHITE)
        )
    }

    private fun initListeners() {
        // Tapping empty space in the notes container moves focus to the last edit text.
        notesLayout.setOnClickListener { presenter.focusLastEditText() }
        gallery.setThrottledClickListener {
            hideKeyboard()
            // Releases before Tiramisu ask for READ_EXTERNAL_STORAGE. Tiramisu and later ask for
            // PermissionHelper.readMediaImages. Either result goes to storagePermissionRequest.
            if (!updateContextInPlugins.isTiramisuOrLater()) storagePermissionRequest.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            else storagePermissionRequest.launch(PermissionHelper.readMediaImages)
        }
        camera.setThrottledClickListener {
            hideKeyboard()
            cameraPermissionRequest.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                onBackPressed()
            }
            item.itemId == R.id.menu_share -> {
                presenter.apply {
                    val data = HashMap<String, Any?>()
                    val items = ArrayList<HashMap<String, Any?>>()

                    // An element that matches neither branch still adds an empty map to items.
                    elements.forEach {
                        val noteElement = HashMap<String, Any?>()

                        when (it) {
                            is NoteDocument.TextNoteElement -> {
                                noteElement["type"] = "text"
                                noteElement["mime_type"] = "text/plain"
                                noteElement["content"] = it.text ?: ""
                            }
                            is NoteDocument.ImageNoteElement -> {
                                noteElement["type"] = "image"
                                noteElement["mime_type"] = "image/*"
                                noteElement["content"] = it.url ?: ""
                            }
                        }

                        items.add(noteElement)
                    }

                    data["title"] = "Shared notes"
                    data["data"] = items

                    // getNavUi() is asserted non-null, so a null result throws here.
                    getNavUi()!!.shareAllNotesItems(data)
                }
            }
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setToolbarMenu()
    }

    private fun setToolbarMenu() {
        // The menu is inflated into the toolbar itself, not into the passed menu.
        toolbar.inflateMenu(R.menu.menu_default)
        // The share item is tinted Primary only in a non-default contrast mode.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            toolbar.menu?.findItem(R.id.menu_share)?.let {
                Themer.tint(it, ContrastModeColor.Primary)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        openedFromResult = false
    }

    /**
     * A new note is never treated as empty, so it only reaches the dirty check. In rich-media
     * mode, "empty" means no elements. In plain mode it means null or empty content. navigateUp
     * runs unless a delete action was found and executed.
     */
    fun onBackPressed() {
        var deleteHandled = false
        presenter.apply {
            val isEmptyNote = !isNewNote && if (isRichMediaAllowed) {
                elements.isEmpty()
            } else {
                document.content.isNullOrEmpty()
            }

            if (isEmptyNote) {
                // An empty stored note is removed through its delete action instead of being saved.
                val doc: NavDoc = navDoc!!
                val deleteButton = (doc as NoteNavDoc).actions.deleteButton
                if (deleteButton != null) {
                    try {
                        // The delete action is cloned, the document is converted to a Map under
                        // "note", and the resulting params are assigned back to deleteButton
                        // before it runs. Any failure is rethrown as an IOException that wraps the
                        // cause.
                        val params = AppScriptInfo.clone(deleteButton).params!!
                        val note = ObjectMapperFactory.getMapper().convertValue(document, Map::class.java)
                        params["note"] = note!!
                        deleteButton.params = params
                        ServiceLocator.appScriptsExecutor().executeAppScript(deleteButton)
                    } catch (e: Throwable) {
                        throw IOException("Unable to delete note: js is failed.", e)
                    }
                }
                // When the note has no delete action, nothing is deleted or saved, and the screen
                // still navigates up.
                deleteHandled = deleteButton != null
            } else if (isDirty) {
                if (isRichMediaAllowed) {
                    // Rich mode copies the in-memory element list into the document before saving.
                    document.noteElements = elements
                    save(document)
                    isNew = true
                } else {
                    val content = document.content
                    document.content = content
                    val date = Date()
                    // Timestamps are stored in whole seconds: for example, 12_345 ms becomes 12.
                    // The persistent timestamp is set only for a new note, while the edited
                    // timestamp changes on every save.
                    document.setTimestampEdited(date.time / 1000)
                    if (isNewNote) {
                        document.setTimestampPersistent(date.time / 1000)
                    }
                    save(document)
                    isNew = true
                }
            }
        }
        if (!deleteHandled) {
            NavHostFragment.findNavController(this).navigateUp()
        }
    }

    /**
     * A null or empty list returns without clearing the existing views. Otherwise every child is
     * rebuilt from the list in order.
     */
    fun setNoteItems(items: List<NoteDocument.NoteElement>?) {
        if (items.isNullOrEmpty()) {
            return
        }
        notesLayout.removeAllViews()
        if (!alreadyScrolled) {
            items.forEach {
                if (it.type === NoteDocument.NoteElement.Type.IMAGE) {
                    imagesToLoad++
                }
            }
        }
        items.forEach { element ->
            when (element.type) {
                NoteDocument.NoteElement.Type.IMAGE -> {
                    val image = NoteImageView(requireContext())
                    val imageElement = element as NoteDocument.ImageNoteElement
                    // The element timestamp is used as the view tag, so removeImageView and
                    // getImageViewWithTag can find the view. findViewWithTag compares by equals
                    // and returns the first match.
                    image.tag = imageElement.timestamp
                    image.layoutParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // The overlay and the progress spinner use the theme accent color.
                    image.contentView.backgroundTintList = ColorStateList.valueOf(Themer.accentColor().toInt())
                    image.progress.indeterminateDrawable.setColorFilter(Themer.accentColor().toInt(), PorterDuff.Mode.SRC_ATOP)
                    notesLayout.addView(image)
                    // The spinner stays visible until either load callback hides it.
                    image.progress.visibility = View.VISIBLE
                    ImageLoader.load(imageElement.url, image.image, object : ImageLoader.ImageLoadListener {
                        override fun onLoadingFailed(e: Exception) {
                            image.progress.visibility = View.GONE
                            imagesToLoad--
                            scrollOnInitialLoad()
                        }

                        override fun onLoadingComplete(loaded: Drawable) {
                            image.progress.visibility = View.GONE
                            imagesToLoad--
                            scrollOnInitialLoad()
                            image.image.setImageBitmap(DrawableBitmapConverter.toBitmap(loaded))
                        }
                    })
                    // Focusing the image records its element as the controller's pendingElement.
                    image.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) presenter.pendingElement = element }
                    // A long press shows the overlay and a popup anchored to popupMenuAnchor with
                    // Share and Delete. Dismissing the popup hides the overlay again. Returning
                    // false leaves the long click unconsumed.
                    image.setOnLongClickListener {
                        image.contentView.visibility = View.VISIBLE
                        val menu = PopupMenu(context, popupMenuAnchor)
                        menu.menu.add(0, MENU_ID_SHARE, 0, trHelper.translate(I18N_SHARE))
                        menu.menu.add(0, MENU_ID_DELETE, 0, trHelper.translate(I18N_DELETE))
                        menu.setOnMenuItemClickListener {
                            return@setOnMenuItemClickListener when (it.itemId) {
                                MENU_ID_DELETE -> {
                                    presenter.removeElement(element, image)
                                    true
                                }
                                MENU_ID_SHARE -> {
                                    shareImage(element)
                                    true
                                }
                                else -> false
                            }
                        }
                        menu.setOnDismissListener { image.contentView.visibility = View.GONE }
                        menu.show()
                        false
                    }
                    // DEL on a focused image marks the note dirty and removes the image. If the
                    // layout is then empty, a bottom edit text is added so the note still has an
                    // input. Returning false lets other handlers see the key.
                    image.setOnKeyListener { _, keyCode, _ ->
                        if (image.hasFocus() && keyCode == KeyEvent.KEYCODE_DEL) {
                            presenter.isDirty = true
                            presenter.removeElement(element, image)
                            if (notesLayout.childCount == 0) {
                                createEditTextOnBottom()
                            }
                        }
                        false
                    }
                }
                NoteDocument.NoteElement.Type.TEXT -> {
                    val editText = createEditTextView(element as NoteDocument.TextNoteElement)
                    notesLayout.addView(editText)
                }
                // An element with no type adds no view.
                null -> Unit
            }
        }
    }

    private fun shareImage(element: NoteDocument.ImageNoteElement) {
        // An image without a url shares nothing. The shared file name is made from the current
        // millis with a .jpg suffix.
        val imagePath = element.url ?: return
        val imageName = "note_image_${System.currentTimeMillis()}.jpg"
        ShareHelper().shareImage(imagePath, imageName, this)
    }

    private fun scrollOnInitialLoad() {
        // Scroll to the end only once, after every image of the first load has finished.
        if (!alreadyScrolled && imagesToLoad == 0) {
            // The scroll is posted so it runs after the current pass over the views that were just
            // added, rather than immediately.
            scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
            alreadyScrolled = true
        }
    }

    fun createEditTextOnBottom(): EditText {
        // Backspace in this field asks the controller to remove the last image.
        val editText = BackspaceAwareView(requireContext()) { presenter.removeLastImage() }
        editText.id = R.id.notes_edit_text_bottom
        editText.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        editText.background = null
        notesLayout.addView(editText)
        // Focus records whatever lastTextElement is at that moment as the pending element.
        editText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) presenter.pendingElement = presenter.lastTextElement }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // In rich mode, text goes into lastTextElement, which is asserted non-null. In plain
            // mode it goes into document.content. When the field is emptied and the note view has
            // more than one child, this field and lastTextElement are removed.
            override fun afterTextChanged(s: Editable) {
                presenter.apply {
                    if (isRichMediaAllowed) {
                        isDirty = true
                        lastTextElement!!.text = s.toString()
                    } else {
                        isDirty = true
                        document.content = s.toString()
                    }
                    if (TextUtils.isEmpty(s.toString()) && getNavUi()!!.childCount > 1) {
                        removeElement(lastTextElement, editText)
                    }
                }
            }
        })
        styleEditTextForContrastMode(editText)
        return editText
    }

    /**
     * Plain single-field editor. It has no focus listener and no contrast styling, and its edits
     * go only to document.content.
     */
    @Deprecated("")
    fun setNoteContents(contents: String?) {
        val editText = EditText(context)
        editText.id = R.id.notes_edit_text
        editText.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        editText.setText(contents)
        editText.background = null
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                presenter.apply {
                    isDirty = true
                    document.content = s.toString()
                }
            }
        })
        notesLayout.addView(editText)
    }

    fun showNoteParent(parentName: String?, actions: List<AppScriptInfo>) {
        noteParent.visibility = View.VISIBLE
        // A click runs each parent action in order. A failing action is reported, and the
        // remaining actions still run.
        noteParent.setOnClickListener {
            actions.forEach {
                try {
                    ServiceLocator.appScriptsExecutor().executeAppScript(it)
                } catch (exception: Exception) {
                    AppLogger.report(exception)
                }
            }
        }
        parentTitle.text = parentName
        separator.visibility = View.VISIBLE
        // The separator scales horizontally from 0 to full width around its center, with height
        // unchanged. It waits 400 ms, animates for 400 ms, and fillAfter keeps the final state.
        val animation = ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.interpolator = DecelerateInterpolator()
        animation.startOffset = 400
        animation.fillAfter = true
        animation.duration = 400
        separator.startAnimation(animation)
    }

    /**
     * Hides the parent row and separator but leaves the row's click listener in place.
     */
    fun removeNoteParent() {
        noteParent.visibility = View.GONE
        separator.visibility = View.GONE
    }

    /**
     * Edits write straight into element.text. Every field built here uses the same id,
     * R.id.notes_edit_text.
     */
    private fun createEditTextView(element: NoteDocument.TextNoteElement): EditText {
        val editText = BackspaceAwareView(requireContext()) { presenter.removeLastImage() }
        editText.id = R.id.notes_edit_text
        editText.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        editText.setText(element.text)
        editText.background = null
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                presenter.isDirty = true
                element.text = s.toString()
            }
        })
        editText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) presenter.pendingElement = element }
        styleEditTextForContrastMode(editText)
        return editText
    }

    /**
     * A null edit text is ignored. Text uses Foreground1 and the hint uses Foreground2.
     */
    private fun styleEditTextForContrastMode(editText: EditText?) {
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
            // Nothing to do in the default state.
            return
        }
        editText?.let {
            it.setTextColor(contrastModeHelper.color(ContrastModeColor.Foreground1, Color.WHITE))
            it.setHintTextColor(contrastModeHelper.color(ContrastModeColor.Foreground2, Color.WHITE))
        }
    }

    fun showMediaBar() {
        attachImages.visibility = View.VISIBLE
    }

    fun hideMediaBar() {
        attachImages.visibility = View.GONE
    }

    fun updateHintLabels() {
        // Only a text field in the first position shows the hint.
        notesLayout.let { nl ->
            (0 until nl.childCount).map { nl.getChildAt(it) }
                .forEachIndexed { index, child ->
                    if (child is EditText) {
                        // For example, children [EditText, image, EditText] give the first field
                        // the hint and clear the third field's hint.
                        child.hint =
                            if (index == 0) trHelper.translate(I18N_NOTE_HINT) else null
                    }
                }
        }
    }

    fun getChildAt(index: Int): View {
        return notesLayout.getChildAt(index)
    }

    val childCount: Int
        get() = notesLayout.childCount

    /**
     * If no view carries the tag, nothing is removed.
     */
    fun removeImageView(timeStamp: Long) {
        val image = notesLayout.findViewWithTag<View>(timeStamp)
        image?.let { removeView(it) }
    }

    fun getImageViewWithTag(timeStamp: Long): NoteImageView? {
        return notesLayout.findViewWithTag(timeStamp)
    }

    fun removeView(view: View?) {
        notesLayout.removeView(view)
    }

    fun removeViewAt(index: Int) {
        notesLayout.removeViewAt(index)
    }

    fun isOpenedFromResult(): Boolean {
        return openedFromResult
    }

    fun showKeyboard(view: View) {
        updateContextInPlugins.showSoftInput(requireContext(), view)
    }

    fun hideKeyboard() {
        // Does nothing once the fragment is detached from its activity.
        activity?.let { updateContextInPlugins.hideKeyboard(it) }
    }

    /**
     * Hides the keyboard and navigates up directly, without the save or delete logic in
     * onBackPressed.
     */
    fun closeView() {
        activity?.let { updateContextInPlugins.hideKeyboard(it) }
        NavHostFragment.findNavController(this).navigateUp()
    }

    fun shareAllNotesItems(data: Map<String, *>) {
        // The map is cast unchecked to non-null values before being handed to
        // ShareHelper.shareExternal.
        @Suppress("UNCHECKED_CAST")
        ShareHelper().shareExternal(this, data as Map<String, Any>)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the camera target URI across recreation, so a photo taken meanwhile can still be
        // inserted.
        outState.putString(URI_KEY, pendingImageUri)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears click listeners so the destroyed views no longer hold lambdas that capture this
        // fragment.
        notesLayout.setOnClickListener(null)
        gallery.setOnClickListener(null)
        camera.setOnClickListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the four launchers created when the fragment was constructed.
        pickImagePermissionRequest.unregister()
        takePhotoPermissionRequest.unregister()
        cameraPermissionRequest.unregister()
        storagePermissionRequest.unregister()
    }

    companion object {
        private const val I18N_SHARE = "general.share"
        private const val I18N_DELETE = "general.delete"
        private const val I18N_NOTE_HINT = "note_nav.write_note_hint"
        /**
         * Bundle key for pendingImageUri.
         */
        private const val URI_KEY = "NoteNavUi.pendingImageUri"
        /**
         * Item ids for the image popup menu. They are distinct, so the click listener can tell
         * Share from Delete.
         */
        private const val MENU_ID_SHARE = 2
        private const val MENU_ID_DELETE = 1
    }
}

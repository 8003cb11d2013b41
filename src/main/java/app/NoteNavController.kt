/*
 * Runs a note editor screen: it builds a new NoteDocument or loads one from the nav doc's source
 * loader, then keeps an ordered list of text and image elements in step with the child views of
 * the NoteNavUi. An element and its view share the same index, so every insert or removal changes
 * both or rebuilds the views from the list with setNoteItems. The rich media feature switches
 * between this element mode and a single plain-text content mode. `document` must be assigned
 * before refresh, save or filterEmptyElements read it. Saving converts the document to a map and
 * runs the nav doc's save script.
 */
package app

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.notes.model.NoteDocument
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.notes.model.NoteParentInfo
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.NoteParentInfoLoader
import o.ServiceLocator

class NoteNavController : NavDocController<NoteNavDoc, NoteNavUi> {

    /**
     * Assigned in the constructor for a new note, or later by launchLoad once the loader emits;
     * reading it earlier throws.
     */
    lateinit var document: NoteDocument
    /**
     * After refresh this is the same list object as document.noteElements, so edits here change
     * the document. The `as MutableList` casts elsewhere rely on it being mutable.
     */
    var elements: List<NoteDocument.NoteElement> = arrayListOf()
    /**
     * Holds the element most recently made by newTextElement; insertImage re-appends it after
     * replacing an empty text field.
     */
    var lastTextElement: NoteDocument.TextNoteElement? = null
    /**
     * Marks where insertImage places a new image; if it is null or not in `elements`, the image is
     * appended at the end.
     */
    var pendingElement: NoteDocument.NoteElement? = null

    var isDirty: Boolean = false
    /**
     * When true, isNewNote reports false even though the nav doc has no docId.
     */
    var isNew: Boolean = false

    class Runner(var target: RunTarget) : Runnable {
        override fun run() {
            Collections.emptyList<Any>()
        }
    }

    constructor(frg: NoteNavUi, navDoc: NoteNavDoc, view: View) : super(frg, navDoc, view) {
        if (isRichMediaAllowed) {
            getNavUi()!!.showMediaBar()
        } else {
            getNavUi()!!.hideMediaBar()
        }
        if (isNewNote) {
            getNavUi()!!.removeNoteParent()
            document = NoteDocument().apply { parentDocId = this@NoteNavController.navDoc!!.parentDocId }
            // The empty text element pairs with the EditText created next, so element 0 and child
            // 0 line up.
            insertElement(null, newTextElement())
            getNavUi()!!.createEditTextOnBottom()
            updateHints()
        } else {
            // Loads asynchronously; initialize() below runs before `document` is set on this path.
            launchLoad(fragment.viewLifecycleOwner)
        }
        initialize()
    }

    /**
     * Runs in the view's lifecycle scope and quits quietly when there is no loader or no flow.
     * Only the first emitted document is used, and refresh then draws it.
     */
    private fun launchLoad(viewLifecycleOwner: LifecycleOwner) = viewLifecycleOwner.lifecycleScope.launch {
        val loader = navDoc!!.sourceLoader ?: return@launch
        loader.consumed.set(false)
        loader.espressoIdlingResource

        val flow = loader.load<NoteDocument>() ?: return@launch

        flow.firstOrNull()?.let { doc ->
            document = doc
            refresh(this@NoteNavController)
        }
    }

    private fun newTextElement(): NoteDocument.TextNoteElement {
        lastTextElement = NoteDocument.TextNoteElement()
        lastTextElement!!.type = NoteDocument.NoteElement.Type.TEXT
        return lastTextElement!!
    }

    val isNewNote: Boolean
        get() = navDoc!!.docId == null && !isNew

    /**
     * Adds a trailing editable field when the list is empty or ends with an image, so there is
     * always somewhere to type after the last picture.
     */
    private fun updateHints() {
        if (isRichMediaAllowed && (elements.isEmpty() || elements[elements.size - 1].type == NoteDocument.NoteElement.Type.IMAGE)) {
            getNavUi()!!.createEditTextOnBottom()
        }
        getNavUi()!!.updateHintLabels()
    }

    /**
     * Example: with [T0, I1, T2], removing I1 (index 1) focuses child 0. Because that is an
     * EditText and T2 is text, T2's text is appended to it after a newline, and T2 and its view
     * are removed, leaving [T0] with the cursor at the end. At index 0 the view now at position 0
     * takes focus instead.
     */
    fun removeElement(element: NoteDocument.NoteElement?, view: View?) {
        val index = elements.indexOf(element)
        if (index != -1) {
            (elements as MutableList).remove(element)
            getNavUi()!!.removeView(view!!)
            if (index > 0) {
                val prevView = getNavUi()!!.getChildAt(index - 1)
                prevView.requestFocus()
                if (prevView is EditText) {
                    if (index < elements.size && elements[index].type == NoteDocument.NoteElement.Type.TEXT) {
                        val nextElement = elements[index]
                        val text = (elements[index] as NoteDocument.TextNoteElement).text
                        prevView.setText(prevView.text.append("\n").append(text ?: ""))
                        (elements as MutableList).remove(nextElement)
                        getNavUi()!!.removeViewAt(index)
                    }
                    prevView.setSelection(prevView.text.length)
                }
            } else if (getNavUi()!!.childCount > 0) {
                getNavUi()!!.getChildAt(index).requestFocus()
            } else if (elements.isNotEmpty() && elements[0].type == NoteDocument.NoteElement.Type.TEXT) {
                getNavUi()!!.getChildAt(0).requestFocus()
            } else {
                getNavUi()!!.createEditTextOnBottom()
            }
            val count = elements.size
            // Counts before and after to tell whether the filter dropped anything.
            filterEmptyElements(elements as MutableList)
            // Empty elements the filter dropped leave their views behind, so the views are rebuilt.
            if (elements.size != count) getNavUi()!!.setNoteItems(elements)
            updateHints()
            isDirty = true
        }
    }

    /**
     * Filtering runs on the controller's own document, while the map sent to the script is
     * converted from the `document` argument. The method returns without saving when the filter
     * reports nothing left; without rich media the filter always passes. Any failure in conversion
     * or the script surfaces as IOException. With no save action, nothing happens.
     */
    @Throws(IOException::class)
    fun save(document: NoteDocument?) {
        val finalDoc = this.document
        if (!filterEmptyElements((finalDoc.noteElements ?: arrayListOf()) as MutableList)) return

        navDoc!!.actions.save?.let { saveMorsel ->
            try {
                val mapDoc = ObjectMapperFactory.getMapper().convertValue(document, Map::class.java)
                saveMorsel.params = mutableMapOf<String, Any?>("note" to mapDoc!!)
                ServiceLocator.appScriptsExecutor().executeAppScript(saveMorsel)
            } catch (e: Throwable) {
                throw IOException("Unable to save note: js is failed.", e)
            }
        }
    }

    /**
     * In rich mode this drops text elements with empty text, images with an empty url and elements
     * of any other type, then reports whether any remain. It returns false without touching the
     * list when the document has no element list or the list is already empty. In plain mode it
     * returns true and changes nothing.
     */
    private fun filterEmptyElements(noteElements: MutableList<NoteDocument.NoteElement>): Boolean {
        if (!isRichMediaAllowed) {
            return true
        } else {
            val finalDoc = this.document

            if (finalDoc.noteElements != null && noteElements.isNotEmpty()) {
                val iterator = noteElements.iterator()
                while (iterator.hasNext()) {
                    val originalItem = iterator.next()
                    when (originalItem.type) {
                        NoteDocument.NoteElement.Type.TEXT -> if (TextUtils.isEmpty((originalItem as NoteDocument.TextNoteElement).text)) {
                            iterator.remove()
                        }
                        NoteDocument.NoteElement.Type.IMAGE -> if (TextUtils.isEmpty((originalItem as NoteDocument.ImageNoteElement).url)) {
                            iterator.remove()
                        }
                        else -> iterator.remove()
                    }
                }
                return noteElements.isNotEmpty()
            } else {
                return false
            }
        }
    }

    /**
     * The timestamp is in seconds and later serves as the view tag for removeLastImage. Placement
     * depends on the cursor in the pending EditText. At 0 with empty text, the field is replaced
     * by the image plus a trailing text element. At 0 otherwise, the image goes before the text.
     * At the end, the text gets a trailing space, the image follows it and an empty text element
     * is appended to the end of the list. In the middle, the text is split, e.g. "hello world"
     * with the cursor at 5 becomes ["hello ", image, "world"].
     */
    fun insertImage(uri: Uri) {
        val imgElement = NoteDocument.ImageNoteElement().apply {
            url = uri.toString()
            type = NoteDocument.NoteElement.Type.IMAGE
            timestamp = System.currentTimeMillis() / 1000
            imageData = HashMap<String, Any>().apply {
                put("content_type", "image/jpeg")
                put("data", "$uri")
            }
        }
        val index = if (pendingElement != null) elements.indexOf(pendingElement!!) else -1
        if (index != -1) {
            val pos = elements.indexOf(pendingElement!!)
            // If that view is not an EditText, no element is inserted, but the views are still
            // rebuilt and the note is marked dirty.
            val view = if (pos == -1) null else getNavUi()!!.getChildAt(pos)
            if (view is EditText) {
                val text = view
                val el = elements[pos]
                val str = text.text.toString()
                val cursor = text.selectionStart
                if (cursor == 0) {
                    if (str.isEmpty()) {
                        removeElement(el, text)
                        insertElement(pos, imgElement)
                        insertElement(null, lastTextElement!!)
                    } else {
                        insertElement(pos, imgElement)
                    }
                } else if (text.selectionStart == str.length) {
                    text.setText("$str ")
                    insertElement(pos + 1, imgElement)
                    insertElement(null, newTextElement())
                } else {
                    // Split the text at the cursor and put the image between both parts
                    val pre = text.selectionStart.let { str.substring(0, it) }.trimEnd().toString()
                    val aft = text.selectionStart.let { str.substring(it) }.trimStart().toString()
                    (pendingElement as NoteDocument.TextNoteElement).text = "$pre "
                    insertElement(pos + 1, imgElement)
                    insertElement(pos + 2, newTextElement().apply { this.text = aft })
                }
            }
        } else {
            insertElement(null, imgElement)
            insertElement(null, newTextElement())
        }

        // Rebuilds every view from the list, since the inserts above changed only the elements.
        getNavUi()!!.setNoteItems(elements)

        updateHints()
        isDirty = true
    }

    /**
     * A null position appends to the end.
     */
    private fun insertElement(integer: Int?, element: NoteDocument.NoteElement) {
        if (integer != null) {
            (elements as MutableList).add(integer, element)
        } else {
            (elements as MutableList).add(element)
        }
    }

    /**
     * True only when the feature key exists and holds true; a non-Boolean value there fails the
     * cast.
     */
    val isRichMediaAllowed: Boolean
        get() = navDoc!!.features["allow_rich_media_text"].let { it != null && it as Boolean }

    /**
     * If the last child is not an EditText, a new bottom field is created and the keyboard is
     * shown for it. Nothing happens when there are no children.
     */
    fun focusLastEditText() {
        val count = getNavUi()!!.childCount
        if (count > 0) {
            val lastView = getNavUi()!!.getChildAt(getNavUi()!!.childCount - 1)
            val focusView = (lastView as? EditText)?.apply { requestFocus() } ?: getNavUi()!!.createEditTextOnBottom()
            getNavUi()!!.showKeyboard(focusView)
        }
    }

    /**
     * An index below 0 makes `elements[i]` throw, which ends the loop; an empty list yields null
     * at once.
     */
    private fun findLastImage(): NoteDocument.ImageNoteElement? {
        var element: NoteDocument.NoteElement
        var i = elements.size - 1
        // Walks backwards until the index runs out of range
        while (true) {
            try {
                element = elements[i]
            } catch (e: Exception) {
                break
            }
            try {
                if (element is NoteDocument.ImageNoteElement) {
                    return element
                }
            } catch (e: Exception) {
                return null
            }
            i--
        }
        return null
    }

    /**
     * The image's view is looked up by its timestamp tag; if no view carries that tag, nothing is
     * removed.
     */
    fun removeLastImage() {
        findLastImage()?.let { image ->
            val childViews = getNavUi()!!.getImageViewWithTag(image.timestamp)
            if (childViews != null) {
                removeElement(image, childViews)
            }
        }
    }

    override fun getOptions(): NavDocController.Options? {
        return null
    }

    companion object {
        @JvmStatic
        fun normalizeActions(info: NoteParentInfo) {
            for (action in info.actionsData) {
                var isScript = false
                if (action["method"] != null && (action["method"] as String).equals("runscript", true)) {
                    if (action["params"] != null && (action["params"] as HashMap<String, Any?>)["params"] as HashMap<*, *>? == null) {
                        (action["params"] as HashMap<String, Any?>)["params"] = hashMapOf<String, Any>()
                    }
                    isScript = true
                } else {
                    if (action["params"] == null) {
                        action["params"] = hashMapOf<String, Any>()
                    }
                }
                if (isScript) {
                    info.actions.add(
                        ObjectMapperFactory.getMapper().convertValue<AppScriptInfo>(
                            action["params"],
                            AppScriptInfo::class.java
                        )
                    )
                }
            }
        }

        @JvmStatic
        fun refresh(e: NoteNavController) {
            if (e.getNavUi()!!.isActive) {
                if (e.isRichMediaAllowed) {
                    e.elements = e.document.noteElements ?: arrayListOf()
                    e.getNavUi()!!.setNoteItems(e.elements)
                    if (e.elements.isEmpty() || e.elements[e.elements.size - 1].type == NoteDocument.NoteElement.Type.IMAGE) {
                        e.getNavUi()!!.createEditTextOnBottom()
                        // Appended after the bottom field is created so the element and view
                        // counts stay equal.
                        e.insertElement(null, e.newTextElement())
                    }
                } else {
                    e.getNavUi()!!.setNoteContents(
                        e.document.content
                    )
                }
            }
            if (!TextUtils.isEmpty(e.document.parentDocId) && e.navDoc!!.actions.parent != null) {
                val parentMorsel = e.navDoc!!.actions.parent!!
                val params = LinkedHashMap<String, Any?>()
                params["id"] = e.document.parentDocId!!
                parentMorsel.params = params
                e.fragment.viewLifecycleOwner.lifecycleScope.launch {
                    NoteParentInfoLoader(parentMorsel, e).load()
                }
            } else {
                e.getNavUi()!!.removeNoteParent()
            }
            e.updateHints()
            e.focusLastEditText()
        }
    }
}

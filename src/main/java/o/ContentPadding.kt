/*
 * Groups several Android UI and storage contracts under one interface: padding calculations,
 * toolbar lifecycle and action callbacks, a PDF viewer control surface, and a few concrete
 * helpers. PushTokenStore holds four SharedPreferences files and writes event ids and plain
 * strings into two of them. Event ids are keyed by event data plus the device id. Its nested
 * SavedStateFactory wraps another factory: it builds the delegate's model first and hands it to
 * SavedStateImpl together with stored file settings. SearchClickListener reads the listener kept
 * by a ToolbarActionsHolder, so a search click reaches ToolbarActions.Listener.onSearchClicked.
 */
package o

import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.domain.data.model.PrireRoEvent
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

/**
 * Only start and end take a LayoutDirection, so only those two values may differ between
 * left-to-right and right-to-left layouts.
 */
interface ContentPadding {
    fun calculateStartPadding(layoutDirection: LayoutDirection): Float
    fun calculateTopPadding(): Float
    fun calculateBottomPadding(): Float
    fun calculateEndPadding(layoutDirection: LayoutDirection): Float

    interface ToolbarCallbacks {
        fun onCreate()
        fun onAttach()
        fun onDetach()
        fun onStop()
        fun onPause()
        fun onResume()
        fun onStart()
        fun onDestroy()
        fun isReady(): Boolean
    }

    interface ToolbarActions {
        interface Listener {
            fun onSearchClicked()
            fun onGridClicked()
            fun onEditClicked()
            fun onQnAClicked()
            fun onShareClicked()
        }
    }

    /**
     * The four preference handles are fixed after construction except appVersionPrefs, which is a
     * var and can be replaced.
     */
    class PushTokenStore
    private constructor(
        val pushPrefs: SharedPreferences,
        val retryPrefs: SharedPreferences,
        val deletePrefs: SharedPreferences,
        var appVersionPrefs: SharedPreferences,
    ) {

        // Opens each preference file by name through AppComponents.getPrefs; this is the only
        // public way to build the store.
        constructor() : this(
            pushPrefs = AppComponents.getPrefs("push_token_preferences"),
            retryPrefs = AppComponents.getPrefs("push_token_retry_preferences"),
            deletePrefs = AppComponents.getPrefs("push_token_delete_failed_preferences"),
            appVersionPrefs = AppComponents.getPrefs("app_version_preferences")
        )

        // Reads deletePrefs, the file saveString writes to, not pushPrefs. A null result means the
        // read threw, which differs from an empty map meaning nothing is stored.
        fun allEntries(): Map<String, *>? =
            try {
                deletePrefs.all
            } catch (e: Exception) {
                null
            }

        // Decorates another DefaultViewModel.Factory: create wraps the delegate's model in
        // SavedStateImpl along with the stored file name, file, stream source and the callback's
        // version.
        class SavedStateFactory
        private constructor() : DefaultViewModel.Factory {

            private var fileName: String? = null
            private var filePath: File? = null
            private var keyName: Callable<InputStream>? = null
            // Only the public constructor sets this; calling create on an instance built by the
            // private constructor alone would throw UninitializedPropertyAccessException.
            private lateinit var delegateFactory: DefaultViewModel.Factory

            constructor(
                fileName: String?,
                filePath: File?,
                keyName: Callable<InputStream>?,
                delegate: DefaultViewModel.Factory,
            ) : this() {
                this.fileName = fileName
                this.filePath = filePath
                this.keyName = keyName
                this.delegateFactory = delegate
            }

            // Arguments are evaluated left to right, so delegateFactory.create runs last; any
            // exception it throws propagates uncaught.
            override fun create(configuration: DefaultViewModel.Configuration): DefaultViewModel {
                return SavedStateImpl(
                    configuration.context,
                    fileName,
                    filePath,
                    keyName,
                    configuration.callback.version,
                    delegateFactory.create(configuration)
                )
            }
        }


        // Stores the event's eid under its eventKey in retryPrefs. apply updates memory at once
        // and writes to disk in the background, so no result or error comes back.
        fun saveEventId(eventId: PrireRoEvent) {
            val key = eventKey(eventId)
            retryPrefs.edit().putString(key, eventId.eid).apply()
        }

        // Writes into deletePrefs, so the entry appears in allEntries.
        fun saveString(key: String, value: String) {
            deletePrefs.edit().putString(key, value).apply()
        }

        companion object {
            /**
             * Joins eid, pid and the device id with no separator; for eid "e1", pid 7 and device
             * id "d" the key is "e17d".
             */
            @JvmStatic
            fun eventKey(prireRoEvent: PrireRoEvent): String {
                return prireRoEvent.eid + prireRoEvent.pid + DeviceIdProvider.deviceId()
            }
        }

    }

    /**
     * Ignores the clicked view, so a null view still triggers onSearchClicked.
     */
    class SearchClickListener(private val actionsHolder: ToolbarActionsHolder) : View.OnClickListener {
        override fun onClick(view: View?) {
            actionsHolder.listener.onSearchClicked()
        }

    }


    /**
     * The button fields start null, and nothing here attaches click handlers to them.
     */
    open class ToolbarActionsHolder(
        internal val listener: ToolbarActions.Listener,
    ) : ToolbarActions {

        var editButton: ImageView? = null
        var gridButton: ImageView? = null
        var qnaButton: ImageView? = null
        var searchButton: ImageView? = null
        var shareButton: ImageView? = null

    }


    /**
     * Listener and controller methods come in register/unregister and bind/unbind pairs.
     * Visibility methods pair show/hide with an is...Visible query.
     */
    interface PdfViewerControls {
        fun registerAnnotationCreationModeChangeListener(
            annotationListener: AnnotationCreationModeListener,
        )

        fun unregisterAnnotationCreationModeChangeListener(
            annotationListener: AnnotationCreationModeListener,
        )

        fun registerAnnotationEditingModeChangeListener(
            annotationListener: AnnotationEditingModeListener,
        )

        fun unregisterAnnotationEditingModeChangeListener(
            annotationListener: AnnotationEditingModeListener,
        )

        fun registerDocumentListener(
            documentListener: DocumentListener,
        )

        fun unregisterDocumentListener(
            documentListener: DocumentListener,
        )

        fun setModularSearchViewDocument(document: Document)

        fun enableSearch()

        fun disableSearch()

        fun showSearchView()

        fun hideSearchView()

        fun isSearchViewVisible(): Boolean

        fun setThumbnailGridDocument(document: Document)

        fun enableGrid()

        fun disableGrid()

        fun showGridView()

        fun hideGridView()

        fun isGridViewVisible(): Boolean

        fun enableEdit()

        fun disableEdit()

        fun disableQnA()

        fun disableTextHighlight()

        fun enableTextHighlight()

        fun disableSharing()

        fun enableSharing()

        fun notifyAnnotationHasChanged(annotation: Annotation)

        fun bindAnnotationCreationController(creationController: AnnotationCreationController)

        fun unbindAnnotationCreationController()

        fun showCreationView()

        fun hideCreationView()

        fun isCreationViewVisible(): Boolean

        fun bindAnnotationEditingController(editingController: AnnotationEditingController)

        fun unbindAnnotationEditingController()

        fun bindTextSelectionController(textSelectionController: TextSelectionController)

        fun unbindTextSelectionController()

        fun registerTextSelectionModeChangeListener(
            textSelectionListener: TextSelectionModeListener,
        )

        fun unregisterTextSelectionModeChangeListener(
            textSelectionListener: TextSelectionModeListener,
        )

        fun setThumbnailBarDocument(document: Document)

        fun showThumbnailBar()

        fun hideThumbnailBar()

        fun isThumbnailBarVisible(): Boolean

        fun clearScreenOrientationMode()

        fun addToolbar()

        fun setToolbarTitle(title: String)

        fun showToolbar()

        fun hideToolbar()

        fun isToolbarVisible(): Boolean

        fun showToastMessage(message: String)

        fun showShareView(messageToShare: String)

        fun removeToolbar()

        fun lockScreenInPortraitMode()

    }
}

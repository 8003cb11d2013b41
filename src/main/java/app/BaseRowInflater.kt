/*
 * Turns a JSON node and a configured nav document into themed list rows. configure must run first
 * to set the nav doc and render type; fetchView or fetchInfo then loads row data and maps it into
 * a row-info object. Data comes either from a fixed two-key map for the "eventslist" doc or from
 * buildFlow, which picks an in-memory enum source, a locally executed script, or a GET/POST
 * repository flow, and only the first emitted map is used. populateRows reuses or inflates
 * children of a vertical layout, bindRow fills text, badge, image and tap handling, and applyTheme
 * styles the views from the current event theme.
 */
package app

import android.content.Context
import android.graphics.Color
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.acura.travelhq.R
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

import java.util.Locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.NavEvent
import common.NavEventDispatcher
import o.EventNodeUrls
import o.ImageLoader
import o.RowInfoMapper
import o.ServiceLocator
import o.sample as ContextProvider

abstract class BaseRowInflater<H : BaseRowInflater.RowHolder, I : BaseRowInfo> private constructor(
    contrastModeHelper: ContrastModeHelper
) {

    /**
     * The public no-argument constructor gets the helper from ServiceLocator.
     */
    constructor() : this(ServiceLocator.contrastModeHelper())

    /**
     * Set by fetchView and fetchInfo, and read through nodeOrMissing so theme lookups never
     * receive null.
     */
    @JvmField
    var node: JsonNode? = null
    /**
     * Set only by configure; it is null before then, and inflateRowView's non-null assertion
     * throws if it is called first.
     */
    protected var rowRenderType: RowRenderType? = null
        private set
    /**
     * Set by configure; internal code reads it through the open renderableNavDoc() accessor, so an
     * override takes effect everywhere.
     */
    private var renderableNavDoc: RenderableNavDoc? = null
    /**
     * Starts false and becomes true on the first fetch; nothing here resets it, and bindRow
     * attaches a tap listener only while it is true.
     */
    private var clickable: Boolean = false

    /**
     * MissingNode answers any path lookup with another missing node instead of null, so callers
     * can chain lookups on it.
     */
    protected val nodeOrMissing: JsonNode
        get() = node ?: MissingNode.getInstance()

    /**
     * Recomputed on every access from the current event theme, so a theme change shows on the next
     * applyTheme; a null nav doc makes the assertion throw.
     */
    protected open val rowView: JsonNode
        get() {
            val eventTheme = themeHelper.currentEventTheme()
            return eventTheme.getRow(rowRenderType, nodeOrMissing,
                renderableNavDoc()!!.rowThemeOverride)
        }

    open fun renderableNavDoc(): RenderableNavDoc? {
        return renderableNavDoc
    }

    /**
     * Returns the layout at once and fills it later from a coroutine, so a new layout starts
     * empty; passing existingView rebinds its current children instead.
     */
    fun fetchView(node: JsonNode?, existingView: ViewGroup? = null): ViewGroup {
        val rootLayout = existingView ?: createLayout(
            ContextProvider.current().applicationContext as Context
        )

        this.node = node
        this.clickable = true
        ServiceLocator.applicationScope.launch {
            // Without a nav doc the coroutine ends and the layout is left as it was.
            val navDoc = renderableNavDoc() ?: return@launch
            // The "eventslist" doc skips data loading and maps a fixed title/img pair into its
            // single row.
            if (navDoc.id == "eventslist") {
                val data = mapOf(
                    "title" to "section_title.other_events",
                    "img" to "icon.spotman.all-events"
                )
                val info = RowInfoMapper<I>(navDoc).toRow(data)
                // A null mapping result makes the assertion throw; the one-item list means
                // populateRows keeps at most one child.
                populateRows(rootLayout, mutableListOf(info!!))
            } else {
                val sourceLoader = navDoc.sourceLoader ?: return@launch
                // The flag is cleared before loading; each branch of buildFlow sets it again when
                // it emits, returns empty or throws.
                sourceLoader.consumed.set(false)
                sourceLoader.espressoIdlingResource

                // catch logs load errors and completes the flow, so firstOrNull yields null and
                // nothing is populated. Exceptions that buildFlow throws before a flow exists are
                // not covered by this catch. firstOrNull also cancels the flow after the first
                // map, ending any live observation.
                buildFlow(sourceLoader, true)?.catch { e ->
                    Log.e(TAG, "Row data load failed for ${sourceLoader.docId}", e)
                }?.firstOrNull()?.let { data ->
                    val info = RowInfoMapper<I>(navDoc).toRow(data)
                    this@BaseRowInflater.populateRows(rootLayout, mutableListOf(info!!))
                }
            }
        }
        return rootLayout
    }

    /**
     * Same steps as fetchView, but it suspends until the first map arrives and returns the mapped
     * info. It returns null when there is no nav doc or source loader, or when the flow fails or
     * ends empty.
     */
    suspend fun fetchInfo(node: JsonNode?): I? {
        this.node = node
        this.clickable = true
        val navDoc = renderableNavDoc() ?: return null
        if (navDoc.id == "eventslist") {
            val data = mapOf(
                "title" to "section_title.other_events",
                "img" to "icon.spotman.all-events"
            )
            return RowInfoMapper<I>(navDoc).toRow(data)
        }

        val sourceLoader = navDoc.sourceLoader ?: return null
        sourceLoader.consumed.set(false)
        sourceLoader.espressoIdlingResource
        return buildFlow(sourceLoader, true)?.catch { e ->
            Log.e(TAG, "Row data load failed for ${sourceLoader.docId}", e)
        }?.firstOrNull()?.let { data ->
            RowInfoMapper<I>(navDoc).toRow(data)
        }
    }

    /**
     * Sources are tried in order: enum data needs no event; everything after that needs a current
     * event, then a local script result, then a remote GET or POST.
     */
    private fun buildFlow(
        sourceLoader: SourceLoader,
        shouldObserveLiveChanges: Boolean
    ): Flow<Map<String, Any>>? {
        // Enum sources hold their data in memory; Jackson's convertValue turns it into a map on
        // the loader's dispatcher. The loader is marked consumed before the flow is collected.
        if (sourceLoader.dataSource.sourceType == DataSource.Type.Enum) {
            val returnType = object : TypeReference<Map<String, Any>>() {}
            sourceLoader.markConsumed()
            val inMemoryMapFlow = flow {
                emit(ObjectMapper().convertValue(sourceLoader.dataSource.source, returnType))
            }.flowOn(sourceLoader.dispatcher)
            return inMemoryMapFlow
        }

        // With no current event no URL can be built, so an empty flow is returned and firstOrNull
        // gives null.
        if (!sourceLoader.repository.hasEvent()) {
            sourceLoader.markConsumed()
            return emptyFlow()
        }
        val event = sourceLoader.repository.currentEvent

        // optional execution after resolving the js path and the params but only on Android
        if (sourceLoader.dataSource.sourceType == DataSource.Type.JavaScript) {
            val localAppScriptExecutor = sourceLoader.localAppScriptExecutor
            val path = sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath)
            val infoModel = AppScriptInfo(
                path = path,
                params = sourceLoader.getRenderedParams()
            )

            // execute on android if we have a local endpoint
            localAppScriptExecutor.executeSourceLoadLocally<Map<String, Any>>(infoModel)?.let {
                // A non-null local result avoids the network; a null result falls through to the
                // POST to the event node.
                sourceLoader.markConsumed()
                return flowOf(it)
            }
        }

        // Headers are rendered once and used for both GET and POST.
        val headers = sourceLoader.getRenderedHeaders()
        var params: Map<String, Any>? = null
        val fullUrl: String
        // Each branch assigns fullUrl exactly once. JavaScript sources always POST the rendered
        // params; URL sources use the configured method.
        val method = when (sourceLoader.dataSource.sourceType) {
            DataSource.Type.JavaScript -> {
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                val jsPath = sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath)
                fullUrl = EventNodeUrls.write(nodeUrl, eid, jsPath)
                params = sourceLoader.getRenderedParams()
                "POST"
            }
            DataSource.Type.URL -> {
                // Example: "get" becomes "GET". A missing method becomes "", which reaches the
                // else branch of the method switch below and throws.
                val restMethod = (sourceLoader.dataSource.method ?: "").uppercase(Locale.getDefault())
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                val urlPrefix = EventNodeUrls.read(nodeUrl, eid)
                // The prefix and the rendered source URL are joined directly, with no separator
                // added here.
                fullUrl = "$urlPrefix${sourceLoader.getRenderedString(sourceLoader.dataSource.sourceUrl)}"
                restMethod
            }
            else -> {
                // The source is marked consumed before throwing, so the flag cleared by the caller
                // is not left false.
                sourceLoader.markConsumed()
                throw IllegalStateException(
                    "Unknown ds type for: ${sourceLoader.docId} - ${sourceLoader.dataSource.sourceType}"
                )
            }
        }

        // GET and POST mark consumption in onEach, i.e. only when a value is emitted, not when the
        // flow is built.
        return when (method) {
            "GET" -> {
                val returnType = object : TypeReference<Map<String, Any>>() {}
                sourceLoader.repository.getDataFlow(
                    fullUrl,
                    headers,
                    shouldObserveLiveChanges,
                    returnType
                ).onEach {
                    sourceLoader.markConsumed()
                }
            }

            "POST" -> {
                val repo = sourceLoader.repository
                // params stays null for a URL source configured as POST, so its body is built from
                // an empty map.
                val body = repo.prepareParams(params ?: emptyMap())
                val returnType = object : TypeReference<Map<String, Any>>() {}
                repo.postDataFlow(
                    fullUrl,
                    body,
                    headers,
                    shouldObserveLiveChanges,
                    returnType
                ).onEach {
                    sourceLoader.markConsumed()
                }
            }
            else -> {
                sourceLoader.markConsumed()
                throw IllegalStateException("Unknown method type for: ${sourceLoader.docId}")
            }
        }
    }

    /**
     * Full width and wrap-content height; fetchView creates it with the application context.
     */
    private fun createLayout(context: Context): ViewGroup {
        val layout = LinearLayout(context)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = layoutParams
        return layout
    }

    private fun populateRows(
        rootLayout: ViewGroup,
        rowInfoList: MutableList<I>
    ) {
        // Hidden when there are no rows or when the first row's rawData has "visible" equal to
        // Boolean false; the string "false" does not match.
        rootLayout.visibility = if (rowInfoList.isEmpty() ||
            rowInfoList[0].rawData?.get("visible") == false
        ) View.GONE else View.VISIBLE

        for ((x, rowInfo) in rowInfoList.withIndex()) {
            // Children are matched to rows by index: an existing child is rebound, and a missing
            // one is inflated and appended.
            val child = rootLayout.getChildAt(x)
            val holder = if (child == null) {
                val childView = inflateRowView(rootLayout)
                rootLayout.addView(childView)
                createViewHolder(childView)
            } else {
                createViewHolder(child).also {
                    applyTheme(it, rowInfo)
                }
            }
            bindRow(holder, rowInfo)
            applyTheme(holder, rowInfo)
        }
        // Clean up remaining views if there are extra views in the rootLayout
        for (i in rootLayout.childCount - 1 downTo rowInfoList.size) {
            // Removing from the highest index down keeps the remaining indices valid. Example: 3
            // children and 1 row rebind child 0, then remove children 2 and 1.
            rootLayout.removeViewAt(i)
        }
    }

    /** Inflates the layout assigned to this row's render type. */
    fun inflateRowView(rootView: ViewGroup): View {
        // Requires configure to have set rowRenderType.
        return inflateLayout(rowRenderType!!.resourceId, rootView)
    }

    /** Inflates the given layout resource for the row. */
    fun inflateView(rootView: ViewGroup, rowResourceId: Int): View {
        return inflateLayout(rowResourceId, rootView)
    }

    /** Inflates the given layout resource without attaching it to [rootView]. */
    protected open fun inflateLayout(
        rowResourceId: Int,
        rootView: ViewGroup
    ): View = LayoutInflater.from(rootView.context).inflate(rowResourceId, rootView, false)

    /** Creates the view holder for the row. Defaults to [RowHolder] */
    open fun createViewHolder(rowView: View): H {
        // The cast is unchecked because of type erasure
        @Suppress("UNCHECKED_CAST")
        return RowHolder(rowView) as H
    }

    /** Binds the row info to the holder's views. */
    open fun bindRow(
        rowHolder: H?,
        rowInfo: I?
    ) {
        // A null holder or row info throws here.
        val title = rowInfo!!.title
        bindText(title, rowHolder!!.titleView)

        val rightField = rowInfo.subtitle
        bindText(rightField, rowHolder.subtitleView)

        val badge = rowInfo.badge
        rowHolder.badgeView?.let {
            // A single-space badge keeps its current text and is just shown. Any other badge is
            // trimmed and parsed as a float: "3.7" shows "3", while "0", blank or unparsable input
            // makes it INVISIBLE, which keeps its layout space.
            if (badge == " ") {
                it.visibility = View.VISIBLE
            } else {
                val trimmed = badge?.trim { c -> c <= ' ' } ?: ""
                val input = if (trimmed.isNotEmpty()) CouchTyper.asFloatOrNull(trimmed) else null
                val json = if (input != null && input != 0.0F) input.toInt().toString() else ""
                if (json.isEmpty()) {
                    it.visibility = View.INVISIBLE
                } else {
                    it.text = json
                    it.visibility = View.VISIBLE
                }
            }
        }

        var imageUrl = rowInfo.image
        // Empty strings become null so loadImage treats them as absent.
        imageUrl = if (imageUrl?.isEmpty() == true) null else imageUrl

        var backgroundUrl = rowInfo.backgroundImage
        backgroundUrl = if (!backgroundUrl.isNullOrEmpty()) backgroundUrl else null

        loadImage(imageUrl, rowHolder.imageView, rowInfo, backgroundUrl)

        // The listener captures rawData and context at bind time, but reads the nav doc's event
        // specs only when tapped.
        if (clickable) {
            val result = rowInfo.rawData
            val context = rowHolder.itemView.getContext()
            rowHolder.itemView.setOnClickListener {
                NavEventDispatcher.dispatch(renderableNavDoc()!!.navEventSpecs, NavEvent.NavEventType.Tap, result, context)
            }
        }

        // Forced visible, whatever state a reused view was in.
        rowHolder.itemView.visibility = View.VISIBLE
    }

    /** Helper method to set the assigned view's text, shortened to about 150 characters per line */
    private fun bindText(
        data: String?,
        textView: TextView?
    ) {
        // A null view is skipped. Text is kept only when non-empty and maxLines is positive, and
        // is cut to maxLines times 150 characters: with maxLines 2, 400 characters become 300 plus
        // an end ellipsis. Otherwise the view goes INVISIBLE. The content description gets the
        // same text that was checked or shown.
        if (textView != null) {
            var string = data
            if (!TextUtils.isEmpty(string) && textView.maxLines > 0) {
                val aproxlimitLength = textView.maxLines * 150
                if (aproxlimitLength > 0 && string!!.length > aproxlimitLength) {
                    string = string.substring(0, aproxlimitLength)
                    textView.ellipsize = TextUtils.TruncateAt.END
                }
                textView.text = string
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.INVISIBLE
            }
            textView.contentDescription = string
        }
    }

    /**
     * Loads the row image, with the background URL, into the image view.
     */
    open fun loadImage(
        imageUrl: String?,
        imageView: ImageView?,
        item: I?,
        backgroundUrl: String?
    ) {
        // With neither URL, any old image is cleared even on a reused view; a null view is
        // tolerated by the safe call.
        if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(backgroundUrl)) {
            imageView?.setImageBitmap(null)
            return
        }

        if (imageView == null) {
            return
        }
        imageView.visibility = View.VISIBLE

        // Image views tagged with no_placeholder are left without an image
        val noPlaceholderTag = imageView.getTag(R.id.no_placeholder)
        // Any non-null value under this tag clears the image, and the return inside run exits
        // loadImage before loading.
        noPlaceholderTag?.run {
            imageView.setImageBitmap(null)
            return
        }

        // The background URL is passed as the fallback for the main image.
        ImageLoader.loadImage(imageUrl, imageView, fallbackUrl = backgroundUrl, isThumbnail = false)
    }

    /**
     * Apply theme colors to a item.
     *
     * Users should override this method and assign theme colors to all required views.
     */
    open fun applyTheme(
        holder: H?,
        item: I?
    ) {
        // Read once here, since each access of rowView asks the theme helper again.
        val rowTheme = rowView
        // Colors come from RowContrastColors for the render type; with no type or no result the
        // map is empty, and each lookup below passes null.
        val fontColorMap: Map<String, ContrastModeColor> = when (val type = rowRenderType) {
            null -> emptyMap()
            else -> RowContrastColors.forRowType(type)
        } ?: emptyMap()

        // A null holder throws here; the background and each present view are styled with their
        // named key.
        Themer.applyBackground(
            holder!!.itemView,
            rowTheme, fontColorMap["background"]
        )
        holder.titleView?.let {
            Themer.applyTextStyle("title", it, rowTheme, fontColorMap["title"])
        }
        holder.subtitleView?.let {
            Themer.applyTextStyle("subtitle", it, rowTheme, fontColorMap["subtitle"])
        }
        holder.badgeView?.let {
            Themer.applyTextStyle("badge", it, rowTheme, fontColorMap["badge"])
        }
        holder.arrowView?.let {
            Themer.tintImage("list_row", it, rowTheme)
        }
        holder.imageView?.let {
            Themer.styleImage("image_view", it, rowTheme)
        }
        holder.dividerView?.let {
            Themer.applyDividerStyle("title", it, rowTheme, fontColorMap["divider"])
        }
    }

    /**
     * The nav doc is stored before it is read back through the accessor, so a null navDoc throws
     * unless a subclass overrides renderableNavDoc(). Grid docs get the cell layout and others the
     * row layout before the type is kept. Call this before any fetch.
     */
    fun configure(navDoc: RenderableNavDoc?, rowRenderType: RowRenderType) {
        renderableNavDoc = navDoc
        if (renderableNavDoc()!!.useGridLayout()) {
            rowRenderType.renderCellLayout()
        } else {
            rowRenderType.renderRowLayout()
        }
        this.rowRenderType = rowRenderType
    }

    /** Holds references to the views in the layout */
    open class RowHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {
        /**
         * Each lookup is null when the layout lacks that id; bindRow and applyTheme skip null
         * views.
         */
        @JvmField var titleView: TextView? = rowView.findViewById(R.id.title)
        @JvmField var subtitleView: TextView? = rowView.findViewById(R.id.subtitle)
        @JvmField var imageView: ImageView? = rowView.findViewById(R.id.image)
        @JvmField var badgeView: TextView? = rowView.findViewById(R.id.badge)
        @JvmField var arrowView: ImageView? = rowView.findViewById(R.id.image_arrow)
        @JvmField var backgroundImageView: ImageView? = rowView.findViewById(R.id.backgroundImage)
        @JvmField var backgroundOverlayView: View? = rowView.findViewById(R.id.backgroundOverlay)
        @JvmField var dividerView: View? = rowView.findViewById(R.id.horizontalDivider)
    }

    companion object {

        /**
         * Tag for this class's log messages.
         */
        protected const val TAG = "BaseRowInflater"

        /**
         * Fetched once when the companion object initialises and shared by every inflater
         * instance.
         */
        private val themeHelper: ThemeHelper = ThemeHelper.getInstance()

    }

}

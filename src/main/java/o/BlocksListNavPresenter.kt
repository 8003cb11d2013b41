/*
 * Runs a staggered-grid list screen for a blocks document. It picks the column count from
 * orientation, decorates the RecyclerView and pages it, wires pull-to-refresh, a parallax header,
 * a compose-post bar and a no-data panel, and colours them. The constructor does the layout setup
 * before any other method runs, and every later method works through the one Holder whose views
 * are looked up from rootView(). Scroll events ask the fragment for the next page when a column's
 * last visible item is the adapter's final item and that item carries a next page. detach clears
 * listeners and drops the holder, after which the holder!! calls throw.
 */
package o

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.acura.travelhq.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.prirero.android.adapters.decoration.CardMarginDecoration
import com.prirero.android.adapters.decoration.DividerDecoration
import com.prirero.android.adapters.decoration.PaddingDecoration
import com.prirero.android.adapters.decoration.StickyHeaderDecoration
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import androidx.recyclerview.widget.RecyclerView
import o.NavPageBase.ViewHolder
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.core.graphics.drawable.toBitmap

class BlocksListNavPresenter(fragment: BlocksListNavFragment, doc: BlocksListNavDoc, view: View) :
    BaseNavPresenter<BlocksListNavDoc, BlocksListNavFragment>(fragment, doc, view) {

    /**
     * Kept so that detach can remove the same listener instance that setOffsetListener registered
     * on the app bar.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * Fetched once at construction; the theming and compose-post code dereference it with !!, so a
     * null helper fails there.
     */
    private val contrastHelper = ServiceLocator.getContrastModeHelper()
    /**
     * Starts with a single slot and is replaced in init by an array sized to the real span count;
     * syncSpans fills it with each column's first visible position.
     */
    private var spans: IntArray = IntArray(1)
    /**
     * Built during construction from rootView(), so every view lookup happens once; detach sets it
     * to null.
     */
    private var holder: Holder? = Holder(rootView())
    private var layoutManager: StaggeredGridLayoutManager? = null

    companion object {
        /**
         * Byte table read by methodName; it is empty, so only a one-byte name can be produced
         * without an index error.
         */
        @JvmField
        val EMPTY_BYTES = byteArrayOf()
        const val BIT_MASK_SIZE: Int = 63
        /**
         * Mixed into both the array preparation and each per-character step of decodeString, so
         * the decoded result depends on it.
         */
        private var seed: Long = -6367192803880662968L

        // Decodes an encoded character array through reflectively resolved helpers; the result goes to out[0].
        private fun decodeString(offset: Int, chars: CharArray, out: Array<Any?>) {
            // The cursor carries position and key from one step to the next; the three reflective
            // calls below read it and move it.
            val cursor = CharDecoder()
            val decoded = CharDecoder.prepare(seed xor 0x87b5afd3b40a1dd8uL.toLong(), chars, offset)
            // Decoding starts at index 4 because the first four prepared characters serve only as
            // xor partners (position % 4) and are left out of the returned string.
            cursor.position = 4
            // The loop ends only once one of the helper calls moves cursor.position past the end
            // of the prepared array.
            while (cursor.position < decoded.size) {
                val step = try {
                    val stepClass = ClassResolver.resolve(
                        ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 42808).toChar(),
                        ImageFormat.getBitsPerPixel(0) + 4,
                        699 - (ViewConfiguration.getEdgeSlop() shr 16)
                    ) as Class<*>
                    stepClass.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java, Any::class.java)
                        .invoke(null, cursor, cursor, decoded)
                } catch (e: Throwable) {
                    // Reflection wraps a helper's exception in InvocationTargetException;
                    // rethrowing the cause passes the helper's own exception to the caller.
                    throw e.cause ?: e
                }
                val target = step as CharArray
                val index = cursor.position
                // Xors the current character with one of the four leading characters, cycling
                // through them by position % 4.
                val mixed = (decoded[cursor.position].code xor decoded[cursor.position % 4].code).toLong()
                val key = cursor.key
                val base = seed
                val value = try {
                    val charClass = ClassResolver.resolve(
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                        4 - java.lang.Long.signum(SystemClock.elapsedRealtimeNanos()),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 678
                    ) as Class<*>
                    charClass.getMethod(
                        methodName(0, 1, 0),
                        java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE
                    ).invoke(null, mixed, key, base) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The computed character is written back at the position read before the call, so
                // the next iteration works on updated data.
                target[index] = value
                try {
                    (ClassResolver.resolve(
                        (4698 - TextUtils.indexOf("", "")).toChar(),
                        26 - Color.argb(0, 0, 0, 0),
                        TextUtils.lastIndexOf("", '0') + 860
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the decoded part after the four-character prefix becomes the string. An empty
            // input therefore needs the prepared array to be at least four long, or the length
            // goes negative.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        // Builds a reflective method name from EMPTY_BYTES, one byte per character.
        private fun methodName(b: Byte, s: Short, i: Int): String {
            // With b = 0, as in both callers, the length is 1, so the loop writes one byte and
            // returns on its first pass without reading the table. The name is then a single
            // character whose code is s * 4 + 113.
            val length = 1 - b * 3
            var value = s * 4 + 113
            var index = 3 - i * 2
            val table = EMPTY_BYTES
            val bytes = ByteArray(length)
            val last = length - 1
            var pos = 0
            if (table == null) {
                value = last + index
            }
            while (true) {
                bytes[pos] = value.toByte()
                if (pos == last) {
                    // Bytes are widened to 0..255 and turned into chars directly, with no charset
                    // decoding.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                // Every byte after the first is the running sum of table entries that starts just
                // after index 3 - i * 2.
                index++
                val next = table[index]
                pos++
                value += next
            }
        }
    }

    override fun viewHolder(): ViewHolder {
        // Throws once detach has cleared the holder.
        return getHolder()!!
    }

    init {
        // Any orientation other than landscape, undefined included, uses the portrait column
        // count.
        val orientation = getFragment().resources.configuration.orientation
        val spanCount =
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) doc.getPortraitColumnCount() else doc.getLandscapeColumnCount()
        layoutManager =
            StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        // Resized to match the grid, so findFirstVisibleItemPositions in syncSpans gets one slot
        // per column.
        spans = IntArray(spanCount)

        holder!!.recyclerView!!.layoutManager = layoutManager

        // Padding values from the document are in dp; they are converted to pixels and then
        // truncated to ints for the decoration.
        val horizontal = DisplayUtils.dpToPx(doc.listPadding.horizontal)
        val vertical = DisplayUtils.dpToPx(doc.listPadding.vertical)

        // This decoration is added before the ones in setAdapter, so its offsets come first in the
        // decoration list.
        holder!!.recyclerView!!.addItemDecoration(
            PaddingDecoration(
                horizontal.toInt(),
                vertical.toInt(),
                DisplayUtils.dpToPx(16F).toInt()
            )
        )

        // A zero change duration makes item change animations finish at once when blocks are
        // rebound in place.
        holder!!.recyclerView!!.itemAnimator!!.changeDuration = 0L

        if (doc.isPullToRefreshEnabled) {
            // Refreshes only when online. Offline, the spinner that the swipe gesture started is
            // switched off at once, because no refresh will end it.
            holder!!.swipeRefreshLayout!!.setOnRefreshListener {
                if (NetworkStatus.isOnline()) {
                    getFragment().refreshPage()
                } else {
                    holder!!.swipeRefreshLayout!!.setRefreshing(false)
                }
            }
        } else {
            // Disabling the layout keeps the swipe gesture from doing anything when the document
            // turns pull-to-refresh off.
            holder!!.swipeRefreshLayout!!.isEnabled = false
        }

        holder!!.swipeRefreshLayout!!.setColorSchemeColors(Themer.getAccentColor())

        // Both calls depend on the holder views and the RecyclerView being set up above.
        loadParallaxHeader()

        setupLandscapePadding()
    }

    fun getRefreshLayout(): SwipeRefreshLayout? {
        return holder!!.swipeRefreshLayout
    }

    /**
     * Does nothing without a header or with an empty image URL; otherwise it loads the image and
     * then caps the header view's height.
     */
    private fun loadParallaxHeader() {
        val header = doc.getParallaxHeader()
        header ?: return
        if (TextUtils.isEmpty(header.imageUrl)) {
            return
        }
        val url = header.imageUrl
        ImageLoader.loadImage(
            url,
            holder!!.headerImage,
            object : ImageLoader.LoadingListener() {
                override fun onLoadingComplete(drawable: Drawable?) {
                    super.onLoadingComplete(drawable)
                    drawable ?: return
                    val bitmap = drawable.mutate().toBitmap()
                    bitmap ?: return
                    val width = holder!!.headerImage!!.width.toFloat()
                    var height = holder!!.headerImage!!.height.toFloat()
                    val imageHeight = bitmap.height.toFloat()
                    val imageWidth = bitmap.width.toFloat()
                    val aspectRatio = imageHeight / imageWidth
                    val fullHeight = aspectRatio * width
                    // Height becomes max(current view height, min(image height scaled to the view
                    // width, width / 2.15)). Example: a view 1080 wide and 300 tall with a
                    // 1200x800 image gives 720 scaled and a cap of about 502, so maxHeight is 502.
                    height = Math.max(height, Math.min(fullHeight, width / 2.15f))
                    holder!!.headerImage!!.maxHeight =
                        height.toInt()
                }
            })
    }

    /**
     * Returns null after detach.
     */
    fun getHolder(): Holder? {
        return holder
    }

    fun setupWritePost() {
        // The collapsing header stops scrolling for every document whose id differs from the encoded one.
        val firstOut = arrayOfNulls<Any>(1)
        decodeString(ViewConfiguration.getJumpTapTimeout() shr 16, charArrayOf(), firstOut)
        // Kotlin != compares string contents, so intern() does not change the result. The flags
        // are cleared only when doc.id equals neither decoded value.
        if ((firstOut[0] as String).intern() != doc.id) {
            val secondOut = arrayOfNulls<Any>(1)
            decodeString(Color.argb(0, 0, 0, 0), charArrayOf(), secondOut)
            if ((secondOut[0] as String).intern() != doc.id) {
                (holder!!.collapsingLayout!!.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
            }
        }

        // getting the Navigation actions' action
        val path = "actions/compose-post"
        // If several actions share this path, the last one is used.
        val composePost =
            doc.navigationBarActions.lastOrNull { action ->
                path == action.path
            }

        // The container and FAB are shown only when a compose action exists.
        holder!!.writePostContainer!!.visibility = if (composePost != null) View.VISIBLE else View.GONE
        holder!!.writePostFab!!.visibility = if (composePost != null) View.VISIBLE else View.GONE

        if (composePost == null) {
            // Without a compose action, the header image's bottom margin is set to zero and the
            // rest of the setup is skipped.
            val layoutParams = holder!!.headerImage!!.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = 0
            return
        }

        // In the default appearance only the FAB is tinted. In any other appearance the container
        // background and the FAB share the Background3 colour.
        if (contrastHelper!!.appearance == ContrastModeHelper.Appearance.Default) {
            holder!!.writePostFab!!.backgroundTintList = ColorStateList.valueOf(
                contrastHelper!!.getColor(
                    ContrastModeColor.Primary, Color.WHITE
                )
            )
        } else {
            val backgroundColor = contrastHelper!!.getColor(
                ContrastModeColor.Background3, Color.WHITE
            )
            holder!!.writePostContainer!!.setBackgroundColor(backgroundColor)
            holder!!.writePostFab!!.backgroundTintList =
                ColorStateList.valueOf(backgroundColor)
        }

        val isHighContrastDarkMode =
            contrastHelper!!.appearance != ContrastModeHelper.Appearance.Default
        val defaultProfileConfig =
            ThemeHelper.getInstance().getThemeConfig().getDefault()
        val navigationBarConfig = defaultProfileConfig.path("navigation_bar")

        // In a non-default appearance the FAB uses the contrast Primary colour. Otherwise it uses
        // the theme's navigation_bar background_color, with white as the fallback passed to
        // parseColor.
        var fabBackgroundTint = if (isHighContrastDarkMode) {
            contrastHelper!!.getColor(ContrastModeColor.Primary, Color.WHITE)
        } else {
            ThemeHelper.getInstance().parseColor(
                navigationBarConfig.path("background_color").asText(), Color.WHITE
            )
        }
        holder!!.writePostFab!!.backgroundTintList =
            ColorStateList.valueOf(fabBackgroundTint)

        holder!!.writePostFab!!.imageTintList = ColorStateList.valueOf(
            if (isHighContrastDarkMode) contrastHelper!!.getColor(
                ContrastModeColor.Foreground1, Color.BLACK
            ) else ThemeHelper.getInstance().parseColor(
                navigationBarConfig.path("title").path("font_color").asText(), Color.WHITE
            )
        )

        // The avatar is loaded when there is a current event, unless the path is the no-photo
        // placeholder while initials are turned on. With no event, or when the placeholder and
        // initials apply, initials are drawn instead; a failed load also falls back to initials.
        var imgId = getProfilePhotoPath()
        if (imgId != null && (!imgId.contains("icon.nophoto/file.png") || !ServiceLocator.eventRepository()
                .showUserInitials())
        ) {
            ImageLoader.loadAvatar(
                imgId,
                holder!!.profilePicture,
                null,
                false,
                object : ImageLoader.LoadingListener() {
                    override fun onLoadingFailed(e: Exception?) {
                        super.onLoadingFailed(e)
                        updateBackground()
                    }
                }
            )
        } else {
            updateBackground()
        }

        // The button and the FAB run the same compose action.
        holder!!.postButton!!.text = Translator.translate("feed.write_a_post")
        holder!!.postButton!!.setOnClickListener {
            ServiceLocator.appScriptsExecutor().executeAppScript(composePost)
        }
        holder!!.writePostFab!!.setOnClickListener {
            ServiceLocator.appScriptsExecutor().executeAppScript(composePost)
        }
    }

    /**
     * Sets an initials drawable as the profile view's background. It does nothing when there is no
     * current event.
     */
    private fun updateBackground() {
        val name = getUserDisplayName()
        name ?: return

        holder!!.profilePicture!!.background =
            InitialsDrawable.Companion.create(name)
    }

    /**
     * Builds the photo path from the current event's pid; returns null without an event.
     */
    private fun getProfilePhotoPath(): String? {
        val event = ServiceLocator.eventRepository().currentEvent
        event ?: return null
        return "${event.pid}-photo/photo"
    }

    private fun getUserDisplayName(): String? {
        val event = ServiceLocator.eventRepository().currentEvent
        event ?: return null

        // trim drops the separating space when one name is empty. For example, "Ana" and "" give
        // "Ana". Two empty names give "" rather than null.
        return "${event.userFirstName} ${event.userLastName}".trim()
    }

    fun setAppBarExpanded(expand: Boolean) {
        holder!!.appBar!!.setExpanded(expand)
    }

    /**
     * Each call adds another listener, and only the latest one is stored, so detach removes only
     * that one.
     */
    fun setOffsetListener(offsetListener: AppBarLayout.OnOffsetChangedListener?) {
        holder!!.appBar!!.addOnOffsetChangedListener(offsetListener)
        this.offsetListener = offsetListener
    }

    fun setAdapter(adapter: BlocksListRecyclerAdapter) {
        holder!!.recyclerView!!.adapter = adapter

        holder!!.recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)
                // While the fragment reports busy, scrolling requests no page.
                if (!getFragment().isBusy()) {
                    try {
                        val blocks = adapter.list
                        val spanCount = layoutManager!!.spanCount
                        // findLastVisibleItemPositions fills one entry per column, with
                        // RecyclerView.NO_POSITION for a column that has no visible item.
                        var infoArray: IntArray = IntArray(spanCount)
                        layoutManager!!.findLastVisibleItemPositions(infoArray)
                        for (i in 0 until spanCount) {
                            val lastInfoIndex = infoArray[i]
                            // Example: itemCount 10 with two columns whose last visible positions
                            // are [9, 8]. Column 0 matches, and blocks[9].nextPage, if present,
                            // goes to loadMore.
                            if (lastInfoIndex == adapter.itemCount - 1) {
                                val info = blocks[lastInfoIndex]
                                if (info.nextPage != null) {
                                    getFragment().loadMore(
                                        info.nextPage
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure here, such as the list being shorter than itemCount, is
                        // reported and not rethrown, so scrolling carries on.
                        AppLogger.report(e)
                    }
                }
            }
        })

        holder!!.recyclerView!!.addItemDecoration(StickyHeaderDecoration(adapter))
        holder!!.recyclerView!!.addItemDecoration(CardMarginDecoration(adapter))

        // The divider decoration is added only when the document defines a divider, after the
        // sticky-header and card-margin decorations.
        if (doc.getListDivider() != null) {
            holder!!.recyclerView!!.addItemDecoration(
                DividerDecoration(
                    adapter, doc.getListDivider()!!
                )
            )
        }
    }

    fun syncSpans() {
        // Does nothing while the layout manager is null.
        layoutManager?.findFirstVisibleItemPositions(spans)
    }

    /**
     * Listeners and the adapter are detached while the views are still referenced, and the
     * references are dropped afterwards. The holder is nulled last, so any later holder!! call
     * throws.
     */
    override fun detach() {
        super.detach()

        holder!!.recyclerView!!.adapter = null
        holder!!.recyclerView!!.layoutManager = null
        holder!!.recyclerView!!.clearOnScrollListeners()
        holder!!.swipeRefreshLayout!!.setOnRefreshListener(null)
        holder!!.appBar!!.removeOnOffsetChangedListener(offsetListener)
        holder!!.postButton!!.setOnClickListener(null)
        holder!!.writePostFab!!.setOnClickListener(null)
        holder!!.noDataButton!!.setOnClickListener(null)
        holder!!.recyclerView = null
        holder!!.swipeRefreshLayout = null
        holder!!.appBar = null
        holder!!.postButton = null
        holder!!.writePostFab = null
        holder = null

        offsetListener = null
    }

    override fun applyTheme() {
        super.applyTheme()

        val context = sample.instance
        // mutate() gives this button its own drawable state, so the accent filter does not tint
        // other views that share the drawable. SRC_ATOP keeps the drawable's shape and alpha but
        // paints it in the accent colour.
        holder!!.newBlocksButton!!.background = holder!!.newBlocksButton!!.background.mutate().apply {
            setColorFilter(
                Themer.getAccentColor(),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        holder!!.newBlocksButton!!.setTextColor(context.resources.getColor(android.R.color.white))

        // Paints the coordinator background from this navDoc's theme settings, passing Background4
        // as the contrast colour.
        Themer.applyNavBackground(
            "view", holder!!.coordinatorLayout,
            ThemeHelper.getInstance().getThemeConfig().getNav(navDoc),
            ContrastModeColor.Background4
        )

        // In a non-default appearance, the no-data panel and its texts use contrast colours with
        // white fallbacks.
        if (contrastHelper!!.appearance != ContrastModeHelper.Appearance.Default) {
            holder!!.noDataLayout!!.setBackgroundColor(
                contrastHelper!!.getColor(
                    ContrastModeColor.Background4, Color.WHITE
                )
            )

            holder!!.noDataTitle!!.setTextColor(
                contrastHelper!!.getColor(ContrastModeColor.Foreground1, Color.WHITE)
            )
            holder!!.noDataDescription!!.setTextColor(
                contrastHelper!!.getColor(ContrastModeColor.Foreground2, Color.WHITE)
            )
        } else {
            holder!!.noDataLayout!!.setBackgroundColor(
                ThemeHelper.getInstance().parseColor("", Color.WHITE)
            )
        }

        val defaultProfileConfig =
            ThemeHelper.getInstance().getThemeConfig().getDefault()
        val navigationBarConfig = defaultProfileConfig.path("navigation_bar")
        // The no-data button uses the navigation bar colours, the same source as the FAB in the
        // default appearance.
        holder!!.noDataButton!!.backgroundTintList =
            ColorStateList.valueOf(
                ThemeHelper.getInstance().parseColor(
                    navigationBarConfig.path("background_color").asText(), Color.WHITE
                )
            )

        holder!!.noDataButton!!.setTextColor(
            ThemeHelper.getInstance().parseColor(
                navigationBarConfig.path("title").path("font_color").asText(), Color.WHITE
            )
        )
    }

    fun invalidateDecorations() {
        // ?. skips a null RecyclerView, but holder!! still throws once detach has run.
        holder!!.recyclerView?.invalidateItemDecorations()
    }

    fun hideNoData() {
        holder!!.noDataLayout!!.visibility = View.GONE
    }

    fun showNoData(
        drawable: Drawable?, title: String?, subtitle: String?, buttonTitle: String?, buttonAction: AppScriptInfo?
    ) {
        // Each part is hidden by prepareView when it has no content.
        holder!!.noDataLayout!!.visibility = View.VISIBLE
        holder!!.noDataImage!!.setImageDrawable(drawable)
        prepareView(holder!!.noDataImage)

        holder!!.noDataTitle!!.text = title
        prepareView(holder!!.noDataTitle)

        holder!!.noDataDescription!!.text = subtitle
        prepareView(holder!!.noDataDescription)

        // The button is set up only when both a title and an action are given. Otherwise it keeps
        // whatever text, listener and visibility it had before.
        if (buttonTitle != null && buttonAction != null) {
            holder!!.noDataButton!!.text = buttonTitle
            holder!!.noDataButton!!.setOnClickListener {
                ServiceLocator.appScriptsExecutor().executeAppScript(buttonAction)
            }
            prepareView(holder!!.noDataButton)
        }
    }

    /** Shows a no-data view only when it has something to show (text, image or, for other views, always). */
    private fun prepareView(view: View?) {
        view ?: return
        val hasContent = when (view) {
            is TextView -> !TextUtils.isEmpty(view.text)
            is ImageView -> view.drawable != null
            else -> true
        }
        // For example, a TextView given a null or empty title is set to GONE.
        view.visibility = if (hasContent) View.VISIBLE else View.GONE
    }

    /**
     * Without the thin-landscape option the list gets no padding. With it, the padding is computed
     * after layout, once the list size differs from the size read here.
     */
    private fun setupLandscapePadding() {
        val rootView: View = holder!!.recyclerView!!
        if (!doc.isLandscapeColumnThin()) {
            rootView.setPadding(0, 0, 0, 0)
        } else {
            // Read during init, when the view usually has not been laid out; the listener waits
            // for a size different from this one.
            val width = rootView.width
            val height = rootView.height

            rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val newWidth = rootView.width
                    val newHeight = rootView.height

                    if (newWidth == width && newHeight == height) {
                        return
                    }
                    // Removing the listener makes the padding run once, for the first layout that
                    // changes the size.
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val display =
                        getFragment().activity!!.windowManager.defaultDisplay
                    val size = Point()
                    display.getSize(size)
                    val screenWidth = size.x
                    val screenHeight = size.y

                    // Example: a 2400x1080 screen gives a ratio of about 2.22. A 2400-wide list
                    // then gets a content width of 1080 and 660 px of padding on each side.
                    if (screenWidth > screenHeight) {
                        val targetAspectRatio = screenWidth.toDouble() / screenHeight
                        val newLandscapeWidth = (rootView.width / targetAspectRatio).toInt()
                        val horizontalPadding = (rootView.width - newLandscapeWidth) / 2
                        rootView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                    } else {
                        // In portrait, or on a square screen, no side padding is applied.
                        rootView.setPadding(0, 0, 0, 0)
                    }
                }
            })
        }
    }

    /**
     * Looks up every view once. findViewById returns null when an id is missing from the layout,
     * so every field is nullable. detach nulls several of the var fields, and the rest stay until
     * the holder itself is dropped.
     */
    inner class Holder(view: View) : ViewHolder(view) {
        val coordinatorLayout: ViewGroup? = view.findViewById(R.id.blocks_coordinator_layout)
        var appBar: AppBarLayout? = view.findViewById(R.id.appbar)
        val headerImage: ImageView? = view.findViewById(R.id.header_image)
        var swipeRefreshLayout: SwipeRefreshLayout? = view.findViewById(R.id.swipeRefreshLayout)
        val collapsingLayout: CollapsingToolbarLayout? = view.findViewById(R.id.collapsing_layout)
        var recyclerView: RecyclerView? = view.findViewById(R.id.rvBlocks)
        val newBlocksButton: TextView? = view.findViewById(R.id.btnNewBlocks)
        var writePostContainer: ViewGroup? = view.findViewById(R.id.write_a_post_container)
        var writePostFab: FloatingActionButton? = view.findViewById(R.id.write_a_post_fab)
        var postButton: MaterialButton? = view.findViewById(R.id.postButton)
        var profilePicture: ImageView? = view.findViewById(R.id.profile_picture)
        val noDataImage: ImageView? = view.findViewById(R.id.noDataImg)
        val noDataTitle: TextView? = view.findViewById(R.id.no_data_title)
        val noDataDescription: TextView? = view.findViewById(R.id.no_data_description)
        val noDataButton: Button? = view.findViewById(R.id.no_data_button)
        val noDataLayout: ViewGroup? = view.findViewById(R.id.noDataCL)
    }
}

/*
 * Shows one chat conversation: it builds an adapter and a ConversationNavPresenter, loads history
 * through the nav doc's source loader, and sends replies through MessageViewModel. A message being
 * sent is added to the adapter at once as a row marked as sending. Pushes, app-reload notices and
 * view-model results all end in a source-loader reload, which is how new content reaches the list.
 * A companion object holds byte and char tables that turn short numeric inputs into the class,
 * field and method names that providesOptionsMenu reflects on.
 */
package com.prirero.android.fragments.conversation

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.AppLogger
import o.ClassResolver as ClassTable
import o.ConversationNavPresenter
import o.MessageViewModel
import o.IndexHolder
import o.updateContextInPlugins
import o.SearchField
import o.DelayedReloadHandler
import o.NavStarter
import core.CheckFailure
import o.VideoCallActivity
import o.ServiceLocator

/**
 * The base class supplies navDoc, conversationId, navView, toolbar and the reload plumbing, and
 * this class fills in its hooks.
 */
class ConversationNavFragment : BaseConversationNavFragment<MessageNavDoc, ConversationNavPresenter>() {

    /**
     * The factory needs navDoc and conversationId, so the view model must not be touched before
     * the base class has set them.
     */
    private val viewModel: MessageViewModel by viewModels {
        MessageViewModel.Factory(navDoc, conversationId)
    }

    /**
     * It is kept across view recreation, because onCreateView only builds a new one when it was
     * never set.
     */
    lateinit var adapter: ConversationAdapter

    /**
     * The double-bang throws when the nav doc has no calculator, and preCalculateRow catches that
     * and returns an empty row.
     */
    private val rowInfoCalculator: o.RowInfoCalculator<ConversationRowInfo>
        get() = navDoc.getRowInfoCalculator<ConversationRowInfo>()!!

    /**
     * It reads the newest adapter row's messageId and falls back to an empty id when the adapter
     * has no items or that id is null.
     */
    private val previousMessageId: String
        get() = adapter.takeUnless { it.isEmpty }?.getLastItem()?.messageId ?: ""

    /**
     * A chat name that is null or blank-length falls back to the base class title.
     */
    override fun setTitle() {
        if (!TextUtils.isEmpty(navDoc!!.chatName)) {
            setTitle(navDoc!!.chatName)
        } else {
            super.setTitle()
        }
    }

    /** A chat push handed to the open conversation (o.AppScriptsPushHandler's `notify_or_reload_conversation`). */
    private val pushReceiver = object : BroadcastReceiver() {
        // It parses the "message_info" extra as JSON into MessageData, so a missing or malformed
        // extra makes the mapper throw inside onReceive.
        override fun onReceive(context: Context, intent: Intent) =
            updateConversation(ObjectMapperFactory.getMapper().readValue(intent.getStringExtra("message_info"), DisplayMessageContent.MessageData::class.java))
    }

    override fun onStart() {
        super.onStart()
        // Pushes are received only between onStart and onStop, which pairs this registration with
        // the unregister in onStop.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(pushReceiver, IntentFilter("notify_or_reload_conversation"))
    }

    public override fun onStop() {
        // The receiver is unregistered before the keyboard is hidden and before the base onStop
        // runs.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(pushReceiver)
        updateContextInPlugins.hideSoftInput(activity, view)
        super.onStop()
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // The numeric id names the layout resource that is inflated for this screen.
        val view = inflateFragmentView(layoutInflater, viewGroup, 2131624099)

        // After a back-stack return the old adapter and its rows are reused, so the history load
        // below is skipped.
        if (!::adapter.isInitialized) {
            adapter = ConversationAdapter(navDoc, viewModel, allParticipants)
        }

        // Opening the screen marks the conversation read.
        viewModel.markConversationRead()

        NotificationHelper.clearInAppNotification()
        val currentConversationId: String? = conversationId
        // The notification is cancelled with conversationId.hashCode() as its id, so only a
        // notification posted under that same id is removed.
        if (!TextUtils.isEmpty(currentConversationId)) {
            (requireContext().getSystemService("notification") as NotificationManager)
                .cancel(currentConversationId.hashCode())
        }

        // A new presenter is built on every view creation and is wired to the adapter that may
        // have survived.
        navView = ConversationNavPresenter(this, navDoc, view)
        navView.setAdapter(adapter)

        // Without a conversation id no send listener is attached, so the reply field cannot send,
        // and the failure is only logged.
        if (conversationId.length > 0) {
            navView.setSearchListener(object : SearchField.Listener {
                // Clearing the reply field sends the consumed text to all participants, with the
                // newest shown message id as the reference.
                override fun onClear() {
                    viewModel.sendMessage(
                        navView.consumeReplyText(),
                        allParticipants,
                        previousMessageId
                    )
                }
            })
        } else {
            AppLogger.error(
                "No conversation_id found: ${navDoc!!.dsContext}"
            )

            AppLogger.error("conversation_nav.send_message_failed (1283)")
        }

        // Load the conversation history when nothing is shown yet
        if (adapter.itemCount == 0) {
            // The loading state stays up until the first list emission reaches the observer in
            // loadPosts.
            navView.showLoading()

            // The job is tied to the view lifecycle, so a destroyed view cancels a pending load.
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                loadPosts()
            }
        }

        subscribe()
        return navView.rootView()
    }

    private suspend fun loadPosts() {
        // With no source loader the spinner shown by onCreateView is never hidden.
        val sourceLoader = navDoc.sourceLoader ?: return

        // Each emitted list first gets its newest call-start block tagged, then it is rendered.
        // Errors are reported and end the flow, and no error reaches the observer.
        sourceLoader.load<List<MutableMap<String, Any>>>(isHome)
            ?.onEach { postSources ->
                tagLatestCallStartForUI(postSources)
            }
            ?.catch { error ->
                AppLogger.report(error)
            }
            ?.asLiveData()
            ?.observe(viewLifecycleOwner) { posts ->
                displayPosts(posts)
                // The spinner is hidden after each emission, including later reloads.
                navView.hideLoading()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The reply field is set up here because the presenter only exists after onCreateView.
        navView.setUpReplyField()

        toolbar?.let {
            Themer.themeToolbar(it)
        }
    }

    /**
     * Marks the most recent "callstart" block with "last" = true.
     */
    internal fun tagLatestCallStartForUI(latestCallStartBlock: List<MutableMap<String, Any>>) {
        // Only the last matching entry is changed, and earlier "last" flags are left as they are.
        // For [callstart, text, callstart] only the third map gets "last" = true, and a list with
        // no callstart is unchanged.
        latestCallStartBlock.lastOrNull {
            it["type"] == "callstart"
        }.also { blockLastCallStart ->
            blockLastCallStart?.let { it["last"] = true }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it is dropped with the view and added
     * again on the next onCreateView.
     */
    private fun subscribe() {
        viewModel.errors.observe(viewLifecycleOwner) {
            navView.onSendFailed(it)
        }

        // A new outgoing message is shown at once, before the server confirms it.
        viewModel.newMessages.observe(viewLifecycleOwner) {
            onMessageDispatching(it)
        }

        // A confirmed send does not update the optimistic row directly, and instead asks the
        // source loader to reload.
        viewModel.sentMessages.observe(viewLifecycleOwner) {
            displayIncomingMessageDoc()
        }

        // The view model can start the video-call screen on its own, the same way the menu item
        // does.
        viewModel.videoCallOnboarding.observe(viewLifecycleOwner) {
            openOnBoardingDialog()
        }
    }

    /**
     * The row is computed from the raw message map, marked as sending, appended, and then the list
     * scrolls to the end.
     */
    private fun onMessageDispatching(messageData: Map<String, Any>) {
        navView.let {
            val rowInfo = markAsSending(preCalculateRow(messageData))

            adapter.addMessage(rowInfo)
            // The scroll target is itemCount, one past the last index, and the presenter decides
            // how it treats that position.
            it.scrollTo(adapter.itemCount)
        }
    }

    /**
     * The same row object is changed and returned. It gets the current event's pid as sender and a
     * send time in whole seconds.
     */
    private fun markAsSending(newMessage: ConversationRowInfo): ConversationRowInfo {
        newMessage.isSending = true
        newMessage.senderPid = viewModel.repository.currentEvent.pid

        // Integer division drops the milliseconds, for example 12345678 ms becomes 12345 s.
        newMessage.sentAt = System.currentTimeMillis() / 1000L

        return newMessage
    }

    /**
     * A new handler object is built on each call. It spreads each batch of changed docs and
     * notices over the per-item handlers below.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver = object : DelayedReloadHandler() {

        override fun onNotify() {
            this@ConversationNavFragment.onNotify()
        }

        override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
            changedDocs.forEach { this@ConversationNavFragment.onDocumentChanged(it) }
        }

        override fun onNotificationData(notices: Map<String, ArrayList<HashMap<String, Any>>>) {
            // Each notice type maps to a list, and every entry in the list is passed with its
            // type, so one batch can cause several reloads.
            notices.forEach { (notificationType, data) -> data.forEach { this@ConversationNavFragment.onNotificationData(notificationType, it) } }
        }
    }

    fun onDocumentChanged(changedDoc: HashMap<String, Any>?) {
        // Only changed docs whose fp_type is "mail" cause a reload, and null or other types are
        // ignored.
        if (changedDoc !== null && changedDoc["fp_type"] == "mail") {
            displayIncomingMessageDoc()
        }
    }

    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>?) {
        // Only "conversation_update" notices with data cause a reload.
        if (notificationType == "conversation_update" && notificationData != null) {
            displayIncomingMessageDoc()
        }
    }

    fun updateConversation(messageData: DisplayMessageContent.MessageData) {
        // The map is read from notificationJsInfo.params["notificationData"], and any missing step
        // or a non-map value gives null.
        val notificationData = messageData.notificationJsInfo?.params?.get("notificationData") as? Map<*, *>
        if (notificationData == null) {
            // Without notification data the conversation is reloaded right away
            displayIncomingMessageDoc()
            return
        }

        // Call events refresh the session before reloading. Any other or non-string event_type
        // does nothing, so the conversation is not reloaded.
        when (notificationData["event_type"] as? String) {
            "callstart", "callstop" -> {
                // The reload runs in the view model's callback, so its order relative to the
                // session fetch depends on fetchSession.
                viewModel.fetchSession {
                    this@ConversationNavFragment.displayIncomingMessageDoc()
                }
            }
        }
    }

    /**
     * Does nothing when the nav doc has no source loader.
     */
    fun displayIncomingMessageDoc() {
        navDoc.sourceLoader?.reload()
    }

    /**
     * Any failure, including a missing calculator or a failed cast, is reported and gives a
     * default row, so a broken message still adds a row.
     */
    fun preCalculateRow(doc: Map<String, Any>): ConversationRowInfo {
        return try {
            rowInfoCalculator.preCalculateRow(RenderValues(doc)) as ConversationRowInfo
        } catch (exception: Exception) {
            AppLogger.report(exception)
            ConversationRowInfo()
        }
    }

    override fun onReloadTriggered() {
    }

    protected fun onNotify() {
        reloadPostsList()
    }

    /**
     * Rendering runs in a coroutine on the fragment's lifecycleScope, not the view's, and the
     * handler and a new empty row list are passed to displayPostsRows.
     */
    protected fun displayPosts(postSources: List<Map<String, Any>>) {
        val exceptionHandler = CoroutineExceptionHandler { _, error ->
            AppLogger.error(error, "Unable to display message")
        }

        val conversationRows = ArrayList<ConversationRowInfo>()

        lifecycleScope.launch {
            displayPostsRows(exceptionHandler, conversationRows, postSources)
        }
    }

    private fun logError(error: Throwable) {
        AppLogger.error(error, "Unable to display message")
    }

    override fun setNavMenu() {
        val menu = toolbar!!.menu
        // In the default appearance the tint comes from the theme's navigation_bar title
        // font_color and falls back to white when it cannot be parsed. Every other appearance uses
        // the primary contrast color.
        val color = ColorStateList
            .valueOf(when (contrastModeHelper.appearance) {
                ContrastModeHelper.Appearance.Default -> ThemeHelper.getInstance()
                    .parseColor(navThemeDirectives.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)
                else -> contrastModeHelper.getColor(ContrastModeColor.Primary)
            })

        // The Details item has order 1 and the Video call item has order 0, so the video item
        // sorts first. Both use item id 0, so each click is handled by its own listener.
        if (hasDetailsScreen()) {
            menu.add(0, 0, 1, "Details").also { menuItem ->
                menuItem.iconTintList = color
                menuItem.setIcon(R.drawable.ic_info)
                // The value 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the icon in the
                // toolbar.
                menuItem.setShowAsAction(2)
                menuItem.setOnMenuItemClickListener {
                    openConversationDetails()
                    true
                }
            }
        }

        // The safe call plus the == true check makes a null nav doc count as video calls being
        // disabled.
        if (navDoc?.enableVideoCalls == true) {
            menu.add(0, 0, 0, "Video call").also { menuItem ->
                menuItem.iconTintList = color
                menuItem.setIcon(R.drawable.ic_webcam_white)
                menuItem.setShowAsAction(2)
                menuItem.setOnMenuItemClickListener {
                    openOnBoardingDialog()

                    true
                }
            }
        }
    }

    /**
     * Arguments are built from the nav doc with NavStarter.buildArguments, and no nav options or
     * extras are passed.
     */
    private fun openConversationDetails() {
        NavHostFragment.findNavController(this).navigate(
            R.id.to_fragment_conversation_detail,
            NavStarter.buildArguments(navDoc, false, true),
            null,
            null
        )
    }

    /**
     * Both the participant-interactions action and the rename action must be present.
     */
    private fun hasDetailsScreen(): Boolean =
        navDoc!!.actions.participantInteractions != null && navDoc!!.actions.renameChatRoom != null

    fun reloadPostsList() {
        navDoc!!.sourceLoader?.reload()
    }

    private fun openOnBoardingDialog() {
        // The video-call activity is allowed picture-in-picture before it is started.
        ServiceLocator.pictureInPictureManager().allowActivities(
            arrayOf(PictureInPictureActivities.VideoCall)
        )

        requireContext().let {
            startActivity(
                VideoCallActivity.createIntent(
                    it,
                    viewModel.docPointer,
                    conversationId
                )
            )
        }
    }

    // Compares a cached pair of values, refreshing the cache when it is missing or stale;
    // a mismatch aborts with an exception. Runs only when the protector's hidden tables are present
    // (with them empty the check could only abort).
    override fun providesOptionsMenu(): Boolean {
        if (KEY_BYTES.isEmpty()) return true
        // This step decides whether the cached pair must be rebuilt. The lookup arguments are
        // computed from platform calls at run time, and any exception becomes a RuntimeException
        // with no message.
        val needsRefresh = try {
            val complexToFloat = TypedValue.complexToFloat(0)
            val stampClass = ClassTable.lookup(
                (complexToFloat.compareTo(0.0f) + 35204).toChar(),
                6 - View.resolveSize(0, 0),
                Color.alpha(0) + 100
            ) as Class<*>
            val fieldKey = KEY_BYTES[20]
            val stamp = stampClass.getField(decodeKey(fieldKey, fieldKey.toInt(), fieldKey)).getLong(null)
            // A stored stamp of -1 always forces a rebuild.
            if (stamp == -1L) {
                true
            } else {
                val nameLength = TextUtils.getOffsetAfter("", 0) + 22
                val nameOffset = android.os.Process.myPid() shr 22
                val nameKey = (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                val className = arrayOfNulls<Any>(1)
                decodeChars(nameLength, nameOffset, nameKey, className)
                val clockClass = Class.forName(className[0] as String)
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val methodLength = degrees.compareTo(0.0) + 15
                val methodOffset = Drawable.resolveOpacity(0, 0) + 22
                val maxVolume = AudioTrack.getMaxVolume()
                val methodKey = (1 - maxVolume.compareTo(0.0f)).toChar()
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(methodLength, methodOffset, methodKey, methodName)
                // Otherwise a rebuild happens only when the stamp plus 1860 is below the long
                // returned by the reflected static method.
                stamp + 1860L < (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        // When the cache is fresh, the pair is read straight from a static array field, and
        // nothing is written.
        val values: Array<Any?> = if (!needsRefresh) {
            val complexToFloat = TypedValue.complexToFloat(0)
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            @Suppress("UNCHECKED_CAST")
            (ClassTable.lookup(
                (35204 - complexToFloat.compareTo(0.0f)).toChar(),
                7 - currentThreadTimeMillis.compareTo(-1L),
                globalActionKeyTimeout.compareTo(0L) + 99
            ) as Class<*>).getField(decodeKey(22.toByte(), KEY_BYTES[31].toInt(), 27.toByte())).get(null) as Array<Any?>
        } else {
            val length = PointF.length(0.0f, 0.0f)
            val nameLength = 26 - length.compareTo(0.0f)
            val nameOffset = 36 - TextUtils.lastIndexOf("", '0', 0, 0)
            val nameKey = (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()
            val className = arrayOfNulls<Any>(1)
            decodeChars(nameLength, nameOffset, nameKey, className)
            val contextClass = Class.forName(className[0] as String)
            val methodLength = 18 - View.resolveSizeAndState(0, 0, 0)
            val methodOffset = TextUtils.getOffsetAfter("", 0) + 63
            val methodKey = TextUtils.getCapsMode("", 0, 0).toChar()
            val methodName = arrayOfNulls<Any>(1)
            decodeChars(methodLength, methodOffset, methodKey, methodName)
            // It gets a Context from a reflected static method and moves to its application
            // context when one is returned.
            var context = contextClass.getMethod(methodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // With no context the method returns true without comparing anything.
            if (context == null) {
                return true
            }

            // This fragment is passed to a reflected static method that returns the int used to
            // build the pair. The catch rethrows the wrapped cause, so errors from the invoked
            // method come out unwrapped.
            val intValue: Int = try {
                val args = arrayOf<Any?>(this)
                val classLength = (NAME_BYTES[5] + 1).toByte()
                val classStart = (-NAME_BYTES[5]).toByte()
                val ownerName = arrayOfNulls<Any>(1)
                decodeBytes(classLength, classStart, (classStart - 1).toByte().toShort(), ownerName)
                val ownerClass = Class.forName(ownerName[0] as String)
                val memberLength = (NAME_BYTES[5] + 1).toByte()
                val memberStart = (-NAME_BYTES[5]).toByte()
                val memberName = arrayOfNulls<Any>(1)
                decodeBytes(memberLength, memberLength, memberStart.toShort(), memberName)
                ownerClass.getMethod(memberName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The fresh pair comes from a static method taking the context and that int, and
            // invocation errors are unwrapped as above.
            val refreshed: Array<Any?> = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = intValue
                args[0] = context
                @Suppress("UNCHECKED_CAST")
                (ClassTable.lookup(
                    (35204 - TextUtils.indexOf("", "", 0)).toChar(),
                    ExpandableListView.getPackedPositionGroup(0L) + 6,
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 100
                ) as Class<*>)
                    .getMethod(
                        decodeKey((-KEY_BYTES[27]).toByte(), 8, KEY_BYTES[25]),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    )
                    .invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The pair is stored in the same field that the fresh-cache path reads, before the
            // stamp is written.
            val valuesKey = (View.combineMeasuredStates(0, 0) + 35204).toChar()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            (ClassTable.lookup(
                valuesKey,
                elapsedRealtime.compareTo(0L) + 5,
                100 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            ) as Class<*>).getField(decodeKey(22.toByte(), KEY_BYTES[31].toInt(), 27.toByte())).set(null, refreshed)

            // The new stamp is the long from another reflected static method, and any failure
            // becomes a message-less RuntimeException.
            val longValue: Long = try {
                val clockNameLength = 21 - TextUtils.lastIndexOf("", '0', 0, 0)
                val clockNameOffset = Drawable.resolveOpacity(0, 0)
                val clockNameKey = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                val clockName = arrayOfNulls<Any>(1)
                decodeChars(clockNameLength, clockNameOffset, clockNameKey, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val clockMethodLength = 14 - TextUtils.lastIndexOf("", '0', 0)
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val clockMethodOffset = globalActionKeyTimeout.compareTo(0L) + 21
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val clockMethodKey = complexToFraction.compareTo(0.0f).toChar()
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(clockMethodLength, clockMethodOffset, clockMethodKey, clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }

            // Writing the stamp last means a failure before this point leaves the old stamp in
            // place, so the next call rebuilds again.
            val stampClass = ClassTable.lookup(
                ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 35204).toChar(),
                6 - View.combineMeasuredStates(0, 0),
                TextUtils.indexOf("", "") + 100
            ) as Class<*>
            val fieldKey = KEY_BYTES[20]
            stampClass.getField(decodeKey(fieldKey, fieldKey.toInt(), fieldKey)).set(null, longValue)
            refreshed
        }

        // Both entries must be IntArray, and only their first elements are compared. Element 1 is
        // the expected value and element 0 the actual one.
        val expected = (values[1] as IntArray)[0]
        val actual = (values[0] as IntArray)[0]
        // On a mismatch a CheckFailure is built with both values and the code 4, then a
        // RuntimeException carrying the actual value is thrown.
        if (actual != expected) {
            CheckFailure(actual, expected, 4)
            throw RuntimeException(actual.toString())
        }
        return true
    }

    companion object {
        @JvmField
        val KEY_BYTES = byteArrayOf()
        const val KEY_SEED = 226
        private var NAME_BYTES = byteArrayOf()
        const val NAME_SEED = 29
        private lateinit var ENCODED_CHARS: CharArray
        private var CHAR_SEED = 0L

        /**
         * The companion initializer runs before any decode call, so ENCODED_CHARS and CHAR_SEED
         * are always set when decodeChars reads them.
         */
        init {
            initCharTable()
        }

        internal fun initCharTable() {
            CHAR_SEED = 6489615667707901424L
            ENCODED_CHARS = charArrayOf()
        }

        // Decodes a name from ENCODED_CHARS into out[0].
        private fun decodeChars(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            // IndexHolder serves only as the loop counter for both passes.
            val counter = IndexHolder()
            val values = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                // Each char at offset + i is XORed with the constant, cut to 16 bits, then XORed
                // with i times (constant XOR CHAR_SEED) and with the key. offset + length must not
                // pass the end of ENCODED_CHARS.
                values[counter.index] =
                    (ENCODED_CHARS[counter.index + offset].code.toLong() xor 0x2dbb478d3e2a499L).toInt().toChar().code.toLong() xor
                        (counter.index * (0x2dbb478d3e2a499L xor CHAR_SEED)) xor
                        key.code.toLong()
                counter.index++
            }
            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                chars[counter.index] = values[counter.index].toInt().toChar()
                counter.index++
            }
            out[0] = String(chars)
        }

        // Decodes a name from KEY_BYTES.
        private fun decodeKey(start: Byte, firstValue: Int, end: Byte): String {
            // The loop increments index before it reads, so deltas come from KEY_BYTES[26 - start]
            // onward. The first output byte is firstValue + 65, and each next byte adds the read
            // delta plus 2, for example firstValue 1 gives 66 first.
            var index = 25 - start
            val length = 31 - end
            var value = firstValue + 65
            val source = KEY_BYTES
            val result = ByteArray(length)
            var position = 0
            while (true) {
                index++
                val next = position + 1
                result[position] = value.toByte()
                // Length is 31 - end, so end 28 yields three bytes, and an end of 31 or more gives
                // a length below 1 that the loop cannot stop on. Each byte is masked to 0..255 to
                // form one char.
                if (next == length) {
                    return String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                }
                val delta = source[index]
                position = next
                // Arithmetic is done in Int and truncated only when stored, so overflow past a
                // byte wraps in the output.
                value = value + delta + 2
            }
        }

        // Decodes a name from NAME_BYTES into out[0].
        private fun decodeBytes(size: Byte, firstValue: Byte, start: Short, out: Array<Any?>) {
            // The first byte is firstValue + 105, and deltas are read from NAME_BYTES starting at
            // 19 - start * 15, for example start 1 begins at index 4.
            var value = firstValue + 105
            var index = 19 - start * 15
            val source = NAME_BYTES
            // The output is size * 4 + 16 bytes, for example size 1 gives 20. Each later byte adds
            // the next delta plus 2.
            val length = size * 4 + 16
            val result = ByteArray(length)
            val last = length - 1
            var position = 0
            while (true) {
                result[position] = value.toByte()
                // The end is checked before the next source read, so exactly length - 1 deltas are
                // used.
                if (position == last) {
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                position++
                val delta = source[index]
                index++
                value = value + delta + 2
            }
        }
    }
}

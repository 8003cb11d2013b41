/*
 * Backs a video call's participant list and the popup menu shown for each participant. The list
 * merges two flows from the call manager: subscriber state and a map from subscriber to pair. Each
 * menu action runs an app script through the shared executor. Menu building and the profile and
 * message actions run as coroutines on the injected scope. The two opening actions fire loader,
 * then wait 500 ms before doing their work.
 */
package o

import android.os.Process
import android.text.TextUtils
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import android.view.ContextThemeWrapper
import app.EventRepository
import com.acura.travelhq.R
import com.opentok.android.Stream
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class ParticipantsViewModel(
    private val mapper: EventRepository = ServiceLocator.eventMapper(),
    private val executor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
    flows: VideoCallManager = VideoCallManager.instance,
    override val scope: CoroutineScope = ServiceLocator.applicationScope,
    private val view: Translator = ServiceLocator.trHelper()
) : ViewModel(), PaxTarget {
    /**
     * Translated once when the model is built, so every list emission uses the same label for the
     * user's own row.
     */
    private val youLabel: String = view.translate("conversation_nav.details.you")
    /**
     * Fired with no value before a profile or new-message action starts its work.
     */
    val loader = SingleLiveEvent<Unit>()

    /**
     * Recomputed whenever either flow emits. Suppose A is a mapped camera subscriber, B is a
     * screen share and C has no map entry. The list is then [(userId, youLabel), pairs[A]].
     */
    val participants: LiveData<List<Pair<String, String>>> = combine(
        flows.subscribersStateFlow,
        flows.subscriberMapFlow
    ) { subscribers, pairs ->
        // screen-share streams are not listed as participants
        subscribers
            .filterNot { it.stream?.streamVideoType == Stream.StreamVideoType.StreamVideoTypeScreen }
            .mapNotNull { pairs[it] }
            .toMutableList()
            .apply { add(0, mapper.event.userId to youLabel) } // the current user always comes first
    }.asLiveData()

    /**
     * Exposes the same repository instance the view model reads event data from.
     */
    override val state: EventRepository get() = mapper

    /** The user's own row: no menu (no business card or message to oneself), the user's profile opens. */
    override suspend fun onShowLocalParticipantMenu(peerId: String) = openProfile(peerId)

    /**
     * The popup is built only after the request-states flow completes or fails, so the menu
     * appears after that lookup.
     */
    override fun showParticipantMenu(peerId: String, firstName: String, anchor: View) {
        scope.launch {
            // the business card entry stays visible unless the lookup fails
            // or the peer's state is something other than "none"
            var canRequestCard = true
            executor.executeAppScriptFlow<Map<String, Any?>>(
                AppScriptInfo("business-cards/request-states", mapOf("peerIds" to arrayOf(peerId)))
            )
                .catch { canRequestCard = false }
                .collect { response ->
                    val states = response["states"] as? Map<*, *>
                    if (states != null) {
                        // If states maps peerId to "pending", or has no entry for peerId, the
                        // entry is hidden. If the response has no states map at all, the entry
                        // stays visible.
                        canRequestCard = "none" == states[peerId] as? String
                    }
                }

            val profileTitle: String = MustacheHelper.render(
                view.translate("video_calls.labels.open_profile"),
                mapOf("fname" to firstName)
            )
            // Wrapping the anchor's context applies the popup style without changing the anchor
            // itself.
            val popup = PopupMenu(ContextThemeWrapper(anchor.context, R.style.videoCallPaxPopupMenuStyle), anchor)
            popup.inflate(R.menu.video_call_pax_popup)
            popup.setForceShowIcon(true)
            popup.menu.findItem(R.id.show_profile)?.title = profileTitle
            popup.menu.findItem(R.id.business_cards)?.title = view.translate("video_calls.labels.add_to_contacts")
            popup.menu.findItem(R.id.send_message)?.title = view.translate("video_calls.labels.send_message")
            // Visibility is set after the titles, using the result of the lookup above.
            popup.menu.findItem(R.id.business_cards)?.isVisible = canRequestCard
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.business_cards -> sendBusinessCardRequest(peerId)
                    R.id.send_message -> openNewMessage(peerId)
                    R.id.show_profile -> openProfile(peerId)
                }
                // Returns true for every item, so any click counts as handled, including unknown
                // ids.
                true
            }
            // Clearing both listeners drops the popup's references to these lambdas, which capture
            // peerId and this view model.
            popup.setOnDismissListener { menu ->
                menu.setOnMenuItemClickListener(null)
                menu.setOnDismissListener(null)
            }
            popup.show()
        }
    }

    private fun sendBusinessCardRequest(peerId: String) {
        // The script's result is not read, so a failed request gives no feedback here.
        executor.executeAppScript(AppScriptInfo("business-cards/send-request", mapOf("peerId" to peerId)))
    }

    private fun openProfile(userId: String) {
        scope.launch {
            loader.call()
            // The pause follows loader.call(), so observers get the loader signal before the
            // document action runs.
            delay(500L)

            executor.executeAppScript(
                AppScriptInfo("actions/open-document", mapOf("id" to userId))
            )
        }
    }

    private fun openNewMessage(userId: String) {
        scope.launch {
            loader.call()

            delay(500L)

            val nodeUrl = mapper.event.nodeUrl
            val eid = mapper.event.eid
            // the request address is built by a method resolved at runtime
            val url: String = try {
                (ClassResolver.resolveClass(
                    ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                    View.MeasureSpec.getMode(0),
                    TextUtils.indexOf("", "", 0) + 32
                ) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid, userId) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // Only a Success result leads to opening a message; any other result ends the
            // coroutine silently.
            when (val participant = mapper.fetchRaw(url)) {
                is NetworkResult.Success<*> -> {
                    // The recipients array holds one element, the fetched map's fp_ext_id value,
                    // which is null when that key is absent.
                    executor.executeAppScript(
                        AppScriptInfo(
                            "actions/open-new-message",
                            mapOf("recipients" to arrayOf((participant.data as Map<*, *>)["fp_ext_id"]))
                        )
                    )
                }
                else -> Unit
            }
        }
    }
}

/*
 * Runs the chats/participants_search app script for the search term and turns each returned map
 * into a Recipient built with the message nav doc's mustache templates. Recipients whose ids are
 * not yet in the participants map are added to the picker's recipient adapter, which is then
 * refreshed and filtered. Each flow emission first passes through AdapterClearAction. singleOrNull
 * takes the one result, so an empty flow adds nothing.
 */
package o

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull

class ParticipantSearchLambda(private val searchTerm: String?, private val event: RecipientPicker) {
    companion object {
        fun showDropDown(event: RecipientPicker) {
            RecipientPicker.getDropDownHolder(event).inputLayout.readPermission.showDropDown()
        }
    }

    suspend fun search() {
        val executor = AppScriptsExecutorProvider.getExecutor()

        // Search for participants that match the search term
        val scriptInfo = AppScriptInfo(
            "chats/participants_search",
            mapOf(
                "searchTerm" to (this.searchTerm ?: "")
            )
        )

        executor.executeAppScriptFlow<List<Map<String, Any?>>>(scriptInfo).onEach(AdapterClearAction(this.event, this.searchTerm)).singleOrNull()?.let { recipients ->
            recipients.forEach { recipient ->
                val mustacheTemplates = (this.event.navDoc!! as MessageNavDoc).participantList.mustacheTemplates

                val recipient = Recipient(recipient, mustacheTemplates)

                // Ignore any recipients that are already in the participants map
                if (!RecipientPicker.getParticipantsMap(this.event).containsKey(recipient.id)) {
                    RecipientPicker.getRecipientAdapter(this.event)?.add(recipient)
                }
            }

            RecipientPicker.getRecipientAdapter(this.event)?.notifyDataSetChanged()

            // A null constraint is passed, and the result goes to RecipientFilterListener.
            RecipientPicker.getRecipientAdapter(this.event)?.filter?.filter(null, RecipientFilterListener(this.event))
        }
    }
}

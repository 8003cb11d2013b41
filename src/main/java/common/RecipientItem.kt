package common

import com.prirero.android.models.Recipient

/**
 * Someone a meeting is sent to (common.MeetingEventSource's recipients, NewMeetingNavUi's participant
 * rows and suggestions): an event participant or an external e-mail address.
 */
sealed class RecipientItem

/** An event participant; the drop-down shows the participant's name. */
data class ParticipantItem(val recipient: Recipient) : RecipientItem() {
    override fun toString(): String = recipient.name
}

/** An external invitee, known only by e-mail address. */
data class ExternalItem(val email: String) : RecipientItem() {
    override fun toString(): String = email
}

package o

import com.prirero.android.models.Recipient

/** The recipient field of the new-message screen: what it hands a picked recipient to. */
object RecipientAutocomplete {
    interface RecipientListener {
        /** Adds [recipient] as a chip, once. */
        fun addRecipient(recipient: Recipient)
    }
}

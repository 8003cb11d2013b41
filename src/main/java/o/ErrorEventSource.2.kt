/*
 * Wraps a Recipient as a list item whose text form is the recipient's own.
 */
package o

import com.prirero.android.models.Recipient

data class ErrorEventSource(val recipient: Recipient) : ListItem {
  override fun toString() = recipient.toString()
}

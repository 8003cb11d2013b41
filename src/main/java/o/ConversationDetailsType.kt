/*
 * Captures the generic conversation-details type so Jackson can deserialize into it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

internal class ConversationDetailsType : TypeReference<MessageNavDoc.ConversationDetails>()
